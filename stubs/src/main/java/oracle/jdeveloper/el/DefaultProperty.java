// Stand-in for the host IDE's plain EL property: a name and an icon.
package oracle.jdeveloper.el;

import javax.swing.Icon;

public class DefaultProperty extends Property {
    private final String name;
    private final Icon icon;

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

    /** A plain property is given no type: null. */
    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getComponentType() {
        return null;
    }
}
