// Stand-in for the host IDE's structure explorer manager, owner of the explorer context menu.
package oracle.ide.explorer;

import oracle.ide.controller.ContextMenu;

public class ExplorerManager {
    private static final ExplorerManager instance = new ExplorerManager();

    private final ContextMenu contextMenu = new ContextMenu();

    public static ExplorerManager getExplorerManager() {
        return instance;
    }

    public ContextMenu getContextMenu() {
        return contextMenu;
    }
}
