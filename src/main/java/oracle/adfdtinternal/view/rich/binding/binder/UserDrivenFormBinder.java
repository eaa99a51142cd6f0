/*
 * Builds a design-time editor that lets a user choose which attribute definitions of an iterator
 * model provider become form fields, with optional navigation and submit buttons, and then writes
 * the resulting elements into a page's DOM. bind shows the editor in a modal dialog and calls
 * commit when the user confirms, while getBinderGui only builds the panel so a host can call
 * commit itself. _createBinderPanel stores the contexts, root element, properties and provider in
 * fields that commit reads later, so getBinderGui must run before commit. commit lets the
 * definition collection write its fields, appends button markup shaped by the jsf and tr
 * properties, then calls the postProcessRoot hook.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.HostedGuiBinder;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.standalone.BinderGui;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.ui.collection.CollectionPanelDecorator;
import oracle.adfdt.view.ui.collection.CollectionSummaryPanel;
import oracle.adfdtinternal.view.rich.binding.FacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.binder.collection.ADFCollectionPanelDecorator;
import oracle.adfdtinternal.view.rich.binding.binder.collection.DefinitionCollection;
import oracle.adfdtinternal.view.rich.binding.binder.collection.PrimitiveDefinitionBasedItem;
import oracle.adfdtinternal.view.rich.binding.binder.collection.PrimitiveDefinitionCollection;
import oracle.adfdtinternal.view.rich.binding.provider.ADFIteratorModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFOperationModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFUserDrivenFormModelProvider;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.ide.Ide;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UserDrivenFormBinder implements HostedGuiBinder, BinderGui {
    /**
     * Holds one item per form definition; its commit writes the chosen field elements and runs
     * before any button markup is added.
     */
    private DefinitionCollection _defCollection;
    private JCheckBox _addNavControls;
    private boolean _isJsf;
    private boolean _isTrinidad;
    private Document _document;
    /**
     * Set by casting the incoming provider, so a provider that is not an ADFIteratorModelProvider
     * fails with ClassCastException when the panel is built.
     */
    private ADFIteratorModelProvider _formProvider;
    private CreationContext _creationContext;
    private ADFDesignTimeContext _dtContext;
    private Map _properties;
    private Element _root;
    private JCheckBox _addSubmitButton;
    private Node _insertionSubtreeRoot;
    /**
     * Stays null until getBinderGui runs; commit checks it to refuse committing before the panel
     * and its fields exist.
     */
    private JComponent _gui;

    /**
     * Confirming runs commit; cancelling disposes the dialog and throws CancelCreationException so
     * the caller can tell a cancel apart from a finished creation.
     */
    public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext, ModelProvider modelProvider,
                     Node insertionSubtreeRoot, Element root, Map properties) {


        JEWTDialog dialog = JEWTDialog.createDialog(Ide.getMainWindow(),
                                                    ADFFacesBindingResources.getResource("ADF_EDITOR_TITLE_FORM"),
                                                    JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP);
        JComponent main = 
            getBinderGui(dtContext, creationContext, modelProvider, insertionSubtreeRoot, root, properties).getGui();
        
        dialog.setPreferredSize(600, 500);
        dialog.setResizable(true);
        dialog.setContent(main);

        boolean committed = dialog.runDialog();
        if (committed) {
            try {
                commit();
            } finally {
                // The finally block disposes the dialog even when commit throws, and clearing the
                // content first detaches the editor panel from it.
                dialog.setContent(null);
                dialog.dispose();
            }
        } else {
            dialog.setContent(null);
            dialog.dispose();
            throw new CancelCreationException();
        }
    }
    
    /**
     * Each call builds a fresh panel and overwrites all stored state; returning this lets the host
     * reach getGui and commit on the same instance.
     */
    public BinderGui getBinderGui(ADFDesignTimeContext dtContext, CreationContext creationContext, ModelProvider modelProvider,
                     Node insertionSubtreeRoot, Element root, Map properties){
        _gui = _createBinderPanel(dtContext, creationContext, modelProvider, insertionSubtreeRoot, root, properties);
        return this;
    }

    /**
     * Checked exceptions are wrapped in RuntimeException, while CancelCreationException passes
     * through unchanged.
     */
    public void commit() {
        if (_gui == null) {
            throw new IllegalStateException("Cannot commit without building gui");
        }
        try {
            _defCollection.commit();
            String namespace = FacesBindingUtils.findProperNamespace(_properties);
            if (_addNavControls.isSelected()) {
                // For JSF the buttons go into a plain panelGroup appended straight to the root,
                // with no footer facet.
                if (_isJsf) {
                    Element buttonPanel =
                        _document.createElementNS("http://java.sun.com/jsf/html", "panelGroup");
                    //need to iterate through the operations bindings - that's what adds the buttons
                    Iterator opBindings = _formProvider.getOperationModelBindings().iterator();
                    while (opBindings.hasNext()) {
                        ADFOperationModelProvider opProvider = (ADFOperationModelProvider)opBindings.next();
                        // Each operation binding is handed to the commandbutton_jsf_spec creator,
                        // which adds its button under buttonPanel.
                        _creationContext.forward("commandbutton_jsf_spec", _dtContext, _creationContext,
                                                 opProvider, buttonPanel, _properties);
                    }
                    _root.appendChild(buttonPanel);
                } else {
                    // For the non-JSF faces libraries the buttons are laid out in a horizontal
                    // panelGroupLayout inside a footer facet.
                    Element footerFacet = FacesBindingUtils.createFacet(_document, "footer");
                    //need to create a custom group panel - want to lay them out horizontally
                    Element panelGroup = 
                        _document.createElementNS(namespace, "panelGroupLayout");
                    panelGroup.setAttributeNS(null, "layout", "horizontal");
                    Element panelToAdd = panelGroup;
                    // With the submit option also selected, the horizontal row is wrapped in a
                    // vertical panel so the submit button sits below it, giving footer > vertical
                    // panel > [horizontal row of nav buttons, submit button].
                    if (_addSubmitButton.isSelected()) {
                        Element verticalButtonPanel = 
                            _document.createElementNS(namespace, "panelGroupLayout");
                        verticalButtonPanel.setAttributeNS(null, "layout", "vertical");
                        verticalButtonPanel.appendChild(panelGroup);
                        panelToAdd = verticalButtonPanel;
                    }
                    //need to iterate through the operations bindings - that's what adds the buttons
                    Iterator opBindings = _formProvider.getOperationModelBindings().iterator();
                    // The creator name depends on whether the tr property was present.
                    String creatorName = _isTrinidad?
                                         "commandbutton_trinidad":
                    "commandbutton_adf_faces";
                    while (opBindings.hasNext()) {
                        ADFOperationModelProvider opProvider = (ADFOperationModelProvider)opBindings.next();
                        _creationContext.forward(creatorName, _dtContext, _creationContext, opProvider,
                                                 panelGroup, _properties);
                    }
                    // The non-JSF submit button is added here when navigation is selected; the
                    // later block skips that case so only one footer facet is created.
                    if (_addSubmitButton.isSelected()) {
                        Element commandButton =
                            _document.createElementNS(namespace, "commandButton");
                        commandButton.setAttributeNS(null, "text", _formProvider.getSubmitDisplayText());
                        panelToAdd.appendChild(commandButton);
                    }
                    //and add the button panel to the footer
                    footerFacet.appendChild(panelToAdd);
                    _root.appendChild(footerFacet);
                }
            }
            // In JSF the submit button always goes directly on the root, whether or not navigation
            // was added, and uses the value attribute where the faces button uses text.
            if (_addSubmitButton.isSelected()) {
                if (_isJsf) {
                    Element commandButton =
                        _document.createElementNS("http://java.sun.com/jsf/html", "commandButton");
                    commandButton.setAttributeNS(null, "value", _formProvider.getSubmitDisplayText());
                    _root.appendChild(commandButton);
                } else {
                    // Without navigation controls no footer exists yet, so the submit button gets
                    // a footer facet of its own.
                    if (!_addNavControls.isSelected()) {
                        Element footerFacet = FacesBindingUtils.createFacet(_document, "footer");
                        Element commandButton =
                            _document.createElementNS(namespace, "commandButton");
                        commandButton.setAttributeNS(null, "text", _formProvider.getSubmitDisplayText());
                        footerFacet.appendChild(commandButton);
                        _root.appendChild(footerFacet);
                    }
                }
            }
            // Runs last so an override sees the root with fields and buttons already appended.
            postProcessRoot(_dtContext, _creationContext, _formProvider, _insertionSubtreeRoot, _root, _properties);
        }
        catch (CancelCreationException cce) {
            throw cce;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Always false, so an existing form cannot be rebound through this binder.
     */
    public boolean canRebind(Node insertionSubtreeRoot, Element root) {
        return false;
    }

    public JComponent getGui() {
        return _gui;
    }

    /**
     * Does nothing until a panel has been built and the provider stored.
     */
    public void runConfigurations() {
        if (_formProvider != null) {
            _formProvider.initializeBindingEnvironment(_dtContext);
        }
    }
    
    /**
     * Hook for subclasses; the default adds nothing.
     */
    protected void postProcessRoot(ADFDesignTimeContext dtContext, CreationContext creationContext, ModelProvider modelProvider,
                                   Node insertionSubtreeRoot, Element root, Map properties){
        //no-op
    }

    /**
     * Subclasses can return false to hide the submit option; the checkbox still exists unselected,
     * so commit adds no submit button.
     */
    protected boolean supportSubmitButton(){
        return true;
    }

    private JPanel _createBinderPanel(ADFDesignTimeContext dtContext, CreationContext creationContext, ModelProvider modelProvider,
                     Node insertionSubtreeRoot, 
                     Element root, 
                     Map properties) {

        _root = root;
        _properties = properties;
        _insertionSubtreeRoot = insertionSubtreeRoot; 
        _creationContext = creationContext;
        _dtContext = dtContext;
        _formProvider = (ADFIteratorModelProvider)modelProvider;
     
        // The three flags come only from which keys are present in the properties map.
        _isJsf = ADFBindingUtils.hasProperty(properties, "jsf");
        _isTrinidad = ADFBindingUtils.hasProperty(properties, "tr");
        boolean showNavOptions = false;
        // Navigation is offered only for user-driven form providers that report support for it;
        // otherwise the checkbox stays hidden and unselected and commit adds no navigation
        // buttons.
        if (_formProvider instanceof ADFUserDrivenFormModelProvider) {
            showNavOptions = ((ADFUserDrivenFormModelProvider)_formProvider).supportsNavigation();
        }
        // When present this property hides both optional checkboxes.
        boolean hideOptionalControls = 
            ADFBindingUtils.hasProperty(properties, "form:hideOptionalControls");
        String namespace = FacesBindingUtils.findProperNamespace(properties);
        _document = root.getOwnerDocument();

        //the summary panel needs a collection of the form definitions
        Collection<NamedDefinition> definitions = _formProvider.getFormDefinitions();
        // Structured attribute definitions are added to the same collection so both kinds get
        // summary items.
        definitions.addAll(_formProvider.getFormStructuredAttributeDefinitions());

        List initialItems = new ArrayList();
        // The collection is built before its items because every item takes a reference to it.
        _defCollection = new PrimitiveDefinitionCollection(_dtContext, _creationContext, 
                                                           _formProvider, _properties, _document, _insertionSubtreeRoot, root,
                                                           namespace,
                                                           definitions);

        // One item per definition, in the collection's iteration order, each using the default
        // label marker.
        java.util.Iterator iter = definitions.iterator();
        while (iter.hasNext()) {
            NamedDefinition def = (NamedDefinition)iter.next();
            PrimitiveDefinitionBasedItem item = 
                new PrimitiveDefinitionBasedItem(_dtContext, _creationContext,
                                                 _formProvider, _defCollection, _properties,
                                                 _document, _insertionSubtreeRoot, _root, namespace,
                                                 ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER,
                                                 def);
            initialItems.add(item);
        }

        // Items are attached only after all are built, so the summary panel created below sees the
        // full list.
        _defCollection.setItems(initialItems);

        //and we have a collection - can now create a decorator
        CollectionPanelDecorator adfDecorator = new ADFCollectionPanelDecorator(_dtContext, _defCollection); 

        //main panel
        JPanel contentPane = new JPanel(new BorderLayout());
        // The help topic comes from the decorator, tying the dialog's help button to the summary
        // panel.
        HelpUtils.setHelpID(contentPane,
                            adfDecorator.getSummaryHelpTopic());

        //add summary panel to main content panel
        contentPane.add(new CollectionSummaryPanel(_defCollection, adfDecorator));

        // add in the instr text
        MultiLineLabel instrText = new MultiLineLabel();
        instrText.setTextWrapper(WordWrapper.getTextWrapper());
        // The two trailing newlines leave blank space between the instructions and the summary
        // panel.
        instrText.setText(ADFFacesBindingResources.getResource("ADF_EDITOR_FORM_INSTR") + "\n\n");

        contentPane.add(instrText, BorderLayout.NORTH);

        JPanel optionsPanel = new JPanel();
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.PAGE_AXIS));
        contentPane.add(optionsPanel, BorderLayout.SOUTH);

        String addNavLabel  = ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_NAV_CONTROLS");
        // Both checkboxes are always created, even when not shown, so commit can call isSelected
        // without null checks; each starts unselected.
        _addNavControls = 
            new JCheckBox(StringUtils.stripMnemonic(addNavLabel), false);
        // The mnemonic is derived from the same resource label whose marker was stripped for
        // display.
        _addNavControls.setMnemonic(StringUtils.getMnemonicKeyCode(addNavLabel));

        
        if (showNavOptions && !hideOptionalControls) {
           optionsPanel.add(_addNavControls);
        }
        
        String addSubButtonLabel  = ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_SUBMIT_BUTTON");
        _addSubmitButton = 
            new JCheckBox(StringUtils.stripMnemonic(addSubButtonLabel), false);
        _addSubmitButton.setMnemonic(StringUtils.getMnemonicKeyCode(addSubButtonLabel));

        // The submit option appears only if the subclass supports it and optional controls are not
        // hidden.
        if (supportSubmitButton() && !hideOptionalControls) {
            optionsPanel.add(_addSubmitButton);
        }

        return contentPane;
    }
}
