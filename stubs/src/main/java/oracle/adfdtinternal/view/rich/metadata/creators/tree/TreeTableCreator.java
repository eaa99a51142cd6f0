// Stand-in for the host IDE's creator of an unbound af:treeTable; the creation itself is a hook.
package oracle.adfdtinternal.view.rich.metadata.creators.tree;

import java.util.function.BiPredicate;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Node;

public class TreeTableCreator implements NodeCustomizer {
    /** Answers the creation dialog for the tree table node; without it nothing is created. */
    public static BiPredicate<XmlContext, Node> answerer;

    public boolean customizeNode(XmlContext context, Node node, XmlKey key) {
        return isNodeCustomizable(context, node, key) && answerer != null && answerer.test(context, node);
    }

    public boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key) {
        return node != null && "http://xmlns.oracle.com/adf/faces/rich".equals(node.getNamespaceURI()) &&
            "treeTable".equals(node.getLocalName());
    }
}
