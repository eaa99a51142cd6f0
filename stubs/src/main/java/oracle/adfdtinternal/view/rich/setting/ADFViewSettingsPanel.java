// Stand-in for the host IDE's ADF view settings panel (only its data-binding switch).
package oracle.adfdtinternal.view.rich.setting;

public class ADFViewSettingsPanel {
    private static boolean _databindingOptionsEnabled;

    public static void enableDatabindingOptions() {
        _databindingOptionsEnabled = true;
    }

    public static boolean isDatabindingOptionsEnabled() {
        return _databindingOptionsEnabled;
    }
}
