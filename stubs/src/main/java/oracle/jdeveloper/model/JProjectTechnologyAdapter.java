// Stand-in for the host IDE's technology-scope listener adapter (no-op callbacks).
package oracle.jdeveloper.model;

public abstract class JProjectTechnologyAdapter {
    /** Called when the technology enters a project's technology scope. */
    public void technologyAdded(JProjectTechnologyEvent event) {
    }
}
