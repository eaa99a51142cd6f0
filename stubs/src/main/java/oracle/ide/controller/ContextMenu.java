// Stand-in for the host IDE's context menu: keeps its listeners and the items they add.
package oracle.ide.controller;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.ide.Context;

public class ContextMenu {
    public record Registration(ContextMenuListener listener, Class<?> type) {
    }

    public record Item(JMenuItem menuItem, float section) {
    }

    private final List<Registration> registrations = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private Context context;

    public synchronized void addContextMenuListener(ContextMenuListener listener, Class<?> type) {
        registrations.add(new Registration(listener, type));
    }

    public synchronized List<Registration> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    public Context getContext() {
        return context;
    }

    public JMenuItem createMenuItem(Action action) {
        return new JMenuItem(action);
    }

    public synchronized void add(JMenuItem item, float section) {
        items.add(new Item(item, section));
    }

    public synchronized List<Item> getItems() {
        return new ArrayList<>(items);
    }

    // Listeners registered for the type of the context's node (each listener once).
    private List<ContextMenuListener> listenersFor(Context ctx) {
        Object node = ctx == null ? null : ctx.getNode();
        Set<ContextMenuListener> result = new LinkedHashSet<>();
        for (Registration r : getRegistrations()) {
            if (r.type() == null || r.type().isInstance(node)) {
                result.add(r.listener());
            }
        }
        return new ArrayList<>(result);
    }

    // Pops the menu up for the context: clears the items and lets the listeners fill it.
    public List<Item> show(Context ctx) {
        synchronized (this) {
            context = ctx;
            items.clear();
        }
        for (ContextMenuListener l : listenersFor(ctx)) {
            l.menuWillShow(this);
        }
        return getItems();
    }
}
