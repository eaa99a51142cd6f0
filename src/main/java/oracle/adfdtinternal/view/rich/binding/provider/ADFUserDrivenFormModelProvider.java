package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

/**
 * ModelProvider implementation for custom forms created via the
 * ADFUserDrivenFormModelProviderFactory.  Whether the form supports
 * navigation is fixed by the supportsNavigation argument to the constructor.
 */
public class ADFUserDrivenFormModelProvider extends ADFIteratorModelProvider {

    /**
     * Set once at construction. The factory passes true only for the navigation bindings type and
     * false for the plain custom form.
     */
    private final boolean _supportsNavigation;

    public ADFUserDrivenFormModelProvider(ADFDesignTimeContext dtContext,
                                          DataControl dataControl,
                                          NamedDefinition dataControlDefinition,
                                          boolean supportsNavigation) {
        super(dtContext, dataControl, dataControlDefinition);
        _supportsNavigation = supportsNavigation;
    }

    /**
     * Returns true if the form was created with navigation support.
     */
    public boolean supportsNavigation() {
        return _supportsNavigation;
    }
}
