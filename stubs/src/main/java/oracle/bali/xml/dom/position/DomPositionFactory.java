// Stand-in for the host IDE's factory of DOM positions.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DomPositionFactory {
    public static DomPosition before(Node node) {
        return new DomPosition(node.getParentNode(), node);
    }

    /** At the end of element's children. */
    public static DomPosition inside(Element element) {
        return new DomPosition(element, null);
    }
}
