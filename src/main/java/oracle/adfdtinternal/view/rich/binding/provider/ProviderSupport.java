package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.Collection;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlValue;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.Executable;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingGenerator;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Element;

/**
 * Page-definition helpers shared by the model providers.
 */
final class ProviderSupport {
    private ProviderSupport() {
    }

    /**
     * The page definition of the page the context is open on, created when it is missing; null
     * when the context is not a JDeveloper one or no page definition can be made.
     */
    static PageDefinition getPageDefinition(ADFDesignTimeContext dtContext) {
        if (dtContext instanceof JDevDesignTimeContext) {
            return ((JDevDesignTimeContext)dtContext).findOrCreatePageDefinition();
        }
        return null;
    }

    /**
     * The base name when no control binding or executable of the page definition has it as id,
     * otherwise the base name followed by the first free number (1, 2, ...).
     */
    static String createUniqueId(PageDefinition pageDef, String baseName) {
        String id = baseName;
        for (int n = 1; pageDef.findControlBinding(id) != null || pageDef.findExecutable(id) != null; n++) {
            id = baseName + n;
        }
        return id;
    }

    /**
     * The iterator of the page definition over the source definition of the data control: an
     * existing one with the same DataControl and Binds, else a new one.
     */
    static IteratorBinding findOrCreateIterator(PageDefinition pageDef, DataControl dataControl,
                                                NamedDefinition source) {
        for (IteratorBinding iterator : pageDef.getIterators()) {
            if (dataControl.getId().equals(iterator.getDataControlName()) &&
                source.getName().equals(iterator.getBinds())) {
                return iterator;
            }
        }
        Application application = pageDef.getDesigntimeContext().getApplication();
        return ADFBindingGenerator.createUniqueIteratorBinding(application, pageDef, dataControl, source);
    }

    /**
     * Id of the binding an attribute's value binding names as IterBinding: the parent form's, or
     * with no form as parent, the iterator over the collection holding the attribute.
     */
    static String getIteratorId(PageDefinition pageDef, ADFBaseProvider parentProvider,
                                DataControl dataControl, NamedDefinition attribute) {
        if (parentProvider instanceof ADFIteratorModelProvider) {
            return ((ADFIteratorModelProvider)parentProvider).getIteratorBindingName();
        }
        return findOrCreateIterator(pageDef, dataControl, getOwningAccessor(attribute)).getId();
    }

    /**
     * The accessor (collection) whose structure holds the definition, or null when the definition
     * sits in the data control's root structure.
     */
    static AccessorDefinition getOwningAccessor(NamedDefinition definition) {
        NamedDefinition structure = definition.getDefinitionParent();
        NamedDefinition owner = structure == null ? null : structure.getDefinitionParent();
        return owner instanceof AccessorDefinition ? (AccessorDefinition)owner : null;
    }

    /**
     * The value binding over the iterator whose first attribute is the given one, of that element
     * name and ListOperMode (null = none). Null if none.
     */
    static CtrlValue findValueBinding(PageDefinition pageDef, String elementName, String listOperMode,
                                      String iteratorId, String attrName) {
        for (ControlBinding binding : pageDef.getControlBindings()) {
            if (binding instanceof CtrlValue && iteratorId.equals(binding.getIterBindingName()) &&
                attrName.equals(((CtrlValue)binding).getFirstAttribute())) {
                String mode = binding.getAttribute("ListOperMode");
                if (elementName.equals(binding.getElement().getLocalName()) &&
                    (listOperMode == null ? mode == null : listOperMode.equals(mode))) {
                    return (CtrlValue)binding;
                }
            }
        }
        return null;
    }

    /**
     * Adds a value binding (attributeValues, list, button) over the iterator for the attribute, its
     * id made unique from the attribute name.
     */
    static CtrlValue createValueBinding(PageDefinition pageDef, String elementName, String iteratorId,
                                        String attrName) {
        CtrlValue binding =
            (CtrlValue)pageDef.addControlBinding(elementName, createUniqueId(pageDef, attrName));
        binding.setIterBindingName(iteratorId);
        binding.setAttrNames(attrName);
        return binding;
    }

    /**
     * Appends to the binding element a list element (ValueList, Accessors) of one Item per value.
     */
    static void addItemList(Element binding, String listName, Collection<String> values) {
        Element list = binding.getOwnerDocument().createElementNS(binding.getNamespaceURI(), listName);
        for (String value : values) {
            Element item = binding.getOwnerDocument().createElementNS(binding.getNamespaceURI(), "Item");
            item.setAttributeNS(null, "Value", value);
            list.appendChild(item);
        }
        binding.appendChild(list);
    }

    /**
     * Makes the action binding run when the page is first rendered (not on postback): an existing
     * invokeAction that Binds it, else a new "invoke&lt;actionId&gt;" executable.
     */
    static void findOrCreateInvokeAction(PageDefinition pageDef, String actionId) {
        for (Executable executable : pageDef.getExecutables()) {
            if ("invokeAction".equals(executable.getElement().getLocalName()) &&
                actionId.equals(executable.getAttribute("Binds"))) {
                return;
            }
        }
        Executable invoke = pageDef.addExecutable("invokeAction", createUniqueId(pageDef, "invoke" + actionId));
        invoke.setAttribute("Binds", actionId);
        invoke.setAttribute("Refresh", "renderModel");
        invoke.setAttribute("RefreshCondition",
                            JSFExpressionUtils.createExpression(new String[] { "!adfFacesContext", "postback" }));
    }
}
