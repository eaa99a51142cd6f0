package oracle.adfdtinternal.view.rich.binding.binder;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.creator.HostedGuiBinder;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.standalone.BinderGui;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.ui.collection.CollectionPanelDecorator;
import oracle.adfdt.view.ui.collection.CollectionSummaryPanel;
import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.adfdtinternal.view.rich.binding.FacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.binder.collection.ADFCollectionPanelDecorator;
import oracle.adfdtinternal.view.rich.binding.binder.collection.ColumnDefinitionBasedItem;
import oracle.adfdtinternal.view.rich.binding.binder.collection.ColumnDefinitionCollection;
import oracle.adfdtinternal.view.rich.binding.binder.collection.ColumnGroupItem;
import oracle.adfdtinternal.view.rich.binding.binder.collection.DefinitionCollection;
import oracle.adfdtinternal.view.rich.binding.binder.collection.UnknownColumnItem;
import oracle.adfdtinternal.view.rich.binding.provider.ADFColumnModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableModelProvider;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.ide.Ide;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Binder for a table whose columns are edited by the user. It either runs as a modal dialog (bind)
 * or hands its panel to a host (getBinderGui/getGui). One instance keeps the panel widgets and the
 * parsed markup state between building the panel and commit(), so getBinderPanel must run before
 * commit().
 */
public class UserDrivenTableBinder implements HostedGuiBinder, BinderGui 
{
  public static final String PROPERTY_FORCE_CREATOR_USAGE =  "customTable:forceCreatorUsage";


  public UserDrivenTableBinder() 
  {
    super();
  }

  /**
   * Builds the panel, shows it modally and commits only when the dialog is accepted. Any other
   * result throws CancelCreationException so the caller can abandon the creation.
   */
  public void bind(ADFDesignTimeContext            dtContext,
                   CreationContext                 creationContext,
                   ModelProvider                   modelProvider,
                   Node                            insertionSubtreeRoot,
                   Element                         root,
                   Map                             properties) 
  {
    JPanel contentPane = 
      getBinderPanel(dtContext, creationContext, modelProvider, insertionSubtreeRoot, root, properties);
    JEWTDialog dialog = 
      JEWTDialog.createDialog(Ide.getMainWindow(), 
                              ADFFacesBindingResources.getResource("ADF_EDITOR_TITLE_TABLE"), 
                              JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP);
    dialog.setContent (contentPane);
    dialog.setResizable (true);
    dialog.setPreferredSize(600, 500);


    // show the dialog, and if it returns a legitimate value, use
    // the dialog to perform the commit, otherwise throw a 
    // CancelCreationException.

    boolean committed = dialog.runDialog();

    if (committed) 
    {
      // The finally block detaches and disposes the dialog even when commit() throws, so a failed
      // commit does not leave the window alive.
      try 
      {
        commit();
      }
      finally 
      {
        dialog.setContent(null);
        dialog.dispose();
      }

      return;
    }
    else 
    {
      // The content is cleared before dispose here too, so the panel is never left attached to a
      // disposed dialog.
      dialog.setContent(null);
      dialog.dispose();

      throw new CancelCreationException();
    }
  }
  
