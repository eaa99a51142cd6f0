/*
 * Binds a single-choice selection element from a selection model provider and makes sure it has a
 * JSF core selectItems child bound to the provider's child iterator expression. The value
 * attribute is always set. Label, shortDesc and required are written only when the jsf property is
 * absent. An existing selectItems child is reused rather than duplicated, and canRebind accepts
 * any node.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.BinderAnnotations;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFSelectionModelProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class for producing a Trinidad/ADF Faces selectOneChoice component from an
 * ADFSelectionModelProvider.
 * @see ADFSelectionModelProvider
 */
@BinderAnnotations.ConfirmRebinding
public class SingleSelectionBinder implements Binder {
  public SingleSelectionBinder() {
  }

  public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    // Get model data
    ADFSelectionModelProvider selProvider = (ADFSelectionModelProvider)modelProvider;
    boolean isJsf = ADFBindingUtils.hasProperty(properties, "jsf");
    // addRequired is true only when the primitive:addRequired entry equals the String "true". A
    // Boolean.TRUE value, a missing key or "TRUE" all give false, because String.equals checks
    // both type and case.
    boolean addRequired = "true".equals(properties.get("primitive:addRequired"));
    
    // Set binding expressions
    root.setAttributeNS(null, "value", selProvider.getSelectionExpression());
    
    if ( !isJsf) {
      root.setAttributeNS(null, "label", selProvider.getLabelExpression());
      
      // Update shortDesc if supported
      if ( root.hasAttributeNS(null, "shortDesc") ) {
        // Only set shortDesc attribute if we have a value
        String shortDesc = selProvider.getShortDescExpression();
        
        // shortDesc is only replaced, never added: the element must already carry the attribute. A
        // null or empty provider expression leaves the existing value in place.
        if (shortDesc != null && !"".equals(shortDesc)) {
          root.setAttributeNS(null, "shortDesc", shortDesc);
        }
      }
      
      // Update required if needed
      String requiredExpr = selProvider.getRequiredExpression();
      // Both conditions are needed. With addRequired set but a null expression, any existing
      // required attribute is kept as it is.
      if (addRequired && requiredExpr != null) {
        root.setAttributeNS(null, "required", requiredExpr);
      }
    }
    

    // Look for existing child selectItems
    Element selectItems = null;
    // Only the first direct selectItems child in the JSF core namespace gets the new value; any
    // others keep their old binding.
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
