/*
 * Builds the context-menu actions for a node in the page editor. Only elements get actions: the
 * element's ranking binding reference adds a go-to-binding action, plus an edit action when that
 * binding is a ControlBinding. A bind-to-ADF action is added when the element supports rebinding
 * under its parent.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.ContextualActionProvider2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ADFContextualActionProvider extends ContextualActionProvider2 {

    @Override
    public List<Action> getContextualActions(Param param) {
        Node node = param.getNode();
        XmlContext context = param.getContext();

        JDevXmlContext designTimeContext = (JDevXmlContext) context;
        // The design-time context is created before any binding reference is resolved against it,
        // even for nodes that turn out not to be elements.
        designTimeContext.createContext();
        
        ArrayList<Action> ret = new ArrayList<Action>();

        if (!DomUtils.isElement(node))
            return ret;

        Element elem = (Element) node;
        Node parent = elem.getParentNode();
        //add GotoBindingAction for EL expressions
        BindingReference bindingReference = 
            ADFReferenceUtils.getRankingBindingReference(context, elem);
        if (bindingReference != null) { 
            ret.add(new GotoBindingAction(context, bindingReference));            
            if (bindingReference.getBinding() instanceof ControlBinding)
                ret.add(new EditBindingAction(bindingReference));
        }
        //add a "bind to ADF control" action
        if (JDevFacesBindingUtils.supportsRebinding(context, parent, elem))
            ret.add(new BindToADFAction(context, parent, elem, bindingReference != null));            
        // The list order is go-to, edit, then bind-to-ADF. BindToADFAction receives
        // bindingReference != null, so an element that already has a binding gets the rebind
        // title.
        return ret;
    }
}
