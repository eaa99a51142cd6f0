package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.CtrlValue;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;

/**
 * ModelProvider for a component showing one attribute: an attributeValues binding over the
 * iterator of the parent form, or of the attribute's collection when dropped alone (over a
 * method parameter's methodAction, as in the parameter form).
 */
public class ADFPrimitiveModelProvider extends ADFBaseProvider {
    private final ADFDesignTimeContext _dtContext;
    private final ADFBaseProvider _parentProvider;
    private final NamedDefinition _attribute;
    private String _bindingId;

    public ADFPrimitiveModelProvider(ADFDesignTimeContext dtContext, ADFBaseProvider parentProvider,
                                     NamedDefinition attributeDefinition) {
        super(parentProvider.getDataControl());
        _dtContext = dtContext;
        _parentProvider = parentProvider;
        _attribute = attributeDefinition;
    }

    public ADFPrimitiveModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                     NamedDefinition attributeDefinition) {
        super(dataControl);
        _dtContext = dtContext;
        // A method parameter dropped alone is bound as the parameter form's rows bind it.
        NamedDefinition parent = attributeDefinition.getDefinitionParent();
        _parentProvider = parent instanceof OperationDefinition ?
            new ADFMethodIteratorModelProvider(dtContext, dataControl, parent) : null;
        _attribute = attributeDefinition;
    }

    /**
     * Name of the attribute, for expressions relative to a row variable.
     */
    public String getAttributeName() {
        return _attribute.getName();
    }

    public String getValueExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "inputValue");
    }

    public String getLabelExpression() {
        return _hintExpression("label");
    }

    public String getShortDescExpression() {
        return _hintExpression("tooltip");
    }

    public String getRequiredExpression() {
        return _hintExpression("mandatory");
    }

    /**
     * A hint of the attribute: in a table cell the table's tree binding holds the hints
     * (#{bindings.EmpView1.hints.Ename.label}), elsewhere the attribute's own binding.
     */
    private String _hintExpression(String hint) {
        if (_parentProvider instanceof ADFTableModelProvider) {
            return JSFExpressionUtils.createBaseExpression(((ADFTableModelProvider)_parentProvider).getTreeBindingId(),
                                                           "hints", _attribute.getName(), hint);
        }
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "hints", hint);
    }

    /**
     * Id of the attributeValues binding: an existing one over the same iterator and attribute, else
     * a new one named after the attribute.
     */
    public String getBindingId() {
        if (_bindingId == null) {
            PageDefinition pageDef = ProviderSupport.getPageDefinition(_dtContext);
            String iteratorId = ProviderSupport.getIteratorId(pageDef, _parentProvider, getDataControl(), _attribute);
            CtrlValue binding =
                ProviderSupport.findValueBinding(pageDef, "attributeValues", null, iteratorId, _attribute.getName());
            if (binding == null) {
                binding = ProviderSupport.createValueBinding(pageDef, "attributeValues", iteratorId, _attribute.getName());
            }
            _bindingId = binding.getId();
        }
        return _bindingId;
    }
}
