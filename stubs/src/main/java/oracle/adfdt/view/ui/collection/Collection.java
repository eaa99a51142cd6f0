// Stand-in for the host IDE's collection-editor model (the rows of the table/form dialog).
package oracle.adfdt.view.ui.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Collection implements ItemHolder {
    private List _items = new ArrayList();
    private final List<CollectionChangeListener> _listeners = new CopyOnWriteArrayList<>();

    /** The top-level items (a read-only view; change them with setItems). */
    public List getItems() {
        return Collections.unmodifiableList(_items);
    }

    /** Replaces the top-level items (null clears them) and tells the listeners. */
    public void setItems(List items) {
        _items = items == null ? new ArrayList() : new ArrayList(items);
        fireCollectionChanged();
    }

    /** Removes the items, at the top level and inside grouping items. */
    public void delete(Item[] items) {
        List<Item> toRemove = Arrays.asList(items);
        List kept = new ArrayList(_items);
        kept.removeAll(toRemove);
        for (Object o : kept) {
            Item parent = (Item)o;
            if (!Collections.disjoint(parent.getItems(), toRemove)) {
                List children = new ArrayList(parent.getItems());
                children.removeAll(toRemove);
                parent.setItems(children);
            }
        }
        setItems(kept);
    }

    /** Creates and adds a new item. */
    public abstract Item createItem();

    /** Writes every item into the markup. */
    public abstract void commit() throws Exception;

    public Item group(Item[] items) {
        return null;
    }

    public void ungroup(Item item) {
    }

    public boolean supportsGrouping() {
        return false;
    }

    public void addCollectionChangeListener(CollectionChangeListener l) {
        _listeners.add(l);
    }

    /** Tells every listener that the collection changed. */
    public void fireCollectionChanged() {
        for (CollectionChangeListener l : _listeners) {
            l.collectionChanged(this);
        }
    }
}
