// Stand-in for the host IDE's operation parameter definition; an accessor parameter has a structure.
package oracle.binding.meta;

public class ParameterDefinition extends AccessorDefinition {
    private final String parameterJavaType;

    /** A plain (non-accessor) parameter of the given Java type. */
    public ParameterDefinition(String name, String javaTypeString) {
        super(name, null, false, TYPE_PARAMETER);
        this.parameterJavaType = javaTypeString;
    }

    /** An accessor parameter carrying a structure (or a collection of it). */
    public ParameterDefinition(String name, StructureDefinition structure, boolean collection) {
        super(name, structure, collection, TYPE_PARAMETER);
        this.parameterJavaType = structure == null ? null : structure.getName();
    }

    @Override
    public String getJavaTypeString() {
        return parameterJavaType;
    }

    public boolean isAccessor() {
        return getStructure() != null;
    }
}
