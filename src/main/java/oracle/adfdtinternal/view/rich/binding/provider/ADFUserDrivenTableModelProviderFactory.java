package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.provider.ADFModelProviderFactory;
import oracle.adfdt.view.common.binding.provider.BindingsType;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.binding.meta.criteria.Criteria;

/**
 * User driven table model provider factory.  Can choose to create an instance
 * of ADFTableModelProvider and ADFFilteredTableModelProvider.
 */
public class ADFUserDrivenTableModelProviderFactory implements ADFModelProviderFactory {
    public ADFUserDrivenTableModelProviderFactory() {
        super();
    }

    /**
     * Returns a collection of the custom binding types that must be supported
     * by the ADF ModelProvider created by the createModelProvider method.
     * @param dataControlDefinition DC node for the dropped item.
     * @return Applicable custom bindings types for dropped node.
     */
    public Collection getApplicableBindingsTypes(NamedDefinition dataControlDefinition) {
        // An accessor returns an immutable singleton, and a parameter or type 100 return a new mutable list.
        // Anything else returns the shared immutable empty set.
        int definitionType = dataControlDefinition.getDefinitionType();
        if (NamedDefinition.TYPE_ACCESSOR == definitionType) {
            AccessorDefinition accDefinition = (AccessorDefinition)dataControlDefinition;
            // A table needs a collection accessor with direct or structured attributes. Otherwise
            // the empty set is returned.
            if (accDefinition.isCollection() && ADFBindingUtils.hasDirectOrStructuredAttributes(accDefinition)){
                return Collections.singleton(BINDINGS_ADF_CUSTOM_TABLE);
            }
        }else if ((NamedDefinition.TYPE_PARAMETER == definitionType) ||
                          (100 == definitionType)) {
            LinkedList ret = new LinkedList();
            ParameterDefinition paramDefinition = (ParameterDefinition)dataControlDefinition;
            // One parameter can yield both table types, with the plain table first.
            if (paramDefinition.isAccessor() 
                && ((AccessorDefinition)paramDefinition).isCollection()
                && ADFBindingUtils.hasDirectOrStructuredAttributes(paramDefinition)) {
                ret.add(BINDINGS_ADF_CUSTOM_TABLE);
            }
            // The filtered table needs only an accessor with a criteria property. Neither a
            // collection nor attributes are required.
            if (paramDefinition.isAccessor() != false) { 
                if (JSR227Util.getCriteriaDefinitionProperty(paramDefinition) != null) { 
                    ret.add(BINDINGS_ADF_CUSTOM_FILTERED_TABLE);
                }
            }
            return ret;
        }
        return Collections.EMPTY_SET;
    }

    /**
     * Creates the model provider for a dropped data control item, based on
     * the bindings type (BindingsType).
     * 
     * @param dtContext Encapsulates the design-time objects, specific to an
     *        instance of the design-time environment in which the code
     *        executes.
     * @param bindingsType The bindings type created
     * @param dataControl The data control of the dropped item.
     * @param dataControlDefinition DC node for the dropped item.
     * @return the model provider for a dropped data control item, or null if
     *         the bindings type is not handled.
     */
    public ModelProvider createModelProvider(ADFDesignTimeContext dtContext,
                                             BindingsType bindingsType,
                                             DataControl dataControl,
                                             NamedDefinition dataControlDefinition) {
        if (BINDINGS_ADF_CUSTOM_TABLE.equals(bindingsType)) {
            return new ADFTableModelProvider(dtContext, dataControl, dataControlDefinition);
        }

        if (BINDINGS_ADF_CUSTOM_FILTERED_TABLE.equals(bindingsType)) {
            // The criteria is read from the dropped node before the loop, because the loop
            // reassigns dataControlDefinition.
            Criteria criteria = (Criteria)JSR227Util.getCriteriaDefinitionProperty(dataControlDefinition);
            // walk up to the nearest accessor definition
            while (dataControlDefinition != null && dataControlDefinition.getDefinitionType() != NamedDefinition.TYPE_ACCESSOR) { 
                dataControlDefinition = (NamedDefinition)dataControlDefinition.getDefinitionParent();
            }
            return new ADFFilteredTableModelProvider(dtContext, dataControl, dataControlDefinition, criteria.getName());
        }

        // Any bindings type not listed here returns null.
        return null;
    }

    /** Bindings type to create User Driven Table from Data control node */
    public static final BindingsType BINDINGS_ADF_CUSTOM_TABLE =
        BindingsType.create(ADFFacesBindingResources.getResource("BINDINGS_ADF_CUSTOM_TABLE"),
                            "adfCustomTable");

    /** Bindings type to create User Driven Filtered Table from Data control node */
    public static final BindingsType BINDINGS_ADF_CUSTOM_FILTERED_TABLE =
        BindingsType.create(ADFFacesBindingResources.getResource("BINDINGS_ADF_CUSTOM_FILTERED_TABLE"),
                            "adfCustomFilteredTable");
}
