package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.util.JSR227Util;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.VariableDefinition;

/**
 * ModelProvider for a parameter form: the rows are the parameters of a method, bound through the
 * method's methodAction binding, and the form's button invokes the method.
 */
public class ADFMethodIteratorModelProvider extends ADFIteratorModelProvider {
    private ADFOperationModelProvider _operationModel;

    public ADFMethodIteratorModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                          NamedDefinition dataControlDefinition) {
        super(dtContext, dataControl, dataControlDefinition);
    }

    /**
     * The provider of the method's methodAction binding, for the button that invokes it.
     */
    public ADFOperationModelProvider getOperationModel() {
        if (_operationModel == null) {
            _operationModel = new ADFOperationModelProvider(getDesignTimeContext(), this, getDefinition());
        }
        return _operationModel;
    }

    /**
     * A new list of the method's parameters, except those carrying a single structure.
     */
    public Collection<NamedDefinition> getFormDefinitions() {
        return _getParameters(false);
    }

    /**
     * The method's parameters that carry a single structure.
     */
    public Collection<? extends NamedDefinition> getFormStructuredAttributeDefinitions() {
        return _getParameters(true);
    }

    /**
     * The parameters' value bindings name the methodAction binding as IterBinding.
     */
    protected String createIteratorBinding(PageDefinition pageDef) {
        return getOperationModel().getBindingId();
    }

    /**
     * A new list of the method's parameters that carry, or do not carry, a single structure.
     */
    private List<NamedDefinition> _getParameters(boolean structured) {
        List<NamedDefinition> parameters = new ArrayList<NamedDefinition>();
        OperationDefinition method = (OperationDefinition)getDefinition();
        for (Iterator it = method.getOperationParameters().iterator(); it.hasNext(); ) {
            VariableDefinition parameter = (VariableDefinition)it.next();
            if (JSR227Util.isStructAccessor(parameter) == structured) {
                parameters.add(parameter);
            }
        }
        return parameters;
    }
}
