// Stand-in for the host IDE's Swing action base with a checked state.
package oracle.ide.controls;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ToggleAction extends AbstractAction {
    private boolean state;

    public ToggleAction(String name, Icon icon) {
        super(name, icon);
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        boolean old = this.state;
        this.state = state;
        firePropertyChange("state", old, state);
    }
}
