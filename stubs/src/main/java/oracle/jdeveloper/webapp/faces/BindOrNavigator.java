// Stand-in for the host IDE's handler of the designer's double-click "bind or navigate" gesture.
package oracle.jdeveloper.webapp.faces;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Element;

public abstract class BindOrNavigator {
    /** Handles the gesture on the element; false when this navigator does not handle it. */
    public abstract boolean bindOrNavigate(JDevXmlContext xmlContext, Element element);
}
