// Stand-in for the host IDE's common part of the web.xml <filter> and <servlet> views (the element and its init-params).
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Element;

/** A view over a web.xml element with init-param children; two views of one element are equal. */
abstract class InitParamOwner {
    private final Element element;

    InitParamOwner(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public Param findInitParam(String name) {
        Element e = BindingIO.findChild(element, "init-param", "param-name", name);
        return e == null ? null : new Param(e);
    }

    public Param addInitParam(String name, String value) {
        Element e = BindingIO.createElement(element, "init-param",
                                            "param-name", name, "param-value", value);
        BindingIO.insertChild(element, e);
        return new Param(e);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((InitParamOwner) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
