package oracle.adfdtinternal.view.rich.binding.action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.adfdtinternal.view.rich.metadata.util.ScopedId;
import oracle.adfdtinternal.view.rich.metadata.util.ScopedIdUtils;
import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Listens to DOM (or model) changes and generates a partialTriggers relationship
 * between a command component (command button, menu item, etc) and a
 * collection component (table, tree, treeTable) that operate on the same object.
 * 
 * ## The question of "Does A operate on B?"
 *  1. Use ADFReferenceUtils#getRankingBindingReference on A to obtain its associated binding reference.
 *  2. Grab the ControlBinding. If it is valid, use ControlBinding#getIterBindingName to get the iter binding name.
 *  3. If the iter binding name is different, it follows that A and B are not operating on the same object.
 * 
 * ## Conditions that lead to linking
 * A command component is added, or changed to a new action/actionListener binding, AND
 *  - The document has at least one bound collection component of the same iter binding
 * OR a collection component is added, or changed to a new 'value' binding, AND
 *  - The document has at least one bound command component of the same iter binding.
 * 
 * Collection components with an unbound 'value' and command components with an unbound
 * action and actionListener are skipped. An existing partialTriggers entry for the
 * command component is never written twice.
 */
public class ADFCommandSyncListener extends XmlModelAdapter {

