// Stand-in for the host IDE's wizard dialog; runDialog answers through a static hook.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.bali.ewt.wizard.dWizard.DWizard;

public class WizardDialog {
    /**
     * Answering hook for runDialog, used instead of showing the wizard: it gets the dialog (the
     * wizard's pages can be edited first) and returns true to press Finish, false to press Cancel.
     * Finish only counts when the wizard allows it (DWizard.canFinish); otherwise the hook is asked
     * again, at most 100 times, then it counts as Cancel. Null: the real modal Swing dialog.
     */
    public static volatile Predicate<WizardDialog> answerer;

    private static final int MAX_PRESSES = 100;

    private final DWizard wizard;
    private final Component owner;
    private String wizardTitle;
    private JDialog window;
    private boolean result;

    public WizardDialog(DWizard wizard, Component owner) {
        this.wizard = wizard;
        this.owner = owner;
    }

    public DWizard getWizard() {
        return wizard;
    }

    public void setWizardTitle(String title) {
        wizardTitle = title;
    }

    public String getWizardTitle() {
        return wizardTitle;
    }

    /** Shows the wizard (or asks the answering hook); true when finished. */
    public boolean runDialog() {
        Predicate<WizardDialog> hook = answerer;
        if (hook != null) {
            for (int i = 0; i < MAX_PRESSES; i++) {
                if (!hook.test(this)) {
                    return false;
                }
                if (wizard.canFinish()) {
                    return true;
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
        Window ownerWindow = owner instanceof Window ? (Window) owner
            : owner == null ? null : SwingUtilities.getWindowAncestor(owner);
        window = new JDialog(ownerWindow, wizardTitle, Dialog.ModalityType.APPLICATION_MODAL);
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JButton back = new JButton("< Back");
        JButton next = new JButton("Next >");
        JButton finish = new JButton("Finish");
        JButton cancel = new JButton("Cancel");
        Runnable update = () -> {
            WizardPage page = wizard.getCurrentPage();
            int index = wizard.getCurrentPageIndex();
            back.setEnabled(page != null && page.canGoBack() && index > 0);
            next.setEnabled(page != null && page.canAdvance() && index < wizard.getPages().size() - 1);
            finish.setEnabled(wizard.canFinish());
        };
        for (WizardPage page : wizard.getPages()) {
            page.addPropertyChangeListener(e -> update.run());
        }
        back.addActionListener(e -> { wizard.back(); update.run(); });
        next.addActionListener(e -> { wizard.next(); update.run(); });
        finish.addActionListener(e -> _close(true));
        cancel.addActionListener(e -> _close(false));
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                _close(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(back);
        buttons.add(next);
        buttons.add(finish);
        buttons.add(cancel);
        JPanel root = new JPanel(new BorderLayout());
        root.add(wizard, BorderLayout.CENTER);
        root.add(buttons, BorderLayout.SOUTH);
        update.run();
        window.setContentPane(root);
        window.pack();
        window.setLocationRelativeTo(ownerWindow);
        window.setVisible(true);
    }

    private void _close(boolean finished) {
        result = finished;
        window.setVisible(false);
    }
}
