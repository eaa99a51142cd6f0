// Stand-in for the host IDE's annotation model of a context: one AnnotationProvider per element.
package oracle.bali.xml.model.annotation;

import java.util.Map;
import java.util.IdentityHashMap;

import org.w3c.dom.Element;

public class AnnotationModel {
    private final Map<Element, AnnotationProvider> _providers = new IdentityHashMap<>();

    /** The provider of element, created on first use. */
    public synchronized AnnotationProvider getAnnotationProvider(Element element) {
        if (element == null) {
            return null;
        }
        return _providers.computeIfAbsent(element, e -> new AnnotationProvider());
    }
}
