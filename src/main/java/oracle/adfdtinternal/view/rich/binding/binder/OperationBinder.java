package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.BinderAnnotations;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFOperationModelProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class for performing binding on a Trinidad/ADF Faces commandLink or commandButton component
 */
@BinderAnnotations.ConfirmRebinding
public class OperationBinder implements Binder {
  public OperationBinder() {
  }

  public static final String BINDER_PROPERTY_USE_ACTION_AS_OUTCOME =
    "operation:useActionAsOutcome";
    
  /**
   * The provider must be an ADFOperationModelProvider. Attributes that could be left from an
   * earlier binding are cleared before new ones are set.
   */
  public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    // Get model data
    ADFOperationModelProvider opProvider =
      (ADFOperationModelProvider)modelProvider;
    boolean isJsf = ADFBindingUtils.hasProperty(properties, "jsf");
    boolean useActionAsOutcome = 
      ADFBindingUtils.hasProperty(properties, BINDER_PROPERTY_USE_ACTION_AS_OUTCOME);
    
    // Clear existing actions & action listeners
    root.removeAttributeNS(null, "action");
    // Both are removed first, so exactly one of action or actionListener ends up set, even when
    // the element was bound the other way before.
    root.removeAttributeNS(null, "actionListener");
    
    // Set binding expressions
    if(useActionAsOutcome){
      // Bind method action to action attribute
      root.setAttributeNS(null, "action", opProvider.getActionExpression());      
    }else{
      // Bind method action to action listener attribute
      root.setAttributeNS(null,"actionListener",opProvider.getActionListenerExpression());
    }

    // Set the button text value to the method action name
    // If "value" originally had a binding expression, do not modify that expression
    String displayTextAttr = (isJsf) ? "value" : "text";
    // The attribute name depends on the mode: "value" when jsf is set, otherwise "text". Old text
    // is replaced only when BinderUtils.textRequiresRebinding accepts it.
    String oldDisplayText = root.getAttributeNS(null, displayTextAttr);
    if (BinderUtils.textRequiresRebinding(oldDisplayText)) {
      String displayTextValue = opProvider.getOperationDisplayValueExpression();
      // A null or empty display expression falls back to the plain operation name.
      if (displayTextValue == null || "".equals(displayTextValue)) {
        displayTextValue = opProvider.getOperationDisplayName();
      }
      root.setAttributeNS(null, displayTextAttr, displayTextValue);
    }
    
    String disabledExpression = opProvider.getOperationDisabledExpression();
    // When the provider gives no disabled expression, any disabled attribute already on the
    // element stays.
    if( disabledExpression != null && !"".equals(disabledExpression))
       root.setAttributeNS(null, "disabled", disabledExpression);

    // Set immediate
    root.removeAttributeNS(null, "immediate");
    // immediate is removed first, so binding again drops an immediate="true" the operation no
    // longer needs.
    if (opProvider.requiresImmediateProcessing()) {
      // Only add immediate="true" if necessary
      root.setAttributeNS(null, "immediate", "true");
    }
    
    // Set partialSubmit
    if (opProvider.requiresPartialSubmit())
      root.setAttributeNS(null, "partialSubmit", "true");


    // Remove existing resetActionListener so we can
    // force it to be after the action/actionListener
    for (Node child = root.getFirstChild(); child != null; ) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        Element childElement = (Element)child;
        if ("http://xmlns.oracle.com/adf/faces/rich".equals(childElement.
            getNamespaceURI()) && "resetActionListener".equals(childElement.
            getLocalName())) {
          // The next sibling is read before removal so the walk can go on past the detached node.
          // Every matching child is removed, not just the first.
          Node next = child.getNextSibling();
          root.removeChild(child);
          child = next;
          continue;
        }
      }
      child = child.getNextSibling();
    }

    // It is appended only after the loop has cleared the old ones, so it is the single
    // resetActionListener and the last child.
    if (opProvider.requiresResetActionListener()) {
      // Append a new resetActionListener
      Document document = root.getOwnerDocument();
      Element resetActionListener =
          document.createElementNS("http://xmlns.oracle.com/adf/faces/rich",
                                   "resetActionListener");

      // Make sure resetActionListener is last
      dtContext.prepareAppendElement(root, resetActionListener);
      root.appendChild(resetActionListener);
    }
  }

  public boolean canRebind(Node node, Element element) {
    return true;
  }
}
