package oracle.adfdtinternal.view.rich.binding.extended;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendarProviderDefinitionBinding;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Design-time binding factory of the ADF Faces bindings namespace: makes the page-definition
 * objects for the calendar binding and its provider definition.
 */
public class ExtendedFacesDtBindingFactory
{
  public ExtendedFacesDtBindingFactory()
  {
  }

  /**
   * Makes the design-time object over a page-definition element.
   * @param transactionManager the transaction manager of the page definition
   * @param element an element of the page definition
   * @return a CtrlCalendar for a calendar element, a CtrlCalendarProviderDefinitionBinding for the
   *         provider definition of a calendar, each given the element; null for anything else
   */
  public BaseElementObject createObject(JDevTransactionManager transactionManager,
                                        Element element)
  {
    if (!CtrlCalendar.NAMESPACE.equals(element.getNamespaceURI()))
      return null;

    BaseElementObject object = null;
    String name = element.getLocalName();
    if (CtrlCalendar.ELEMENT.equals(name))
    {
      object = new CtrlCalendar();
    }
    else if (CtrlCalendarProviderDefinitionBinding.ELEMENT.equals(name))
    {
      Node parent = element.getParentNode();
      if (parent != null && CtrlCalendar.NAMESPACE.equals(parent.getNamespaceURI())
          && CtrlCalendar.ELEMENT.equals(parent.getLocalName()))
        object = new CtrlCalendarProviderDefinitionBinding();
    }

    if (object != null)
      object.initializeFromElement(transactionManager, element);
    return object;
  }
}
