// Stand-in for the host IDE's plain EL property: a name and an icon.
package oracle.jdeveloper.el;

import javax.swing.Icon;

public class DefaultProperty extends Property {
    private final String name;
    private final Icon icon;
    private String type;
    private String componentType;

    public DefaultProperty(String name, Icon icon) {
        this.name = name;
        this.icon = icon;
    }

    @Override
    public String getShortLabel() {
        return name;
    }

    @Override
    public String getLongLabel() {
        return name;
    }

    @Override
    public String getToolTipText() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }
}
