// Stand-in for the host IDE's selection of a model.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;

/** An ordered set of selected DOM nodes; every change is reported to the model (see AbstractModel). */
public class Selection {
    private final AbstractModel _model;
    private final Set<Node> _nodes = new LinkedHashSet<>();

    public Selection(AbstractModel model) {
        _model = model;
    }

    public synchronized Node[] getSelectedNodesArray() {
        return _nodes.toArray(new Node[0]);
    }

    public synchronized List<Node> getSelectedNodesList() {
        return new ArrayList<>(_nodes);
    }

    public synchronized Set<Node> getSelectedNodes() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(_nodes));
    }

    public void add(Node node) {
        _change(Collections.singleton(node), Collections.<Node>emptySet());
    }

    public void clear() {
        _change(Collections.<Node>emptySet(), getSelectedNodes());
    }

    /** Selects only node (nothing when node is null). */
    public void set(Node node) {
        set(node == null ? Collections.<Node>emptySet() : Collections.singleton(node));
    }

    /** Selects exactly the given nodes. */
    public void set(Collection<? extends Node> nodes) {
        Set<Node> removed;
        synchronized (this) {
            removed = new LinkedHashSet<>(_nodes);
            removed.removeAll(nodes);
        }
        _change(nodes, removed);
    }

    /** Puts back an earlier selection without reporting it (used when a transaction is rolled back). */
    synchronized void restore(Set<Node> nodes) {
        _nodes.clear();
        if (nodes != null) {
            _nodes.addAll(nodes);
        }
    }

    private void _change(Collection<? extends Node> toAdd, Collection<? extends Node> toRemove) {
        Set<Node> added = new LinkedHashSet<>();
        Set<Node> removed = new LinkedHashSet<>();
        synchronized (this) {
            for (Node n : toRemove) {
                if (_nodes.remove(n)) {
                    removed.add(n);
                }
            }
            for (Node n : toAdd) {
                if (n != null && _nodes.add(n)) {
                    added.add(n);
                }
            }
        }
        if (!added.isEmpty() || !removed.isEmpty()) {
            _model.selectionChanged(added, removed);
        }
    }
}
