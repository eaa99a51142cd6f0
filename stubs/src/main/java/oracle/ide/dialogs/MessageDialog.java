// Stand-in for the host IDE's message boxes; records each message and asks the answering hook.
package oracle.ide.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.swing.JOptionPane;

public final class MessageDialog {
    public record Message(String kind, Component parent, String message, String title, String helpTopic) {
    }

    // When set, answers every dialog of this class instead of a person (the answer is ignored for
    // information and error boxes, which only have OK).
    public static volatile Function<Message, Boolean> answerer;

    // Every message shown, in order.
    public static final List<Message> shown = new CopyOnWriteArrayList<>();

    private MessageDialog() {
    }

    public static void information(Component parent, String message, String title, String helpTopic) {
        show(new Message("information", parent, message, title, helpTopic), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void error(Component parent, String message, String title, String helpTopic) {
        show(new Message("error", parent, message, title, helpTopic), JOptionPane.ERROR_MESSAGE);
    }

    private static void show(Message m, int type) {
        shown.add(m);
        Function<Message, Boolean> hook = answerer;
        if (hook != null) {
            hook.apply(m);
        } else if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(m.parent(), m.message(), m.title(), type);
        }
    }
}
