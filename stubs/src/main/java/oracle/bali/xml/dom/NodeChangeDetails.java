// Stand-in for the host IDE's record of the DOM changes made by one transaction.
package oracle.bali.xml.dom;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class NodeChangeDetails {
    public static final NodeChangeDetails NO_DETAILS_AVAILABLE = new NodeChangeDetails();

    private final Set<Node> _added = new LinkedHashSet<>();
    private final Set<Node> _removed = new LinkedHashSet<>();
    private final Set<Node> _changed = new LinkedHashSet<>();
    private final Map<Node, Map<QualifiedName, String>> _priorAttributes = new LinkedHashMap<>();

    public NodeChangeDetails() {
    }

    public void nodeAdded(Node node) {
        _checkMutable();
        if (!_removed.remove(node)) {
            _added.add(node);
        }
    }

    public void nodeRemoved(Node node) {
        _checkMutable();
        if (!_added.remove(node)) {
            _removed.add(node);
        }
    }

    /** Records a change of node; for an attribute change, its first prior value (null if it was absent). */
    public void nodeChanged(Node node, QualifiedName attribute, String priorValue) {
        _checkMutable();
        _changed.add(node);
        if (attribute != null) {
            Map<QualifiedName, String> prior = _priorAttributes.computeIfAbsent(node, n -> new LinkedHashMap<>());
            if (!prior.containsKey(attribute)) {
                prior.put(attribute, priorValue);
            }
        }
    }

    private void _checkMutable() {
        if (this == NO_DETAILS_AVAILABLE) {
            throw new UnsupportedOperationException("NO_DETAILS_AVAILABLE is immutable");
        }
    }

    public boolean isEmpty() {
        return _added.isEmpty() && _removed.isEmpty() && _changed.isEmpty();
    }

    public Set<Node> getAddedNodes() {
        return Collections.unmodifiableSet(_added);
    }

    public Set<Node> getRemovedNodes() {
        return Collections.unmodifiableSet(_removed);
    }

    public Set<Node> getChangedNodes() {
        return Collections.unmodifiableSet(_changed);
    }

    /** The attribute values node had before the transaction (never null). */
    public Map<QualifiedName, String> getPriorAttributeValues(Node node) {
        Map<QualifiedName, String> prior = _priorAttributes.get(node);
        return prior == null ? Collections.emptyMap() : Collections.unmodifiableMap(prior);
    }
}
