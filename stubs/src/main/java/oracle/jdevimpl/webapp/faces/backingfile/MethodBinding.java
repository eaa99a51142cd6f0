// Stand-in for the host IDE's description of a tag's method-binding attribute (e.g. action: String m()).
package oracle.jdevimpl.webapp.faces.backingfile;

import java.util.List;

public class MethodBinding {
    private final String attributeName;
    private final String returnType;
    private final List<String> parameterTypes;

    /** e.g. ("action", "String") or ("actionListener", "void", "javax.faces.event.ActionEvent"). */
    public MethodBinding(String attributeName, String returnType, String... parameterTypes) {
        this.attributeName = attributeName;
        this.returnType = returnType;
        this.parameterTypes = List.of(parameterTypes);
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getReturnType() {
        return returnType;
    }

    public List<String> getParameterTypes() {
        return parameterTypes;
    }

    @Override
    public String toString() {
        return attributeName + ": " + returnType + " (" + String.join(", ", parameterTypes) + ")";
    }
}
