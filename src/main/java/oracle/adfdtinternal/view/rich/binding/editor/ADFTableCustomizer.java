/*
 * Rebinds an existing ADF Faces rich table or JSF HTML dataTable whose ranking binding reference
 * resolves to a hierarchical control binding. isNodeCustomizable accepts only those two element
 * kinds, and only when such a binding exists. customizeNode then sets up one transaction token
 * that is shared by the design-time context, the binding's transaction manager and the XML model.
 * It runs a user-driven table binder inside a named transaction task, and cancelling the binder
 * cancels the task.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import java.util.HashMap;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.binder.UserDrivenTableBinder;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableRebindModelProvider;
import oracle.adfdtinternal.view.rich.binding.resource.AdfFacesDatabindingResources;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ADFTableCustomizer implements NodeCustomizer {
    public ADFTableCustomizer() {
    }


	/**
	 * Expects a node for which isNodeCustomizable returned true, since the Element cast and the
	 * binding's transaction manager rely on it. Returns true whether or not the user cancels.
	 */
	public boolean customizeNode(XmlContext context, Node node, XmlKey key) {
        final Element tableElem = (Element)node;

        TransactionToken token = context.createTransactionToken();
        token.setOwnerIfUnset(context);

        String transName =
            AdfFacesDatabindingResources.get("TABLE_CUSTOMIZER_REBIND_TABLE");

        // check for binding...
        CtrlHier hierBinding = _getBinding(context, tableElem);

        final FacesDesignTimeContext dtContext =
            new FacesDesignTimeContext(context);

        final CreationContext creationContext =
            CreationContext.getCreationContext(dtContext);

        dtContext.ensureTokenSet(token);
        
        // The transaction name is applied only if the context's token has none yet.
        dtContext.getTransactionToken().setNameIfUnset(transName);
        
        final JDevTransactionManager txnMgr =
            (JDevTransactionManager)hierBinding.getTransactionManager();
        
        // The binding's transaction manager gets the same token that the model context is given
        // inside the task, so both work under one token.
        txnMgr.setTransactionToken(dtContext.getTransactionToken());

        final ADFTableRebindModelProvider tableProvider =
            new ADFTableRebindModelProvider(dtContext, hierBinding);

        final UserDrivenTableBinder binder = new UserDrivenTableBinder();
        final HashMap properties = new HashMap(7, 0.7f);

        // Only a table in the JSF HTML namespace is marked with jsf=true for the binder.
        if ("http://java.sun.com/jsf/html"
                .equals(tableElem.getNamespaceURI()))
            properties.put("jsf", "true");
        (new FixedNameTransactionTask(transName) {
            // A CancelCreationException from the binder cancels the task instead of propagating
            // out of customizeNode.
            protected void performTask(AbstractModel model) throws XmlCommitException  {
                try {
                    model.getContext().setTransactionToken(dtContext.getTransactionToken());
                    binder.bind( dtContext , creationContext , tableProvider , tableElem.getParentNode() , tableElem , properties );
                } catch (CancelCreationException cce) {
                    this.cancelTask();
                }
            }
        }).run(context.getModel());
        return true;
    }

	/**
	 * Only a table element in the ADF Faces rich namespace or a dataTable in the JSF HTML
	 * namespace qualifies, and only when it has a CtrlHier binding; anything else returns false.
	 */
	public boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key) {
        if (("http://xmlns.oracle.com/adf/faces/rich".equals(node.getNamespaceURI()) && 
              "table".equals(node.getLocalName())) || ("http://java.sun.com/jsf/html".equals(node.getNamespaceURI()) && 
              "dataTable".equals(node.getLocalName()))) {
            return _getBinding(context, (Element)node) != null;
        }
        return false;
    }
    
    /**
     * A missing reference, a missing binding or a binding of another type gives null.
     */
    private CtrlHier _getBinding(XmlContext context, Element tableElem) {
        BindingReference bindingRef = ADFReferenceUtils.getRankingBindingReference(context, tableElem);
        if (bindingRef == null) {
            return null;
        }
        BaseElementObject binding = bindingRef.getBinding();
        if (binding == null || !(binding instanceof CtrlHier)) {
            return null;
        }
        return (CtrlHier)binding;
    }
}
