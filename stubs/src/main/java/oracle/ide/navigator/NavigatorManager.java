// Stand-in for the host IDE's navigator manager, owner of the application navigator's context menu.
package oracle.ide.navigator;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;

public class NavigatorManager {
    private static final NavigatorManager applicationNavigatorManager = new NavigatorManager();

    private final ContextMenu contextMenu = new ContextMenu();

    public static NavigatorManager getApplicationNavigatorManager() {
        return applicationNavigatorManager;
    }

    public ContextMenu getContextMenu() {
        return contextMenu;
    }

    public void addContextMenuListener(ContextMenuListener listener, Class<?> type) {
        contextMenu.addContextMenuListener(listener, type);
    }
}
