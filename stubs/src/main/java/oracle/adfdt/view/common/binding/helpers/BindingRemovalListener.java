// Stand-in for the host IDE's page listener that drops page-definition bindings no EL uses any more.
package oracle.adfdt.view.common.binding.helpers;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.model.task.FixedNameTransactionTask;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * After each committed page edit (not undo/redo): the binding ids that removed nodes or replaced
 * attribute values referred to, and that nothing left in the page refers to, are removed from
 * the page definition, in one page-definition transaction. An iterator that only removed
 * bindings used is removed with them. A removed attribute alone removes nothing: a command
 * bound to a backing-bean method keeps the binding its generated code calls.
 */
public abstract class BindingRemovalListener extends XmlModelAdapter {
    public static final String TRANSACTION_NAME = "Remove unused bindings";

    protected BindingRemovalListener() {
    }

    protected abstract JDevDesignTimeContext createDesignTimeContext(XmlContext context);

    /** The binding ids an attribute value or text refers to. */
    protected abstract Set<String> getBindingIds(String text);

    /** The EL for a property of a binding. */
    protected abstract String createPropertyExpression(String bindingId, String property);

    @Override
    public void modelChanged(XmlModelEvent event) {
        NodeChangeDetails details = event.getNodeChangeDetails();
        if (event.isInUndoOrRedo() || details == null
            || details == NodeChangeDetails.NO_DETAILS_AVAILABLE || details.isEmpty()) {
            return;
        }
        Set<String> candidates = new LinkedHashSet<>();
        for (Node changed : details.getChangedNodes()) {
            for (Map.Entry<QualifiedName, String> prior :
                 details.getPriorAttributeValues(changed).entrySet()) {
                if (((Element)changed).hasAttribute(prior.getKey().getName())) {
                    _addIds(prior.getValue(), candidates);
                }
            }
        }
        for (Node removed : details.getRemovedNodes()) {
            _collectIds(removed, candidates);
        }
        if (candidates.isEmpty()) {
            return;
        }
        AbstractModel page = event.getModel();
        Set<String> stillUsed = new LinkedHashSet<>();
        _collectIds(page.getDocument(), stillUsed);
        candidates.removeAll(stillUsed);
        if (candidates.isEmpty()) {
            return;
        }
        JDevDesignTimeContext dtContext = createDesignTimeContext(page.getContext());
        PageDefinition pageDef = dtContext == null ? null : dtContext.findPageDefinition();
        if (pageDef != null) {
            removeBindings(pageDef, candidates, stillUsed);
        }
    }

    /** Removes the control bindings with these ids, and iterators left unused by them. */
    protected void removeBindings(final PageDefinition pageDef, final Set<String> ids,
                                  final Set<String> usedByPage) {
        final Set<ControlBinding> bindings = new LinkedHashSet<>();
        for (String id : ids) {
            ControlBinding b = pageDef.findControlBinding(id);
            if (b != null) {
                bindings.add(b);
            }
        }
        if (bindings.isEmpty()) {
            return;
        }
        new FixedNameTransactionTask(TRANSACTION_NAME) {
            protected void performTask(AbstractModel model) {
                Set<String> iterators = new LinkedHashSet<>();
                for (ControlBinding b : bindings) {
                    if (b.getIterBindingName() != null) {
                        iterators.add(b.getIterBindingName());
                    }
                    _detach(b.getElement());
                }
                for (String iterId : iterators) {
                    IteratorBinding iter = pageDef.findIteratorBinding(iterId);
                    if (iter != null && !usedByPage.contains(iterId)
                        && !_referencedIn(pageDef.getElement(), iterId, iter.getElement())) {
                        _detach(iter.getElement());
                    }
                }
            }
        }.run(JDevBindingUtils.getModelForAdfmObject(pageDef));
    }

    private void _addIds(String text, Set<String> ids) {
        if (text != null && text.indexOf('{') >= 0) {
            Set<String> found = getBindingIds(text);
            if (found != null) {
                ids.addAll(found);
            }
        }
    }

    /** The ids referred to by the attribute values and texts of the subtree. */
    private void _collectIds(Node node, Set<String> ids) {
        if (node == null) {
            return;
        }
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE
            || node.getNodeType() == Node.ATTRIBUTE_NODE) {
            _addIds(node.getNodeValue(), ids);
        }
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
            _addIds(((Attr)attrs.item(i)).getValue(), ids);
        }
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            _collectIds(c, ids);
        }
    }

    /** True when an attribute of an element other than self (or its subtree) has the value id. */
    private static boolean _referencedIn(Element element, String id, Element self) {
        if (element == null || element == self) {
            return false;
        }
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            if (id.equals(((Attr)attrs.item(i)).getValue())) {
                return true;
            }
        }
        for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && _referencedIn((Element)c, id, self)) {
                return true;
            }
        }
        return false;
    }

    private static void _detach(Element element) {
        if (element != null && element.getParentNode() != null) {
            element.getParentNode().removeChild(element);
        }
    }
}
