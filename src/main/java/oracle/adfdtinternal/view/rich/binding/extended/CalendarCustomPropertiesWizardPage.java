/*
 * Builds the wizard page where the user picks a calendar's custom properties with a two-list
 * shuttle. The left list starts as the model's available properties minus those already chosen,
 * and the right list starts as the chosen ones. After any move, removal or reorder, the listener
 * rewrites the model's chosen list from the right list in its shown order. Unlike the activity
 * page, this page never changes whether the wizard may advance.
 */
package oracle.adfdtinternal.view.rich.binding.extended;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.adfdtinternal.view.rich.binding.resource.AdfFacesDatabindingResources;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.ide.help.HelpSystem;
import oracle.javatools.ui.Colors;

public class CalendarCustomPropertiesWizardPage {
    public CalendarCustomPropertiesWizardPage(CalendarWizardModel model) {
        super();
        _model = model;

        JPanel panel = _initComponents();
        HelpSystem.getHelpSystem().registerTopic(panel, "f1_adf_calendar_prop_html");
        _page =
            new WizardPage(panel, AdfFacesDatabindingResources.get("CAL_WIZ_CP_SHORTNAME"),
                           AdfFacesDatabindingResources.get("CAL_WIZ_CP_TITLE"));
    }

    public WizardPage getPage() {
        return _page;
    }

    private JPanel _initComponents() {
        JPanel root = new JPanel(new BorderLayout());

        JLabel instructionText =
            new JLabel("<html>" + AdfFacesDatabindingResources.get("CAL_WIZ_CP_INSTR") + "</html>");
        instructionText.setForeground(Colors.HINT_TEXT);
        instructionText.setAlignmentX(Component.LEFT_ALIGNMENT);
        root.add(instructionText, BorderLayout.NORTH);

        root.add(Box.createVerticalStrut(15));

        Shuttle customProperties = new Shuttle();
        customProperties.setAlignmentX(Component.LEFT_ALIGNMENT);
        root.add(customProperties, BorderLayout.CENTER);

        // From options are the available properties
        List<String> availableCustomProperties = new ArrayList(_model.getAvailableCustomProperties());
        availableCustomProperties.removeAll(_model.getChosenCustomProperties());
        _fromList = new JList(availableCustomProperties.toArray(new String[availableCustomProperties.size()]));
        ListPicker fromPicker = new ListPicker(_fromList);
        customProperties.setFromPicker(fromPicker);

        // To options are the chosen properties (if any)
        _toList = new JList(_model.getChosenCustomProperties().toArray(new String[_model.getChosenCustomProperties().size()]));
        ListPicker toPicker = new ListPicker(_toList);
        customProperties.setToPicker(toPicker);

        customProperties.addShuttleListener(_listener);
        return root;
    }

    /**
     * Clears the list returned by the model in place and refills it in the right list's
     * top-to-bottom order, so an order set by reordering is kept. It changes that list's contents
     * rather than giving the model a new list.
     */
    private void _updateModel() {
        List<String> ccp = _model.getChosenCustomProperties();
        ccp.clear();
        for (int i = 0; i < _toList.getModel().getSize(); i++) {
            String customProperty = (String)_toList.getModel().getElementAt(i);
            ccp.add(customProperty);
        }
    }

    /**
     * Moves, removals and reorders resync the model.
     */
    private class StateListener implements ShuttleListener {
        public void shuttleItemsMoved(ShuttleEvent shuttleEvent) {
            _updateModel();
        }

        public void shuttleItemsRemoved(ShuttleEvent shuttleEvent) {
            _updateModel();
        }

        public void shuttleItemsReordered(ShuttleEvent shuttleEvent) {
            _updateModel();
        }
    }

    private final ShuttleListener _listener = new StateListener();

    private JList _toList;
    private JList _fromList;

    private final CalendarWizardModel _model;
    private final WizardPage _page;
}
