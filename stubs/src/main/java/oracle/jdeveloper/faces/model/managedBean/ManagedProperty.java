// Stand-in for the host IDE's faces-config managed property: a view over its <managed-property>.
package oracle.jdeveloper.faces.model.managedBean;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class ManagedProperty {
    private final Element element;

    public ManagedProperty(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /** Sets the <value> child, creating it when missing. */
    public void setValue(String value) {
        BindingIO.setChildText(element, "value", value);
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
