package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.DataControlManager;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.binding.meta.NamedDefinition;

/**
 * Model provider for a table that is already bound: it works over the table's existing tree
 * binding instead of creating one, so its expressions are the ones the table already has. The
 * data control and collection are those of the binding's iterator.
 */
public class ADFTableRebindModelProvider extends ADFTableModelProvider {

    public ADFTableRebindModelProvider(ADFDesignTimeContext dtContext, CtrlHier existingBinding) {
        super(dtContext, _getDataControl(existingBinding), _getCollectionDefinition(existingBinding));
        _existingBinding = existingBinding;
    }

    /**
     * The existing binding; nothing is created.
     */
    @Override
    protected CtrlHier findOrCreateTreeBinding(ADFDesignTimeContext dtContext) {
        return _existingBinding;
    }

    /**
     * The data control named by the binding's iterator, or null.
     */
    private static DataControl _getDataControl(CtrlHier binding) {
        IteratorBinding iterator = binding.getIteratorBinding();
        if (iterator == null) {
            return null;
        }
        return DataControlManager.getInstance().findDataControl(iterator.getDataControlName());
    }

    /**
     * The collection the binding's iterator binds, or null.
     */
    private static NamedDefinition _getCollectionDefinition(CtrlHier binding) {
        IteratorBinding iterator = binding.getIteratorBinding();
        return iterator == null ? null : iterator.getSourceDefinition();
    }

    private final CtrlHier _existingBinding;
}
