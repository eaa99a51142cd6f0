// Stand-in for the host IDE's factory of model providers per bindings type.
package oracle.adfdt.view.common.binding.provider;

import java.util.Collection;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

public interface ADFModelProviderFactory {
    /** The BindingsTypes this factory can create a provider for, given the dropped definition. */
    Collection getApplicableBindingsTypes(NamedDefinition dataControlDefinition);

    ModelProvider createModelProvider(ADFDesignTimeContext dtContext, BindingsType bindingsType,
                                      DataControl dataControl,
                                      NamedDefinition dataControlDefinition);
}
