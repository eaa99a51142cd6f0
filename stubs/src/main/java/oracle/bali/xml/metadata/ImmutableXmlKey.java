// Stand-in for the host IDE's immutable metadata key (kind + namespace + local name).
package oracle.bali.xml.metadata;

import java.util.Objects;

public final class ImmutableXmlKey implements XmlKey {
    public enum Kind { ELEMENT, ATTRIBUTE, NAMESPACE }

    private final Kind _kind;
    private final String _namespace;
    private final String _localName;

    private ImmutableXmlKey(Kind kind, String namespace, String localName) {
        _kind = kind;
        _namespace = (namespace == null || namespace.isEmpty()) ? null : namespace;
        _localName = localName;
    }

    public static ImmutableXmlKey createElementKey(String namespace, String localName) {
        return new ImmutableXmlKey(Kind.ELEMENT, namespace, localName);
    }

    public static ImmutableXmlKey createAttributeKey(String namespace, String localName) {
        return new ImmutableXmlKey(Kind.ATTRIBUTE, namespace, localName);
    }

    public static ImmutableXmlKey createNamespaceKey(String namespace) {
        return new ImmutableXmlKey(Kind.NAMESPACE, namespace, null);
    }

    @Override
    public String getNamespace() {
        return _namespace;
    }

    @Override
    public String getLocalName() {
        return _localName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImmutableXmlKey)) {
            return false;
        }
        ImmutableXmlKey other = (ImmutableXmlKey) o;
        return _kind == other._kind && Objects.equals(_namespace, other._namespace)
            && Objects.equals(_localName, other._localName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_kind, _namespace, _localName);
    }

    @Override
    public String toString() {
        return _kind + "{" + _namespace + "}" + (_localName == null ? "" : _localName);
    }
}
