// Stand-in for the host IDE's typed data-control definition (attribute, parameter, accessor).
package oracle.binding.meta;

public class VariableDefinition extends NamedDefinition {
    private final String javaTypeString;

    /** An attribute definition. */
    public VariableDefinition(String name, String javaTypeString) {
        this(name, javaTypeString, TYPE_ATTRIBUTE);
    }

    public VariableDefinition(String name, String javaTypeString, int definitionType) {
        super(name, definitionType);
        this.javaTypeString = javaTypeString;
    }

    public String getJavaTypeString() {
        return javaTypeString;
    }
}
