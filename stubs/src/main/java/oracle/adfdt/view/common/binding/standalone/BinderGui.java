// Stand-in for the host IDE's binder panel that the host shows and later commits.
package oracle.adfdt.view.common.binding.standalone;

import javax.swing.JComponent;

public interface BinderGui {
    JComponent getGui();

    void commit();

    void runConfigurations();
}
