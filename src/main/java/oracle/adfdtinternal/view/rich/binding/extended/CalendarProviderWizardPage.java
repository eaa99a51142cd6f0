/*
 * Builds the provider page of the calendar wizard. A source combo lists the available iterators,
 * and an add button lets the user create a new iterator through a validated dialog. Two mapping
 * combos tie the provider id and display name to attributes of the chosen iterator's structure.
 * Choosing a source refills both mapping combos with that structure's sorted attribute names,
 * stores the reference in the shared CalendarWizardModel and clears its id and display name, while
 * StateListener copies the mapping selections into the model. The _updatingSource flag mutes
 * StateListener while the code itself fills or presets those combos, and _revalidate lets the
 * wizard advance only while the model reports the provider as valid.
 */
package oracle.adfdtinternal.view.rich.binding.extended;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.model.ide.controls.DataControlAccessorNode;
import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;
import oracle.adfdtinternal.model.ide.objects.bindpanels.AddDataSourcePanel;
import oracle.adfdtinternal.model.ide.objects.bindpanels.BindPanelsArb;
import oracle.adfdtinternal.model.ide.objects.editors.Res;
import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.adfdtinternal.view.rich.binding.resource.AdfFacesDatabindingResources;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.swing.util.UIUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.Colors;
import oracle.javatools.ui.TitledSeparator;
import oracle.javatools.ui.plaf.IconicButtonUI;
import oracle.jdeveloper.java.legacy.JotNames;

public class CalendarProviderWizardPage {
    public CalendarProviderWizardPage(CalendarWizardModel model) {
        _model = model;
        JPanel panel = _initComponents();
        // Ties the F1 help topic to the whole panel so help can be opened from anywhere on the
        // page.
        HelpSystem.getHelpSystem().registerTopic(panel,"f1_adf_calendar_provider_html");
        _page = new WizardPage(panel,
                               AdfFacesDatabindingResources.get("CAL_WIZ_PROV_SHORTNAME"),
                               AdfFacesDatabindingResources.get("CAL_WIZ_PROV_TITLE"));
        // Events fired while the panel is being built run before _page is assigned, so _revalidate
        // skips them; this call sets the first Next state.
        _revalidate();
    }

    /**
     * Returns the self-contained WizardPage.
     *
     * @return the WizardPage for this panel
     */
    public WizardPage getPage() {
        return _page;
    }
  
  /**
   * Initialize the GUI components for this panel.
   */
  private JPanel _initComponents() {
    JPanel root = new JPanel(new BorderLayout());
    
    JPanel c = new JPanel();
    BoxLayout layout = new BoxLayout(c, BoxLayout.Y_AXIS);
    c.setLayout(layout);
    c.setAlignmentX(Component.LEFT_ALIGNMENT);
    root.add(c, BorderLayout.NORTH);

    // Instructions text
    JLabel instrText = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_PROV_INSTR"));
    instrText.setForeground(Colors.HINT_TEXT);
    instrText.setAlignmentX(Component.LEFT_ALIGNMENT);
    c.add(instrText);

    c.add(Box.createVerticalStrut(15));

    // Container for "Data Source" and "Add..." button and the combo box.
    JPanel dataSourceContainer = new JPanel(new BorderLayout(8, 0));
    dataSourceContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
    c.add(dataSourceContainer);

    String dataSourceLabelText = AdfFacesDatabindingResources.get("CAL_WIZ_PROV_DATASOURCE");
    JLabel dataSourceLabel = new JLabel(StringUtils.stripMnemonic(dataSourceLabelText));
    dataSourceLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(dataSourceLabelText));
    dataSourceContainer.add(dataSourceLabel, BorderLayout.WEST);

    _source = new JComboBox();
    dataSourceLabel.setLabelFor(_source);

