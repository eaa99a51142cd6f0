/*
 * Supplies the expressions that a command component needs to run a data control operation, and
 * finds or creates the page definition binding behind them on first use. Each expression getter
 * that names a binding goes through getBindingId. On its first call, getBindingId decides whether
 * the operation is a method, then searches the page's control bindings for a matching action or
 * methodAction and adds one only when none matches. The id is then kept in the provider. The
 * immediate, partial submit and reset flags depend only on the operation's name.
 */
package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlAction;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.jbo.server.util.JboNamedData;

/**
 * ModelProvider for a command bound to a data control operation. A method (an operation with
 * parameters or a return) gets a methodAction binding with one NamedData per parameter; any other
 * operation an action binding, over the iterator of its collection or, at the data control's root,
 * over the data control.
 */
public class ADFOperationModelProvider extends ADFBaseProvider {
    /**
     * Operations that only move the current row, in the order a navigation form lays out their
     * buttons; their commands submit partially.
     */
    static final List<String> NAVIGATION_OPERATIONS =
        Arrays.asList("First", "Previous", "Next", "Last");

    /** The operation that discards pending changes, so it skips validation and resets the inputs. */
    private static final String ROLLBACK_OPERATION = "Rollback";

    private final ADFDesignTimeContext _dtContext;
    private final OperationDefinition _operation;
    /**
     * Null until getBindingId first runs, then the id of the binding it found or created.
     */
    private String _bindingId;

    public ADFOperationModelProvider(ADFDesignTimeContext dtContext, ADFBaseProvider parentProvider,
                                     NamedDefinition operationDefinition) {
        this(dtContext, parentProvider.getDataControl(), operationDefinition);
    }

    public ADFOperationModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                     NamedDefinition operationDefinition) {
        super(dataControl);
        _dtContext = dtContext;
        // The definition must be an OperationDefinition, since any other type makes this cast
        // throw ClassCastException.
        _operation = (OperationDefinition)operationDefinition;
    }

    public String getActionExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "execute");
    }

    public String getActionListenerExpression() {
        // Uses the same execute expression as getActionExpression, so either attribute points the
        // command at the binding.
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "execute");
    }

    /**
     * Null: operation bindings carry no display hint, so commands show getOperationDisplayName().
     */
    public String getOperationDisplayValueExpression() {
        return null;
    }

    public String getOperationDisplayName() {
        return _operation.getName();
    }

    public String getOperationDisabledExpression() {
        // The leading negation makes the command disabled whenever the binding reports that it is
        // not enabled.
        return JSFExpressionUtils.createExpression(new String[] { "!bindings", getBindingId(), "enabled" });
    }

    public boolean requiresImmediateProcessing() {
        return ROLLBACK_OPERATION.equals(_operation.getName());
    }

    public boolean requiresPartialSubmit() {
        // Returns true only for First, Previous, Next and Last, matched by exact, case-sensitive
        // name.
        return NAVIGATION_OPERATIONS.contains(_operation.getName());
    }

    public boolean requiresResetActionListener() {
        return ROLLBACK_OPERATION.equals(_operation.getName());
    }

    /**
     * Id of the operation's action or methodAction binding: an existing one for the same operation,
     * else a new one named after the operation.
     */
    public String getBindingId() {
        // Because the id is cached, the page definition is searched or changed at most once per
        // provider, on the first call of any getter that needs the id.
        if (_bindingId == null) {
            PageDefinition pageDef = ProviderSupport.getPageDefinition(_dtContext);
            _bindingId = _isMethod() ? _findOrCreateMethodAction(pageDef) : _findOrCreateAction(pageDef);
        }
        return _bindingId;
    }

    private boolean _isMethod() {
        // Any parameter or a non-null return type makes the operation a method, while an operation
        // with neither gets a plain action binding.
        return !_operation.getOperationParameters().isEmpty() || _operation.getOperationReturnType() != null;
    }

    private String _findOrCreateAction(PageDefinition pageDef) {
        String dataControlId = getDataControl().getId();
        // Null when the operation belongs to no collection. In that case no iterator is made and
        // the binding names the data control instead.
        AccessorDefinition collection = ProviderSupport.getOwningAccessor(_operation);
        String iteratorId = collection == null ? null :
            ProviderSupport.findOrCreateIterator(pageDef, getDataControl(), collection).getId();
        String name = _operation.getName();
        // The Action attribute is the name with its first letter lower-cased, so Next gives next.
        // An empty name would make charAt(0) throw.
        String action = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        for (ControlBinding binding : pageDef.getControlBindings()) {
            // A binding is reused only if it is an action element with the same Action and either
            // the same iterator or, at the root, the same DataControl.
            if ("action".equals(binding.getElement().getLocalName()) &&
                action.equals(binding.getAttribute("Action")) &&
                (iteratorId != null ? iteratorId.equals(binding.getIterBindingName()) :
                 dataControlId.equals(binding.getAttribute("DataControl")))) {
                return binding.getId();
            }
        }
        // When nothing matches, the new binding's id comes from the operation's name, made unique
        // within the page definition.
        ControlBinding binding = pageDef.addControlBinding("action", ProviderSupport.createUniqueId(pageDef, name));
        if (iteratorId != null) {
            binding.setIterBindingName(iteratorId);
        } else {
            binding.setAttribute("DataControl", dataControlId);
        }
        binding.setAttribute("RequiresUpdateModel", "true");
        binding.setAttribute("Action", action);
        return binding.getId();
    }

    private String _findOrCreateMethodAction(PageDefinition pageDef) {
        String dataControlId = getDataControl().getId();
        String name = _operation.getName();
        for (ControlBinding binding : pageDef.getControlBindings()) {
            // Method bindings are matched by method name and data control alone. No iterator takes
            // part.
            if ("methodAction".equals(binding.getElement().getLocalName()) &&
                name.equals(binding.getAttribute("MethodName")) &&
                dataControlId.equals(binding.getAttribute("DataControl"))) {
                return binding.getId();
            }
        }
        // The cast to CtrlAction is what allows the setParameters call below.
        CtrlAction binding =
            (CtrlAction)pageDef.addControlBinding("methodAction", ProviderSupport.createUniqueId(pageDef, name));
        binding.setAttribute("DataControl", dataControlId);
        binding.setAttribute("MethodName", name);
        binding.setAttribute("RequiresUpdateModel", "true");
        binding.setAttribute("Action", "invokeMethod");
        List<JboNamedData> parameters = new ArrayList<JboNamedData>();
        for (Iterator it = _operation.getOperationParameters().iterator(); it.hasNext(); ) {
            VariableDefinition parameter = (VariableDefinition)it.next();
            // A parameter empNo of type java.lang.Integer, for example, becomes a NamedData with
            // that name and type and a null third argument.
            parameters.add(new JboNamedData(parameter.getName(), parameter.getJavaTypeString(), null));
        }
        // The NamedData list keeps the order of the operation's parameters.
        binding.setParameters(parameters);
        return binding.getId();
    }
}
