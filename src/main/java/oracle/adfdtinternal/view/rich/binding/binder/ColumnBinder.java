package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.rich.binding.BinderConstants;
import oracle.adfdtinternal.view.rich.binding.FacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFColumnModelProvider;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class for binding one column of a bound table to an attribute: its header, sorting and
 * filtering attributes, and the cell component, which the column's widget creates against the
 * table's row variable. The column itself is appended by the caller.
 */
public class ColumnBinder implements Binder {
  public ColumnBinder() {
  }

  /**
   * The provider must be an ADFColumnModelProvider. A JSF column gets its header in a header
   * facet and no sorting or filtering attributes.
   */
  public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    ADFColumnModelProvider colProvider = (ADFColumnModelProvider)modelProvider;
    boolean isJsf = ADFBindingUtils.hasProperty(properties, "jsf");
    String itorVar = (String)properties.get("column:itorVar");
    Widget widget = (Widget)properties.get("java:column:widgetObject");
    String headerText = (String)properties.get(BinderConstants.COLUMN_PROPERTY_HEADER_TEXT);

    // Set the header
    if (headerText != null) {
      if (isJsf)
        _setHeaderFacet(dtContext, root, headerText, properties);
      else
        root.setAttributeNS(null, "headerText", headerText);
    }

    if (!isJsf) {
      // A sortable column sorts on its attribute. Whether sorting is on is the table's choice: an
      // existing value is kept and a new column starts unsorted.
      if (ADFBindingUtils.hasProperty(properties, "column:sortable")) {
        root.setAttributeNS(null, "sortProperty",
                            colProvider.getAttributeDefinition().getName());
        if (!root.hasAttributeNS(null, "sortable"))
          root.setAttributeNS(null, "sortable", "false");
      }
      if (ADFBindingUtils.hasProperty(properties, "table:filtered"))
        root.setAttributeNS(null, "filterable", "true");
      else
        root.removeAttributeNS(null, "filterable");
    }

    // Existing cell content is kept when asked to; otherwise it is replaced by a new component
    // from the widget (none when there is no widget).
    boolean preserveChildren =
      ADFBindingUtils.hasProperty(properties, "column:preserveChildren");
    if (!preserveChildren || !_hasCellComponent(root)) {
      _removeCellComponents(root);
      if (widget != null) {
        Map cellProperties =
          ADFBindingUtils.createPropertyExtensionMap(properties,
                                                     new Object[] { "primitive:baseExpression",
                                                                    itorVar });
        DocumentFragment fragment =
          widget.create(root, colProvider.getTableModelProvider(), cellProperties);
        Element cell = (Element)fragment.getFirstChild();
        dtContext.prepareAppendElement(root, cell);
        root.appendChild(cell);
      }
    }
  }

  public boolean canRebind(Node node, Element element) {
    return true;
  }

  /**
   * Puts the header text in the value of the outputText of the column's header facet, creating
   * the facet and the outputText when missing.
   */
  private static void _setHeaderFacet(ADFDesignTimeContext dtContext, Element column,
                                      String headerText, Map properties) {
    Document document = column.getOwnerDocument();
    Element headerFacet = BinderUtils.getFacet(column, "header");
    if (headerFacet == null) {
      headerFacet = FacesBindingUtils.createFacet(document, "header");
      dtContext.prepareAppendElement(column, headerFacet);
      column.appendChild(headerFacet);
    }
    Element outputText = null;
    NodeList outputTexts = headerFacet.getElementsByTagNameNS("*", "outputText");
    if (outputTexts.getLength() > 0) {
      outputText = (Element)outputTexts.item(0);
    }
    else {
      outputText =
        document.createElementNS(FacesBindingUtils.findProperNamespace(properties), "outputText");
      dtContext.prepareAppendElement(headerFacet, outputText);
      headerFacet.appendChild(outputText);
    }
    outputText.setAttributeNS(null, "value", headerText);
  }

  /**
   * Whether the column has an element child other than a facet.
   */
  private static boolean _hasCellComponent(Element column) {
    for (Node child = column.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE && !_isFacet(child)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes every element child of the column except its facets.
   */
  private static void _removeCellComponents(Element column) {
    for (Node child = column.getFirstChild(); child != null; ) {
      // The next sibling is read before the child may be removed.
      Node next = child.getNextSibling();
      if (child.getNodeType() == Node.ELEMENT_NODE && !_isFacet(child)) {
        column.removeChild(child);
      }
      child = next;
    }
  }

  private static boolean _isFacet(Node node) {
    return "http://java.sun.com/jsf/core".equals(node.getNamespaceURI()) &&
      "facet".equals(node.getLocalName());
  }
}
