// Stand-in for the host IDE's metadata evaluator: items registered per key and item name.
package oracle.bali.xml.metadata;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class MetadataEvaluator {
    private static final MetadataEvaluator _GLOBAL = new MetadataEvaluator();

    private final Map<XmlKey, Map<QualifiedName, Object>> _items = new LinkedHashMap<>();

    /** The evaluator holding the metadata the grammars and extensions register. */
    public static MetadataEvaluator getGlobal() {
        return _GLOBAL;
    }

    public synchronized void setMetadataItem(XmlKey key, QualifiedName item, Object value) {
        _items.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(item, value);
    }

    /** The registered value of item for key, or null. The node is not consulted. */
    public synchronized Object getMetadataItem(XmlKey key, QualifiedName item, Node node) {
        Map<QualifiedName, Object> forKey = _items.get(key);
        return forKey == null ? null : forKey.get(item);
    }
}
