package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;

/**
 * ModelProvider for a form over the rows of a data control collection: an iterator binding over
 * the collection, and one value binding per attribute shown in the form.
 */
public class ADFIteratorModelProvider extends ADFBaseProvider {
    private final ADFDesignTimeContext _dtContext;
    private final NamedDefinition _definition;
    private String _iteratorBindingName;

    public ADFIteratorModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                    NamedDefinition dataControlDefinition) {
        super(dataControl);
        _dtContext = dtContext;
        _definition = dataControlDefinition;
    }

    /**
     * A new list of the attributes of the collection's structure, in order; one form row each.
     */
    public Collection<NamedDefinition> getFormDefinitions() {
        return getStructure().getAttributeDefinitions().toList();
    }

    /**
     * The accessors of the collection's structure that lead to a single structure (shown read-only).
     */
    public Collection<? extends NamedDefinition> getFormStructuredAttributeDefinitions() {
        List<NamedDefinition> structured = new ArrayList<NamedDefinition>();
        for (Iterator it = getStructure().getAccessorDefinitions().iterator(); it.hasNext(); ) {
            Object accessor = it.next();
            if (accessor instanceof VariableDefinition && JSR227Util.isStructAccessor((VariableDefinition)accessor)) {
                structured.add((NamedDefinition)accessor);
            }
        }
        return structured;
    }

    /**
     * One ADFOperationModelProvider per navigation operation (First, Previous, Next, Last) the
     * collection offers, for the buttons of a navigation form.
     */
    public Collection getOperationModelBindings() {
        List<ADFOperationModelProvider> operations = new ArrayList<ADFOperationModelProvider>();
        for (String name : ADFOperationModelProvider.NAVIGATION_OPERATIONS) {
            NamedDefinition operation = getStructure().getOperationDefinitions().find(name);
            if (operation != null) {
                operations.add(new ADFOperationModelProvider(_dtContext, this, operation));
            }
        }
        return operations;
    }

    /**
     * Text of the form's submit button.
     */
    public String getSubmitDisplayText() {
        return ADFFacesBindingResources.getResource(ADFFacesBindingResources.ADF_FORM_SUBMIT_TEXT);
    }

    /**
     * Creates the iterator. The value bindings are made by the components of the rows that stay in
     * the form, so a row deleted in the dialog gets none.
     */
    public void initializeBindingEnvironment(ADFDesignTimeContext dtContext) {
        _getIteratorBindingName(ProviderSupport.getPageDefinition(dtContext));
    }

    /**
     * Id of the binding the form's value bindings name as IterBinding, created on first use.
     */
    public String getIteratorBindingName() {
        return _getIteratorBindingName(ProviderSupport.getPageDefinition(_dtContext));
    }

    /**
     * Finds or creates the binding the form's rows come from and returns its id: here the iterator
     * over the collection.
     */
    protected String createIteratorBinding(PageDefinition pageDef) {
        return ProviderSupport.findOrCreateIterator(pageDef, getDataControl(), _definition).getId();
    }

    protected ADFDesignTimeContext getDesignTimeContext() {
        return _dtContext;
    }

    /**
     * The data control definition the form was made for.
     */
    protected NamedDefinition getDefinition() {
        return _definition;
    }

    /**
     * The structure of the rows: the accessor's structure, or the return structure of an operation.
     */
    protected StructureDefinition getStructure() {
        return ADFBindingUtils.getStructureDefinition(_definition);
    }

    private String _getIteratorBindingName(PageDefinition pageDef) {
        if (_iteratorBindingName == null) {
            _iteratorBindingName = createIteratorBinding(pageDef);
        }
        return _iteratorBindingName;
    }
}
