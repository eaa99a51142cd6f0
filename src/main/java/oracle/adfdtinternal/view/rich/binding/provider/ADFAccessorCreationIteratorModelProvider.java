package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.NamedDefinition;

/**
 * ModelProvider for a creation form over a collection: besides the iterator, the collection's
 * Create action, run by an invokeAction when the page is first rendered so the form shows a new row.
 */
public class ADFAccessorCreationIteratorModelProvider extends ADFIteratorModelProvider {
    public ADFAccessorCreationIteratorModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                                    NamedDefinition dataControlDefinition) {
        super(dtContext, dataControl, dataControlDefinition);
    }

    protected String createIteratorBinding(PageDefinition pageDef) {
        String iteratorId = super.createIteratorBinding(pageDef);
        NamedDefinition create = getStructure().getOperationDefinitions().find("Create");
        ADFOperationModelProvider createModel = new ADFOperationModelProvider(getDesignTimeContext(), this, create);
        ProviderSupport.findOrCreateInvokeAction(pageDef, createModel.getBindingId());
        return iteratorId;
    }
}
