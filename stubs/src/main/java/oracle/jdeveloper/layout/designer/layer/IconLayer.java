// Stand-in for the host IDE's designer layer that puts an icon (a region) over chosen page nodes.
package oracle.jdeveloper.layout.designer.layer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

public abstract class IconLayer extends DesignerLayer {
    protected IconLayer(String id, float index) {
        super(id, index);
    }

    /** Whether the node gets an icon. */
    protected abstract boolean acceptsNode(Node node);

    /** The icon region of an accepted node, or null. */
    protected abstract DefaultLayerRegion getRegionForNode(Node node);

    /** The page's nodes (elements, in document order) that acceptsNode accepts. */
    protected Iterator<Node> getPotentialNodesWithIcons() {
        List<Node> nodes = new ArrayList<>();
        Node root = getLayerManager().getDesignerContext().getModel().getDocument().getDocumentElement();
        collect(root, nodes);
        return nodes.iterator();
    }

    private void collect(Node node, List<Node> out) {
        if (node == null) {
            return;
        }
        if (node.getNodeType() == Node.ELEMENT_NODE && acceptsNode(node)) {
            out.add(node);
        }
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            collect(c, out);
        }
    }

    /** The regions to draw: one per potential node that has a region; none while disabled. */
    public List<DefaultLayerRegion> getRegions() {
        List<DefaultLayerRegion> regions = new ArrayList<>();
        if (!isEnabled() || getLayerManager() == null) {
            return regions;
        }
        for (Iterator<Node> it = getPotentialNodesWithIcons(); it.hasNext(); ) {
            DefaultLayerRegion r = getRegionForNode(it.next());
            if (r != null) {
                regions.add(r);
            }
        }
        return regions;
    }
}
