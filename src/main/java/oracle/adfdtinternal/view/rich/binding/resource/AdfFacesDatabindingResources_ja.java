/*
 * Japanese-locale text for a calendar binding wizard, overlay actions and a table rebind action,
 * served through Java's ListResourceBundle. The bundle machinery calls getContents, reads each
 * {key, value} row of the static contents table into its lookup map, and answers getString or
 * getObject by key. The String constants below repeat each key under a field of the same name, so
 * callers can pass a constant instead of a literal. A key used by callers but absent from contents
 * falls back to any parent bundle, and otherwise fails with MissingResourceException.
 */
package oracle.adfdtinternal.view.rich.binding.resource;

import java.util.ListResourceBundle;

/**
 * Loaded by ResourceBundle.getBundle for a Japanese locale because of the _ja suffix on the base
 * class name; lookups this class cannot answer go to the parent bundle.
 */
public class AdfFacesDatabindingResources_ja extends ListResourceBundle {


  /**
   * Returns the same static array on every call rather than a copy, so any change made to the
   * returned rows would alter the shared table.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {

      { "CAL_WIZ_REQ_INSTR", "* \u5FC5\u9808\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u793A\u3057\u307E\u3059" },

      { "CAL_WIZ_ACT_SHORTNAME", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3" }, 
      { "CAL_WIZ_ACT_TITLE",
        "\u30AB\u30EC\u30F3\u30C0\u30FB\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u5C5E\u6027\u306E\u30DE\u30C3\u30D7" }, 
      { "CAL_WIZ_ACT_CUR_CAL", "\u73FE\u5728\u306E\u30AB\u30EC\u30F3\u30C0" },
      { "CAL_WIZ_ACT_STARTDATE", "\u958B\u59CB\u65E5: *" },
      { "CAL_WIZ_ACT_TIMEZONE", "\u30BF\u30A4\u30E0\u30BE\u30FC\u30F3: *" }, { "CAL_WIZ_ACT_ENDDATE", "\u7D42\u4E86\u65E5: *" },
      { "CAL_WIZ_ACT_CAL_ACTIVITIES",
        "\u30AB\u30EC\u30F3\u30C0\u30FB\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3" }, { "CAL_WIZ_ACT_ID", "ID: *" },
      { "CAL_WIZ_ACT_STARTTIME", "\u958B\u59CB\u6642\u9593: *" },
      { "CAL_WIZ_ACT_TITLE_A", "\u30BF\u30A4\u30C8\u30EB: *" }, { "CAL_WIZ_ACT_LOCATION", "\u5834\u6240: " },
      { "CAL_WIZ_ACT_RECURRING", "\u7E70\u8FD4\u3057: " },
      { "CAL_WIZ_ACT_PROVIDERID", "\u30D7\u30ED\u30D0\u30A4\u30C0ID: *" },
      { "CAL_WIZ_ACT_ENDTIME", "\u7D42\u4E86\u6642\u9593: *" }, { "CAL_WIZ_ACT_REMINDER", "\u30a2\u30e9\u30fc\u30e0" },
      { "CAL_WIZ_ACT_TIMETYPE", "\u6642\u9593\u30bf\u30a4\u30d7:" }, { "CAL_WIZ_ACT_TAGS", "\u30bf\u30b0:" },

      { "CAL_WIZ_CP_SHORTNAME", "\u30AB\u30B9\u30BF\u30E0\u30FB\u30D7\u30ED\u30D1\u30C6\u30A3" },
      { "CAL_WIZ_CP_TITLE", "\u30AB\u30B9\u30BF\u30E0\u30FB\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u30FB\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u5B9A\u7FA9" },
      { "CAL_WIZ_CP_INSTR",
        "\u30AA\u30D7\u30B7\u30E7\u30F3\u3067\u30B3\u30EC\u30AF\u30B7\u30E7\u30F3\u304B\u3089\u5C5E\u6027\u3092\u9078\u629E\u3057\u3066\u3001\u30AB\u30B9\u30BF\u30E0\u30FB\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u30FB\u30D7\u30ED\u30D1\u30C6\u30A3\u3068\u3057\u3066\u30AB\u30EC\u30F3\u30C0\u30FB\u30D0\u30A4\u30F3\u30C7\u30A3\u30F3\u30B0\u306B\u542B\u3081\u307E\u3059\u3002" },

      { "CAL_WIZ_PROV_SHORTNAME", "\u30D7\u30ED\u30D0\u30A4\u30C0" },
      { "CAL_WIZ_PROV_TITLE", "\u30AB\u30EC\u30F3\u30C0\u30fb\u30D7\u30ED\u30D0\u30A4\u30C0\u306E\u69CB\u6210" },
      { "CAL_WIZ_PROV_INSTR",
        "\u30AA\u30D7\u30B7\u30E7\u30F3\u3067\u30AB\u30EC\u30F3\u30C0\u30FB\u30D7\u30ED\u30D0\u30A4\u30C0\u30fb\u30C7\u30fc\u30BF\u30BD\u30fc\u30b9\u3092\u6307\u5b9a\u3057\u3066\u3001\u30d7\u30ed\u30d0\u30a4\u30c0\u5c5e\u6027\u3092\u30de\u30c3\u30d7\u3057\u307e\u3059\u3002" },
      { "CAL_WIZ_PROV_SEL_SOURCE", "\u30d7\u30ed\u30d0\u30a4\u30c0\u30fb\u30bd\u30fc\u30b9\u306e\u9078\u629e" },
      { "CAL_WIZ_PROV_ATTR_MAP", "\u30d7\u30ed\u30d0\u30a4\u30c0\u5c5e\u6027\u30de\u30c3\u30D4\u30F3\u30B0" },
      { "CAL_WIZ_PROV_ID", "ID(&I): *" }, { "CAL_WIZ_PROV_DISPNAME", "\u8868\u793a\u540d(&D): *" },
      { "CAL_WIZ_PROV_DATASOURCE", "\u30d7\u30ed\u30d0\u30a4\u30c0\u30fb\u30c7\u30fc\u30bf\u30fb\u30bd\u30fc\u30b9(&P):" },
      { "CAL_WIZ_PROV_ADD", "\u8ffd\u52a0" },


      { "OVERLAY_ACTION_GROUP_NAME",
        "\u30C7\u30FC\u30BF\u30FB\u30B3\u30F3\u30C8\u30ED\u30FC\u30EB\u30FB\u30D0\u30A4\u30F3\u30C7\u30A3\u30F3\u30B0(&D)" },
      { "OVERLAY_BOUND_COMPONENTS_ACTION_NAME", "\u30D0\u30A4\u30F3\u30C9\u30FB\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8(&B)" },
      { "OVERLAY_UNBOUND_COMPONENTS_ACTION_NAME", "\u30D0\u30A4\u30F3\u30C9\u306A\u3057\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8(&U)" },

      { "TABLE_CUSTOMIZER_REBIND_TABLE", "\u8868\u306E\u518D\u30D0\u30A4\u30F3\u30C9" },

  };

  /**
   * Each constant's value equals its own name and must equal a key in contents; renaming one side
   * without the other makes lookups through that constant miss this bundle.
   */
  public static final String CAL_WIZ_REQ_INSTR = "CAL_WIZ_REQ_INSTR";

