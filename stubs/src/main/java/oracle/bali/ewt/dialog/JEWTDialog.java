// Stand-in for the host IDE's OK/Cancel dialog panel; runDialog answers through a static hook.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog's panel: the content in the centre and the buttons below. Closing fires a vetoable
 * "closed" property change (new value TRUE for OK, FALSE for Cancel); a veto keeps it open.
 */
public class JEWTDialog extends JPanel {
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_HELP = 4;

    /**
     * Answering hook for runDialog, used instead of showing the dialog: it gets the dialog (its
     * content can be edited first) and returns true to press OK, false to press Cancel. A press
     * that is refused (OK disabled, or vetoed) asks the hook again, at most 100 times, then counts
     * as Cancel. Null: the real modal Swing dialog is shown.
     */
    public static volatile Predicate<JEWTDialog> answerer;

    private static final int MAX_PRESSES = 100;

    private final Component parentComponent;
    private final String title;
    private final JPanel contentHolder = new JPanel(new BorderLayout());
    private final JButton okButton = new JButton("OK");
    private Component content;
    private boolean resizable;
    private JDialog window;
    private boolean result;

    protected JEWTDialog(Component parent, String title, int buttonMask) {
        super(new BorderLayout());
        this.parentComponent = parent;
        this.title = title;
        add(contentHolder, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if ((buttonMask & BUTTON_HELP) != 0) {
            buttons.add(new JButton("Help"));
        }
        if ((buttonMask & BUTTON_OK) != 0) {
            okButton.addActionListener(e -> _press(true));
            buttons.add(okButton);
        }
        if ((buttonMask & BUTTON_CANCEL) != 0) {
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(e -> _press(false));
            buttons.add(cancel);
        }
        add(buttons, BorderLayout.SOUTH);
    }

    public static JEWTDialog createDialog(Component parent, String title, int buttonMask) {
        return new JEWTDialog(parent, title, buttonMask);
    }

    public String getTitle() {
        return title;
    }

    public void setContent(Component content) {
        contentHolder.removeAll();
        this.content = content;
        if (content != null) {
            contentHolder.add(content, BorderLayout.CENTER);
        }
        contentHolder.revalidate();
    }

    public Component getContent() {
        return content;
    }

    public void setOKButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public void setPreferredSize(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }

    /**
     * Tries to close as OK (true) or Cancel (false): false when OK is disabled or a vetoable
     * listener vetoes the "closed" change.
     */
    public boolean tryClose(boolean ok) {
        if (ok && !okButton.isEnabled()) {
            return false;
        }
        try {
            fireVetoableChange("closed", Boolean.FALSE, Boolean.valueOf(ok));
        } catch (PropertyVetoException e) {
            return false;
        }
        return true;
    }

    /** Shows the dialog (or asks the answering hook); true when closed with OK. */
    public boolean runDialog() {
        Predicate<JEWTDialog> hook = answerer;
        if (hook != null) {
            for (int i = 0; i < MAX_PRESSES; i++) {
                boolean ok = hook.test(this);
                if (tryClose(ok)) {
                    return ok;
                }
            }
            return false;
        }
        result = false;
        Runnable show = this::_showModal;
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return result;
    }

    public void dispose() {
        if (window != null) {
            window.dispose();
            window = null;
        }
    }

    private void _showModal() {
        Window owner = parentComponent instanceof Window ? (Window) parentComponent
            : parentComponent == null ? null : SwingUtilities.getWindowAncestor(parentComponent);
        window = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                _press(false);
            }
        });
        window.setContentPane(this);
        window.setResizable(resizable);
        window.pack();
        window.setLocationRelativeTo(owner);
        window.setVisible(true);
    }

    private void _press(boolean ok) {
        if (window != null && tryClose(ok)) {
            result = ok;
            window.setVisible(false);
        }
    }
}
