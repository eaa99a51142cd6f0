// Stand-in for the host IDE's view over a web.xml <servlet> element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Element;

public class Servlet {
    private final Element element;

    public Servlet(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String getServletName() {
        return BindingIO.childText(element, "servlet-name");
    }

    public void setServletName(String name) {
        BindingIO.setChildText(element, "servlet-name", name);
    }

    public String getServletClass() {
        return BindingIO.childText(element, "servlet-class");
    }

    public void setServletClass(String className) {
        BindingIO.setChildText(element, "servlet-class", className);
    }

    /** The load-on-startup value, or null when the element has none. */
    public String getLoadOnStartup() {
        return BindingIO.childText(element, "load-on-startup");
    }

    public void setLoadOnStartup(int order) {
        BindingIO.setChildText(element, "load-on-startup", String.valueOf(order));
    }

    /** Live list of {@link Param} views over the init-param children. */
    public ElementList getInitParams() {
        return BindingIO.viewList(element, "init-param", Param::new, o -> ((Param) o).getElement());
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

    /** Two views are equal when they view the same element. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Servlet && ((Servlet) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
