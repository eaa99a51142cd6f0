/*
 * Holds the English texts of the ADF Faces binding menus, dialogs and generated page content as a
 * ListResourceBundle. The contents table pairs each key with its text, the String constants give
 * callers compile-checked names for those keys, and getResource reads a text through one shared
 * bundle that getBundle loads by this class's own name. A caller such as ADFTableModelProvider
 * passes a constant, for example ADF_TABLE_EMPTY_TEXT, and gets back the matching row's value.
 * Adding a text therefore takes both a row and a constant with identical spelling, or getResource
 * throws for the new key.
 */
package oracle.adfdtinternal.view.rich.binding.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle of {key, value} rows for the ADF Faces binding actions, binders and editors.
 * Each key also has a String constant with the same text. Values with an "&" mark the mnemonic
 * of a menu item, checkbox or radio button; callers strip it with StringUtils.stripMnemonic. No
 * value is a MessageFormat pattern, since no caller formats one.
 */
public class ADFFacesBindingResources extends ListResourceBundle {
    /**
     * Loaded on the first getBundle call and reused afterward. Nothing is loaded while this class
     * is initialised, so a static initialiser elsewhere may call getResource safely.
     */
    private static ResourceBundle instance;

    /**
     * Resolves the base name, this class's fully qualified name, with the default locale of the
     * first call; ResourceBundle.getBundle prefers a bundle carrying that locale's suffix and
     * otherwise falls back to this class. Because the result is kept, a later change of the
     * default locale does not switch the texts.
     */
    public static final ResourceBundle getBundle() {
        // If ResourceBundle.getBundle throws MissingResourceException, the assignment never
        // happens and the field stays null, so the next call tries the load again.
        if (instance == null)
            instance = ResourceBundle.getBundle(ADFFacesBindingResources.class.getName());
        return instance;
    }

    /**
     * The returned text keeps any '&' mnemonic marker, e.g. getResource(ACTION_REBIND_TABLE)
     * yields "&Rebind Table...", so a caller showing it as plain text must strip the marker first.
     */
    public static String getResource(String key) {
        // getString throws MissingResourceException for an unknown key. No fallback value is
        // supplied.
        return getBundle().getString(key);
    }

    @Override
    public Object[][] getContents() {
        // Returns the shared array itself; ListResourceBundle copies the rows into its lookup map
        // on the first key lookup, so changes to the array after that are not seen. A duplicate
        // key lets the later row win, and a null key or value makes that first lookup throw
        // NullPointerException.
        return contents;
    }

