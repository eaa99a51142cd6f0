// Stand-in for the host IDE's init-param / context-param view over a web.xml element.
package oracle.jdeveloper.xml.j2ee;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Param {
    private final Element element;

    public Param(Element element) {
        this.element = element;
    }

    public String getParamValue() {
        return BindingIO.childText(element, "param-value");
    }

    public void setParamValue(String value) {
        BindingIO.setChildText(element, "param-value", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Param && ((Param) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
