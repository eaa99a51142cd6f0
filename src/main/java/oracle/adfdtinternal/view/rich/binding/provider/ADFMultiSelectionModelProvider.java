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
public class ADFMultiSelectionModelProvider extends ADFSelectionModelProvider {
    private static final String MULTI_SELECT = "multiSelect";

    public ADFMultiSelectionModelProvider(ADFDesignTimeContext dtContext, ADFBaseProvider parentProvider,
                                          NamedDefinition attributeDefinition) {
        super(dtContext, parentProvider, attributeDefinition);
    }

    public ADFMultiSelectionModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                          NamedDefinition attributeDefinition) {
        super(dtContext, dataControl, attributeDefinition);
    }

    public String getSelectionExpression() {
        return JSFExpressionUtils.createBaseExpression(getBindingId(), "selectedValues");
    }

    /**
     * The multiSelect list binding over the iterator for the attribute: an existing one, else a new
     * one named after the attribute, listing the same iterator's rows.
     */
    protected CtrlValue findOrCreateBinding(PageDefinition pageDef, String iteratorId, String attrName) {
        CtrlValue binding = ProviderSupport.findValueBinding(pageDef, "list", MULTI_SELECT, iteratorId, attrName);
        if (binding == null) {
            binding = ProviderSupport.createValueBinding(pageDef, "list", iteratorId, attrName);
            binding.setAttribute("ListOperMode", MULTI_SELECT);
            binding.setAttribute("ListIter", iteratorId);
        }
        return binding;
    }
}
