package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.Arrays;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.CtrlValue;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

/**
 * ModelProvider for a single selection over one attribute: a button binding (checked = true,
 * unchecked = false) for a boolean attribute, otherwise a list binding, over the iterator of the
 * parent form or of the attribute's collection.
 */
public class ADFSelectionModelProvider extends ADFBaseProvider {
    private final ADFDesignTimeContext _dtContext;
    private final ADFBaseProvider _parentProvider;
    private final NamedDefinition _attribute;
    private String _bindingId;

    public ADFSelectionModelProvider(ADFDesignTimeContext dtContext, ADFBaseProvider parentProvider,
                                     NamedDefinition attributeDefinition) {
        super(parentProvider.getDataControl());
        _dtContext = dtContext;
        _parentProvider = parentProvider;
        _attribute = attributeDefinition;
    }

    public ADFSelectionModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                     NamedDefinition attributeDefinition) {
        super(dataControl);
        _dtContext = dtContext;
        _parentProvider = null;
        _attribute = attributeDefinition;
    }

    public String getSelectionExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "inputValue");
    }

    public String getLabelExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "label");
    }

    public String getShortDescExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "hints", "tooltip");
    }

    /**
     * The list's mandatory hint; null for a boolean, which always has a value.
     */
    public String getRequiredExpression() {
        if (_isBoolean()) {
            return null;
        }
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "hints", "mandatory");
    }

    public String getChildIteratorExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "items");
    }

    /**
     * Id of the selection's binding over the iterator of the parent form or of the attribute's
     * collection, found or created by findOrCreateBinding on first use.
     */
    public String getBindingId() {
        if (_bindingId == null) {
            PageDefinition pageDef = ProviderSupport.getPageDefinition(_dtContext);
            String iteratorId = ProviderSupport.getIteratorId(pageDef, _parentProvider, getDataControl(), _attribute);
            _bindingId = findOrCreateBinding(pageDef, iteratorId, _attribute.getName()).getId();
        }
        return _bindingId;
    }

    /**
     * The button or list binding over the iterator for the attribute: an existing one, else a new
     * one named after the attribute; a new button stores true when checked and false when not.
     */
    protected CtrlValue findOrCreateBinding(PageDefinition pageDef, String iteratorId, String attrName) {
        String elementName = _isBoolean() ? "button" : "list";
        CtrlValue binding = ProviderSupport.findValueBinding(pageDef, elementName, null, iteratorId, attrName);
        if (binding == null) {
            binding = ProviderSupport.createValueBinding(pageDef, elementName, iteratorId, attrName);
            if (_isBoolean()) {
                ProviderSupport.addItemList(binding.getElement(), "ValueList", Arrays.asList("true", "false"));
            }
        }
        return binding;
    }

    private boolean _isBoolean() {
        String type = _attribute instanceof VariableDefinition ?
                      ((VariableDefinition)_attribute).getJavaTypeString() : null;
        return "boolean".equals(type) || "java.lang.Boolean".equals(type);
    }
}
