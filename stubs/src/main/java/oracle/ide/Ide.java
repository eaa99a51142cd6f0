// Stand-in for the host IDE's global access point (main window, wait cursor, command ids).
package oracle.ide;

import java.awt.GraphicsEnvironment;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;

import oracle.ide.controls.WaitCursor;

public class Ide {
    private static JFrame mainWindow;
    private static final WaitCursor waitCursor = new WaitCursor();
    private static final Map<String, Integer> cmdIds = new LinkedHashMap<>();
    private static int nextCmdId = 1000;

    private Ide() {
    }

    // A hidden frame used as dialog owner; null when there is no display.
    public static synchronized JFrame getMainWindow() {
        if (mainWindow == null && !GraphicsEnvironment.isHeadless()) {
            mainWindow = new JFrame("IDE");
        }
        return mainWindow;
    }

    public static WaitCursor getWaitCursor() {
        return waitCursor;
    }

    public static synchronized int findOrCreateCmdID(String name) {
        Integer id = cmdIds.get(name);
        if (id == null) {
            id = nextCmdId++;
            cmdIds.put(name, id);
        }
        return id;
    }
}
