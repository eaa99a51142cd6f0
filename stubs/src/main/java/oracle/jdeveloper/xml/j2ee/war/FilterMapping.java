// Stand-in for the host IDE's view over a web.xml <filter-mapping> element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class FilterMapping {
    private final Element element;

    public FilterMapping(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String getFilterName() {
        return BindingIO.childText(element, "filter-name");
    }

    /** Live list of the dispatcher texts (REQUEST, FORWARD, ...). */
    public ElementList getDispatchers() {
        return BindingIO.textList(element, "dispatcher");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterMapping && ((FilterMapping) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
