// Stand-in for the host IDE's operation (method) definition with parameters and a return.
package oracle.binding.meta;

public class OperationDefinition extends NamedDefinition {
    private final DefinitionContainer parameters = new DefinitionContainer();
    private OperationReturnDefinition returnDefinition;

    public OperationDefinition(String name) {
        super(name, TYPE_OPERATION);
    }

    public DefinitionContainer getOperationParameters() {
        return parameters;
    }

    public ParameterDefinition addParameter(ParameterDefinition parameter) {
        parameter.setDefinitionParent(this);
        parameters.add(parameter);
        return parameter;
    }

    public OperationReturnDefinition getOperationReturnType() {
        return returnDefinition;
    }

    public void setOperationReturnType(OperationReturnDefinition returnDefinition) {
        if (returnDefinition != null) {
            returnDefinition.setDefinitionParent(this);
        }
        this.returnDefinition = returnDefinition;
    }
}
