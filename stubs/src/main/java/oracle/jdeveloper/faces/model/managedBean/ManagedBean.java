// Stand-in for the host IDE's faces-config managed bean: a view over its <managed-bean> element.
package oracle.jdeveloper.faces.model.managedBean;

import java.util.List;

import oracle.jdeveloper.faces.model.FacesConfig;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ManagedBean {
    private final Element element;

    public ManagedBean(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String getManagedBeanName() {
        return childText(element, "managed-bean-name");
    }

    public String getManagedBeanClass() {
        return childText(element, "managed-bean-class");
    }

    public String getManagedBeanScope() {
        return childText(element, "managed-bean-scope");
    }

    /** A new managed property, not yet in the bean (add it to getManagedProperties()). */
    public ManagedProperty createManagedProperty(String name) {
        Element p = element.getOwnerDocument().createElementNS(element.getNamespaceURI(), "managed-property");
        Element n = element.getOwnerDocument().createElementNS(element.getNamespaceURI(), "property-name");
        n.setTextContent(name);
        p.appendChild(n);
        return new ManagedProperty(p);
    }

    public List<ManagedProperty> getManagedProperties() {
        return new FacesConfig.ElementList<>(element, "managed-property", ManagedProperty::new,
                                             ManagedProperty::getElement);
    }

    static String childText(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(FacesConfig.ElementList.localName(n))) {
                return n.getTextContent().trim();
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ManagedBean && ((ManagedBean) o).element == element;
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public String toString() {
        return getManagedBeanName();
    }
}
