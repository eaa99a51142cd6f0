// Stand-in for the host IDE's annotations of one element, keyed by QualifiedName.
package oracle.bali.xml.model.annotation;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;

public class AnnotationProvider {
    private final Map<QualifiedName, AnnotationProperty> _properties = new LinkedHashMap<>();

    public synchronized AnnotationProperty getAnnotationProperty(QualifiedName name) {
        return _properties.get(name);
    }

    /** Adds or replaces the property name. */
    public synchronized void addAnnotationProperty(QualifiedName name, String value) {
        _properties.put(name, new AnnotationProperty(value));
    }
}
