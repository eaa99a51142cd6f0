// Stand-in for the host IDE's EL property (an entry of EL code insight).
package oracle.jdeveloper.el;

import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.model.Displayable;

public abstract class Property implements Displayable {
    protected Property() {
    }

    public abstract String getShortLabel();

    public abstract String getLongLabel();

    public abstract String getToolTipText();

    public abstract Icon getIcon();

    /** The class name of the property's value. */
    public abstract String getType();

    /** The class name of the elements of a collection-valued property, or null. */
    public abstract String getComponentType();

    /** The properties offered after "property." (e.g. in a collection's row); none by default. */
    public List getComponentTypeExtraProperties() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return getShortLabel();
    }
}
