// Stand-in for the host IDE's hook deciding whether a project builds with OJSP-next.
package oracle.jdeveloper.webapp.build;

import oracle.ide.model.Project;

public interface OJSPNextFeatureEnabler {
    boolean isOJSPNextEnabled(Project project);
}
