// Stand-in for the host IDE's accessor definition (a named structure or collection of it).
package oracle.binding.meta;

public class AccessorDefinition extends VariableDefinition {
    private final StructureDefinition structure;
    private final boolean collection;

    /** The structure, when given, gets this accessor as its parent. */
    public AccessorDefinition(String name, StructureDefinition structure, boolean collection) {
        this(name, structure, collection, TYPE_ACCESSOR);
    }

    protected AccessorDefinition(String name, StructureDefinition structure, boolean collection,
                                 int definitionType) {
        super(name, structure == null ? null : structure.getName(), definitionType);
        this.structure = structure;
        this.collection = collection;
        if (structure != null) {
            structure.setDefinitionParent(this);
        }
    }

    public StructureDefinition getStructure() {
        return structure;
    }

    public boolean isCollection() {
        return collection;
    }
}
