// Stand-in for the host IDE's collection-editor item (one row, possibly holding child rows).
package oracle.adfdt.view.ui.collection;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Item implements ItemHolder {
    private final PropertyChangeSupport _support = new PropertyChangeSupport(this);
    private List _items = new ArrayList();
    private Object _value;
    private Object _component;

    /** The child items (a read-only view; change them with setItems). */
    public List getItems() {
        return Collections.unmodifiableList(_items);
    }

    /** Replaces the child items; null clears them. */
    public void setItems(List items) {
        List old = _items;
        _items = items == null ? new ArrayList() : new ArrayList(items);
        firePropertyChange("items", old, getItems());
    }

    public Object getValue() {
        return _value;
    }

    public void setValue(Object value) {
        Object old = _value;
        _value = value;
        firePropertyChange("value", old, value);
    }

    public Object getComponent() {
        return _component;
    }

    public void setComponent(Object component) {
        Object old = _component;
        _component = component;
        firePropertyChange("component", old, component);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        _support.addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        _support.firePropertyChange(name, oldValue, newValue);
    }

    /** Writes this item into the markup. */
    public abstract void commit() throws Exception;

    public abstract Item cloneItem();

    /** Copies the settable state of source into this item. */
    public abstract void sync(Item source);

    /** Groups some of the child items under a new item; null when grouping is not supported. */
    public Item group(Item[] items) {
        return null;
    }

    public void ungroup(Item item) {
    }

    public boolean isEditable() {
        return true;
    }
}
