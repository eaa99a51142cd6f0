// Stand-in for the host IDE's registry of build feature enablers.
package oracle.jdeveloper.webapp.build;

import java.util.ArrayList;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.ide.model.Project;

public class BuildFeatureManager {
    private static final BuildFeatureManager INSTANCE = new BuildFeatureManager();

    private final List<MetaClass> ojspNextEnablers = new ArrayList<>();

    public static BuildFeatureManager getBuildFeatureManager() {
        return INSTANCE;
    }

    /** Registers an {@link OJSPNextFeatureEnabler} class, created lazily by the host. */
    public synchronized void registerOJSPNextEnabler(MetaClass enablerClass) {
        ojspNextEnablers.add(enablerClass);
    }

    public synchronized List<MetaClass> getOJSPNextEnablers() {
        return List.copyOf(ojspNextEnablers);
    }

    /** What the host asks when building: does any registered enabler turn OJSP-next on? */
    public boolean isOJSPNextEnabled(Project project) {
        for (MetaClass enablerClass : getOJSPNextEnablers()) {
            try {
                if (((OJSPNextFeatureEnabler) enablerClass.newInstance()).isOJSPNextEnabled(project)) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + enablerClass, e);
            }
        }
        return false;
    }
}
