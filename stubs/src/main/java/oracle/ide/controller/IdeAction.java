// Stand-in for the host IDE's command action: one instance per command id, driven by controllers.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import oracle.ide.Context;
import oracle.ide.controls.ToggleAction;

public class IdeAction extends ToggleAction {
    private static final Map<Integer, IdeAction> actions = new HashMap<>();

    private final List<Controller> controllers = new ArrayList<>();

    protected IdeAction(String name, Integer mnemonic) {
        super(name, null);
        if (mnemonic != null) {
            putValue(Action.MNEMONIC_KEY, mnemonic);
        }
    }

    // Finds the action of the command id, creating it on first use.
    public static synchronized IdeAction get(int commandId, String name, Integer mnemonic) {
        return actions.computeIfAbsent(commandId, id -> new IdeAction(name, mnemonic));
    }

    public void putValueDirectly(String key, Object value) {
        putValue(key, value);
    }

    public void addController(Controller controller) {
        controllers.add(controller);
    }

    public List<Controller> getControllers() {
        return new ArrayList<>(controllers);
    }

    // Asks the controllers, in order, to update the action for the context.
    public boolean updateAction(Context context) {
        for (Controller c : getControllers()) {
            if (c.update(this, context)) {
                return true;
            }
        }
        return false;
    }

    // Runs the command: a checkable action flips its state first, then a controller handles it.
    public boolean performAction(Context context) {
        if (Boolean.TRUE.equals(getValue("Check"))) {
            setState(!getState());
        }
        for (Controller c : getControllers()) {
            if (c.handleEvent(this, context)) {
                return true;
            }
        }
        return false;
    }

    public void actionPerformed(ActionEvent e) {
        performAction(null);
    }
}
