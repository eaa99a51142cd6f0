// Stand-in for the host IDE's creator metadata (which component a creator makes, and its properties).
package oracle.adfdt.view.common.binding.creator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CreatorInfo {
    private final String _id;
    private final String _namespace;
    private final String _localName;
    private final String _representativeNamespace;
    private final String _representativeLocalName;
    private final String _description;
    private final Map<String, String> _properties;

    /** The representative element is the component itself. */
    public CreatorInfo(String id, String namespace, String localName, String description,
                       Map<String, String> properties) {
        this(id, namespace, localName, namespace, localName, description, properties);
    }

    public CreatorInfo(String id, String namespace, String localName,
                       String representativeNamespace, String representativeLocalName,
                       String description, Map<String, String> properties) {
        _id = id;
        _namespace = namespace;
        _localName = localName;
        _representativeNamespace = representativeNamespace;
        _representativeLocalName = representativeLocalName;
        _description = description;
        _properties = properties != null ? new LinkedHashMap<>(properties)
                                         : new LinkedHashMap<>();
    }

    public String getId() {
        return _id;
    }

    public String getNamespace() {
        return _namespace;
    }

    public String getLocalName() {
        return _localName;
    }

    public String getRepresentativeNamespace() {
        return _representativeNamespace;
    }

    public String getRepresentativeLocalName() {
        return _representativeLocalName;
    }

    public String getDescription() {
        return _description;
    }

    /** The creator property's value, or null when the creator does not declare it. */
    public String getPropertyValue(String name) {
        return _properties.get(name);
    }

    public Map<String, String> getProperties() {
        return Collections.unmodifiableMap(_properties);
    }

    @Override
    public String toString() {
        return "CreatorInfo[" + _id + " " + _namespace + ":" + _localName + "]";
    }
}
