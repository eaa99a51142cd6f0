package oracle.adfdtinternal.view.rich.binding.provider;

import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.rich.binding.provider.ColumnModelProvider;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.binding.meta.NamedDefinition;

/**
 * Model provider for one column of a table: an attribute of the table's collection, shown
 * through the table's tree binding.
 */
public class ADFColumnModelProvider implements ColumnModelProvider, ModelProvider {

    ADFColumnModelProvider(ADFTableModelProvider tableProvider,
                           NamedDefinition attributeDefinition) {
        _tableProvider = tableProvider;
        _attributeDefinition = attributeDefinition;
    }

    public NamedDefinition getAttributeDefinition() {
        return _attributeDefinition;
    }

    /**
     * The attribute's label hint on the table's tree binding, e.g.
     * #{bindings.EmpView1.hints.Ename.label}.
     */
    public String getColumnHeaderExpression() {
        return JSFExpressionUtils.createBaseExpression(_tableProvider.getTreeBindingId(), "hints",
                                                       _attributeDefinition.getName(), "label");
    }

    /**
     * The provider of the table the column belongs to; the parent of the column's cell component.
     */
    public ADFTableModelProvider getTableModelProvider() {
        return _tableProvider;
    }

    private final ADFTableModelProvider _tableProvider;
    private final NamedDefinition _attributeDefinition;
}
