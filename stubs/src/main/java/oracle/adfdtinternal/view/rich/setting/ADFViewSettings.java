// Stand-in for the host IDE's per-project ADF view settings.
package oracle.adfdtinternal.view.rich.setting;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

public class ADFViewSettings {
    private static final Map<Project, ADFViewSettings> _settings = new WeakHashMap<>();

    private boolean _useJsfSpecComps;

    public static synchronized ADFViewSettings getInstance(Project project) {
        return _settings.computeIfAbsent(project, p -> new ADFViewSettings());
    }

    public boolean getUseJsfSpecComps() {
        return _useJsfSpecComps;
    }

    public void setUseJsfSpecComps(boolean useJsfSpecComps) {
        _useJsfSpecComps = useJsfSpecComps;
    }
}
