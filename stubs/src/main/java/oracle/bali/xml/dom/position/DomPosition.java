// Stand-in for the host IDE's DOM position: a place in a container, before a node or at the end.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public class DomPosition {
    private final Node _container;
    private final Node _before;

    public DomPosition(Node container, Node before) {
        _container = container;
        _before = before;
    }

    public Node getContainer() {
        return _container;
    }

    /** Inserts node at this position and returns it. */
    public Node insert(Node node) {
        return _container.insertBefore(node, _before);
    }
}
