package oracle.adfdt.view.rich.binding;

/**
 * Constants related to the ADF widget binder.
 */
public final class BinderConstants {
  //----------------------------------------------------------------------------------
  // Properties
  //----------------------------------------------------------------------------------
  
  // RF Form properties

  /**
   * Name of the property containing a boolean which indicates
   * whether the generated ADF form should hide optional form controls.
   */
  public static final String GUI_FORM_PROPERTY_HIDE_OPTIONAL_CONTROLS =
      "form:hideOptionalControls";
  
  // RF Table properties

  /**
   * Name of the property containing a boolean which indicates
   * whether a generated UITable should have its column data sorting enabled by default.
   */
  public static final String GUI_TABLE_PROPERTY_ENABLE_SORTING_BY_DEFAULT =
      "table:enableSortingByDefault";

  /**
   * Name of the property containing a boolean which indicates
   * whether a generated UITable should have the selection enabled by default.
   */
  public static final String GUI_TABLE_PROPERTY_ENABLE_SELECTION_BY_DEFAULT =
      "table:enableSelectionByDefault";

  /**
   * Name of the property containing a boolean which indicates
   * whether a generated UITable should have the multi-selection enabled by default.
   */
  public static final String GUI_TABLE_PROPERTY_ENABLE_MULTI_SELECTION_BY_DEFAULT =
      "table:enableMultiSelectionByDefault";
      
  /**
   * Name of the property containing a boolean which indicates
   * whether a generated UITable should have the filter-column disabled.
   */
  public static final String GUI_TABLE_PROPERTY_HIDE_FILTERING =
      "table:hideFiltering";
    
  /**
   * Name of the property containing the text displayed in a header
   * in a generated <code>UIColumn</code> widget.
   */
  public static final String COLUMN_PROPERTY_HEADER_TEXT =
      "column:headerText";
}
