/*
 * Binds a tree or tree-table element from a tree model provider, rebuilding its content from
 * scratch on each call. bind first asks the provider to populate its data and removes every child
 * of the root. It then sets value, var, selectionListener and a single rowSelection. Next it
 * derives a child property map in which both the base expression and the column iterator variable
 * are node. The tree:hgrid property chooses handleTreeTable, which adds nodeStamp and pathStamp
 * facets; otherwise handleTree adds only a nodeStamp facet. In both cases the iterator variable is
 * shown through an outputText.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Collection;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.binding.FacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTreeModelProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class for binding ADF Faces tree or treetable components
 */
public class TreeBinder implements Binder {
  public TreeBinder() {
  }

  /** Property identifier for selecting hgrids */
  public static final String BINDER_PROPERTY_TREE_HGRID = "tree:hgrid";

  public void bind(ADFDesignTimeContext dtContext,
                   CreationContext creationContext,
                   ModelProvider modelProvider,
                   Node insertionSubtreeRoot, Element root, Map properties) {
    // Get model data
    ADFTreeModelProvider treeProvider = (ADFTreeModelProvider)modelProvider;
    // When hasProperty reports tree:hgrid, the tree-table layout with two facets is built;
    // otherwise a plain tree with only a nodeStamp is built.
    boolean isHgrid =
      ADFBindingUtils.hasProperty(properties, BINDER_PROPERTY_TREE_HGRID);
    // The root's owner document is used so that every facet and outputText created by the helpers
    // belongs to the same document as the tree.
    Document document = root.getOwnerDocument();

    // Let the provider populate its tree data before the binding expressions are read
    treeProvider.populateTreeHook();

    // Clear root's children
    for (Node child = root.getFirstChild(); child != null; ) {
      // The next sibling is read before removeChild because a detached node has no siblings.
      // Without this the loop would end after the first removal and leave the other children in
      // place.
      Node next = child.getNextSibling();
      root.removeChild(child);
      child = next;
    }

    // A single iterator name is used for var and for both child-property entries, so the stamps'
    // expressions refer to the same variable the component exposes for each row.
    String itorVar = "node";

    // Set basic binding expressions
    root.setAttributeNS(null, "value", treeProvider.getTreeBindingExpression());
    root.setAttributeNS(null, "var", itorVar);
    root.setAttributeNS(null, "selectionListener",
                        treeProvider.getSelectionListenerExpression());
    // Selection is always set to single, overwriting any rowSelection value already on the
    // element.
    root.setAttributeNS(null, "rowSelection", "single");

    // Build the children columns
    Collection columns = treeProvider.getColumnModelBindings();

    // The flat array alternates keys and values, pairing primitive:baseExpression and
    // column:itorVar each with node. The helpers read the base expression back from the resulting
    // map.
    Map childProperties =
      ADFBindingUtils.createPropertyExtensionMap(properties,
                                                 new Object[] { "primitive:baseExpression",
                                                                itorVar,
                                                                "column:itorVar",
                                                                itorVar });
    if (isHgrid)
      handleTreeTable(dtContext, creationContext, document, root, columns,
                      childProperties);
    else
      handleTree(dtContext, creationContext, document, root, columns,
                 childProperties);
  }

  /**
   * Returns true for any node, since bind clears and rebuilds the tree's children on every call.
   */
  public boolean canRebind(Node node, Element element) {
    return true;
  }

  /**
   * Default tree binder. Appends a default nodeStamp facet to the tree
   */
  protected static void handleTree(ADFDesignTimeContext dtContext,
                                   CreationContext creationContext,
                                   Document document, Element tree,
                                   Collection columnProviders,
                                   Map properties) {

    // Create an outputText nodestamp
    Element nodeStampFacet = FacesBindingUtils.createFacet(document, "nodeStamp");
    // The outputText is placed in the facet before the facet is attached, so the whole subtree is
    // appended to the tree in one step.
    Element nodeOutputText =
      document.createElementNS("http://xmlns.oracle.com/adf/faces/rich",
                               "outputText");
    nodeStampFacet.appendChild(nodeOutputText);
    dtContext.prepareAppendElement(tree, nodeStampFacet);
    tree.appendChild(nodeStampFacet);

    // Set the outputText value to the node iterator variable
    String nodeItor = (String)properties.get("primitive:baseExpression");
    // Reads primitive:baseExpression from the derived map, which is node when called from bind,
    // and wraps it with createExpression. Setting the value after the facet is already in the tree
    // still updates the same element.
    nodeOutputText.setAttributeNS(null, "value",
                                  JSFExpressionUtils.createExpression(new String[] { nodeItor
              }));
  }

  /**
   * Default treeTable binder. Appends default nodeStamp and pathStamp facets to the tree
   */
  protected static void handleTreeTable(ADFDesignTimeContext dtContext,
                                        CreationContext creationContext,
                                        Document document, Element tree,
                                        Collection columnProviders,
                                        Map properties) {
    // Get baseExpression
    String baseExpr = (String)properties.get("primitive:baseExpression");

    // Create an outputText nodestamp
    Element nodeStampFacet = FacesBindingUtils.createFacet(document, "nodeStamp");
    // In a tree table the nodeStamp content sits inside a rich column element, while the pathStamp
    // facet holds a bare outputText.
    Element wrapperColumn =
      document.createElementNS("http://xmlns.oracle.com/adf/faces/rich",
                               "column");
    nodeStampFacet.appendChild(wrapperColumn);

    Element nodeOutputText =
      document.createElementNS("http://xmlns.oracle.com/adf/faces/rich",
                               "outputText");
    wrapperColumn.appendChild(nodeOutputText);

    // Set the outputText value to the node iterator variable
    nodeOutputText.setAttributeNS(null, "value",
                                  JSFExpressionUtils.createExpression(new String[] { baseExpr
              }));


    // Create an outputText pathstamp
    Element pathStampFacet = FacesBindingUtils.createFacet(document, "pathStamp");
    Element pathOutputText =
      document.createElementNS("http://xmlns.oracle.com/adf/faces/rich",
                               "outputText");
    pathStampFacet.appendChild(pathOutputText);

    // Set the outputText value to the node iterator variable
    pathOutputText.setAttributeNS(null, "value",
                                  JSFExpressionUtils.createExpression(new String[] { baseExpr
              }));

    // Both facets are fully built before being attached. nodeStamp is appended before pathStamp,
    // and each append is preceded by prepareAppendElement on the tree.
    dtContext.prepareAppendElement(tree, nodeStampFacet);
    tree.appendChild(nodeStampFacet);
    dtContext.prepareAppendElement(tree, pathStampFacet);
    tree.appendChild(pathStampFacet);
  }
}
