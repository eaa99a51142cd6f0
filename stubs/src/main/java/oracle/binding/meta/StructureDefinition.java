// Stand-in for the host IDE's structure definition: attributes, accessors and operations.
package oracle.binding.meta;

/**
 * The public ADF StructureDefinition is an interface; this stub is a concrete class whose add
 * methods also set each definition's parent.
 */
public class StructureDefinition extends NamedDefinition {
    private final DefinitionContainer attributes = new DefinitionContainer();
    private final DefinitionContainer accessors = new DefinitionContainer();
    private final DefinitionContainer operations = new DefinitionContainer();

    public StructureDefinition(String name) {
        super(name, TYPE_STRUCTURE);
    }

    public DefinitionContainer getAttributeDefinitions() {
        return attributes;
    }

    public DefinitionContainer getAccessorDefinitions() {
        return accessors;
    }

    public DefinitionContainer getOperationDefinitions() {
        return operations;
    }

    /** Adds an attribute and makes this structure its parent; returns it. */
    public <T extends VariableDefinition> T addAttribute(T attribute) {
        attribute.setDefinitionParent(this);
        attributes.add(attribute);
        return attribute;
    }

    public AccessorDefinition addAccessor(AccessorDefinition accessor) {
        accessor.setDefinitionParent(this);
        accessors.add(accessor);
        return accessor;
    }

    public OperationDefinition addOperation(OperationDefinition operation) {
        operation.setDefinitionParent(this);
        operations.add(operation);
        return operation;
    }
}
