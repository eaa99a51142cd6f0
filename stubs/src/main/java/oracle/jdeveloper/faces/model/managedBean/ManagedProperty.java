// Stand-in for the host IDE's faces-config managed property: a view over its <managed-property>.
package oracle.jdeveloper.faces.model.managedBean;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ManagedProperty {
    private final Element element;

    public ManagedProperty(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String getPropertyName() {
        return ManagedBean.childText(element, "property-name");
    }

    public String getValue() {
        return ManagedBean.childText(element, "value");
    }

    /** Sets the <value> child, creating it when missing. */
    public void setValue(String value) {
        Element v = null;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "value".equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
                v = (Element) n;
            }
        }
        if (v == null) {
            v = element.getOwnerDocument().createElementNS(element.getNamespaceURI(), "value");
            element.appendChild(v);
        }
        v.setTextContent(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ManagedProperty && ((ManagedProperty) o).element == element;
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }
}
