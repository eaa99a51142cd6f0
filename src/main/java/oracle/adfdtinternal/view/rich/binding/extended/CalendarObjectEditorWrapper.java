/*
 * Adapts a calendar binding to the generic object-editor contract by opening a CalendarWizard on
 * the wrapped binding and returning the wizard's launch result. The load, save and validate hooks
 * do nothing and no edit panel is created, so all editing goes through the wizard.
 */
package oracle.adfdtinternal.view.rich.binding.extended;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;

import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdtinternal.model.ide.objects.editors.JUDTObjectEditor;

public class CalendarObjectEditorWrapper extends JUDTObjectEditor {
    public CalendarObjectEditorWrapper(CtrlCalendar calendar) {
        super(calendar);
    }

    @Override
    public boolean showEditorInDialog(Component parent, String title) {
        CalendarWizard wizard = new CalendarWizard((CtrlCalendar)super.getJUDTObject());
        return wizard.launch(title);
    }

    @Override
    public void initFromDef() {
    }

    @Override
    public void saveToDef() {
    }

    @Override
    public void validateEditPanel() throws PropertyVetoException {
    }

    @Override
    protected JPanel createEditPanel() {
        return null;
    }
}
