// Stand-in for the host IDE's view over a web.xml <filter> element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Element;

public class Filter {
    private final Element element;

    public Filter(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String getFilterName() {
        return BindingIO.childText(element, "filter-name");
    }

    public void setFilterName(String name) {
        BindingIO.setChildText(element, "filter-name", name);
    }

    public String getFilterClass() {
        return BindingIO.childText(element, "filter-class");
    }

    public void setFilterClass(String className) {
        BindingIO.setChildText(element, "filter-class", className);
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

    @Override
    public boolean equals(Object o) {
        return o instanceof Filter && ((Filter) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
