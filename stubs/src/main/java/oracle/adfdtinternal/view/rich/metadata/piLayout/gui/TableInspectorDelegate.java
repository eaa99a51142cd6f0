// Stand-in for the host IDE's table property-inspector delegate.
package oracle.adfdtinternal.view.rich.metadata.piLayout.gui;

public interface TableInspectorDelegate {
    boolean canProvideDelegation();

    Object createGui();
}