    // add an empty iterator entry first
    _source.addItem(new CalendarWizardModel.IteratorReference("", "", null, null, null));
    for (CalendarWizardModel.IteratorReference itorRef : _model.getAvailableIterators()) {
      _source.addItem(itorRef);
    }
    _source.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list,
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        CalendarWizardModel.IteratorReference itorRef = (CalendarWizardModel.IteratorReference)value;
        value = itorRef.getName();
        // An empty name is shown as a single space so the blank entry still renders as a normal
        // row of text.
        value = "".equals(value) ? " " : value;
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Only real iterators get the iterator icon; the blank entry shows text alone.
        if (!"".equals(itorRef.getName())) {
          setIcon(OracleIcons.getIcon("iterator.png"));
        }
        return this;
      }
    });
    dataSourceContainer.add(_source, BorderLayout.CENTER);
    // The listener is attached after the items are added, so filling the combo does not trigger an
    // update.
    _source.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // False means a user selection writes the new reference into the model and resets the
        // mappings.
        _updateIteratorReference(false);
      }
    });

    String addButtonText = AdfFacesDatabindingResources.get("CAL_WIZ_PROV_ADD");
    JButton addProvider = new JButton();
    String dispText = StringUtils.stripMnemonic(addButtonText);
    addProvider.getAccessibleContext().setAccessibleName(dispText);
    addProvider.getAccessibleContext().setAccessibleDescription(dispText);
    addProvider.setToolTipText(dispText);
    addProvider.setMnemonic(StringUtils.getMnemonicKeyCode(addButtonText));
    addProvider.setIcon(OracleIcons.getIcon("add.png"));
    IconicButtonUI.install(addProvider);
    dataSourceContainer.add(addProvider, BorderLayout.EAST);    
    addProvider.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        final AddDataSourcePanel addProviderPanel = new AddDataSourcePanel(_model.getPageDefinition());

        JEWTDialog mDlg =
            JEWTDialog.createDialog(Ide.getMainWindow(), AdfFacesDatabindingResources.get("CAL_WIZ_PROV_SEL_SOURCE"), JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP);
        mDlg.setOKButtonEnabled(true);
        mDlg.setContent(addProviderPanel);
        // Validation runs when the dialog is closing, so bad input can keep the dialog open
        // instead of being rejected afterwards.
        mDlg.addVetoableChangeListener(new VetoableChangeListener() {
          public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                if("closed".equals(evt.getPropertyName())) {      
                    // Only a close with a true new value is checked; other closes pass without
                    // validation.
                    if((Boolean)evt.getNewValue()) {  
                        String errorMessage = _validateEditPanel(addProviderPanel);                       
                        if(errorMessage !=null) {
                            MessageDialog.error(Ide.getMainWindow(),
                                                errorMessage,
                                                BindPanelsArb.getString(343),
                                                null);
                            // Throwing the veto after the error box keeps the dialog open so the
                            // user can correct the input.
                            throw new PropertyVetoException(errorMessage,null);
                        }
                    }
                }
            }
        });
        // runDialog returns true only after the input has passed _validateEditPanel, which has
        // already read the selected node and its definition.
        if(mDlg.runDialog()) {   
                String iteratorId = addProviderPanel.getId();
                DataControlTreeNode treeNode = addProviderPanel.getSelectedNode();
                NamedDefinition definition = treeNode.getDefinition();
                DataControl dataControl = treeNode.getDataControl();
                _addIterator(iteratorId, definition, dataControl);
        }
      }
    });


    c.add(Box.createVerticalStrut(15));

    TitledSeparator pasep = new TitledSeparator(AdfFacesDatabindingResources.get("CAL_WIZ_PROV_ATTR_MAP"));
    pasep.setAlignmentX(Component.LEFT_ALIGNMENT);
    c.add(pasep);

    c.add(Box.createVerticalStrut(5));

    // Required fields instr text
    JLabel requiredFieldsInstrText = new JLabel(AdfFacesDatabindingResources.get("CAL_WIZ_REQ_INSTR"));
    requiredFieldsInstrText.setForeground(Colors.HINT_TEXT);
    requiredFieldsInstrText.setAlignmentX(Component.LEFT_ALIGNMENT);
    c.add(requiredFieldsInstrText);

    c.add(Box.createVerticalStrut(15));


    // Container for "Id:" and id mapping, and "Display Name:" and display
    // name mapping
    JPanel mappingContainer = new JPanel(new BorderLayout());
    mappingContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
    // The label/field container pairs each label with the field added after it, so the add order
    // below matters.
    Container mappings = UIUtils.createLabelFieldContainer();
    mappingContainer.add(mappings, BorderLayout.WEST);
    c.add(mappingContainer);


    String idLabelText = AdfFacesDatabindingResources.get("CAL_WIZ_PROV_ID");
    _idLabel = new JLabel(StringUtils.stripMnemonic(idLabelText));
    _idLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(idLabelText));
    mappings.add(_idLabel);


    _idMapping = new JComboBox();
    _idLabel.setLabelFor(_idMapping);
    // Both mapping combos share one StateListener, so each change writes both values to the model.
    _idMapping.addActionListener(_listener);
    mappings.add(_idMapping);


    String displayNameLabelText = AdfFacesDatabindingResources.get("CAL_WIZ_PROV_DISPNAME");
    _displayNameLabel = new JLabel(StringUtils.stripMnemonic(displayNameLabelText));
    _displayNameLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(displayNameLabelText));
    mappings.add(_displayNameLabel);

    _displayNameMapping = new JComboBox();
    _displayNameLabel.setLabelFor(_displayNameMapping);
    _displayNameMapping.addActionListener(_listener);
    mappings.add(_displayNameMapping);

    // Populate the state so that it reflects any existing iterator
    // reference
    CalendarWizardModel.IteratorReference existingIr =
      _model.getProviderIteratorReference();
    // Selecting the model's own reference fires the source listener, but the selection then equals
    // the model's reference, so nothing is reset.
    if (existingIr != null) {
      _source.setSelectedItem(existingIr);
    }
    // Forcing fills the mapping combos for the preselected source even though the model already
    // matches, and it leaves the stored id and display name intact.
    _updateIteratorReference(true);

    // Without the flag, presetting the id would fire StateListener, which would write the display
    // name combo's current blank entry over the stored display name before that name is restored.
    _updatingSource = true;
    try {
      String providerId = _model.getProviderId();
      if (providerId != null) {
        // A non-editable JComboBox only takes this value if it is one of the listed attribute
        // names.
        _idMapping.setSelectedItem(providerId);
      }
      String providerDisplayName = _model.getProviderDisplayName();
      if (providerDisplayName != null) {
        _displayNameMapping.setSelectedItem(providerDisplayName);
      }
    } finally {
      _updatingSource = false;
    }

    return root;
  }
  /**
   * Add the given iterator entry.
   *
   * @param id the new iterator id
   * @param source the new iterator id source (NamedDefinition)
   * @param dataControl the new iterator data control owner
   */
  private void _addIterator(String id,
                            NamedDefinition source,
                            DataControl dataControl) {
    // The new iterator's id is also used as its name, and its structure comes from the chosen
    // definition.
    CalendarWizardModel.IteratorReference newIr =
      new CalendarWizardModel.IteratorReference(id,
                                  id,
                                  source,
                                  dataControl,
                                  ADFBindingUtils.getStructureDefinition(source));

    _source.addItem(newIr);
    // Selecting the new entry fires the source listener, which refills the mappings for the new
    // structure and clears the model's id and display name.
    _source.setSelectedItem(newIr);

    // Update the IteratorReference so that everything is consistent
    _model.setProviderIteratorReference(newIr);

    _updateIteratorReference(false);
  }


  /**
   * Update the current iterator reference according to what is selected
   * in the view. If the view hasn't changed from the model, don't do
   * anything.
   * @param force true if the update is being forced (usually when the
   *              page is first built, in which case we won't update
   *              the model)
   */
  private void _updateIteratorReference(boolean force) {
    // Removing and adding mapping items fires their action events; the flag stays set for the
    // whole update so StateListener ignores them.
    _updatingSource = true;
    try {
      CalendarWizardModel.IteratorReference ir =
        (CalendarWizardModel.IteratorReference)_source.getSelectedItem();
      // The update runs only when the selection differs from the model or when forced, so picking
      // the current source again keeps the existing mappings.
      if (!ir.equals(_model.getProviderIteratorReference()) ||
          force) {

        _idMapping.removeAllItems();
        _displayNameMapping.removeAllItems();

        // Clearing ir means the blank entry is stored in the model as a null reference.
        if ("".equals(ir.getName())) {
          ir = null;
          _idMapping.setEnabled(false);
          _idLabel.setEnabled(false);
          _displayNameMapping.setEnabled(false);
          _displayNameLabel.setEnabled(false);
        } 
        else {
          Iterator<VariableDefinition> typeItor =
            ir.getStructure().getAttributeDefinitions().iterator();
            
          // The leading empty item is the "unmapped" choice, and it becomes the selection after
          // each refill.
          _idMapping.addItem("");
          _displayNameMapping.addItem("");
          _idMapping.setEnabled(true);
          _idLabel.setEnabled(true);
          _displayNameMapping.setEnabled(true);
          _displayNameLabel.setEnabled(true);

          ArrayList<String> attrNames = new ArrayList<String>();
          while (typeItor.hasNext()) {
            attrNames.add(typeItor.next().getName());
          }
          // Sorting gives a stable order, e.g. attributes id, endDate, calendarName are listed as
          // "", calendarName, endDate, id.
          Collections.sort(attrNames);

          for (String attrName : attrNames) {
            _idMapping.addItem(attrName);
            _displayNameMapping.addItem(attrName);
          }
        }
        // Only user-driven updates touch the model. The id and display name are reset because the
        // old attribute names may not exist in the new structure.
        if (!force) {
          _model.setProviderIteratorReference(ir);
          _model.setProviderId(null);
          _model.setProviderDisplayName(null);
          
          _revalidate();
        }
      }
    } finally {
      // Resetting the flag in finally keeps StateListener working even if reading the structure
      // throws.
      _updatingSource = false;
    }
  }
  /**
   * Validate the add data source panel, returning an error message or
   * null if the input is valid.
   */
  private String _validateEditPanel(AddDataSourcePanel editPanel) {
    String iteratorId = editPanel.getId();

    // Checks run in order and the first failure returns its message; a null result lets the dialog
    // close.
    if (!XMLUtils.isValueSet(iteratorId)) {
      return Res.getString(43);
    }
    if (!JotNames.isValidIdentifier(iteratorId)) {
      return BindPanelsArb.getString(217);

    }
    PageDefinition pageDef = _model.getPageDefinition();      
    // An id already used by an iterator binding in this page definition is rejected, so ids stay
    // unique.
    if (pageDef.findIteratorBinding(iteratorId) != null) {
      return BindPanelsArb.getString(221);
    }
    String voName = editPanel.getSelectedView();
    if (!XMLUtils.isValueSet(voName)) {
      return Res.getString(11);
    }
    

    DataControlTreeNode selectedNode = editPanel.getSelectedNode();
    DataControlAccessorNode iteratorNode = selectedNode.getIteratorSourceNode();
    // A missing accessor, a missing model reference, or a node that does not require an iterator
    // all yield the same message.
    if ((iteratorNode == null) ||
        (iteratorNode.getIteratorModelReference() == null) ||
        !selectedNode.requiresIterator()) {
      
      return Res.getString(45);
    }
    StructureDefinition structureDef =
        ADFBindingUtils.getStructureDefinition(selectedNode.getDefinition());
    // This is the same structure lookup _addIterator uses, so a dialog that closes with OK always
    // leads to a reference whose structure _updateIteratorReference can read.
    if (structureDef == null) {
      return Res.getString(45);
     }
    
    return null;
  }
  /**
   * Advance is tied to provider validity, so an invalid mapping blocks moving on. Back stays
   * allowed, so earlier pages can be revisited while the provider is incomplete.
   */
  private void _revalidate() {
    // _page is null until the constructor has assigned it, so calls made while the panel is being
    // built do nothing.
    if (_page != null) {
      _page.setCanGoBack(true);
      _page.setCanAdvance(_model.isProviderValid());
    }
  }

  /**
   * Listener class used to ensure the wizard model updated as the 
   * values of the panel change.
   */
  private class StateListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // This skips the events caused by the code's own refills and presets.
      if (_updatingSource) return;

      // Both values are copied on every event; the blank entry is stored as an empty string, not
      // null.
      _model.setProviderId((String)_idMapping.getSelectedItem());
      _model.setProviderDisplayName((String)_displayNameMapping.getSelectedItem());

      _revalidate();
    }
  }
  
  /**
   * True only while this class is changing the combos in code.
   */
  private boolean _updatingSource = false;
  private JLabel _idLabel;
  private JComboBox _idMapping;
  private JLabel _displayNameLabel;
  private JComboBox _displayNameMapping;
  private JComboBox _source;
  private final CalendarWizardModel _model;
  /**
   * Assigned in the constructor after _initComponents returns.
   */
  private final WizardPage _page;
  private final StateListener _listener = new StateListener();
}
