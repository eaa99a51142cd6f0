/*
 * Wires an editable component to a contextual event binding as a JSF value change listener. It
 * mirrors the command binder but uses the valueChangeListener attribute and the processValueChange
 * method.
 */
package oracle.adfdtinternal.view.rich.binding.ctxevent;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.rich.binding.ctxevent.BaseContextualEventBinder;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

public class ValueContextualEventBinder extends
  BaseContextualEventBinder
{
  public ValueContextualEventBinder(XmlContext context,
                                    Element element)
  {
    super(context, element);
  }

  @Override
  public String getListenerClass()
  {
    return "javax.faces.event.ValueChangeListener";
  }

  @Override
  protected void bindComponentImpl(ControlBinding eventBinding) {
    Element valueElem = getElement();
    
    String listenerExpr =  JSFExpressionUtils.createBaseExpression(eventBinding.getId(),
                                                           "listener",
                                                           "processValueChange");
    // Overwrites any valueChangeListener already on the element. The binding's Listener attribute
    // then records the interface from getListenerClass, so both sides agree.
    valueElem.setAttributeNS(null, "valueChangeListener", listenerExpr);
    eventBinding.setAttribute("Listener", getListenerClass());
  }

}
