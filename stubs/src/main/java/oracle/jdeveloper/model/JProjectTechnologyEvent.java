// Stand-in for the host IDE's technology-scope change event.
package oracle.jdeveloper.model;

import oracle.ide.model.Project;

public class JProjectTechnologyEvent {
    private final Project project;

    public JProjectTechnologyEvent(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