    /**
     * Undo and redo replay earlier edits, so linking again here would write partialTriggers a
     * second time.
     */
    @Override
    public void modelChanged(XmlModelEvent event) {
        // don't do anything during undo/redo of changes 
        if (event.isInUndoOrRedo())
            return; 

        // NO_DETAILS_AVAILABLE is compared with equals, so any details object equal to that marker
        // is skipped as well.
        NodeChangeDetails nodeChangeDetails = event.getNodeChangeDetails();

        // don't do anything if we don't have details
        if (nodeChangeDetails == null || NodeChangeDetails.NO_DETAILS_AVAILABLE.equals(nodeChangeDetails)) 
            return;

        // detect/prevent reentrance
        if (_isRunning.get()) 
            return;
        
        // The attribute writes made by _link below fire modelChanged again on this thread. With
        // the flag set first, that nested call returns at once. The finally block clears the flag
        // on every path, including the early return.
        _isRunning.set(Boolean.TRUE);
        try {
            AbstractModel xmlModel = event.getModel();
            JDevXmlContext jdevXmlContext = (JDevXmlContext) xmlModel.getContext();
            JspMetadataResolver resolver = 
                (JspMetadataResolver)ModelUtil.as(xmlModel.getXmlMetadataResolver(), JspMetadataResolver.class);

            /* collection components that have a bound value
             * or command components (like button/menuItem) that have a bound action or actionListener.*/
            Set<Element> potentialCommandComponents = new LinkedHashSet<Element>(),
                         potentialCollectionComponents = new LinkedHashSet<Element>();

            /* See if the changes involve table or commandButton additions; 
             * First detect all command/collection components that are either 
             * directly added as nodes or implicitly added via clipboard ops
             */
            {
                // Added subtrees are walked in full, so a table pasted together with its enclosing
                // container is still found.
                Set<Node> addedNodes = nodeChangeDetails.getAddedNodes();
                for (Node addedNode : addedNodes) 
                    _checkAddedNodeSubtree(addedNode, potentialCommandComponents, potentialCollectionComponents);
            }
            // see if we have detected changes to value, action & actionListener attributes
            QualifiedName valueAttr = QualifiedName.getQualifiedName(null, "value"),
                          actionAttr = QualifiedName.getQualifiedName(null, "action"), 
                          actionListenerAttr = QualifiedName.getQualifiedName(null, "actionListener");
            {
                // A changed element counts only when its binding id is non-null now and differs
                // from the prior one. Removing a binding adds nothing.
                Set<Node> changedNodes = nodeChangeDetails.getChangedNodes();//may or may not include change to action/actionListener etc
                for (Node changedNode : changedNodes) {
                    if (changedNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element changedElem = (Element) changedNode;                    
                        Map<QualifiedName, String> priorAttrs = 
                            nodeChangeDetails.getPriorAttributeValues(changedNode);

                        // Collection components are tested first; an element matching both tests
                        // would only be treated as a collection.
                        if (_isCollectionComponent(changedElem)) {// table, tree, treeTable...
                            String value = changedElem.getAttributeNS(null, "value");
                            String bindingId = JSFExpressionUtils.getBindingIdFromExpression(value);
                            if (bindingId != null) { //collection component is now bound
                                String oldValue = priorAttrs.get(valueAttr);
                                String oldBindingId = 
                                    JSFExpressionUtils.getBindingIdFromExpression(oldValue);                            
                                // if the binding changed, add this collection component to our list of potential collection component changes
                                if (oldBindingId == null || !bindingId.equals(oldBindingId)) 
                                    potentialCollectionComponents.add(changedElem);
                            }                            
                        } else if (_isCommandComponent(changedElem)) {// commandButton, commandLink...
                            boolean added = false;
                            String action = changedElem.getAttributeNS(null, "action");
                            String actionBindingId;
                            actionBindingId = JSFExpressionUtils.getBindingIdFromExpression(action);
                            if (actionBindingId != null) { 
                                // the action value expression is now bound
                                String oldActionValue = priorAttrs.get(actionAttr);
                                String oldActionBindingId = 
                                    JSFExpressionUtils.getBindingIdFromExpression(oldActionValue);
                                // if the binding changed, add this command component to our list of potential command component changes
                                if (oldActionBindingId == null || !actionBindingId.equals(oldActionBindingId)) {
                                    potentialCommandComponents.add(changedElem);
                                    added = true;
                                }
                            } 
                            
                            // see if actionListener is changed from unbound to now bound
                            if (!added) {
                                String actionListener = changedElem.getAttributeNS(null, "actionListener");
                                String actionListenerBindingId = 
                                    JSFExpressionUtils.getBindingIdFromExpression(actionListener);
                                if (actionListenerBindingId != null) { 
                                    // the actionListener value expression is now bound
                                    String oldActionListenerValue = priorAttrs.get(actionListenerAttr);
                                    String oldActionListenerBindingId = 
                                        JSFExpressionUtils.getBindingIdFromExpression(oldActionListenerValue);
                                    // if the binding changed, add this command component to our list of potential command component changes
                                    if (oldActionListenerBindingId == null || 
                                        !actionListenerBindingId.equals(oldActionListenerBindingId))
                                        potentialCommandComponents.add(changedElem);
                                }
                            }
                        }                        
                    }
                }//end for 
            }
            
            // nothing to do here, let's get out.
            if (potentialCollectionComponents.isEmpty() && potentialCommandComponents.isEmpty())
                return;

            // handle the cases described in ADFCommandSyncListener javadoc.
            Set<Element> 
                     foundCommandComponents = new LinkedHashSet<Element>(),
                    foundCollectionComponents = new LinkedHashSet<Element>();
            // Every non-empty id and testId in the whole document goes into this set, not just
            // those on the matched components.
            Set<String> takenIds = new LinkedHashSet<String>();
            TreeTraversal traversal = xmlModel.getTreeTraversal();
            {
                //collect the collection and command components within the document.
                //first grab documentElement, then proceed to traverse the document.
                Document doc = xmlModel.getDocument();
                // The walk starts at the document element, so nodes outside it are never visited.
                for (Node child = doc.getDocumentElement(); child != null; child = traversal.getNextNode(child)) {
                    if (Node.ELEMENT_NODE == child.getNodeType()){                
                        Element childElem = (Element)child;
                        // Elements already in a potential set are left out of the found sets. A
                        // new command component and a new collection component are therefore never
                        // linked to each other, only to existing ones.
                        if (_isCollectionComponent(childElem) && 
                            !potentialCollectionComponents.contains(childElem)) { 
                            //not a potential changed collection component, keep it if its value is bound
                            String value = childElem.getAttributeNS(null, "value");                        
                            String bindingId = 
                                JSFExpressionUtils.getBindingIdFromExpression(value);
                            if (bindingId != null)
                                foundCollectionComponents.add(childElem);
                            
                        } else if (_isCommandComponent(childElem) && 
                                   !potentialCommandComponents.contains(childElem)) {
                            /* not a potential changed command component (button, menuItem, etc), 
                             * see if an action or actionListener binding reference is in the doc, in which case 
                             * we may care about it when generating partialTriggers relationship */
                            String actionListener = childElem.getAttributeNS(null, "actionListener");
                            String action = childElem.getAttributeNS(null, "action");
                            if (JSFExpressionUtils.getBindingIdFromExpression(actionListener) != null || 
                                JSFExpressionUtils.getBindingIdFromExpression(action) != null) {
                                foundCommandComponents.add(childElem);
                            }
                        }

                        //save off existing id/testIds for ensuring uniqueness of generated ids/testIDs.
                        String id = childElem.getAttributeNS(null, "id");
                        if (id != null && !"".equals(id))
                            takenIds.add(id);
                        String testId = childElem.getAttributeNS(null, "testId");
                        if (testId != null && !"".equals(testId))
                            takenIds.add(testId);
                    }
                }
            }

            // now that we've amassed our list of candidate change components,
            // time to pair up all candidate command components and collection components.

            if (!potentialCommandComponents.isEmpty() && !foundCollectionComponents.isEmpty()) {
                /* Capture friendship between NEW command components and EXISTING collection components provided the
                 * command components iter binding is the same as the collection components iter bindings.
                 * Limit all NEW command and EXISTING collection components to share the same iter binding type/path.
                 */
                Element aCommandComponent = potentialCommandComponents.iterator().next();
                // The first new command component, in detection order, sets the iter binding name
                // used for all the new ones.
                String itorBindingName = _getIterBindingName(jdevXmlContext, aCommandComponent);
                if (itorBindingName != null) {
                    //prune the foundCollection component set if the binding name is different
                    Iterator<Element> foundCollectionCompItor = foundCollectionComponents.iterator();
                    while (foundCollectionCompItor.hasNext()) {
                        Element colComp = foundCollectionCompItor.next();
                        String colItorBindingName = _getIterBindingName(jdevXmlContext, colComp);
                        // A collection with no resolvable iter binding is dropped, as is one bound
                        // to a different iterator.
                        if (colItorBindingName == null || !itorBindingName.equals(colItorBindingName))
                            foundCollectionCompItor.remove();
                    }
                    if (!foundCollectionComponents.isEmpty()) {//bulk fill the node to scoped-id mappings
                        Map<Element, ScopedId> elemToScopedIds = new HashMap<Element, ScopedId>();
                        for (Element comComp : potentialCommandComponents)
                            elemToScopedIds.put(comComp, null);
                        for (Element colComp : foundCollectionComponents)
                            elemToScopedIds.put(colComp, null);
                        // The scoped ids are filled into the map in bulk, before the transaction,
                        // so _link can read both ends of every pair.
                        ScopedIdUtils.fillScopedIds(jdevXmlContext, resolver, elemToScopedIds);
                        // All writes run inside one named transaction on the model, so the links
                        // form a single edit.
                        new FixedNameTransactionTask("Update command components") {

                                @Override
                                protected void performTask(AbstractModel model) {                                    
                                    for (Element comComp : potentialCommandComponents) 
                                        for (Element colComp : foundCollectionComponents) 
                                            _link(comComp, colComp, model, elemToScopedIds, takenIds);   
                                }
                        }.run(xmlModel);
                    }
                }
            }
            
            // This is the mirror of the pass above. The first new collection component sets the
            // iter binding name, and existing command components are pruned against it.
            if (!potentialCollectionComponents.isEmpty() &&
                !foundCommandComponents.isEmpty()) {
                /* Capture friendship between NEW collection components and EXISTING command components provided the
                 * command components iter binding is the same as the collection components iter bindings.
                 * Limit all NEW collection and EXISTING command components to share the same iter binding type/path.
                 */
                Element aCollectionComponent = potentialCollectionComponents.iterator().next();
                String itorBindingName = _getIterBindingName(jdevXmlContext, aCollectionComponent);
                if (itorBindingName != null) {
                    //prune the foundCommand component set if the binding name is different
                    Iterator<Element> foundCommandCompItor = foundCommandComponents.iterator();
                    while (foundCommandCompItor.hasNext()) {
                        Element cmdComp = foundCommandCompItor.next();
                        String cmdItorBindingName = _getIterBindingName(jdevXmlContext, cmdComp);
                        if (cmdItorBindingName == null || !itorBindingName.equals(cmdItorBindingName))
                            foundCommandCompItor.remove();
                    }
                    if (!foundCommandComponents.isEmpty()) {//bulk fill the node to scoped-id mappings
                        Map<Element, ScopedId> elemToScopedIds = new HashMap<Element, ScopedId>();
                        for (Element colComp : potentialCollectionComponents)
                            elemToScopedIds.put(colComp, null);
                        for (Element comComp : foundCommandComponents)
                            elemToScopedIds.put(comComp, null);
                        ScopedIdUtils.fillScopedIds(jdevXmlContext, resolver, elemToScopedIds);
                        new FixedNameTransactionTask("Update command components") {

                                @Override
                                protected void performTask(AbstractModel model) {                                
                                    for (Element colComp : potentialCollectionComponents) 
                                        for (Element comComp : foundCommandComponents) 
                                            _link(comComp, colComp, model, elemToScopedIds, takenIds);   
                                }
                        }.run(xmlModel);
                    }
                }
            }
        } finally {
            // This resets the reentrance flag for this thread, whether the method returns early or
            // throws.
            _isRunning.set(Boolean.FALSE);
        }
    }

