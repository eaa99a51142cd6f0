/*
 * Decides which custom-form binding types a dropped data control node offers, and builds the model
 * provider for the type the user picks. getApplicableBindingsTypes reads the node's definition
 * type, attributes and operations and returns a list of the five BindingsType constants.
 * createModelProvider maps one of those constants back to a provider class. The two plain form
 * types both yield ADFUserDrivenFormModelProvider and differ only in the navigation flag, so each
 * type offered by the first method must also be matched in the second, or creation returns null.
 * Four of the constants share one display resource key and differ only in their id string.
 */
package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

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
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.ParameterDefinition;

/**
 * User driven form model provider factory.  Can choose to create an instance
 * of ADFUserDrivenFormModelProvider, ADFMethodIteratorModelProvider,
 * ADFMethodCreationIteratorModelProvider, and ADFAccessorCreationIteratorModelProvider.
 */
public class ADFUserDrivenFormModelProviderFactory implements ADFModelProviderFactory {
    public ADFUserDrivenFormModelProviderFactory() {
        super();
    }

    // javadoc specified by parent
    public Collection getApplicableBindingsTypes(NamedDefinition dataControlDefinition) {
        // An accessor is cast to AccessorDefinition, a parameter or type 100 to ParameterDefinition, and an operation to
        // OperationDefinition. Any other type yields an empty list.
        int definitionType = dataControlDefinition.getDefinitionType();
        // Entries are added in a fixed order: the form or navigation type first, then any creation
        // type. An accessor or parameter gets one or two entries, and an operation gets zero to
        // two.
        ArrayList bindingsTypeList = new ArrayList();
        // The attribute check is part of this condition, so an accessor without attribute
        // definitions also skips the later branches and gets an empty list.
        if ((NamedDefinition.TYPE_ACCESSOR == definitionType) && ADFBindingUtils.hasAttributeDefinitions(dataControlDefinition)) {
            AccessorDefinition accDefinition = (AccessorDefinition)dataControlDefinition;
            // Accessors that ADFBindingUtils reports as children of a constructor node are offered
            // no form type here.
            if(!ADFBindingUtils.isAccessorChildOfConstructorNode(accDefinition)) {
                // Exactly one of the navigation or plain type is added: a collection accessor gets
                // navigation and a single-object accessor gets the plain form.
                if (accDefinition.isCollection()){  
                    bindingsTypeList.add(BINDINGS_ADF_CUSTOM_FORM_NAVIGATION);
                }
                else{
                    bindingsTypeList.add(BINDINGS_ADF_CUSTOM_FORM);
                }
                // The creation form is offered only when the accessor has an operation binding
                // named "Create". For example, a collection accessor with one yields [navigation,
                // creation].
                if (ADFBindingUtils.hasNamedOperationBinding(accDefinition,"Create")){
                    bindingsTypeList.add(BINDINGS_ADF_CUSTOM_FORM_CREATION);
                }
            }
        } else if ((NamedDefinition.TYPE_PARAMETER == definitionType) ||
                   (100 == definitionType)) {
            // Unlike the accessor branch, the attribute check comes after the cast and there is no
            // constructor-node check.
            ParameterDefinition paramDefinition = (ParameterDefinition)dataControlDefinition;
            if (ADFBindingUtils.hasAttributeDefinitions(paramDefinition)) {
                // The && short-circuits, so the cast to AccessorDefinition runs only when
                // isAccessor() is true. A non-accessor parameter takes the plain-form branch.
                if (paramDefinition.isAccessor() && ((AccessorDefinition)paramDefinition).isCollection()){
                    bindingsTypeList.add(BINDINGS_ADF_CUSTOM_FORM_NAVIGATION);
                }
                else{
                    bindingsTypeList.add(BINDINGS_ADF_CUSTOM_FORM);
                }
                if (ADFBindingUtils.hasNamedOperationBinding(paramDefinition,"Create")){
                    bindingsTypeList.add(BINDINGS_ADF_CUSTOM_FORM_CREATION);
                }
            }
        }else if (NamedDefinition.TYPE_OPERATION == definitionType){
            //dc method: constructor creation form and/or parameter form
            OperationDefinition opDefinition = (OperationDefinition) dataControlDefinition;
            // The two checks are independent, so an operation can get the constructor creation
            // type, the parameter form, both, or neither.
            if (JSR227Util.isConstructorOperation(opDefinition)){
                bindingsTypeList.add(BINDINGS_ADF_CUSTOM_CONSTRUCTOR_FORM_CREATION);
            }
            if(ADFBindingUtils.hasAttributeDefinitions(opDefinition)){
                bindingsTypeList.add(BINDINGS_ADF_CUSTOM_FORM_PARAM);
            }
        }

        // Callers get a read-only view, and an empty list rather than null when nothing applies.
        return Collections.unmodifiableList(bindingsTypeList);
    }

