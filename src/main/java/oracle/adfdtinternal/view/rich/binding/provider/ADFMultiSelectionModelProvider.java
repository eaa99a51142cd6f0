package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.CtrlValue;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.binding.meta.NamedDefinition;

/**
 * ModelProvider for a multiple selection over one attribute: a list binding in multiSelect mode
 * whose choices are the rows of the iterator, each given by the attribute's value.
 */
public class ADFMultiSelectionModelProvider extends ADFBaseProvider {
    private static final String MULTI_SELECT = "multiSelect";

    private final ADFDesignTimeContext _dtContext;
    private final ADFBaseProvider _parentProvider;
    private final NamedDefinition _attribute;
    private String _bindingId;

    public ADFMultiSelectionModelProvider(ADFDesignTimeContext dtContext, ADFBaseProvider parentProvider,
                                          NamedDefinition attributeDefinition) {
        super(parentProvider.getDataControl());
        _dtContext = dtContext;
        _parentProvider = parentProvider;
        _attribute = attributeDefinition;
    }

    public ADFMultiSelectionModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                          NamedDefinition attributeDefinition) {
        super(dataControl);
        _dtContext = dtContext;
        _parentProvider = null;
        _attribute = attributeDefinition;
    }

    public String getSelectionExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "selectedValues");
    }

    public String getLabelExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "label");
    }

    public String getChildIteratorExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "items");
    }

    /**
     * Id of the multiSelect list binding: an existing one over the same iterator and attribute,
     * else a new one named after the attribute.
     */
    public String getBindingId() {
        if (_bindingId == null) {
            PageDefinition pageDef = ProviderSupport.getPageDefinition(_dtContext);
            String iteratorId = ProviderSupport.getIteratorId(pageDef, _parentProvider, getDataControl(), _attribute);
            CtrlValue binding =
                ProviderSupport.findValueBinding(pageDef, "list", MULTI_SELECT, iteratorId, _attribute.getName());
            if (binding == null) {
                binding = ProviderSupport.createValueBinding(pageDef, "list", iteratorId, _attribute.getName());
                binding.setAttribute("ListOperMode", MULTI_SELECT);
                binding.setAttribute("ListIter", iteratorId);
            }
            _bindingId = binding.getId();
        }
        return _bindingId;
    }
}
