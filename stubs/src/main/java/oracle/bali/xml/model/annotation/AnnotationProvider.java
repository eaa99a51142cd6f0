// Stand-in for the host IDE's annotations of one element, keyed by QualifiedName.
package oracle.bali.xml.model.annotation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Element;

public class AnnotationProvider {
    private final Element _element;
    private final Map<QualifiedName, AnnotationProperty> _properties = new LinkedHashMap<>();

    public AnnotationProvider(Element element) {
        _element = element;
    }

    public Element getElement() {
        return _element;
    }

    public synchronized AnnotationProperty getAnnotationProperty(QualifiedName name) {
        return _properties.get(name);
    }

    /** Adds or replaces the property name. */
    public synchronized void addAnnotationProperty(QualifiedName name, String value) {
        _properties.put(name, new AnnotationProperty(name, value));
    }

    public synchronized void removeAnnotationProperty(QualifiedName name) {
        _properties.remove(name);
    }

    public synchronized List<AnnotationProperty> getAnnotationProperties() {
        return new ArrayList<>(_properties.values());
    }
}
