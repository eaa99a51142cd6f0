// Stand-in for the host IDE's node of a project's DataBindings.cpx.
package oracle.adfdtinternal.model.ide.navigator.nodes;

import java.net.URL;

import oracle.adfdt.model.objects.Application;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class CpxNode extends Node {
    private final Project _project;
    private final Application _application;

    public CpxNode(Project project, URL url, Application application) {
        super(url);
        _project = project;
        _application = application;
    }

    public Project getProject() {
        return _project;
    }

    public Application getAppDef() {
        return _application;
    }
}
