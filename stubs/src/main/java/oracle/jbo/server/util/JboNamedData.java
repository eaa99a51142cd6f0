// Stand-in for the host IDE's named parameter value (name, type name, value).
package oracle.jbo.server.util;

public class JboNamedData {
    private final String name;
    private final String typeName;
    private final Object value;

    public JboNamedData(String name, String typeName, Object value) {
        this.name = name;
        this.typeName = typeName;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ":" + typeName + "=" + value;
    }
}
