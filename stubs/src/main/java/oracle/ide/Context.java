// Stand-in for the host IDE's context: the current node, project and view of an IDE action.
package oracle.ide;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class Context {
    private Node node;
    private Project project;
    private Object view;

    public Context() {
    }

    public Context(Node node, Project project) {
        this.node = node;
        this.project = project;
    }

    public Context(Context other) {
        if (other != null) {
            this.node = other.node;
            this.project = other.project;
            this.view = other.view;
        }
    }

    public static Context newIdeContext(Node node) {
        return new Context(node, null);
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    // The view (editor) the context comes from, or null.
    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }
}
