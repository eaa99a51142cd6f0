/*
 * Builds the wizard page where a calendar binding's date and time-zone parameters and its activity
 * attribute mappings are picked from combo boxes filled from a CalendarWizardModel. The
 * constructor lays out the panel and preselects each combo from the model's current values. It
 * then wraps the panel in a WizardPage whose Next state follows the model's validity. All combos
 * share one action listener: on any change it writes all thirteen selections back into the model
 * and re-checks whether the page may advance. Callers reach the page through getPage.
 */
package oracle.adfdtinternal.view.rich.binding.extended;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import oracle.adfdt.view.common.binding.utils.Two;
import oracle.adfdtinternal.view.rich.binding.resource.AdfFacesDatabindingResources;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.xml.gui.swing.util.UIUtils;
import oracle.ide.help.HelpSystem;
import oracle.javatools.ui.Colors;
import oracle.javatools.ui.TitledSeparator;

public class CalendarActivityWizardPage {
    /**
     * The panel is built before _page is assigned, so nothing that runs inside _initComponents may
     * reach _page.
     */
    public CalendarActivityWizardPage(CalendarWizardModel model) {
        _model = model;

        JPanel panel = _initComponents();
        HelpSystem.getHelpSystem().registerTopic(panel, "f1_adf_calendar_html");
        _page = new WizardPage(panel, AdfFacesDatabindingResources.get("CAL_WIZ_ACT_SHORTNAME"),
                               AdfFacesDatabindingResources.get("CAL_WIZ_ACT_TITLE"));
        // Sets the first Next state from the values already in the model, because no combo event
        // has fired yet.
        _page.setCanAdvance(model.areMappingsValid());
    }

    public WizardPage getPage() {
        return _page;
    }

    /**
     * Returns a BorderLayout root with a vertical box in NORTH, which keeps the box at its
     * preferred height at the top instead of stretching it. The box holds a hint label, then the
     * parameter section, then the activity section, each made of a titled separator over a
     * two-column grid.
     */
    private JPanel _initComponents() {
        JPanel root = new JPanel(new BorderLayout());

        // BoxLayout aligns children by their alignmentX, so the box and each child use
        // LEFT_ALIGNMENT to line up on the left edge rather than being centred by width.
        JPanel c = new JPanel();
        BoxLayout layout = new BoxLayout(c, BoxLayout.Y_AXIS);
        c.setLayout(layout);
        c.setAlignmentX(Component.LEFT_ALIGNMENT);
        root.add(c, BorderLayout.NORTH);

        // label describing required fields
        JLabel requiredFieldsInstrText =
            new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_REQ_INSTR"));
        requiredFieldsInstrText.setForeground(Colors.HINT_TEXT);
        requiredFieldsInstrText.setAlignmentX(Component.LEFT_ALIGNMENT);
        c.add(requiredFieldsInstrText);

        // Fixed 15-pixel gap between the hint and the first separator. The later struts give 10
        // pixels under each separator and 20 under each grid.
        c.add(Box.createVerticalStrut(15));

        TitledSeparator sep =
            new TitledSeparator(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_CUR_CAL"));
        sep.setAlignmentX(Component.LEFT_ALIGNMENT);
        c.add(sep);

        c.add(Box.createVerticalStrut(10));

        // One row and two columns with a 15-pixel horizontal gap. The west column holds start date
        // and time zone, and the east column holds end date.
        JPanel parameterMappings = new JPanel(new GridLayout(1, 2, 15, 0));
        parameterMappings.setAlignmentX(Component.LEFT_ALIGNMENT);
        c.add(parameterMappings);
        c.add(Box.createVerticalStrut(20));

        // Used only by the three parameter combos, whose items are Two pairs, and shows each
        // pair's first string. An empty string is replaced by a single space so that row keeps the
        // height of a line of text.
        ListCellRenderer paramListCellRenderer =
            new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index,
                                                              boolean isSelected,
                                                              boolean cellHasFocus) {
                    Two<String, String> val = (Two<String, String>)value;
                    String realVal = val.getOne();
                    return super.getListCellRendererComponent(list,
                                                              "".equals(realVal) ? " " : realVal,
                                                              index, isSelected, cellHasFocus);
                }
            };

