/*
 * Wires a page command component to a contextual event binding as a JSF action listener. The
 * factory creates it for an element and context, and the base class then drives bindComponentImpl.
 * That method writes the listener expression onto the element and records the listener interface
 * on the binding.
 */
package oracle.adfdtinternal.view.rich.binding.ctxevent;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.rich.binding.ctxevent.BaseContextualEventBinder;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

public class CommandContextualEventBinder extends
  BaseContextualEventBinder {

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

  public CommandContextualEventBinder(XmlContext context, 
                                      Element element) {
    super(context, element);
  }

    // ------------------------------------------------------------------------
    // BaseContextualEventBinder implementation methods
    // ------------------------------------------------------------------------

  @Override
  public String getListenerClass() {
    // bindComponentImpl writes this same name into the binding's Listener attribute, so the page
    // attribute and the binding metadata name one interface.
    return "javax.faces.event.ActionListener";
  }

    // ------------------------------------------------------------------------
    // BaseContextualEventBinder protected methods
    // ------------------------------------------------------------------------

  @Override
  protected void bindComponentImpl(ControlBinding eventBinding) {
    Element cmdElem = getElement();
    
    String listenerExpr =  JSFExpressionUtils.createBaseExpression(eventBinding.getId(),
                                                           "listener",
                                                           "processAction");
    // Any actionListener value already on the element is replaced by the new expression.
    cmdElem.setAttributeNS(null, "actionListener", listenerExpr);
    eventBinding.setAttribute("Listener", getListenerClass());
  }
}
