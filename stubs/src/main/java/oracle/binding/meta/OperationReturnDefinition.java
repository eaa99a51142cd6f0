// Stand-in for the host IDE's operation return definition (an accessor under an operation).
package oracle.binding.meta;

public class OperationReturnDefinition extends AccessorDefinition {
    public OperationReturnDefinition(String name, StructureDefinition structure, boolean collection) {
        super(name, structure, collection, TYPE_OPERATION_RETURN);
    }
}
