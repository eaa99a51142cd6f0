// Stand-in for the host IDE's base editor of a binding object, shown in a modal dialog.
package oracle.adfdtinternal.model.ide.objects.editors;

import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.function.Function;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class JUDTObjectEditor {
    /** Answers the editor dialog (true = OK); when null the real dialog is shown. */
    public static Function<JUDTObjectEditor, Boolean> answerer;

    private final Object _object;

    public JUDTObjectEditor(Object object) {
        _object = object;
    }

    public Object getJUDTObject() {
        return _object;
    }

    /** Shows the edit panel; on OK validates it and saves it to the object. */
    public boolean showEditorInDialog(Component parent, String title) {
        JPanel panel = createEditPanel();
        initFromDef();
        while (true) {
            boolean ok = answerer != null ? Boolean.TRUE.equals(answerer.apply(this)) :
                JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
            if (!ok)
                return false;
            try {
                validateEditPanel();
                saveToDef();
                return true;
            } catch (PropertyVetoException e) {
                if (answerer != null)
                    return false;
                JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public abstract void initFromDef();

    public abstract void saveToDef();

    public abstract void validateEditPanel() throws PropertyVetoException;

    protected abstract JPanel createEditPanel();
}
