// Stand-in for the host IDE's message boxes; records each message and asks the answering hook.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public final class MessageDialog {
    // id is set for optionalConfirm only.
    public record Message(String kind, String id, Component parent, String message, String title,
                          String helpTopic) {
    }

    // When set, answers every dialog of this class instead of a person (true = yes/OK).
    public static volatile Function<Message, Boolean> answerer;

    // Every message shown, in order.
    public static final List<Message> shown = new CopyOnWriteArrayList<>();

    // Answers kept for optionalConfirm ids whose "do not ask again" box was ticked.
    private static final Map<String, Boolean> remembered = new ConcurrentHashMap<>();

    private MessageDialog() {
    }

    public static void error(Component parent, String message, String title, String helpTopic) {
        Message m = new Message("error", null, parent, message, title, helpTopic);
        shown.add(m);
        Function<Message, Boolean> hook = answerer;
        if (hook != null) {
            hook.apply(m);
        } else if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
        }
    }

    // A yes/no question the person may choose not to be asked again (per id).
    public static boolean optionalConfirm(String id, Component parent, String message, String title,
                                          String helpTopic) {
        Boolean kept = remembered.get(id);
        if (kept != null) {
            return kept;
        }
        Message m = new Message("optionalConfirm", id, parent, message, title, helpTopic);
        shown.add(m);
        Function<Message, Boolean> hook = answerer;
        if (hook != null) {
            return Boolean.TRUE.equals(hook.apply(m));
        }
        JCheckBox dontAsk = new JCheckBox("Do not ask again");
        int answer = JOptionPane.showConfirmDialog(parent, new Object[] {message, dontAsk}, title,
                                                   JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        boolean yes = answer == JOptionPane.YES_OPTION;
        if (dontAsk.isSelected()) {
            remembered.put(id, yes);
        }
        return yes;
    }
}
