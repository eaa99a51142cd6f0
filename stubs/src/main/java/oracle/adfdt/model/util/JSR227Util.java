// Stand-in for the host IDE's small helpers over data-control definitions.
package oracle.adfdt.model.util;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.binding.meta.VariableDefinition;

public class JSR227Util {
    /** Definition property holding the view criteria (a Criteria) of a definition. */
    public static final String CRITERIA_DEFINITION_PROPERTY = "CriteriaDefinition";
    /** Definition property marking an operation as a constructor (Boolean.TRUE). */
    public static final String CONSTRUCTOR_PROPERTY = "Constructor";

    private JSR227Util() {
    }

    /** True for an accessor (or accessor parameter) over a single structure, not a collection. */
    public static boolean isStructAccessor(VariableDefinition def) {
        if (!(def instanceof AccessorDefinition)) {
            return false;
        }
        if (def instanceof ParameterDefinition && !((ParameterDefinition) def).isAccessor()) {
            return false;
        }
        AccessorDefinition acc = (AccessorDefinition) def;
        return acc.getStructure() != null && !acc.isCollection();
    }

    public static boolean isConstructorOperation(OperationDefinition def) {
        return def != null && Boolean.TRUE.equals(def.getProperty(CONSTRUCTOR_PROPERTY));
    }

    /** The criteria held by the definition, or null. */
    public static Object getCriteriaDefinitionProperty(NamedDefinition def) {
        return def == null ? null : def.getProperty(CRITERIA_DEFINITION_PROPERTY);
    }
}
