// Stand-in for the host IDE's view over a web.xml <jsp-config> element.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class JspConfig {
    private final Element element;

    public JspConfig(Element element) {
        this.element = element;
    }

    /** Live list of {@link JspPropertyGroup} views. */
    public ElementList getJspPropertyGroups() {
        return BindingIO.viewList(element, "jsp-property-group", JspPropertyGroup::new,
                                  o -> ((JspPropertyGroup) o).getElement());
    }
}
