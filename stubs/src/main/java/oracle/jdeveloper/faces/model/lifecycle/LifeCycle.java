// Stand-in for the host IDE's faces-config lifecycle: a view over its <lifecycle> element.
package oracle.jdeveloper.faces.model.lifecycle;

import java.util.List;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Element;

public class LifeCycle {
    private final Element element;

    public LifeCycle(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /** The phase listener class names (live: adding one adds a <phase-listener> element). */
    public List<String> getPhaseListeners() {
        return new ElementList<String>(element, "phase-listener", e -> e.getTextContent().trim(), s -> {
            Element e = element.getOwnerDocument().createElementNS(element.getNamespaceURI(), "phase-listener");
            e.setTextContent(s);
            return e;
        }, null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LifeCycle && ((LifeCycle) o).element == element;
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }
}
