// Stand-in for the host IDE's view over a web.xml <jsp-property-group> element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class JspPropertyGroup {
    private final Element element;

    public JspPropertyGroup(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /** Live list of the url-pattern texts. */
    public ElementList getUrlPatterns() {
        return BindingIO.textList(element, "url-pattern");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JspPropertyGroup && ((JspPropertyGroup) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
