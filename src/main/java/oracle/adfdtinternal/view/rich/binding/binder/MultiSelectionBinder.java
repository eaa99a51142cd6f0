/*
 * Binds a multiple-selection element by writing the provider's selection and label expressions
 * onto the root. It then makes sure the root has a JSF core selectItems child whose value is the
 * provider's child iterator expression. An existing selectItems child is reused and only its value
 * is overwritten, so binding the same element again adds no duplicate. Otherwise a new child is
 * created and appended. canRebind accepts any node.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFMultiSelectionModelProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class for producing a Trinidad/ADF Faces multiple selection component from an
 * ADFMultiSelectionModelProvider.
 * @see ADFMultiSelectionModelProvider
 */
public class MultiSelectionBinder implements Binder {
  public MultiSelectionBinder() {
  }

  public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    // Get model data
    ADFMultiSelectionModelProvider selProvider = (ADFMultiSelectionModelProvider)modelProvider;

    // Set binding expressions
    root.setAttributeNS(null, "value", selProvider.getSelectionExpression());
    root.setAttributeNS(null, "label", selProvider.getLabelExpression());

    // Look for existing child selectItems
    Element selectItems = null;
    // Scans direct children only, skipping text and comment nodes. It stops at the first element
    // whose namespace is the JSF core URI and whose local name is selectItems, so nested or later
    // matches are ignored.
    for (Node child = root.getFirstChild(); child != null;
         child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        Element childElement = (Element)child;
        if ("http://java.sun.com/jsf/core".equals(childElement.
            getNamespaceURI()) && "selectItems".equals(childElement.
            getLocalName())) {
          selectItems = childElement;
          break;
        }
      }
    }

    if (selectItems != null) {
      // Set binding expression
      selectItems.setAttributeNS(null, "value",
                                 selProvider.getChildIteratorExpression());
    } else {
      // Create child selectItems
      Document document = root.getOwnerDocument();
      // The qualified name has no prefix, so the new element carries the JSF core namespace URI
      // without a prefix of its own.
      selectItems =
          document.createElementNS("http://java.sun.com/jsf/core", "selectItems");

      // Set binding expression
      selectItems.setAttributeNS(null, "value",
                                 selProvider.getChildIteratorExpression());

      // Append selectItems to the root
      dtContext.prepareAppendElement(root, selectItems);
      root.appendChild(selectItems);
    }
  }

  public boolean canRebind(Node node, Element element) {
    return true;
  }
}