    // javadoc specified by parent
    public ModelProvider createModelProvider(ADFDesignTimeContext dtContext,
                                             BindingsType bindingsType,
                                             DataControl dataControl,
                                             NamedDefinition dataControlDefinition) {
        // Each branch compares against one constant with equals, so only types listed by
        // getApplicableBindingsTypes lead to a provider.
        if (BINDINGS_ADF_CUSTOM_FORM.equals(bindingsType)) {
            return new ADFUserDrivenFormModelProvider(dtContext, dataControl, dataControlDefinition,
                                                          false);
        } else if (BINDINGS_ADF_CUSTOM_FORM_NAVIGATION.equals(bindingsType)) {
            return new ADFUserDrivenFormModelProvider(dtContext, dataControl, dataControlDefinition,
                                                          true);
        } else if (BINDINGS_ADF_CUSTOM_CONSTRUCTOR_FORM_CREATION.equals(bindingsType)) {
            // The constructor creation type comes only from constructor operations and uses the
            // method-creation iterator provider.
            return new ADFMethodCreationIteratorModelProvider(dtContext, dataControl, dataControlDefinition);
        }else if (BINDINGS_ADF_CUSTOM_FORM_CREATION.equals(bindingsType)) {
            return new ADFAccessorCreationIteratorModelProvider(dtContext, dataControl, dataControlDefinition);
        }else if (BINDINGS_ADF_CUSTOM_FORM_PARAM.equals(bindingsType)) {
            // The parameter form type comes from operations that have attribute definitions.
            return new ADFMethodIteratorModelProvider(dtContext, dataControl, dataControlDefinition);
        }
        // Any other bindings type, including the table types of the sibling factory, produces no
        // provider.
        return null;
    }
    
    /** bindings type to create User Driven form from Data control node */
    public static final BindingsType BINDINGS_ADF_CUSTOM_FORM =
        BindingsType.create(ADFFacesBindingResources.getResource("BINDINGS_ADF_CUSTOM_FORM"),
                            "adfCustomForm");
    
    /** bindings type to create User Driven Navigation form from Data control node */
    public static final BindingsType BINDINGS_ADF_CUSTOM_FORM_NAVIGATION =
        BindingsType.create(ADFFacesBindingResources.getResource("BINDINGS_ADF_CUSTOM_FORM"),
                            "adfCustomFormNav");
    
    /** bindings type to create User Driven Method iterator*/
    public static final BindingsType BINDINGS_ADF_CUSTOM_FORM_PARAM =
        BindingsType.create(ADFFacesBindingResources.getResource("BINDINGS_ITERATOR_PARAMETER"),
                            "adfCustomParameter");
    
    /** bindings type to create Custom Creation Form from Data control node */
    public static final BindingsType BINDINGS_ADF_CUSTOM_FORM_CREATION =
        BindingsType.create(ADFFacesBindingResources.getResource("BINDINGS_ADF_CUSTOM_FORM"),
                            "adfCustomCreationForm");
    
    /** bindings type to create Constructor Creation Form from Data control node */
    public static final BindingsType BINDINGS_ADF_CUSTOM_CONSTRUCTOR_FORM_CREATION =
            BindingsType.create(ADFFacesBindingResources.getResource("BINDINGS_ADF_CUSTOM_FORM"),
                                "adfCustomConstructorCreationForm");
}