  /**
   * Keys for the activity-mapping page of the calendar wizard; the group runs from here through
   * CAL_WIZ_ACT_TAGS and mirrors the CAL_WIZ_ACT rows of contents one for one.
   */
  public static final String  CAL_WIZ_ACT_SHORTNAME = "CAL_WIZ_ACT_SHORTNAME";

  public static final String  CAL_WIZ_ACT_TITLE = "CAL_WIZ_ACT_TITLE";

  public static final String CAL_WIZ_ACT_CUR_CAL = "CAL_WIZ_ACT_CUR_CAL";
  public static final String CAL_WIZ_ACT_STARTDATE = "CAL_WIZ_ACT_STARTDATE";
  public static final String CAL_WIZ_ACT_TIMEZONE = "CAL_WIZ_ACT_TIMEZONE";
  public static final String CAL_WIZ_ACT_ENDDATE = "CAL_WIZ_ACT_ENDDATE";
  public static final String CAL_WIZ_ACT_CAL_ACTIVITIES = "CAL_WIZ_ACT_CAL_ACTIVITIES";
  public static final String CAL_WIZ_ACT_ID = "CAL_WIZ_ACT_ID";
  public static final String CAL_WIZ_ACT_STARTTIME = "CAL_WIZ_ACT_STARTTIME";
  public static final String CAL_WIZ_ACT_TITLE_A = "CAL_WIZ_ACT_TITLE_A";
  public static final String CAL_WIZ_ACT_LOCATION = "CAL_WIZ_ACT_LOCATION";
  public static final String CAL_WIZ_ACT_RECURRING = "CAL_WIZ_ACT_RECURRING";
  public static final String CAL_WIZ_ACT_PROVIDERID = "CAL_WIZ_ACT_PROVIDERID";
  public static final String CAL_WIZ_ACT_ENDTIME = "CAL_WIZ_ACT_ENDTIME";
  public static final String CAL_WIZ_ACT_REMINDER = "CAL_WIZ_ACT_REMINDER";
  public static final String CAL_WIZ_ACT_TIMETYPE = "CAL_WIZ_ACT_TIMETYPE";
  public static final String CAL_WIZ_ACT_TAGS = "CAL_WIZ_ACT_TAGS";

