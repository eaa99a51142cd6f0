// Stand-in for the host IDE's flat icon-button look.
package oracle.javatools.ui.plaf;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonUI;

public class IconicButtonUI extends BasicButtonUI {
    // Gives the button the flat look: no border or filled area until rolled over.
    public static void install(AbstractButton button) {
        button.setUI(new IconicButtonUI());
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setRolloverEnabled(true);
    }
}
