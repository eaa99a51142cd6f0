// Stand-in for the host IDE's Swing helpers.
package oracle.bali.xml.gui.swing.util;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class UIUtils {
    /** A panel laying out the components added to it as label/field pairs, one pair per row. */
    public static Container createLabelFieldContainer() {
        return new JPanel(new GridLayout(0, 2, 6, 4));
    }
}