  /**
   * Writes the chosen table, filtering, selection and sorting options into the table element, then
   * lets the definition collection apply the column changes. The option attributes are only
   * touched when their listener reports a change, so attributes already in the markup survive an
   * untouched dialog.
   */
  public void commit()
  {     
    // CancelCreationException is caught ahead of the general handler so it reaches the caller
    // unwrapped. Every other exception is rethrown as a RuntimeException.
    try 
    {
      if (immediateMutationOnBind()) 
      {
        // set the table's value and var
        _root.setAttributeNS(null, "value", _tableProvider.getIteratorBindingExpression());          
        // This var name must equal the itorVar used when parsing existing columns in
        // getBinderPanel, or column expressions written against "row" would no longer match.
        _root.setAttributeNS(null, "var", "row");
        _root.setAttributeNS(null, "rows", _tableProvider.getRowSizeExpression());
        // set any non-jsf stuff
        if (!_isJsf) 
        {
          _root.setAttributeNS(null, "emptyText", _tableProvider.getEmptyTextDescriptionExpression());
          if (!_isTrinidad) 
          {
            _root.setAttributeNS(null, "fetchSize", _tableProvider.getRowSizeExpression());
            // A banding interval already in the markup is kept; "0" is only a default for tables
            // that have none.
            if (!_root.hasAttributeNS(null, "rowBandingInterval")) 
            {
              _root.setAttributeNS(null, "rowBandingInterval", "0");
            }
          }
        }
        else 
        {
          // JSF tables get "first" here instead of emptyText and fetchSize.
          _root.setAttributeNS(null, "first", _tableProvider.getRowStartIndexExpression());
        }
      }

      // check to see if our user mucked with the column definitions. if so, reset
      // the binding on our iterator so that we get a new one. this will force attribute
      // columns to be added
      if (_defCollection.hasDefinitionsChanged() && XMLUtils.getFacet(_root, "detailStamp") == null) 
      {
        // This is skipped when the table has a detailStamp facet, so a table with a detail stamp
        // keeps its current iterator binding even after its column definitions change.
        _defCollection.getTableProvider().resetTableBinding();
      }

      // if filtering has changed, add or remove the filtering attributes
      // based on whether or not we're filtering
      if (!_isJsf && !_isTrinidad && _filteringStateChanged.hasStateChanged()) 
      {
        // Filtering only reaches the markup for tables that are neither JSF nor Trinidad, matching
        // the panel, which never shows the checkbox for Trinidad.
        boolean userWantsToAddFiltering = _turnFilteringOn.isSelected();
        if (userWantsToAddFiltering) 
        {
          _root.setAttributeNS(null, "filterModel", _tableProvider.getFilterModelExpression());
          _root.setAttributeNS(null, "queryListener", _tableProvider.getQueryListenerExpression());
          _root.setAttributeNS(null, "filterVisible", "true");
          _root.setAttributeNS(null, "varStatus", _tableProvider.getVarStatusIdentifier());
        }
        else 
        {
          _root.removeAttributeNS(null, "filterModel");
          _root.removeAttributeNS(null, "queryListener");
          _root.removeAttributeNS(null, "filterVisible");
          _root.removeAttributeNS(null, "varStatus");
        }
      }

      // set this to filtered/not filtered based on what the user wanted
      // (or what we already know to be true if the filtering state hasn't changed)
      _defCollection.setFiltered((_filteringStateChanged.hasStateChanged() && _turnFilteringOn.isSelected()) ||
                                 (!_filteringStateChanged.hasStateChanged() && _isFiltered));

      // if we're not using jsf (because jsf doesn't support selection states), turn on
      // or off selection, as is appropriate.
      if (!_isJsf && _selectionStateChanged.hasStateChanged()) 
      {
        // Turning selection off removes all three attributes, including ones the user wrote by
        // hand.
        if (_selectionNone.isSelected()) 
        {
          // turn selection off
          _root.removeAttributeNS(null, "selectedRowKeys");
          _root.removeAttributeNS(null, "selectionListener");
          _root.removeAttributeNS(null, "rowSelection");
        }
        else 
            {
          // turn selection on. add in the selectedRowKeys and selectionListener
          // (if present)
          if (_selectionSingle.isSelected()) 
          {
            // single selection
            String selectionState = _tableProvider.getSelectionStateExpression();
            // A null selection-state or listener expression leaves any existing attribute as it
            // is. rowSelection itself is still always set.
            if (selectionState != null) 
            {
              _root.setAttributeNS(null, "selectedRowKeys", selectionState);    
            }
            String selectionListener = _tableProvider.getSelectionListenerExpression();
            if (selectionListener != null) 
            {
              _root.setAttributeNS(null, "selectionListener", selectionListener);    
            }
            _root.setAttributeNS(null, "rowSelection", "single");    
          }
          else if (_selectionMultiple.isSelected()) 
          {
            // multiple selection
            String selectionState = _tableProvider.getSelectionStateExpression();
            // For multiple selection, selectedRowKeys is removed only when it holds exactly the
            // expression the provider generates. A hand-written value is left in place.
            if (selectionState != null) 
            {
              if (selectionState.equals(_root.getAttributeNS(null, "selectedRowKeys"))) 
              {
                _root.removeAttributeNS(null, "selectedRowKeys");
              }
            }
            String selectionListener = _tableProvider.getSelectionListenerExpression();
            if (selectionListener != null) 
            {
               _root.setAttributeNS(null, "selectionListener", selectionListener);
            }
            _root.setAttributeNS(null, "rowSelection", "multiple");    
          }
        }
      }
      
      // commit all definitions to mutate appropriately
      _defCollection.commit();
      
      // unless we're on jsf (since it doesn't support sorting), update the
      // sortable attribute of the columns if the user changed the sorting choice
      if (!_isJsf) 
      {
        // This runs after _defCollection.commit() on purpose, so columns that commit has just
        // added are in the document and are updated too.
        if (_sortingStateChanged.hasStateChanged()) 
        {
          boolean userWantsSorting = _turnSortingOn.isSelected();
          String sortableValue = userWantsSorting ? "true" : "false";
          // The search matches any namespace and any depth, so columns inside column groups are
          // included. Only columns that already carry a "sortable" attribute are changed; the
          // attribute is never added.
          NodeList newColumnsBatch = _root.getElementsByTagNameNS("*", "column");
          for (int i = 0; i < newColumnsBatch.getLength(); i++) 
          {
            Element column = (Element)newColumnsBatch.item(i);
            if (column.hasAttributeNS(null, "sortable")) 
            {
              column.setAttributeNS(null, "sortable", sortableValue);
            }
          }
        }
      }
    }
    catch (CancelCreationException cce) 
    {
      // pass the cancellation on as is
      throw cce;
    }
    catch (Exception e) 
    {
      // wrap it in a runtime exception
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Rebinding is always allowed; getBinderPanel works out whether the source is the same one.
   */
  public boolean canRebind(Node insertionSubtreeRoot, Element root) 
  {
    return true;
  }
  
  /**
   * Hosted form: it builds the same panel as bind but keeps it for getGui and returns this binder
   * as the GUI. commit() is then left to the host.
   */
  public BinderGui getBinderGui(ADFDesignTimeContext            dtContext,
                                CreationContext                 creationContext,
                                ModelProvider                   modelProvider,
                                Node                            insertionSubtreeRoot,
                                Element                         root,
                                Map                             properties) 
  {
    _gui = getBinderPanel(dtContext, creationContext, modelProvider, insertionSubtreeRoot, root, properties);
    return this;
  }
    
  public JComponent getGui() 
  {
    return _gui;
  }
  
  /**
   * _tableProvider is only set once getBinderPanel has run, so calling this earlier does nothing.
   */
  public void runConfigurations() 
  {
    // initialize the binding environment once we have a table provider
    if (_tableProvider != null) 
    {
      _tableProvider.initializeBindingEnvironment(_dtContext);
    }
  }
  
  // method returns a JPanel whose content will be used in the DT framework
  // as part of a JDialog, or as part of a node in a flyout
  protected JPanel getBinderPanel(ADFDesignTimeContext            dtContext,
                                  CreationContext                 creationContext,
                                  ModelProvider                   modelProvider,
                                  Node                            insertionSubtreeRoot,
                                  Element                         root,
                                  Map                             properties)
  { 
    // establish standard state information
    _tableProvider = (ADFTableModelProvider)modelProvider;
    // All of this state is reset on every call because one binder instance may build its panel
    // more than once. The model provider passed in must be an ADFTableModelProvider, or the cast
    // above throws.
    _dtContext = dtContext;
    _root = root;
    _isJsf = ADFBindingUtils.hasProperty(properties, "jsf");
    _isTrinidad = ADFBindingUtils.hasProperty(properties, "tr");
    String namespace = FacesBindingUtils.findProperNamespace(properties);
    
    Document document = _root.getOwnerDocument();
    
    // check to see if we're rebinding to the same source as we are now
    _rebindingToSource = false;
    // The source counts as the same when the current value attribute equals the provider's
    // iterator expression exactly. An absent or empty value always means a new source.
    String oldValExpr = _root.getAttributeNS(null, "value");
    if (oldValExpr != null && !"".equals(oldValExpr)) 
    {    
      if (_tableProvider.getIteratorBindingExpression().equals(oldValExpr)) 
      {
        _rebindingToSource = true;
      }
    }
    
    // determine the initial selection state from the markup
    short initialSelectionState = 0;
    // The codes are 0 = none, 1 = single, 2 = multiple. They choose which radio button starts
    // selected.
    String rowSelectionVal = _root.getAttributeNS(null, "rowSelection");
    if ("single".equals(rowSelectionVal)) 
    {
      initialSelectionState = 1;
    }
    else if ("multiple".equals(rowSelectionVal)) 
    {
      initialSelectionState = 2;
    }    
    Collection<ADFColumnModelProvider> columnModelProviders = _tableProvider.getUninitializedColumnModelBindings();
    ADFColumnModelProvider[] newColumnProviders = null;
    // newColumnProviders stays null when rebinding to the same source. _processColumns reads it
    // only after checking _rebindingToSource, which keeps that null from being dereferenced.
    if (!_rebindingToSource) 
    {
      newColumnProviders = columnModelProviders.toArray(new ADFColumnModelProvider[columnModelProviders.size()]);
    }
    
    // we only want definitions based on what we find in the markup if we 
    // are not rebinding to the same source we already were binding to. so, if
    // we aren't, lets gather up the outputs first
    _isFiltered = _root.hasAttributeNS(null, "filterModel");
    // This is filled in below, from the removed columns, from the matched columns, or from the
    // enableSortingByDefault property.
    _isSorted = false;
    
    // establish some state that we'll use later
    _currencyColumnFound = false;
    // This starts true and _processColumns clears it as soon as any existing column is kept,
    // matched or unknown. A new column per attribute is added only when no existing column
    // survives.
    _shouldCreateAttributeColumns = true;
    // This index is shared across the recursive _processColumns calls, so columns inside groups
    // continue the same round robin.
    _newColumnProvIndex = 0;
    _defCollection = 
       new ColumnDefinitionCollection(dtContext,
                                      creationContext,
                                      _tableProvider,
                                      properties,
                                      document,
                                      insertionSubtreeRoot,
                                      _root,
                                      namespace, 
                                      columnModelProviders);
    _defCollection.setMutateOnCommit(immediateMutationOnBind());
      
    // if we are not rebinding to the same source as we already were, prepare a few things
    // based on the markup. otherwise, we're just going to be rebinding the
    // existing columns or delete all and create new columns
    ArrayList initialItems = new ArrayList();
    // For a new source with immediate mutation, every existing column and forEach child is
    // deleted, and _shouldCreateAttributeColumns stays true so a fresh column is built for each
    // attribute below.
    if (!_rebindingToSource && immediateMutationOnBind()) 
    {
      // just go ahead and find all columns in our markup to find sorting and to
      // delete all the columns.
      _isSorted = _removeUnneededColumns(_root);
    }    
    else 
    {
      // there are three things we're looking for:
      // a) currency columns, so as to toss it later
      // b) table columns so as to map them to our column model providers
      // c) column groups, so as to map them as well
      List<Element> existingColumns = _getNestedColumns(_root);
    
      // make sure we know what var name we're using here
      String itorVar = "row";

      // generate the patterns for finding the iterator and row var on column bindings
      Collection<Pattern> itorVarPatterns = _generatePatternsForItorVar(itorVar);

      // walk the list of columns, creating ColumnDefinition items for ourselves
      _processColumns(dtContext,
                      existingColumns, 
                      initialItems, 
                      document, 
                      insertionSubtreeRoot, 
                      _root, 
                      columnModelProviders, 
                      creationContext, 
                      _tableProvider, 
                      itorVar, 
                      itorVarPatterns, 
                      properties, 
                      namespace, 
                      newColumnProviders);
    }
    
     // if we're jsf, we need to track the current state of the table
    if (_isJsf && immediateMutationOnBind()) 
    {
      // The currency column is created before the attribute columns and then inserted as the first
      // child. That keeps it ahead of every existing column.
      Element currencyColumn = document.createElementNS(namespace, "column");
      Element outputText = document.createElementNS(namespace, "outputText");
      outputText.setAttributeNS(null, "value", _tableProvider.getCurrencySelectionExpression());
      currencyColumn.appendChild(outputText);
      dtContext.prepareAppendElement(_root, currencyColumn);

      // add the new column as the first item within the table
      Node firstChildOfRoot = _root.getFirstChild();
      // On an empty table insertBefore has no reference node, so the column is appended instead.
      if (firstChildOfRoot != null) 
      {
        _root.insertBefore(currencyColumn, firstChildOfRoot);
      }
      else 
      {
        _root.appendChild(currencyColumn);
      }
    }
    
    // if we need to, create the requisite columns in the table
    if (_shouldCreateAttributeColumns) 
    {
      // When immediateMutationOnBind() is false, no attribute columns are created here even for a
      // new source.
      if (immediateMutationOnBind()) 
      {
        for (ADFColumnModelProvider cmp: columnModelProviders) 
        {
          Element newCol = document.createElementNS(namespace, "column");
          initialItems.add(new ColumnDefinitionBasedItem(dtContext, 
                                                         creationContext,
                                                         _tableProvider,
                                                         columnModelProviders,
                                                         _defCollection, 
                                                         properties,
                                                         document,
                                                         insertionSubtreeRoot,
                                                         _root, 
                                                         newCol,
                                                         namespace,
                                                         ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER,
                                                         cmp.getAttributeDefinition()));
          _defCollection.definitionsChanged();
        }
      }
    }
    _defCollection.setItems(initialItems);
    
    // get decorator from method so as to make subclassing simpler
    CollectionPanelDecorator adfDecorator = getCollectionPanelDecorator(dtContext, 
                                                                        _defCollection);
    
    // create the content pane, with summary panel
    JPanel contentPane = new JPanel(new BorderLayout());
    HelpUtils.setHelpID(contentPane, "f1_adf_tableiterator_html");
    _collectionSummaryPanel = new CollectionSummaryPanel(_defCollection, 
                                                         adfDecorator);
    contentPane.add(_collectionSummaryPanel);
    
    // now, let's start adding our options to the other options panel
    JPanel otherOptionsPanel = new JPanel();
    BoxLayout ooLayout = new BoxLayout(otherOptionsPanel, BoxLayout.Y_AXIS);
    otherOptionsPanel.setLayout(ooLayout);
    otherOptionsPanel.add(Box.createVerticalStrut(10));
    
    // now lets add selection-, filtering-, and sorting-related items, as is
    // appropriate
    _selectionStateChanged = new StateHasChangedListener();
    // The listeners are created before the default properties are read, because those properties
    // mark selection or sorting as changed right away. That way commit writes the defaults.
    _sortingStateChanged = new StateHasChangedListener();
    if (ADFBindingUtils.hasProperty(properties, 
                                    "table:enableSelectionByDefault")) 
    {
      // user wants selection on by default. note that we've changed the state
      initialSelectionState = 1;
      // Passing a null event is fine here because the listener ignores its argument.
      _selectionStateChanged.itemStateChanged(null);
    }
    else if (ADFBindingUtils.hasProperty(properties, 
                                         "table:enableMultiSelectionByDefault")) 
    {
      // user wants selection on by default and it should be multiselect.
      // note that we've changed the state
      initialSelectionState = 2;
      _selectionStateChanged.itemStateChanged(null);
    }
    if (ADFBindingUtils.hasProperty(properties, "table:enableSortingByDefault")) 
    {
      // user wants sorting on by default. note that we've changed the state
      _isSorted = true;
      _sortingStateChanged.itemStateChanged(null);
    }
    // The three rows follow the order of the selection codes: none, single, multiple.
    JPanel selectionOptions = new JPanel(new GridLayout(3, 1, 10, 5));
    ButtonGroup selectionOptionsGroup = new ButtonGroup();
    String selectionNoneInstrText = 
      ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_SELECTION_NONE");
    // The listener is added only after construction, so the initial selected state set by the
    // constructor does not count as a user change.
    _selectionNone = 
      new JRadioButton(StringUtils.stripMnemonic(selectionNoneInstrText), initialSelectionState == 0);
    _selectionNone.addItemListener(_selectionStateChanged);
    _selectionNone.setMnemonic(StringUtils.getMnemonicKeyCode(selectionNoneInstrText));
    selectionOptions.add(_selectionNone);
    selectionOptionsGroup.add(_selectionNone);
    String selectionSingleInstrText = 
      ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_SELECTION_SINGLE");
    _selectionSingle = 
      new JRadioButton(StringUtils.stripMnemonic(selectionSingleInstrText), 
                       initialSelectionState == 1);
    _selectionSingle.addItemListener(_selectionStateChanged);
    _selectionSingle.setMnemonic(StringUtils.getMnemonicKeyCode(selectionSingleInstrText));
    selectionOptions.add(_selectionSingle);
    selectionOptionsGroup.add(_selectionSingle);
    String selectionMultiInstrText = 
      ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_SELECTION_MULTI");
    _selectionMultiple = 
      new JRadioButton(StringUtils.stripMnemonic(selectionMultiInstrText), 
                       initialSelectionState == 2);
    _selectionMultiple.addItemListener(_selectionStateChanged);
    _selectionMultiple.setMnemonic(StringUtils.getMnemonicKeyCode(selectionMultiInstrText));
    selectionOptions.add(_selectionMultiple);
    selectionOptionsGroup.add(_selectionMultiple);

    // create sorting main panel
    String sortingInstr = 
        ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_SORTING_1");
    // The sorting checkbox starts from _isSorted, which the column scan or the
    // enableSortingByDefault property has already set.
    _turnSortingOn = new JCheckBox(StringUtils.stripMnemonic(sortingInstr), 
                                   _isSorted);
    _turnSortingOn.addItemListener(_sortingStateChanged);
    _turnSortingOn.setMnemonic(StringUtils.getMnemonicKeyCode(sortingInstr));
    otherOptionsPanel.add(_turnSortingOn);

    // and filtering
    boolean dontShowFiltering = ADFBindingUtils.hasProperty(properties,
                                                            "table:hideFiltering");
    String filteringInstr = 
      ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_FITLERING_2");
    _filteringStateChanged = new StateHasChangedListener();
    // The checkbox is always created, even when it is not shown, because commit reads
    // _turnFilteringOn unconditionally.
    _turnFilteringOn = new JCheckBox(StringUtils.stripMnemonic(filteringInstr),  
                                     _isFiltered);
    _turnFilteringOn.addItemListener(_filteringStateChanged);
    _turnFilteringOn.setMnemonic(StringUtils.getMnemonicKeyCode(filteringInstr));
    // Filtering is hidden for Trinidad or when table:hideFiltering is set.
    if (!_isTrinidad && !dontShowFiltering) 
    {
    	otherOptionsPanel.add(_turnFilteringOn);
    }
    // The listener is already attached at this point, so if the box was unchecked,
    // setSelected(true) also marks filtering as changed. commit then adds the filter attributes.
    // Disabling the box keeps the user from turning it back off.
    if (ADFBindingUtils.hasProperty(properties, 
                                    "table:forceFiltering")) 
    {
      // force filtering
      _isFiltered = true;
      _turnFilteringOn.setSelected(true);
      _turnFilteringOn.setEnabled(false);
    }

    // The sorting and filtering controls sit in otherOptionsPanel, which is only placed inside
    // this block. A JSF table therefore shows no options at all, only the column summary.
    if (!_isJsf) 
    {
      // add in the selection panel if we're not targetting jsf
      JPanel optionsSection = new JPanel();
      BoxLayout osLayout =
        new BoxLayout(optionsSection, BoxLayout.X_AXIS);
      optionsSection.setLayout(osLayout);
      JPanel addPaddingOSSection = new JPanel(new BorderLayout());
      Border osBorder = BorderFactory.createTitledBorder(ADFFacesBindingResources.getResource("ADF_EDITOR_OPTION_SELECTION_TITLE")); 
      addPaddingOSSection.setBorder(osBorder);
      addPaddingOSSection.add(Box.createHorizontalStrut(10), BorderLayout.WEST);
      addPaddingOSSection.add(Box.createHorizontalStrut(10), BorderLayout.EAST);
      addPaddingOSSection.add(selectionOptions, BorderLayout.CENTER);
      optionsSection.add(addPaddingOSSection);
      optionsSection.add(Box.createHorizontalStrut(30));
      JPanel topAlignOOSection = new JPanel(new BorderLayout());
      topAlignOOSection.add(otherOptionsPanel, BorderLayout.NORTH);
      optionsSection.add(topAlignOOSection);
      JPanel leftAlignOSSection = new JPanel(new BorderLayout());
      leftAlignOSSection.add(optionsSection, BorderLayout.WEST);
      leftAlignOSSection.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
      contentPane.add(leftAlignOSSection, BorderLayout.NORTH);
    }

    // set initial listener status when binding to a new source, so that
    // the markup gets the chosen options on commit
    if (!_rebindingToSource) 
    {
      // For a new source, every option that starts on is marked as changed, so its attributes are
      // written on commit even if the user never touches the control.
      if (initialSelectionState > 0) 
      {
        _selectionStateChanged.itemStateChanged(null);    
      }
      if (_isSorted) 
      {
        _sortingStateChanged.itemStateChanged(null);
      }
      if (_isFiltered) 
      {
        _filteringStateChanged.itemStateChanged(null);
      }
    }
      
    return contentPane;
  }
  
  protected CollectionPanelDecorator getCollectionPanelDecorator(ADFDesignTimeContext dtContext,
                                                                 DefinitionCollection defCollection) 
  {
    return new ADFCollectionPanelDecorator(dtContext, defCollection); 

  }
  
  protected CollectionSummaryPanel getCollectionSummaryPanel() 
  {
    return _collectionSummaryPanel;
  }
  
  /**
   * Subclass hook. It decides whether the markup is edited directly while binding and committing,
   * and it is passed to the definition collection as its mutate-on-commit flag. Returning false
   * leaves the existing columns in place and skips the currency column and attribute-column
   * creation.
   */
  protected boolean immediateMutationOnBind() 
  {
    return true;
  }
  
  /**
   * Turns each column into an item and appends it to initialItems: a matched definition item, a
   * column group, or an unknown column. With immediate mutation, each original column is removed
   * from root once a clone has been handed to its item. That is safe inside this loop because
   * columnsInRow is a separate list, not a live child list.
   */
  private void _processColumns(ADFDesignTimeContext         dtContext,
                               List<Element>                columnsInRow,
                               ArrayList                    initialItems,
                               Document                     document,
                               Node                         insertionSubtreeRoot,
                               Element                      root,
                               Collection<ADFColumnModelProvider>           columnModelProviders,
                               CreationContext              creationContext,
                               ADFTableModelProvider               tableModelProvider,
                               String                       itorVar, 
                               Collection<Pattern>          itorVarPatterns, 
                               Map                          properties,
                               String                       namespace,
                               ADFColumnModelProvider[]       newColumnProviders) 
  {
    // walk the list of columns, creating ColumnDefinition items for ourselves
    for (Element column: columnsInRow) 
    {
      // see if our incoming column contains the currency indicator. note that we have 
      // to use the old-style string to keep the majority of users happy
      boolean skipColumn = false;
      // Only the first currency column found is recognized; after that, later columns are not
      // searched for the marker.
      if (!_currencyColumnFound) 
      {
        // Only outputText elements in the JSF HTML namespace are examined for the currency marker.
        NodeList currencyColumnContents = 
          column.getElementsByTagNameNS("http://java.sun.com/jsf/html", "outputText");
        FIND_CURRENCY_INDICATOR:
        for (int j = 0; j < currencyColumnContents.getLength(); j++) 
        {
          Element outputText = (Element)currencyColumnContents.item(j);
          String valueAttr = outputText.getAttributeNS(null, "value");
          if (valueAttr != null) 
          {
            if (valueAttr.indexOf("collectionModel.rowCurrent ? '*' : ''") != -1) 
            {
              // it's a currency column, drop it if we mutate the markup right away
              // and set the currency column found variable to true. 
              if (immediateMutationOnBind()) 
              {
                // With immediate mutation the currency column is dropped outright. In either mode
                // it produces no item.
                root.removeChild(column);
              }
              _currencyColumnFound = true;
              skipColumn = true;
              break FIND_CURRENCY_INDICATOR;
            }
          }
        }
      }
      
      // if we shouldn't be skipping this column, we need to create a column definition for it
      // and we also need to see if we can match it to an existing definition
      if (!skipColumn) 
      {     
        // get the header from the column
        String headerLabel = _getHeaderFromColumn(column);
        
        // with what we've got, determine what kind of ColumnDefinition we should be making
        ElementAndCMP foundElementAndCMP = _getMatchingChild(column, 
                                                             itorVarPatterns, 
                                                             columnModelProviders);
        ADFColumnModelProvider foundColProvider = null;
        Widget foundWidget = null;
        if (foundElementAndCMP != null) 
        {
          // we found a bound child. look for a widget among the available ones
          // that creates the same component
          foundColProvider = foundElementAndCMP.getColumnModelProvider();
          // A bound child is not enough on its own. A widget must also be offered that creates the
          // same element, or the column falls through to the group and unknown branches.
          Collection<Widget> availableWidgets = 
            creationContext.getAvailableWidgets(tableModelProvider.getDataControl(),
                                                foundColProvider.getAttributeDefinition(),
                                                _defCollection.getInclusionContexts());
          Element foundElement = foundElementAndCMP.getElement();
          for (Widget w: availableWidgets) 
          {
            // since we can't instantiate the creator, different creators that
            // represent the same component get compared on the creator-name/creator-ns
            CreatorInfo ci = w.getCreator();
            // Both the local name and the namespace must match. An element with no namespace never
            // matches because equals(null) is false.
            if (ci.getLocalName().equals(foundElement.getLocalName()) && 
                ci.getNamespace().equals(foundElement.getNamespaceURI())) 
            {
              foundWidget = w;
              break;
            }
          }
        }
        if (foundWidget == null) 
        {
          // in this case, we've not found a match, but we may want to check for column groups first
          Element clonedColumnGroup = column;
          // With immediate mutation, the item works on a deep copy and the original is removed
          // from root below. Without it, the live element is used and nothing is removed.
          if (immediateMutationOnBind()) 
          {
            clonedColumnGroup = (Element)column.cloneNode(true);
          }
          // A column counts as a group when it has direct column children. The nested columns are
          // processed with the clone as their root, so their removal affects the clone, not the
          // document.
          List<Element> columnGroupCols = _getNestedColumns(clonedColumnGroup);
          if (!columnGroupCols.isEmpty()) 
          {
            // make a column group item, and endeavor to fill with its ColumnDefinitionItems
            String groupHeaderLabel = _getHeaderFromColumn(clonedColumnGroup);
            ColumnGroupItem columnGroupItem = 
              new ColumnGroupItem(dtContext, creationContext, tableModelProvider, _defCollection, document, root, 
                                  namespace, clonedColumnGroup, groupHeaderLabel);
            initialItems.add(columnGroupItem);
            ArrayList columnGroupItems = new ArrayList();
            
            // now, process the nested columns of the group
            _processColumns(dtContext, 
                            columnGroupCols,
                            columnGroupItems,
                            document,
                            insertionSubtreeRoot,
                            clonedColumnGroup,
                            columnModelProviders,
                            creationContext,
                            tableModelProvider,
                            itorVar,
                            itorVarPatterns, 
                            properties, 
                            namespace, 
                            newColumnProviders);
            columnGroupItem.setItems(columnGroupItems);
            if (immediateMutationOnBind()) 
            {
              root.removeChild(column);
            }
          }
          else 
          {
            // nope, not a group. make an unknown column instead
            Element clonedColumn = column;
            if (immediateMutationOnBind()) 
            {
              clonedColumn = (Element)column.cloneNode(true);
            }
            // An unknown column keeps foundColProvider, which may be null when no child matched or
            // non-null when a child matched but no widget did.
            UnknownColumnItem unknownColumn = 
              new UnknownColumnItem(dtContext, creationContext, tableModelProvider, columnModelProviders, 
                                    _defCollection, document, root, namespace, headerLabel, foundColProvider, 
                                    clonedColumn);
            initialItems.add(unknownColumn);
            if (immediateMutationOnBind()) 
            {
              root.removeChild(column);
            }

            // since we found at least one non-matching column in the table when interrogating its children,
            // we need to keep track of it so that later on we do the right thing when creating our new columns
            _shouldCreateAttributeColumns = false;
          }
        }
        else 
        {
          // we've got a definition to bind to, so create a ColumnDefinitionItem
          // with our new definition
          _shouldCreateAttributeColumns = false;
          Element clonedColumn = column;
          if (immediateMutationOnBind()) 
          {
            clonedColumn = (Element)column.cloneNode(true);
          }
          // if binding to a different source, the found providers may contain
          // incorrect bindings, so assign the new providers to the columns in order.
          // if no new providers are available, keep the provider that was found
          ADFColumnModelProvider itemColProvider = null;
          // When binding to a new source, matched columns take the new providers in turn and wrap
          // around. For example, 3 providers and 5 matched columns use indices 0, 1, 2, 0, 1.
          if (!_rebindingToSource && newColumnProviders.length > 0) 
          {
            itemColProvider = newColumnProviders[(_newColumnProvIndex++ % newColumnProviders.length)];
          }
          else 
          {
            itemColProvider = foundColProvider;
          }
          initialItems.add(new ColumnDefinitionBasedItem(dtContext, creationContext, tableModelProvider, 
                                                         columnModelProviders, itemColProvider, 
                                                         _defCollection, itorVar, properties, document,
                                                         insertionSubtreeRoot, root, clonedColumn, 
                                                         namespace, headerLabel, 
                                                         foundWidget));
          
          // also while we're at it, track whether the table is sortable (any sortable column)
          _isSorted |=  "true".equalsIgnoreCase(column.getAttributeNS(null, "sortable"));

          // delete the incoming column because we've transferred it
          if (immediateMutationOnBind()) 
          {
            root.removeChild(column);
          }
        }
      }
    }   
  }
  
  /**
   * Deletes every direct column and forEach child in the rich, JSF HTML or Trinidad namespace. It
   * returns true if any removed column had sortable="true", compared without regard to case.
   */
  private boolean _removeUnneededColumns(Element root) 
  {
    // delete the original columns and forEach statements, noting whether
    // any of the columns was sortable
    boolean foundSortableColumn = false;
    for (Node child = root.getFirstChild(); child != null; ) 
    {
      Node tempChild = child;
      // The next sibling is read before the current child may be removed, since a removed node no
      // longer has a usable sibling link.
      child = child.getNextSibling();
      if (Node.ELEMENT_NODE == tempChild.getNodeType()) 
      {
        Element childElem = (Element)tempChild;
        if ("http://xmlns.oracle.com/adf/faces/rich".equals(childElem.getNamespaceURI()) ||
            "http://java.sun.com/jsf/html".equals(childElem.getNamespaceURI()) ||
            "http://myfaces.apache.org/trinidad".equals(childElem.getNamespaceURI())) 
        {
          if ("column".equals(childElem.getLocalName())) 
          {
            if ("true".equalsIgnoreCase(childElem.getAttributeNS(null, "sortable"))) 
            {
              foundSortableColumn = true;
            }
            root.removeChild(childElem);
          }
          // forEach statements are deleted by default
          else if ("forEach".equals(childElem.getLocalName())) 
          {
            root.removeChild(childElem);
          }
        }
      }
    }
    return foundSortableColumn;
  }
  
  /**
   * Only direct children are returned. Columns nested in groups are picked up by the recursive
   * _processColumns call.
   */
  private List<Element> _getNestedColumns(Element root) 
  {
    // walk the immediate children, pulling out columns that descend from root
    ArrayList<Element> nestedColumns = new ArrayList<Element>();
    for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) 
    {
      if (Node.ELEMENT_NODE == child.getNodeType()) 
      {
        Element childElem = (Element)child;
        if ("http://xmlns.oracle.com/adf/faces/rich".equals(childElem.getNamespaceURI()) ||
            "http://java.sun.com/jsf/html".equals(childElem.getNamespaceURI()) ||
            "http://myfaces.apache.org/trinidad".equals(childElem.getNamespaceURI())) 
        {
          if ("column".equals(childElem.getLocalName())) 
          {
            nestedColumns.add(childElem);
          }
        }
      }
    }
    return nestedColumns;
  }
  
  /**
   * The header is the value of the first outputText in the column's header facet. Failing that, it
   * is headerText on a rich or Trinidad column, and failing that, an empty string. A JSF HTML
   * column never uses headerText.
   */
  private String _getHeaderFromColumn(Element column) 
  {
    Element headerFacet = BinderUtils.getFacet(column, "header");
    if (headerFacet != null) 
    {
      NodeList outputTexts = headerFacet.getElementsByTagNameNS("*", "outputText");
      if (outputTexts.getLength() > 0) 
      {
        Element outputText = (Element)outputTexts.item(0);
        String value = outputText.getAttributeNS(null, "value");
        if (value != null) 
        {
          return value;
        }
      }
    }
    if ("http://xmlns.oracle.com/adf/faces/rich".equals(column.getNamespaceURI()) ||
        "http://myfaces.apache.org/trinidad".equals(column.getNamespaceURI())) 
    {
      if (column.hasAttributeNS(null, "headerText")) 
      {
        return column.getAttributeNS(null, "headerText");
      }
    }
    return "";
  }
  
  /**
   * Returns the first direct child of the column whose own subtree binds to one of the providers.
   * The pair holds that direct child, not the deeper element that matched, because the widget
   * comparison is made against the direct child.
   */
  private ElementAndCMP _getMatchingChild(Element column, 
                                          Collection<Pattern> itorVarPatterns,
                                          Collection<ADFColumnModelProvider> colProviders) 
  {
    for (Node child = column.getFirstChild(); child != null; child = child.getNextSibling()) 
    {
      if (child.getNodeType() == Node.ELEMENT_NODE) 
      {
        Element childElem = (Element)child;
        ElementAndCMP ret = _checkChildSubtree(childElem, 
                                               childElem, 
                                               itorVarPatterns, 
                                               colProviders, 
                                               0);
        if (ret != null) 
        {
          return ret;
        }
      }
    }
    return null;
  }
  
  private ElementAndCMP _checkChildSubtree(Element root, 
                                           Element current, 
                                           Collection<Pattern> itorVarPatterns,
                                           Collection<ADFColumnModelProvider> colProviders,
                                           int depth) 
  {
    // only go to two levels deep. this keeps us out of column groups and
    // nested tables
    if (depth > 2) 
    {
      // Depths 0 to 2 are examined, that is, the direct child and two levels below it. Anything
      // deeper returns null.
      return null;
    }
    ElementAndCMP ret = _determineBindingFromAttributes(root, current, itorVarPatterns, colProviders);
    if (ret != null) 
    {
      return ret;
    }
    for (Node child = current.getFirstChild(); child != null; child = child.getNextSibling()) 
    {
      if (child.getNodeType() == Node.ELEMENT_NODE) 
      {
        Element childElem = (Element)child;
        ret = _checkChildSubtree(root, 
                                 childElem, 
                                 itorVarPatterns,
                                 colProviders, 
                                 (depth + 1));
        if (ret != null) 
        {
          return ret;
        }
      }
    }
    return null;
  }
  
  /**
   * The attributes are tried in the order value, action, actionListener, and the first attribute
   * that matches wins.
   */
  private ElementAndCMP _determineBindingFromAttributes(Element root, 
                                                        Element elem, 
                                                        Collection<Pattern> itorVarPatterns,
                                                        Collection<ADFColumnModelProvider> colProviders) 
  {
    // get the binding from the value attribute ...
    ElementAndCMP tryOne = _determineBindingFromElement(itorVarPatterns, colProviders, root, elem, "value"); 
    if (tryOne != null) 
    {
      return tryOne;
    }
    
    // try the action attribute...
    ElementAndCMP tryTwo = _determineBindingFromElement(itorVarPatterns, colProviders, root, elem, "action"); 
    if (tryTwo != null) 
    {
      return tryTwo;
    }

    // and try the action listener, too
    ElementAndCMP tryThree = _determineBindingFromElement(itorVarPatterns, colProviders, root, elem, "actionListener"); 
    if (tryThree != null) 
    {
      return tryThree;
    }

    return null;
  }
  
  private ElementAndCMP _determineBindingFromElement(Collection<Pattern> itorVarPatterns,
                                                     Collection<ADFColumnModelProvider> colProviders,
                                                     Element root,
                                                     Element childElem,
                                                     String attrName) 
  {
    String value = childElem.getAttributeNS(null, attrName);
    if (value != null) 
    {
      // Providers are tried in collection order, so when several attribute names match one
      // expression, the first provider wins.
      for (ADFColumnModelProvider cmp: colProviders) 
      {
        NamedDefinition attrDef = cmp.getAttributeDefinition();
        if (_expressionMatchesAttrName(itorVarPatterns, attrDef.getName(), value)) 
        {
          return new ElementAndCMP(root, cmp);
        }
      }
    }
    return null;
  }

  /**
   * Builds the EL patterns used to recognize attribute names in column expressions. Every pattern
   * has exactly two groups, and group 2 captures the attribute name. For example, "#{row.Name}"
   * gives "Name" with the first pattern, and "#{row.bindings.Name.inputValue}" gives "Name" with
   * the bindings pattern.
   */
  private Collection<Pattern> _generatePatternsForItorVar(String itorVar) 
  {
    // generate the itor var pattern
    Pattern simpleItorPattern = 
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\.(\\w*)).*)*\\}.*");
    // Each dotted form has a map form alongside it, so that row['Name'] is recognized as well as
    // row.Name.
    Pattern simpleItorPatternMapForm = 
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\['(\\w*)'\\]).*)*\\}.*");

    // generate the built-in binding patterns as well, for the bindings form
    String builtInBinding = String.format("%s.%s", itorVar,
                                                   "bindings");
    Pattern builtInBindingItorPattern =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + builtInBinding + "\\.(\\w*)).*)*\\}.*");
    Pattern builtInBindingItorPatternMapForm =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + builtInBinding + "\\['(\\w*)'\\]).*)*\\}.*");
    Pattern builtInNestedBindingItorPattern =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\.\\w*\\." + "bindings" + "\\.(\\w*)).*)*\\}.*");
    Pattern builtInNestedBindingItorPatternMapForm =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\.\\w*\\." + "bindings" + "\\['(\\w*)'\\]).*)*\\}.*");

    Pattern builtInNestedBindingWithAccMapFormItorPattern =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\['\\w*'\\]\\." + "bindings" + "\\.(\\w*)).*)*\\}.*");
    Pattern builtInNestedBindingItorWithAccMapFormPatternMapForm =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\['\\w*'\\]\\." + "bindings" + "\\['(\\w*)'\\]).*)*\\}.*");

    Pattern builtInNestedBindingItorPatternOld = 
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\.\\w*\\.(\\w*)).*)*\\}.*");
    Pattern builtInNestedBindingItorPatternMapFormOld = 
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\.\\w*\\['(\\w*)'\\]).*)*\\}.*");

    Pattern builtInNestedBindingWithAccMapFormItorPatternOld =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\['\\w*'\\]\\.(\\w*)).*)*\\}.*");
    Pattern builtInNestedBindingItorWithAccMapFormPatternMapFormOld =  
      Pattern.compile(".*?[\\$#]\\{(?:.*?(" + itorVar + "\\['\\w*'\\]\\['(\\w*)'\\]).*)*\\}.*");

    // Order matters only for speed. A pattern that matches but captures a different name does not
    // end the search, because _expressionMatchesAttrName goes on to the next one. For example, the
    // first pattern reads "bindings" from a row.bindings expression.
    ArrayList<Pattern> ret = new ArrayList<Pattern>(12);
    ret.add(simpleItorPattern);
    ret.add(simpleItorPatternMapForm);
    ret.add(builtInBindingItorPattern);
    ret.add(builtInBindingItorPatternMapForm);

    ret.add(builtInNestedBindingItorPattern);
    ret.add(builtInNestedBindingItorPatternMapForm);   

    ret.add(builtInNestedBindingWithAccMapFormItorPattern);  
    ret.add(builtInNestedBindingItorWithAccMapFormPatternMapForm);

    ret.add(builtInNestedBindingItorPatternOld);
    ret.add(builtInNestedBindingItorPatternMapFormOld);   

    ret.add(builtInNestedBindingWithAccMapFormItorPatternOld);  
    ret.add(builtInNestedBindingItorWithAccMapFormPatternMapFormOld);

    return ret;
  }
  
  private boolean _expressionMatchesAttrName(Collection<Pattern> itorVarPatterns, 
                                             String attrName, 
                                             String expression) 
  {
    // A provider whose attribute definition has no name never matches.
    if (attrName == null) 
    {
      return false;
    }
    for (Pattern pattern: itorVarPatterns) 
    {
      Matcher matcher = pattern.matcher(expression);
      if (matcher.find()) 
      {
        // Only patterns with exactly two groups are trusted to hold the attribute name in group 2.
        if (matcher.groupCount() == 2) 
        {
          if (attrName.equals(matcher.group(2))) 
          {
            return true; 
          }
        }
      }
    }
    return false;
  }

  private boolean _currencyColumnFound;
  private boolean _shouldCreateAttributeColumns;
  private boolean _rebindingToSource;
  private int _newColumnProvIndex;
  private boolean _isSorted;
  private boolean _isFiltered;
  private ColumnDefinitionCollection _defCollection;
  private CollectionSummaryPanel _collectionSummaryPanel;
  private boolean _isJsf;
  private boolean _isTrinidad;
  private Element _root;
  private JCheckBox _turnSortingOn;
  private JRadioButton _selectionNone;
  private JRadioButton _selectionSingle;
  private JRadioButton _selectionMultiple;
  private JCheckBox _turnFilteringOn;  
  private ADFTableModelProvider _tableProvider;
  private ADFDesignTimeContext _dtContext;
  private StateHasChangedListener _selectionStateChanged;
  private StateHasChangedListener _sortingStateChanged;
  private StateHasChangedListener _filteringStateChanged;
  private JComponent _gui;
  
  /**
   * A flag that becomes true on the first item event and is never cleared. Switching an option and
   * then switching it back still counts as a change, and the binder also calls it with a null
   * event to force a change.
   */
  private static class StateHasChangedListener implements ItemListener 
  {
    public void itemStateChanged(ItemEvent e) 
    {
      _hasStateChanged = true;
    }
    
    public boolean hasStateChanged() 
    {
      return _hasStateChanged;
    }
    
    private boolean _hasStateChanged = false;
  }

  /**
   * Pairs the column's direct child element that carries the binding with the column model
   * provider it matched.
   */
  private static class ElementAndCMP
  {
    public ElementAndCMP(Element e, ADFColumnModelProvider cmp) 
    {
      _e = e;
      _cmp = cmp;
    }

    public Element getElement() 
    {
      return _e;
    }
    
    public ADFColumnModelProvider getColumnModelProvider() 
    {
      return _cmp;
    }
    
    private final Element _e;
    private final ADFColumnModelProvider _cmp;
  }

  
}
