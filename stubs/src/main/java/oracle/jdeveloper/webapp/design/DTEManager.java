// Stand-in for the host IDE's design-time (web app) engine manager.
package oracle.jdeveloper.webapp.design;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;

public class DTEManager {
    /** One call to stop or start the web app auto-restart of a project. */
    public record AutoRestartCall(String action, Project project) {
    }

    private static final DTEManager INSTANCE = new DTEManager();

    private final List<LoadResourcesFromClassLoaderFeatureEnabler> enablers = new ArrayList<>();
    private final List<AutoRestartCall> autoRestartCalls = new ArrayList<>();

    public static DTEManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerLoadResourcesFromClassLoaderFeatureEnabler(
            LoadResourcesFromClassLoaderFeatureEnabler enabler) {
        enablers.add(enabler);
    }

    public synchronized List<LoadResourcesFromClassLoaderFeatureEnabler>
            getLoadResourcesFromClassLoaderFeatureEnablers() {
        return List.copyOf(enablers);
    }

    /** What the host asks: does any registered enabler turn the feature on for the project? */
    public boolean isLoadResourcesFromClassLoaderEnabled(Project project) {
        for (LoadResourcesFromClassLoaderFeatureEnabler e :
                getLoadResourcesFromClassLoaderFeatureEnablers()) {
            if (e.isFeatureEnabled(project)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void stopWebAppAutoRestart(Project project) {
        autoRestartCalls.add(new AutoRestartCall("stop", project));
    }

    public synchronized void startWebAppAutoRestart(Project project) {
        autoRestartCalls.add(new AutoRestartCall("start", project));
    }

    /** The stop/start calls in the order they were made. */
    public synchronized List<AutoRestartCall> getAutoRestartCalls() {
        return List.copyOf(autoRestartCalls);
    }
}
