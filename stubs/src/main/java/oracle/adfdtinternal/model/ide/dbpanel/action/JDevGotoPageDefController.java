// Stand-in for the host IDE's Go to Page Definition controller and its handler registry.
package oracle.adfdtinternal.model.ide.dbpanel.action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;

public final class JDevGotoPageDefController {
    private static final List<GotoPageDefHandler> _handlers = new CopyOnWriteArrayList<>();

    private JDevGotoPageDefController() {
    }

    public static void addGotoPageDefHandler(GotoPageDefHandler handler) {
        _handlers.add(handler);
    }

    public static List<GotoPageDefHandler> getGotoPageDefHandlers() {
        return List.copyOf(_handlers);
    }

    /** Hands the context to the first applicable handler; false when none applies. */
    public static boolean gotoPageDefinition(Context context) {
        for (GotoPageDefHandler handler : _handlers) {
            if (handler.isApplicable(context)) {
                handler.gotoPageDefinition(context);
                return true;
            }
        }
        return false;
    }
}
