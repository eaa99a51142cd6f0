/*
 * Extends ADFBindingCustomizer and routes its two non-bound-node hooks to a single
 * TreeTableCreator owned by this instance. That creator both decides whether such a node is
 * customizable and performs the customization.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import oracle.adfdt.view.rich.binding.inspector.ADFBindingCustomizer;
import oracle.adfdtinternal.view.rich.metadata.creators.tree.TreeTableCreator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class ADFTreeTableCustomizer extends ADFBindingCustomizer {
    public ADFTreeTableCustomizer() {
    } 

    protected boolean customizeNonBoundNode(XmlContext context, Node node, XmlKey key) {
        return _treeTableCreator.customizeNode(context, node, key);
    }

    protected boolean canCustomizeNonBoundNode(XmlContext context, Node node, XmlKey key) {
        return _treeTableCreator.isNodeCustomizable(context, node, key);
    }
    
    private TreeTableCreator _treeTableCreator = new TreeTableCreator();
}
