// Stand-in for the host IDE's context: the current node, project and view of an IDE action.
package oracle.ide;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class Context {
    private final Node node;
    private final Project project;
    private Object view;

    public Context(Node node, Project project) {
        this.node = node;
        this.project = project;
    }

    public static Context newIdeContext(Node node) {
        return new Context(node, null);
    }

    public Node getNode() {
        return node;
    }

    public Project getProject() {
        return project;
    }

    // The view (editor) the context comes from, or null.
    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }
}
