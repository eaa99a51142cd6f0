// Stand-in for the host IDE's displayable item (labels and icon shown in the UI).
package oracle.ide.model;

import javax.swing.Icon;

public interface Displayable {
    String getShortLabel();

    String getLongLabel();

    String getToolTipText();

    Icon getIcon();
}
