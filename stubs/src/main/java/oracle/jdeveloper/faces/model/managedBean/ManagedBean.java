// Stand-in for the host IDE's faces-config managed bean: a view over its <managed-bean> element.
package oracle.jdeveloper.faces.model.managedBean;

import java.util.List;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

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
        return new ElementList<>(element, "managed-property", ManagedProperty::new,
                                 ManagedProperty::getElement, null);
    }

    static String childText(Element parent, String name) {
        Element child = BindingIO.child(parent, name);
        return child == null ? null : child.getTextContent().trim();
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
