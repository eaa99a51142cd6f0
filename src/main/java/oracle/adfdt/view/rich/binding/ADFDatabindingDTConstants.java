package oracle.adfdt.view.rich.binding;

/**
 * This class contains the design time constants used by the ADF Faces extensions.
 */
public final class ADFDatabindingDTConstants {  
  //----------------------------------------------------------------------------------
  // Properties
  //----------------------------------------------------------------------------------

  /**
   * Name of the property patterns by the property inspector
   * to indiciate about a column header text property pattern.
   */
  public static final String PATTERN_PROPERTY_COLUMN_HEADER_TEXT =
    "column:headerText";
}
