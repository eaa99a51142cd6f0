// Stand-in for the host IDE's help-topic assignment (kept as a client property).
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

public class HelpUtils {
    public static final String HELP_ID_PROPERTY = "oracle.bali.ewt.help.HelpID";

    private HelpUtils() {
    }

    public static void setHelpID(Component component, String helpId) {
        if (component instanceof JComponent) {
            ((JComponent) component).putClientProperty(HELP_ID_PROPERTY, helpId);
        }
    }

    public static String getHelpID(Component component) {
        return component instanceof JComponent
            ? (String) ((JComponent) component).getClientProperty(HELP_ID_PROPERTY) : null;
    }
}