    /**
     * Generates a partialTriggers string that links commandComponent to collectionComponent.
     * @param commandComponent
     * @param collectionComponent
     * @param model
     * @param elemToScopedIds
     * @param takenIds Set of ids/testIds in the document.
     */
    private void _link(Element commandComponent, Element collectionComponent, AbstractModel model, 
                       Map<Element, ScopedId> elemToScopedIds, Set<String> takenIds) {
        // Both elements must have been keys in the map filled by ScopedIdUtils.fillScopedIds.
        ScopedId commandScopedId = elemToScopedIds.get(commandComponent), 
                 collectionScopedId = elemToScopedIds.get(collectionComponent);
        
        // takenIds is passed so that any id generated to build the path does not clash with one
        // already in the document.
        String relativePath = ScopedIdUtils.forceRelativePath(model, takenIds, collectionScopedId, commandScopedId);
        String partialTriggers = collectionComponent.getAttributeNS(null, "partialTriggers");
        if (!XMLUtils.isAttributeValueSet(partialTriggers))
            partialTriggers = relativePath;
        else { 
            // Entries are single-space separated. With "cb1 cb2" and a path "cb3" the result is
            // "cb1 cb2 cb3"; with a path "cb2" nothing is written.
            partialTriggers = partialTriggers.trim();
            // Runs of spaces produce empty tokens. These never match a non-empty path.
            for (String scopedId : partialTriggers.split(" ")) {
                if (relativePath.equals(scopedId)) //relationship already exists, don't rewrite it
                    return;
            }
            partialTriggers = String.format("%s %s", partialTriggers, relativePath);
        }
        
        collectionComponent.setAttributeNS(null, "partialTriggers", partialTriggers);
    }

