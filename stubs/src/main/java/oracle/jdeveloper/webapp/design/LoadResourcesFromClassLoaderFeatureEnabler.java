// Stand-in for the host IDE's load-resources-from-class-loader feature hook.
package oracle.jdeveloper.webapp.design;

import oracle.ide.model.Project;

public interface LoadResourcesFromClassLoaderFeatureEnabler {
    boolean isFeatureEnabled(Project project);
}
