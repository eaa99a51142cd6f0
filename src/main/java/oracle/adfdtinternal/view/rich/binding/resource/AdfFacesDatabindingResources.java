/*
 * Holds English UI strings for the calendar binding wizard, the data-control overlay actions and
 * table rebinding as a ListResourceBundle, plus static helpers that read them. getBundle loads the
 * bundle once by this class's name and caches it, and get, res and format all look up keys through
 * that cached bundle. The String constants at the end repeat each key of the contents table so
 * callers can use a constant instead of a literal. A key missing from the table makes lookup throw
 * MissingResourceException.
 */
package oracle.adfdtinternal.view.rich.binding.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class AdfFacesDatabindingResources extends ListResourceBundle {
    /**
     * Set on the first getBundle call and never reset, so the locale resolved then is used by
     * every later lookup.
     */
    private static ResourceBundle instance;

    public static final ResourceBundle getBundle() {
        // The check and assignment are unsynchronized, so concurrent first calls may each load the
        // bundle and the last assignment wins. ResourceBundle.getBundle uses the default locale
        // and may resolve to the _en subclass.
        if (instance == null)
            instance = ResourceBundle.getBundle(AdfFacesDatabindingResources.class.getName());
        return instance;
    }

    public static String get(String key) {
        // getString throws MissingResourceException for an unknown key. Every value in the shown
        // table is a String.
        return getBundle().getString(key);
    }

    public static String res(String key) {
        // Same result as get, under a second name.
        return get(key);
    }

    public static String format(String key, Object... arguments) {
        // The value is used as a MessageFormat pattern, so placeholders such as {0} are filled
        // from arguments. A single quote in a value would be treated as quoting. A value with no
        // placeholders, such as "Add", comes back unchanged.
        return MessageFormat.format(get(key), arguments);
    }

    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, which ListResourceBundle reads to build its key
        // lookup.
        return contents;
    }

    /**
     * Each row is a key and its display string. ListResourceBundle rejects a null key or value
     * when it builds its lookup.
     */
    static final Object[][] contents = { { "CAL_WIZ_REQ_INSTR",
                                           "* Indicates required property" }, 
        { "CAL_WIZ_ACT_SHORTNAME", 
        "Activities" }, 
        { "CAL_WIZ_ACT_TITLE", 
        "Map calendar activity attributes" }, 
        { "CAL_WIZ_ACT_CUR_CAL", 
        "Current Calendar" }, 
        { "CAL_WIZ_ACT_STARTDATE", 
        "Start Date: *" }, 
        { "CAL_WIZ_ACT_TIMEZONE", 
        "Time Zone: *" }, 
        { "CAL_WIZ_ACT_ENDDATE", 
        "End Date: *" }, 
        { "CAL_WIZ_ACT_CAL_ACTIVITIES", 
        "Calendar Activities" }, 
        { "CAL_WIZ_ACT_ID", 
        "Id: *" },
        { "CAL_WIZ_ACT_STARTTIME", 
        "Start Time: *" }, 
        { "CAL_WIZ_ACT_TITLE_A", 
        "Title: *" }, 
        { "CAL_WIZ_ACT_LOCATION", 
        "Location: " }, 
        { "CAL_WIZ_ACT_RECURRING", 
        "Recurring: " }, 
        { "CAL_WIZ_ACT_PROVIDERID", 
        "Provider Id: *" }, 
        { "CAL_WIZ_ACT_ENDTIME", 
        "End Time: *" }, 
        { "CAL_WIZ_ACT_REMINDER", 
        "Reminder" }, 
        { "CAL_WIZ_ACT_TIMETYPE", 
        "Time Type:" }, 
        { "CAL_WIZ_ACT_TAGS", 
        "Tags:" }, 
        { "CAL_WIZ_CP_SHORTNAME", 
        "Custom Properties" }, 
        { "CAL_WIZ_CP_TITLE", 
        "Define custom activity properties" }, 
        { "CAL_WIZ_CP_INSTR", 
        "Optionally select attributes from your collection to include them on the calendar binding as custom activity properties." }, 
        { "CAL_WIZ_PROV_SHORTNAME", 
        "Providers" }, 
        { "CAL_WIZ_PROV_TITLE", 
        "Configure calendar provider" }, 
        { "CAL_WIZ_PROV_INSTR", 
        "Optionally specify a calendar provider data source, and map provider attributes." }, 
        { "CAL_WIZ_PROV_SEL_SOURCE", 
        "Select Provider Source" }, 
        { "CAL_WIZ_PROV_ATTR_MAP", 
        "Provider Attribute Mapping" }, 
        { "CAL_WIZ_PROV_ID", 
        "&Id: *" }, 
        { "CAL_WIZ_PROV_DISPNAME", 
        "&Display Name: *" }, 
        { "CAL_WIZ_PROV_DATASOURCE", 
        "&Provider Data Source:" }, 
        { "CAL_WIZ_PROV_ADD", 
        "Add" }, 
        { "OVERLAY_ACTION_GROUP_NAME",
        "&Data Control Bindings"
      },
        { "OVERLAY_BOUND_COMPONENTS_ACTION_NAME",
        "&Bound Components"
      },
        { "OVERLAY_UNBOUND_COMPONENTS_ACTION_NAME",
        "&Unbound Components"
      },
        { "TABLE_CUSTOMIZER_REBIND_TABLE",
        "Rebind Table"              
      },
    };
    /**
     * Each constant's value equals its own name and a key in contents, so renaming a key means
     * changing both places.
     */
    public static final String CAL_WIZ_REQ_INSTR = "CAL_WIZ_REQ_INSTR";
    public static final String CAL_WIZ_ACT_SHORTNAME = "CAL_WIZ_ACT_SHORTNAME";
    public static final String CAL_WIZ_ACT_TITLE = "CAL_WIZ_ACT_TITLE";
    public static final String CAL_WIZ_ACT_CUR_CAL = "CAL_WIZ_ACT_CUR_CAL";
    public static final String CAL_WIZ_ACT_STARTDATE = "CAL_WIZ_ACT_STARTDATE";
    public static final String CAL_WIZ_ACT_TIMEZONE = "CAL_WIZ_ACT_TIMEZONE";
    public static final String CAL_WIZ_ACT_ENDDATE = "CAL_WIZ_ACT_ENDDATE";
    public static final String CAL_WIZ_ACT_CAL_ACTIVITIES =
        "CAL_WIZ_ACT_CAL_ACTIVITIES";
    public static final String CAL_WIZ_ACT_ID = "CAL_WIZ_ACT_ID";
    public static final String CAL_WIZ_ACT_STARTTIME = "CAL_WIZ_ACT_STARTTIME";
    public static final String CAL_WIZ_ACT_TITLE_A = "CAL_WIZ_ACT_TITLE_A";
    public static final String CAL_WIZ_ACT_LOCATION = "CAL_WIZ_ACT_LOCATION";
    public static final String CAL_WIZ_ACT_RECURRING =
        "CAL_WIZ_ACT_RECURRING";
    public static final String CAL_WIZ_ACT_PROVIDERID =
        "CAL_WIZ_ACT_PROVIDERID";
    public static final String CAL_WIZ_ACT_ENDTIME = "CAL_WIZ_ACT_ENDTIME";
    public static final String CAL_WIZ_ACT_REMINDER = "CAL_WIZ_ACT_REMINDER";
    public static final String CAL_WIZ_ACT_TIMETYPE = "CAL_WIZ_ACT_TIMETYPE";
    public static final String CAL_WIZ_ACT_TAGS = "CAL_WIZ_ACT_TAGS";
    public static final String CAL_WIZ_CP_SHORTNAME =
        "CAL_WIZ_CP_SHORTNAME";
    public static final String CAL_WIZ_CP_TITLE = "CAL_WIZ_CP_TITLE";
    public static final String CAL_WIZ_CP_INSTR = "CAL_WIZ_CP_INSTR";
    public static final String CAL_WIZ_PROV_SHORTNAME =
        "CAL_WIZ_PROV_SHORTNAME";
    public static final String CAL_WIZ_PROV_TITLE = "CAL_WIZ_PROV_TITLE";
    public static final String CAL_WIZ_PROV_INSTR = "CAL_WIZ_PROV_INSTR";
    public static final String CAL_WIZ_PROV_SEL_SOURCE =
        "CAL_WIZ_PROV_SEL_SOURCE";
    public static final String CAL_WIZ_PROV_ATTR_MAP =
        "CAL_WIZ_PROV_ATTR_MAP";
    public static final String CAL_WIZ_PROV_ID = "CAL_WIZ_PROV_ID";
    public static final String CAL_WIZ_PROV_DISPNAME =
        "CAL_WIZ_PROV_DISPNAME";
    public static final String CAL_WIZ_PROV_DATASOURCE =
        "CAL_WIZ_PROV_DATASOURCE";
    public static final String CAL_WIZ_PROV_ADD = "CAL_WIZ_PROV_ADD";
  /**
   * These constants cover the overlay action group, its bound and unbound component actions, and
   * the table rebind action.
   */
  public static final String OVERLAY_ACTION_GROUP_NAME = 
    "OVERLAY_ACTION_GROUP_NAME";
  public static final String OVERLAY_BOUND_COMPONENTS_ACTION_NAME = 
    "OVERLAY_BOUND_COMPONENTS_ACTION_NAME";
  public static final String OVERLAY_UNBOUND_COMPONENTS_ACTION_NAME = 
    "OVERLAY_UNBOUND_COMPONENTS_ACTION_NAME";
  public static final String TABLE_CUSTOMIZER_REBIND_TABLE = 
    "TABLE_CUSTOMIZER_REBIND_TABLE";
}