  /**
   * Keys for the custom-property page, matching the three CAL_WIZ_CP rows in contents.
   */
  public static final String CAL_WIZ_CP_SHORTNAME = "CAL_WIZ_CP_SHORTNAME";
  public static final String CAL_WIZ_CP_TITLE = "CAL_WIZ_CP_TITLE";
  public static final String CAL_WIZ_CP_INSTR = "CAL_WIZ_CP_INSTR";
  
  /**
   * Keys for the provider page; CAL_WIZ_PROV_ID, CAL_WIZ_PROV_DISPNAME and CAL_WIZ_PROV_DATASOURCE
   * name values that carry an (&letter) suffix, so any replacement text should keep that suffix in
   * the same form.
   */
  public static final String CAL_WIZ_PROV_SHORTNAME = "CAL_WIZ_PROV_SHORTNAME";
  public static final String CAL_WIZ_PROV_TITLE = "CAL_WIZ_PROV_TITLE";
  public static final String CAL_WIZ_PROV_INSTR = "CAL_WIZ_PROV_INSTR";
  public static final String CAL_WIZ_PROV_SEL_SOURCE = "CAL_WIZ_PROV_SEL_SOURCE";
  public static final String CAL_WIZ_PROV_ATTR_MAP = "CAL_WIZ_PROV_ATTR_MAP";
  public static final String CAL_WIZ_PROV_ID = "CAL_WIZ_PROV_ID";
  public static final String CAL_WIZ_PROV_DISPNAME = "CAL_WIZ_PROV_DISPNAME";
  public static final String CAL_WIZ_PROV_DATASOURCE = "CAL_WIZ_PROV_DATASOURCE";
  public static final String CAL_WIZ_PROV_ADD = "CAL_WIZ_PROV_ADD";


  
  /**
   * Keys for the overlay action group and its two actions; each of the three values ends with a
   * distinct (&letter) suffix.
   */
  public static final String  OVERLAY_ACTION_GROUP_NAME = "OVERLAY_ACTION_GROUP_NAME";
  public static final String  OVERLAY_BOUND_COMPONENTS_ACTION_NAME = "OVERLAY_BOUND_COMPONENTS_ACTION_NAME";
  public static final String  OVERLAY_UNBOUND_COMPONENTS_ACTION_NAME = "OVERLAY_UNBOUND_COMPONENTS_ACTION_NAME";

  /**
   * The last key, matching the final row of contents; a new entry needs both a row there and a
   * constant here to stay in step.
   */
  public static final String  TABLE_CUSTOMIZER_REBIND_TABLE = "TABLE_CUSTOMIZER_REBIND_TABLE";
}