    /**
     * Each row is {key, value}, and the key must equal the matching constant below.
     */
    static final Object[][] contents = {
        // technology registered by the addin
        { "TK_ADF_OJSP_INTEG_DN",
        "ADF Library Web Application Support" },
        { "TK_ADF_OJSP_INTEG_DESC",
        "Serves JSP pages, tag files and other web resources packaged in ADF Library JARs, by adding the ADF Library filter and servlet to web.xml." },
        // context menu actions and their dialogs
        { "ACTION_GOTO_PAGEDEF_TITLE",
        "Go to &Page Definition" },
        { "ACTION_GOTO_PAGEDEF_MSG_TITLE",
        "Create Page Definition" },
        { "ACTION_GOTO_PAGEDEF_MSG_TEXT",
        "This page has no page definition. Do you want to create one?" },
        { "ACTION_EDIT_BINDING_TITLE",
        "&Edit Binding..." },
        { "ACTION_GOTO_BINDING_TITLE",
        "&Go to Binding" },
        { "ACTION_REBIND_TABLE",
        "&Rebind Table..." },
        { "BIND_TO_ADF_ITEM_TITLE",
        "Bind to &ADF Control..." },
        { "BIND_TO_ADF_ITEM_TITLE_REBIND",
        "Rebind to &ADF Control..." },
        { "BIND_TO_ADF_TITLE",
        "Bind to ADF Control" },
        { "BIND_TO_ADF_NOT_DESC",
        "Select the data control item to bind the component to. Items the component cannot be bound to are not available." },
        { "BIND_TO_ADF_NOT_COMPATIBLE",
        "The component cannot be bound to this item." },
        { "ACTION_BIND_TO_ADF_NO_DC_TITLE",
        "No Data Controls" },
        { "ACTION_BIND_TO_ADF_NO_DC_TEXT",
        "The application has no data controls. Create a data control before binding a component to ADF." },
        { "TRANS_BIND_TO_ADF_CONTROL",
        "Bind to ADF Control" },
        // bind an action to a managed bean method
        { "ACTION_GEN_ADFM_CODE",
        "&Generate ADF Binding Code" },
        { "TRANS_BIND_TO_MANAGED_BEAN_1",
        "Bind to Managed Bean Method" },
        // table creation delegate and binding types
        { "ADF_TABLE_DELG_STATE",
        "ADF bound table" },
        { "ADF_TABLE_PICKER_TITLE",
        "Select Data Collection" },
        { "ADF_TABLE_BAD_DEF_REASON",
        "A table cannot be bound to this item. Select a data collection." },
        { "BINDINGS_ADF_CUSTOM_TABLE",
        "ADF Table" },
        { "BINDINGS_ADF_CUSTOM_FILTERED_TABLE",
        "ADF Filtered Table" },
        { "BINDINGS_ADF_CUSTOM_FORM",
        "ADF Form" },
        { "BINDINGS_ITERATOR_PARAMETER",
        "ADF Parameter Form" },
        // table and form binder dialogs
        { "ADF_EDITOR_TITLE_TABLE",
        "Edit Table Columns" },
        { "ADF_EDITOR_TITLE_FORM",
        "Edit Form Fields" },
        { "ADF_EDITOR_FORM_INSTR",
        "Add, remove and order the fields of the form, and choose the component to use for each one." },
        { "ADF_EDITOR_OPTION_NAV_CONTROLS",
        "Include &Navigation Controls" },
        { "ADF_EDITOR_OPTION_SUBMIT_BUTTON",
        "Include Su&bmit Button" },
        { "ADF_EDITOR_OPTION_SELECTION_NONE",
        "&None" },
        { "ADF_EDITOR_OPTION_SELECTION_SINGLE",
        "&Single Row" },
        { "ADF_EDITOR_OPTION_SELECTION_MULTI",
        "&Multiple Rows" },
        { "ADF_EDITOR_OPTION_SELECTION_TITLE",
        "Row Selection" },
        { "ADF_EDITOR_OPTION_SORTING_1",
        "Enable Sor&ting" },
        { "ADF_EDITOR_OPTION_FITLERING_2",
        "Enable &Filtering" },
        // column and field summary table
        { "ADF_EDITOR_DESCRIPTION_TABLE",
        "Each row defines a column of the table: its display label, the attribute its value is bound to, and the component that displays it." },
        { "ADF_EDITOR_DESCRIPTION_FORM",
        "Each row defines a field of the form: its display label, the attribute its value is bound to, and the component that displays it." },
        { "ADF_EDITOR_TABLE_LABEL",
        "Items:" },
        { "ADF_EDITOR_COL_HEADER",
        "Display Label" },
        { "ADF_EDITOR_COL_VALUE",
        "Value Binding" },
        { "ADF_EDITOR_COL_COMPONENT",
        "Component To Use" },
        { "ADF_EDITOR_BIND_TO_LABEL",
        "<default>" },
        { "ADF_EDITOR_BIND_TO_EMPTY_LABEL",
        "<none>" },
        { "ADF_EDITOR_UNKNOWN_BINDING",
        "<unknown binding>" },
        { "ADF_EDITOR_NO_COMPONENT",
        "<no component>" },
        { "ADF_EDITOR_DEFAULT_COLUMN_GROUP_HEADER_TEXT",
        "Column Group" },
        // texts the providers write into the page
        { "ADF_FORM_SUBMIT_TEXT",
        "Submit" },
        { "ADF_TABLE_EMPTY_TEXT",
        "No data to display." },
        { "ADF_TABLE_ACCESS_DENIED_TEXT",
        "Access Denied." },
    };
    /**
     * Each constant's value equals its own name. ADF_EDITOR_OPTION_FITLERING_2 keeps the spelling
     * its caller uses.
     */
    public static final String TK_ADF_OJSP_INTEG_DN = "TK_ADF_OJSP_INTEG_DN";
    public static final String TK_ADF_OJSP_INTEG_DESC = "TK_ADF_OJSP_INTEG_DESC";
    /**
     * ACTION_GOTO_PAGEDEF_MSG_TITLE and ACTION_GOTO_PAGEDEF_MSG_TEXT give the title and the yes/no
     * question of one prompt about a page with no page definition.
     */
    public static final String ACTION_GOTO_PAGEDEF_TITLE = "ACTION_GOTO_PAGEDEF_TITLE";
    public static final String ACTION_GOTO_PAGEDEF_MSG_TITLE = "ACTION_GOTO_PAGEDEF_MSG_TITLE";
    public static final String ACTION_GOTO_PAGEDEF_MSG_TEXT = "ACTION_GOTO_PAGEDEF_MSG_TEXT";
    public static final String ACTION_EDIT_BINDING_TITLE = "ACTION_EDIT_BINDING_TITLE";
    public static final String ACTION_GOTO_BINDING_TITLE = "ACTION_GOTO_BINDING_TITLE";
    public static final String ACTION_REBIND_TABLE = "ACTION_REBIND_TABLE";
    public static final String BIND_TO_ADF_ITEM_TITLE = "BIND_TO_ADF_ITEM_TITLE";
    /**
     * Differs from BIND_TO_ADF_ITEM_TITLE only in its leading word, and keeps the same &A
     * mnemonic.
     */
    public static final String BIND_TO_ADF_ITEM_TITLE_REBIND = "BIND_TO_ADF_ITEM_TITLE_REBIND";
    public static final String BIND_TO_ADF_TITLE = "BIND_TO_ADF_TITLE";
    public static final String BIND_TO_ADF_NOT_DESC = "BIND_TO_ADF_NOT_DESC";
    public static final String BIND_TO_ADF_NOT_COMPATIBLE = "BIND_TO_ADF_NOT_COMPATIBLE";
    public static final String ACTION_BIND_TO_ADF_NO_DC_TITLE = "ACTION_BIND_TO_ADF_NO_DC_TITLE";
    public static final String ACTION_BIND_TO_ADF_NO_DC_TEXT = "ACTION_BIND_TO_ADF_NO_DC_TEXT";
    public static final String TRANS_BIND_TO_ADF_CONTROL = "TRANS_BIND_TO_ADF_CONTROL";
    public static final String ACTION_GEN_ADFM_CODE = "ACTION_GEN_ADFM_CODE";
    public static final String TRANS_BIND_TO_MANAGED_BEAN_1 = "TRANS_BIND_TO_MANAGED_BEAN_1";
    /**
     * ADF_TABLE_BAD_DEF_REASON's text tells the user to pick a data collection instead of the
     * chosen item.
     */
    public static final String ADF_TABLE_DELG_STATE = "ADF_TABLE_DELG_STATE";
    public static final String ADF_TABLE_PICKER_TITLE = "ADF_TABLE_PICKER_TITLE";
    public static final String ADF_TABLE_BAD_DEF_REASON = "ADF_TABLE_BAD_DEF_REASON";
    public static final String BINDINGS_ADF_CUSTOM_TABLE = "BINDINGS_ADF_CUSTOM_TABLE";
    public static final String BINDINGS_ADF_CUSTOM_FILTERED_TABLE = "BINDINGS_ADF_CUSTOM_FILTERED_TABLE";
    public static final String BINDINGS_ADF_CUSTOM_FORM = "BINDINGS_ADF_CUSTOM_FORM";
    public static final String BINDINGS_ITERATOR_PARAMETER = "BINDINGS_ITERATOR_PARAMETER";
    public static final String ADF_EDITOR_TITLE_TABLE = "ADF_EDITOR_TITLE_TABLE";
    public static final String ADF_EDITOR_TITLE_FORM = "ADF_EDITOR_TITLE_FORM";
    public static final String ADF_EDITOR_FORM_INSTR = "ADF_EDITOR_FORM_INSTR";
    public static final String ADF_EDITOR_OPTION_NAV_CONTROLS = "ADF_EDITOR_OPTION_NAV_CONTROLS";
    public static final String ADF_EDITOR_OPTION_SUBMIT_BUTTON = "ADF_EDITOR_OPTION_SUBMIT_BUTTON";
    /**
     * The three selection keys label the choices grouped under ADF_EDITOR_OPTION_SELECTION_TITLE,
     * with the mnemonics N, S and M.
     */
    public static final String ADF_EDITOR_OPTION_SELECTION_NONE =
        "ADF_EDITOR_OPTION_SELECTION_NONE";
    public static final String ADF_EDITOR_OPTION_SELECTION_SINGLE =
        "ADF_EDITOR_OPTION_SELECTION_SINGLE";
    public static final String ADF_EDITOR_OPTION_SELECTION_MULTI =
        "ADF_EDITOR_OPTION_SELECTION_MULTI";
    public static final String ADF_EDITOR_OPTION_SELECTION_TITLE =
        "ADF_EDITOR_OPTION_SELECTION_TITLE";
    /**
     * The numeric suffixes here are part of the key; renaming either constant means changing its
     * row and every caller together, or getResource throws for the old key.
     */
    public static final String ADF_EDITOR_OPTION_SORTING_1 = "ADF_EDITOR_OPTION_SORTING_1";
    public static final String ADF_EDITOR_OPTION_FITLERING_2 = "ADF_EDITOR_OPTION_FITLERING_2";
    public static final String ADF_EDITOR_DESCRIPTION_TABLE = "ADF_EDITOR_DESCRIPTION_TABLE";
    public static final String ADF_EDITOR_DESCRIPTION_FORM = "ADF_EDITOR_DESCRIPTION_FORM";
    public static final String ADF_EDITOR_TABLE_LABEL = "ADF_EDITOR_TABLE_LABEL";
    public static final String ADF_EDITOR_COL_HEADER = "ADF_EDITOR_COL_HEADER";
    public static final String ADF_EDITOR_COL_VALUE = "ADF_EDITOR_COL_VALUE";
    public static final String ADF_EDITOR_COL_COMPONENT = "ADF_EDITOR_COL_COMPONENT";
    /**
     * The angle-bracketed values fill a summary-table cell that has no real label, binding or
     * component to show.
     */
    public static final String ADF_EDITOR_BIND_TO_LABEL = "ADF_EDITOR_BIND_TO_LABEL";
    public static final String ADF_EDITOR_BIND_TO_EMPTY_LABEL = "ADF_EDITOR_BIND_TO_EMPTY_LABEL";
    public static final String ADF_EDITOR_UNKNOWN_BINDING = "ADF_EDITOR_UNKNOWN_BINDING";
    public static final String ADF_EDITOR_NO_COMPONENT = "ADF_EDITOR_NO_COMPONENT";
    public static final String ADF_EDITOR_DEFAULT_COLUMN_GROUP_HEADER_TEXT =
        "ADF_EDITOR_DEFAULT_COLUMN_GROUP_HEADER_TEXT";
    /**
     * These texts go into generated pages rather than into the IDE's menus, so their values carry
     * no mnemonic marker.
     */
    public static final String ADF_FORM_SUBMIT_TEXT = "ADF_FORM_SUBMIT_TEXT";
    /**
     * ADFTableModelProvider places this value and ADF_TABLE_ACCESS_DENIED_TEXT between single
     * quotes in an EL conditional, e.g. viewable ? 'No data to display.' : 'Access Denied.', so
     * neither value may contain a single quote without breaking that expression.
     */
    public static final String ADF_TABLE_EMPTY_TEXT = "ADF_TABLE_EMPTY_TEXT";
    public static final String ADF_TABLE_ACCESS_DENIED_TEXT = "ADF_TABLE_ACCESS_DENIED_TEXT";
}
