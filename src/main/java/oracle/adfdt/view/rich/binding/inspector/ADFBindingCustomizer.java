package oracle.adfdt.view.rich.binding.inspector;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generic JSF extended clients can cusomize their node
 * customizing behavior and still extend this class to 
 * give a generic behavior that handles bound nodes to
 * a page definition.
 * <p>
 * This customizer directly works with existing bindings. It redefines the
 * Customize contract methods to give a baseline behavior. Clients can
 * simply override these methods here to expand this behavior if needed.
 */
public class ADFBindingCustomizer implements NodeCustomizer {
  /**
   * @see oracle.bali.xml.util.NodeCustomizer#customizeNode(XmlContext, Node, XmlKey)
   */
  public final boolean customizeNode(XmlContext context, Node node, XmlKey key) {
    // A node with a control binding always goes to customizeBoundNode, so the non-bound hook is
    // only reached when no control binding is found.
    ControlBinding ctrlBinding = _getBinding(context, node);
    if (ctrlBinding != null) {
      return customizeBoundNode(context, node, ctrlBinding);
    } else {
    return customizeNonBoundNode(context, node, key);    
    }
  }
  
  /**
   * @see oracle.bali.xml.util.NodeCustomizer#isNodeCustomizable(XmlContext, Node, XmlKey)
   */
  public final boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key) {
    // a bound node is by default customizable  
    ControlBinding ctrlBinding = _getBinding(context, node);
    // Any bound node counts as customizable, whatever canCustomizeNonBoundNode would return.
    if (ctrlBinding != null) {
      return true;    
    }    
    return canCustomizeNonBoundNode(context, node, key);
  }

  /**
   * Overloadable method that is called when the customizer detects that
   * the node is bound to a control binding item.
   * Override this  method and implement overriding behavior.
   * @param context The context in which the selection took place.
   * @param node The XML node on which selection took place.
   * @param ctrlBinding The binding associated with the control node.
   * @return <code>true</code> if the customization request was successfully
   * handled; <code>false</code> otherwise.
   */
  protected boolean customizeBoundNode(XmlContext context, Node node,
                                                      ControlBinding ctrlBinding) {
    
    // By default, customizing a bound node opens the binding editor and reports whether that
    // request was handled.
    return JDevBindingUtils.launchBindingEditor(ctrlBinding);
  }
    
  /**
   * Overloadable method that is called when the ADF Node customizer
   * detects that the node is not bound.
   * Override this  method and implement overriding behavior.
   * @param context The context in which the selection took place.
   * @param node The XML node on which selection took place.
   * @param key XML key associated with the node.
   * @return <code>true</code> if the customization request was successfully
   * handled; <code>false</code> otherwise.
   */
  protected boolean customizeNonBoundNode(XmlContext context, Node node, 
                                                      XmlKey key) {
    // Unless overridden, customization of a non-bound node is never handled.
    return false;
  }
  
  /**
   * Returns <code>true</code> if the customizer can handle non-data bound
   * components that do not alter bindings.  
   * Override this  method and implement overriding behavior.
   * @param context The context in which the selection took place.
   * @param node The XML node on which selection took place.
   * @param key XML key associated with the node.
   * @return <code>true</code> if the customizer can handle a request to
   * customize the non-data bound component.
   */  
  protected boolean canCustomizeNonBoundNode(XmlContext context, Node node, 
                                                      XmlKey key) {
    // Unless overridden, non-bound nodes are never offered for customization.
    return false;
  }
        
  /**
   * Get the <code>ControlBinding</code> associated with the node.  
   * @param context The <code>XmlContext</code> of the model.
   * @param node The node to look at for a <code>ControlBinding</code> configured 
   * on it.
   * @return The <code>ControlBinding</code> configured on the node or 
   * <code>null</code> if none.   
   */  
  private ControlBinding _getBinding(XmlContext context, Node node) {
    // trap for invalid node and element types
    if (node == null || Node.ELEMENT_NODE != node.getNodeType()) {         
      // Null nodes and non-element nodes, such as text or attribute nodes, never carry a binding.
      return null;
    }
    
    Element element = (Element)node;
    BindingReference bindingRef = 
                    ADFReferenceUtils.getRankingBindingReference(context, element);
    
    // no binding reference exists
    if (bindingRef == null) {
      return null;
    } 
    
    // A binding reference may resolve to no object or to an object that is not a ControlBinding,
    // and both cases yield null.
    BaseElementObject obj = bindingRef.getBinding();   
    if (obj == null) {
      return null;
    }
    
    // check if the object is a control binding        
    return (obj instanceof ControlBinding) ? (ControlBinding)obj : null;
  }
}
