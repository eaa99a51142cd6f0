// Stand-in for the host IDE's data-control definition node (name, kind, parent, properties).
package oracle.binding.meta;

import java.util.LinkedHashMap;
import java.util.Map;

public class NamedDefinition {
    public static final int TYPE_ATTRIBUTE = 10;
    public static final int TYPE_STRUCTURE = 20;
    public static final int TYPE_ACCESSOR = 40;
    public static final int TYPE_OPERATION = 60;
    public static final int TYPE_PARAMETER = 70;
    public static final int TYPE_OPERATION_RETURN = 80;

    private final String name;
    private final int definitionType;
    private NamedDefinition parent;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public NamedDefinition(String name, int definitionType) {
        this.name = name;
        this.definitionType = definitionType;
    }

    public String getName() {
        return name;
    }

    /** The parent names joined with '.', e.g. "AppModule.EmpView1". */
    public String getFullName() {
        return parent == null ? name : parent.getFullName() + "." + name;
    }

    public int getDefinitionType() {
        return definitionType;
    }

    public NamedDefinition getDefinitionParent() {
        return parent;
    }

    public void setDefinitionParent(NamedDefinition parent) {
        this.parent = parent;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    @Override
    public String toString() {
        return name;
    }
}
