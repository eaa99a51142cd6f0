package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

/**
 * Model provider for a table filtered through a named view criteria of its collection. Besides
 * the iterator and tree binding, it creates the search binding for that criteria, which backs the
 * table's filterModel and queryListener.
 */
public class ADFFilteredTableModelProvider extends ADFTableModelProvider {

    /**
     * @param nearestAccessor the collection accessor nearest to the dropped criteria node
     * @param criteriaName the name of the view criteria
     */
    public ADFFilteredTableModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                         NamedDefinition nearestAccessor, String criteriaName) {
        super(dtContext, dataControl, nearestAccessor);
        _criteriaName = criteriaName;
    }

    /**
     * Creates the iterator, the tree binding and the search binding, if not done yet.
     */
    @Override
    public void initializeBindingEnvironment(ADFDesignTimeContext dtContext) {
        super.initializeBindingEnvironment(dtContext);
        findOrCreateSearchBinding(dtContext);
    }

    @Override
    protected String getCriteriaName() {
        return _criteriaName;
    }

    private final String _criteriaName;
}
