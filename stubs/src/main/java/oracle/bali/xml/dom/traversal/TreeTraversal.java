// Stand-in for the host IDE's DOM tree walker (document order).
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public class TreeTraversal {
    /** The node after node in document order (first child, next sibling, or an ancestor's next sibling). */
    public Node getNextNode(Node node) {
        return getNextNode(node, null);
    }

    /** As getNextNode, but never leaves the subtree of root (null when the walk of root is done). */
    public Node getNextNode(Node node, Node root) {
        if (node == null) {
            return null;
        }
        if (node.getFirstChild() != null) {
            return node.getFirstChild();
        }
        for (Node current = node; current != null && current != root; current = current.getParentNode()) {
            if (current.getNextSibling() != null) {
                return current.getNextSibling();
            }
        }
        return null;
    }
}
