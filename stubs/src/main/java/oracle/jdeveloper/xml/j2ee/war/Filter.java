// Stand-in for the host IDE's view over a web.xml <filter> element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Filter extends InitParamOwner {
    public Filter(Element element) {
        super(element);
    }

    public String getFilterName() {
        return BindingIO.childText(getElement(), "filter-name");
    }

    public String getFilterClass() {
        return BindingIO.childText(getElement(), "filter-class");
    }
}