    /**
     * 
     * @param xmlContext context to use in resolving the binding reference
     * @param elem element representing a command component (a collection 
     *             component works for this too)
     * @return iter binding name of node, null if none is found
     */
    private String _getIterBindingName(XmlContext xmlContext, Element elem) {
        BindingReference bindingRef = 
            ADFReferenceUtils.getRankingBindingReference(xmlContext, elem);
        if (bindingRef != null) {
            Object bindingRaw = bindingRef.getBinding();
            // The instanceof test also rejects null. Bindings of any other type give no iter
            // binding name.
            if (bindingRaw != null && bindingRaw instanceof ControlBinding) 
                return ((ControlBinding)bindingRaw).getIterBindingName(); 
        }
        return null;
    }
    
    /**
     * Recursively collects the collection components with a bound 'value' and the
     * command components with a bound action or actionListener within node's subtree.
     * @param node
     * @param potentialCommandComponents
     * @param potentialCollectionComponents
     */
    private void _checkAddedNodeSubtree(Node node, Set<Element> potentialCommandComponents, 
                                  Set<Element> potentialCollectionComponents) {
        // Non-element nodes end the walk for their subtree.
        if (node.getNodeType() != Node.ELEMENT_NODE)
            return; 

        Element elem = (Element) node;
        if (_isCollectionComponent(elem)) {
            String value = elem.getAttributeNS(null, "value");            
            if (JSFExpressionUtils.getBindingIdFromExpression(value) != null)
                // the value expression is bound
                potentialCollectionComponents.add(elem);
        } else if (_isCommandComponent(elem)) { 
            String actionListener = elem.getAttributeNS(null, "actionListener");
            String action = elem.getAttributeNS(null, "action");
            if (JSFExpressionUtils.getBindingIdFromExpression(actionListener) != null ||
                JSFExpressionUtils.getBindingIdFromExpression(action) != null)
                // the actionListener or action expression is bound
                potentialCommandComponents.add(elem);
        }

        // The recursion goes as deep as the added subtree.
        Node child = node.getFirstChild();
        while (child != null) {
            _checkAddedNodeSubtree(child, potentialCommandComponents, potentialCollectionComponents);
            child = child.getNextSibling();
        }
    }

    /**
     * @param elem
     * @return true if the elem node is a command component
     */
    private boolean _isCommandComponent(Element elem) {
        // Both the namespace URI and the local name must match, so the element's prefix plays no
        // part.
        return "http://xmlns.oracle.com/adf/faces/rich".equals(elem.getNamespaceURI()) && 
               ("commandButton".equals(elem.getLocalName()) || 
                "commandToolbarButton".equals(elem.getLocalName()) || 
                "commandMenuItem".equals(elem.getLocalName()) || 
                "commandLink".equals(elem.getLocalName()));
    }

    /**
     * @param elem
     * @return true if the elem node is a collection component
     */
    private boolean _isCollectionComponent(Element elem) {
        // Only table, tree and treeTable in the rich namespace count as collection components.
        return "http://xmlns.oracle.com/adf/faces/rich".equals(elem.getNamespaceURI()) && 
               ("table".equals(elem.getLocalName()) || 
                "tree".equals(elem.getLocalName()) || 
                "treeTable".equals(elem.getLocalName()));
    }
     
    /*Implements Reentrance prevention */
    private ThreadLocal<Boolean> _isRunning = new ThreadLocal<Boolean>() {
            // Each thread starts with the flag false, so one thread's run never blocks another's.
            @Override
            protected Boolean initialValue() {
                return Boolean.FALSE;
            }
    };
}
