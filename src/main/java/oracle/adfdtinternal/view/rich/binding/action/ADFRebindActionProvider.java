/*
 * Offers at most one action, a table rebind, for a node that is either an ADF Faces rich table or
 * a JSF HTML dataTable. The element's ranking binding reference must resolve to a CtrlHier
 * binding. Any other node, an unresolved reference or a binding of another type yields an empty
 * list.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.ContextualActionProvider2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ADFRebindActionProvider extends ContextualActionProvider2 {
  public ADFRebindActionProvider() {
    super();
  }

  @Override
  public List<Action> getContextualActions(Param param) {
    final Node node = param.getNode();
    final XmlContext context = param.getContext();
    if (!DomUtils.isElement(node)) {
      return Collections.emptyList();
    }
    Element elem = (Element) node;
    // The && operators bind tighter than ||, so this reads as (rich namespace and table) or (JSF
    // html namespace and dataTable). A rich dataTable or an html table matches neither pair.
    if ("http://xmlns.oracle.com/adf/faces/rich".equals(elem.getNamespaceURI()) &&
        "table".equals(elem.getLocalName()) ||
        "http://java.sun.com/jsf/html".equals(elem.getNamespaceURI()) &&
        "dataTable".equals(elem.getLocalName())) {
      JDevXmlContext jdxc = (JDevXmlContext) context; 
      // The design-time context is created only for matching elements, just before the binding
      // reference is resolved through it.
      jdxc.createContext();
  
      BindingReference bindingRef = 
        ADFReferenceUtils.getRankingBindingReference(context, elem);
      if (bindingRef == null)
        return Collections.emptyList();
  
      BaseElementObject binding = bindingRef.getBinding();
      if (binding != null && binding instanceof CtrlHier) {
        CtrlHier hierBinding = (CtrlHier) binding;
        // The cast to Action makes singletonList produce a List<Action> rather than a
        // List<TableRebindAction>, matching the return type.
        return Collections.singletonList((Action) new TableRebindAction(elem, hierBinding, context));
      }
      return Collections.emptyList();
    } else {
      return Collections.emptyList();
    }
  }
}
