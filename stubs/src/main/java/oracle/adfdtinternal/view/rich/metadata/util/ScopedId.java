// Stand-in for the host IDE's scoped id: a component and the naming containers around it.
package oracle.adfdtinternal.view.rich.metadata.util;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

public class ScopedId {
    private final Element _element;
    private final List<Element> _namingContainers;

    /** @param namingContainers the enclosing naming containers, outermost first */
    public ScopedId(Element element, List<Element> namingContainers) {
        _element = element;
        _namingContainers = Collections.unmodifiableList(namingContainers);
    }

    public Element getElement() {
        return _element;
    }

    public List<Element> getNamingContainers() {
        return _namingContainers;
    }
}