        Container westParams = UIUtils.createLabelFieldContainer();
        parameterMappings.add(westParams);
        // The start and end date combos list the date parameters, each from its own
        // getAvailableDateParams call. The time-zone combo lists string parameters instead.
        _startDateParam = new JComboBox(_model.getAvailableDateParams());
        _startDateParam.setRenderer(paramListCellRenderer);
        JLabel startDateLabel =
            new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_STARTDATE"));
        westParams.add(startDateLabel);
        westParams.add(_startDateParam);
        // A null from the model leaves the combo on its default item. A non-null value changes the
        // selection only if it equals an item in the list.
        Two<String, String> startDateExisting = _model.getStartDateParam();
        if (startDateExisting != null) {
            _startDateParam.setSelectedItem(startDateExisting);
        }
        // The listener is attached after preselection so the initial setSelectedItem fires no
        // event; otherwise _updateAndvalidate would run while _page is still null.
        _startDateParam.addActionListener(_listener);

        _timeZoneParam = new JComboBox(_model.getAvailableStringParams());
        _timeZoneParam.setRenderer(paramListCellRenderer);
        JLabel timeZoneLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_TIMEZONE"));
        westParams.add(timeZoneLabel);
        westParams.add(_timeZoneParam);
        Two<String, String> timeZoneExisting = _model.getTimeZoneParam();
        if (timeZoneExisting != null) {
            _timeZoneParam.setSelectedItem(timeZoneExisting);
        }
        _timeZoneParam.addActionListener(_listener);

        Container eastParams = UIUtils.createLabelFieldContainer();
        parameterMappings.add(eastParams);
        _endDateParam = new JComboBox(_model.getAvailableDateParams());
        _endDateParam.setRenderer(paramListCellRenderer);
        JLabel endDateLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_ENDDATE"));
        eastParams.add(endDateLabel);
        eastParams.add(_endDateParam);
        Two<String, String> endDateExisting = _model.getEndDateParam();
        if (endDateExisting != null) {
            _endDateParam.setSelectedItem(endDateExisting);
        }
        _endDateParam.addActionListener(_listener);

        // Now do the calendar activity attribute mappings
        TitledSeparator casep =
            new TitledSeparator(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_CAL_ACTIVITIES"));
        casep.setAlignmentX(Component.LEFT_ALIGNMENT);
        c.add(casep);
        c.add(Box.createVerticalStrut(10));
        // Same one-row, two-column grid. Id, start time, title, location and recurring go on the
        // west; provider id, end time, reminder, time type and tags go on the east.
        JPanel activityMappings = new JPanel(new GridLayout(1, 2, 15, 0));
        activityMappings.setAlignmentX(Component.LEFT_ALIGNMENT);
        c.add(activityMappings);
        c.add(Box.createVerticalStrut(20));

        Container westMappings = UIUtils.createLabelFieldContainer();
        activityMappings.add(westMappings);

        // Activity mappings are plain attribute-name strings, so preselection matches the model's
        // String against the list items by equality.
        _id = new JComboBox(_model.getAvailableStringMappings());
        JLabel idLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_ID"));
        westMappings.add(idLabel);
        westMappings.add(_id);
        String id = _model.getIdMapping();
        if (id != null) {
            _id.setSelectedItem(id);
        }
        _id.addActionListener(_listener);

        // Start time and end time draw from the date-typed mappings; every other activity field
        // draws from the string mappings.
        _startTime = new JComboBox(_model.getAvailableDateMappings());
        JLabel startTimeLabel =
            new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_STARTTIME"));
        westMappings.add(startTimeLabel);
        westMappings.add(_startTime);
        String startTime = _model.getStartTimeMapping();
        if (startTime != null) {
            _startTime.setSelectedItem(startTime);
        }
        _startTime.addActionListener(_listener);

        _title = new JComboBox(_model.getAvailableStringMappings());
        JLabel titleLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_TITLE_A"));
        westMappings.add(titleLabel);
        westMappings.add(_title);
        String title = _model.getTitleMapping();
        if (title != null) {
            _title.setSelectedItem(title);
        }
        _title.addActionListener(_listener);

        _location = new JComboBox(_model.getAvailableStringMappings());
        JLabel locationLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_LOCATION"));
        westMappings.add(locationLabel);
        westMappings.add(_location);
        String location = _model.getLocationMapping();
        if (location != null) {
            _location.setSelectedItem(location);
        }
        _location.addActionListener(_listener);

        _recurring = new JComboBox(_model.getAvailableStringMappings());
        JLabel recurringLabel =
            new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_RECURRING"));
        westMappings.add(recurringLabel);
        westMappings.add(_recurring);
        String recurring = _model.getRecurringMapping();
        if (recurring != null) {
            _recurring.setSelectedItem(recurring);
        }
        _recurring.addActionListener(_listener);

        Container eastMappings = UIUtils.createLabelFieldContainer();
        activityMappings.add(eastMappings);

        _providerId = new JComboBox(_model.getAvailableStringMappings());
        JLabel providerIdLabel =
            new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_PROVIDERID"));
        eastMappings.add(providerIdLabel);
        eastMappings.add(_providerId);
        String providerId = _model.getProviderIdMapping();
        if (providerId != null) {
            _providerId.setSelectedItem(providerId);
        }
        _providerId.addActionListener(_listener);

        _endTime = new JComboBox(_model.getAvailableDateMappings());
        JLabel endTimeLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_ENDTIME"));
        eastMappings.add(endTimeLabel);
        eastMappings.add(_endTime);
        String endTime = _model.getEndTimeMapping();
        if (endTime != null) {
            _endTime.setSelectedItem(endTime);
        }
        _endTime.addActionListener(_listener);

        _reminder = new JComboBox(_model.getAvailableStringMappings());
        JLabel reminderLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_REMINDER"));
        eastMappings.add(reminderLabel);
        eastMappings.add(_reminder);
        String reminder = _model.getReminderMapping();
        _reminder.setSelectedItem(reminder);
        _reminder.addActionListener(_listener);

        _timeType = new JComboBox(_model.getAvailableStringMappings());
        JLabel timeTypeLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_TIMETYPE"));
        eastMappings.add(timeTypeLabel);
        eastMappings.add(_timeType);
        String timeType = _model.getTimeTypeMapping();
        if (timeType != null) {
            _timeType.setSelectedItem(timeType);
        }
        _timeType.addActionListener(_listener);

        _tags = new JComboBox(_model.getAvailableStringMappings());
        JLabel tagsLabel = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_ACT_TAGS"));
        eastMappings.add(tagsLabel);
        eastMappings.add(_tags);
        String tags = _model.getTagsMapping();
        if (tags != null) {
            _tags.setSelectedItem(tags);
        }
        _tags.addActionListener(_listener);

        return root;
    }

