// Stand-in for the host IDE's entry point of the "bind or navigate" gesture on a page node.
package oracle.jdevimpl.webapp.common.addins;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdeveloper.webapp.faces.BindOrNavigateManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BindOrNavigateSupport {
    /** Passes an element to the registered BindOrNavigators; false for other nodes or when none handled it. */
    public static boolean bindOrNavigate(Node node, JDevXmlContext xmlContext) {
        if (!(node instanceof Element)) {
            return false;
        }
        return BindOrNavigateManager.getBindOrNavigateManager().bindOrNavigate(xmlContext, (Element) node);
    }
}
