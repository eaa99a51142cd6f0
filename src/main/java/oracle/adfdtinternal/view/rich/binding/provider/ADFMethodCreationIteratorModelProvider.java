/*
 * Builds a creation form over a constructor operation, where the rows come from a methodIterator
 * over the constructor's result instead of an accessor iterator. createIteratorBinding first finds
 * or creates the constructor's methodAction and an invokeAction naming it, then reuses or adds the
 * iterator bound to that action's result.
 */
package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.Executable;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.NamedDefinition;

/**
 * ModelProvider for a creation form over a constructor: the constructor's methodAction, run by an
 * invokeAction when the page is first rendered, and a methodIterator over its result whose
 * attributes are the form's rows.
 */
public class ADFMethodCreationIteratorModelProvider extends ADFIteratorModelProvider {
    public ADFMethodCreationIteratorModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                                  NamedDefinition dataControlDefinition) {
        super(dtContext, dataControl, dataControlDefinition);
    }

    protected String createIteratorBinding(PageDefinition pageDef) {
        // The methodAction has to exist first, because the iterator's Binds is built from its id.
        String actionId = new ADFOperationModelProvider(getDesignTimeContext(), this, getDefinition()).getBindingId();
        ProviderSupport.findOrCreateInvokeAction(pageDef, actionId);
        // For an action id of Create1, for example, the iterator binds Create1.result.
        String binds = actionId + ".result";
        String dataControlId = getDataControl().getId();
        for (IteratorBinding iterator : pageDef.getIterators()) {
            // An iterator is reused only when both its Binds and its DataControl match, so the
            // same result path under another data control gets its own iterator.
            if (binds.equals(iterator.getBinds()) && dataControlId.equals(iterator.getDataControlName())) {
                return iterator.getId();
            }
        }
        // When nothing matches, the new methodIterator's id is the definition's name plus
        // Iterator, made unique within the page definition.
        Executable iterator =
            pageDef.addExecutable("methodIterator",
                                  ProviderSupport.createUniqueId(pageDef, getDefinition().getName() + "Iterator"));
        iterator.setAttribute("Binds", binds);
        iterator.setAttribute("DataControl", dataControlId);
        iterator.setAttribute("RangeSize", "25");
        return iterator.getId();
    }
}
