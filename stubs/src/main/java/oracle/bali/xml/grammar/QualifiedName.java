// Stand-in for the host IDE's qualified XML name (namespace + local name).
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class QualifiedName {
    private final String _namespace;
    private final String _name;

    private QualifiedName(String namespace, String name) {
        _namespace = (namespace == null || namespace.isEmpty()) ? null : namespace;
        _name = name;
    }

    public static QualifiedName getQualifiedName(String namespace, String localName) {
        return new QualifiedName(namespace, localName);
    }

    public String getName() {
        return _name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QualifiedName)) {
            return false;
        }
        QualifiedName other = (QualifiedName) o;
        return Objects.equals(_namespace, other._namespace) && Objects.equals(_name, other._name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_namespace, _name);
    }

    @Override
    public String toString() {
        return _namespace == null ? _name : "{" + _namespace + "}" + _name;
    }
}
