// Stand-in for the host IDE's view over a web.xml <servlet> element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Servlet extends InitParamOwner {
    public Servlet(Element element) {
        super(element);
    }

    public String getServletName() {
        return BindingIO.childText(getElement(), "servlet-name");
    }

    public void setServletName(String name) {
        BindingIO.setChildText(getElement(), "servlet-name", name);
    }

    public String getServletClass() {
        return BindingIO.childText(getElement(), "servlet-class");
    }

    public void setServletClass(String className) {
        BindingIO.setChildText(getElement(), "servlet-class", className);
    }

    public void setLoadOnStartup(int order) {
        BindingIO.setChildText(getElement(), "load-on-startup", String.valueOf(order));
    }
}