    /**
     * Copies every combo's current selection into the model, not only the one that changed, so the
     * model mirrors the whole page after each event. It then enables Next only when
     * areMappingsValid holds. The casts rely on the parameter combos holding Two items and the
     * mapping combos holding Strings; a combo with no selection passes null.
     */
    private void _updateAndvalidate() {
        _model.setStartDateParam((Two<String, String>)_startDateParam.getSelectedItem());
        _model.setEndDateParam((Two<String, String>)_endDateParam.getSelectedItem());
        _model.setTimeZoneParam((Two<String, String>)_timeZoneParam.getSelectedItem());

        _model.setIdMapping((String)_id.getSelectedItem());
        _model.setProviderIdMapping((String)_providerId.getSelectedItem());
        _model.setStartTimeMapping((String)_startTime.getSelectedItem());
        _model.setEndTimeMapping((String)_endTime.getSelectedItem());
        _model.setTitleMapping((String)_title.getSelectedItem());
        _model.setReminderMapping((String)_reminder.getSelectedItem());
        _model.setLocationMapping((String)_location.getSelectedItem());
        _model.setTimeTypeMapping((String)_timeType.getSelectedItem());
        _model.setRecurringMapping((String)_recurring.getSelectedItem());
        _model.setTagsMapping((String)_tags.getSelectedItem());
        _page.setCanAdvance(_model.areMappingsValid());
    }

    /**
     * One instance serves all thirteen combos. The event source is ignored because every change
     * resyncs the whole page.
     */
    private class StateListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            _updateAndvalidate();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls _initComponents.
     */
    private final StateListener _listener = new StateListener();


    private JComboBox _startDateParam;
    private JComboBox _endDateParam;
    private JComboBox _timeZoneParam;

    private JComboBox _id;
    private JComboBox _providerId;
    private JComboBox _startTime;
    private JComboBox _endTime;
    private JComboBox _title;
    private JComboBox _reminder;
    private JComboBox _location;
    private JComboBox _timeType;
    private JComboBox _recurring;
    private JComboBox _tags;
    /**
     * Assigned first in the constructor, before _initComponents reads the available choices and
     * current values from it.
     */
    private final CalendarWizardModel _model;
    /**
     * Assigned only after the panel is built, so it is null while _initComponents runs.
     */
    private final WizardPage _page;
}
