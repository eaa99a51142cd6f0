// Stand-in for the host IDE's "Show" menu support of the visual designer: actions and their preferences.
package oracle.jdeveloper.webapp.designer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.config.ChangeEventSource;
import oracle.ide.controller.IdeAction;

public class ShowInDesignerSupport {
    /** Menu section of the actions that switch designer layers on and off. */
    public static final float LAYER_ENABLING_SECTION = 2.0f;

    private static final ShowInDesignerSupport instance = new ShowInDesignerSupport();

    private final List<ChangeEventSource> preferenceSources = new CopyOnWriteArrayList<>();
    private final List<IdeAction> actions = new CopyOnWriteArrayList<>();

    public static ShowInDesignerSupport getInstance() {
        return instance;
    }

    public void addPreferenceSource(ChangeEventSource source) {
        preferenceSources.add(source);
    }

    public List<ChangeEventSource> getPreferenceSources() {
        return List.copyOf(preferenceSources);
    }

    public void addAction(IdeAction action) {
        actions.add(action);
    }

    public List<IdeAction> getActions() {
        return List.copyOf(actions);
    }
}
