package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.ui.collection.CollectionPanelDecorator;
import oracle.adfdt.view.ui.collection.ComponentTableCellEditor;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdt.view.ui.collection.ItemHolder;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.binding.meta.NamedDefinition;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.StringUtil;

import org.w3c.dom.Element;

/**
 * Supplies headers, editors and renderers for the collection editor table. Column 0 is the item
 * label, column 1 the value definition and column 2 the component or widget. Other columns go to
 * the superclass.
 */
public class ADFCollectionPanelDecorator
  extends CollectionPanelDecorator
{

  public ADFCollectionPanelDecorator(ADFDesignTimeContext dtContext, 
                                     DefinitionCollection defCollection)
  {
    _defCollection = defCollection;

    // _resolver is set only for a JDevDesignTimeContext. Otherwise it stays null and component
    // cells are drawn without icons.
    if(dtContext instanceof JDevDesignTimeContext)
    {
      // Assumes the environment context of a JDev context is an XmlContext.
      XmlContext xmlContext = (XmlContext)dtContext.getEnvironmentContext();
      this._resolver = xmlContext.getModel().getXmlMetadataResolver();
    }
  }

  /**
   * 
   * @return summary description for this collection
   */
  public String getSummaryDescription()
  {
    if(_defCollection instanceof ColumnDefinitionCollection)
      return ADFFacesBindingResources.getResource("ADF_EDITOR_DESCRIPTION_TABLE");
    else
      return ADFFacesBindingResources.getResource("ADF_EDITOR_DESCRIPTION_FORM");
  }

  /**
   * 
   * @return the topic id which user's can learn about this collection editing
   */
  public String getSummaryHelpTopic()
  {
    return "f1_adf_customiterator_html";
  }

  /**
   * 
   * @param item
   * @return the value to be used as the label the target component value 
   */
  public Object getItemDisplayValue(Item item)
  {
    // Every Item passed to these getters must be a DefinitionBasedItem, or the cast throws
    // ClassCastException.
    DefinitionBasedItem defItem = (DefinitionBasedItem)item;
    return defItem.getItemLabelValueObject();
  }

  /**
   * 
   * @param item
   * @return the model value the table cell editor will bind to the table target
   */
  public Object getValueDisplayValue(Item item)
  {
    DefinitionBasedItem defItem = (DefinitionBasedItem)item;
    return defItem.getValueObject();
  }
  
  /**
   * Retrieves the object being edited in the table's components column, 
   * this can either be a {@link Widget}, an XML {@link Element} or the item's component.  
   * @param item
   */
  public Object getComponentDisplayValue(Item item)
  {    
    // Lookup order is the widget, then the component element, then the item's component. The first
    // non-null one is returned.
    DefinitionBasedItem defItem = (DefinitionBasedItem)item;    
    Widget widget = defItem.getWidget();
    if(widget != null)
      return widget;
    else
    {
       Element element = defItem.getComponentElement();
       if(element != null)
         return element;
    }
    return defItem.getComponent();
  }

  public String getTableLabelForString()
  {
    return ADFFacesBindingResources.getResource("ADF_EDITOR_TABLE_LABEL");
  }

  /**
   * Override of setItemValue; values of other columns are translated into
   * a String before passing them along to the super.
   * @param item
   * @param column
   * @param aValue
   */
  public void setItemValue(Item item, int column, Object aValue)
  {
    DefinitionBasedItem defItem = (DefinitionBasedItem)item;

    // These indexes must match getTableCellEditor and getTableCellRenderer: 0 label, 1 value, 2
    // widget.
    switch(column)
    {
    case 0:
      defItem.setItemLabelValueObject(aValue);
      break;
    case 1:
      defItem.setValueObject(aValue);
      break;
    case 2:
      // Values for column 2 must be a Widget or null.
      defItem.setWidget((Widget)aValue);
      break;
    default:
      // A null value reaches the superclass as the empty string, never as null.
      String value = aValue == null ? "" : aValue.toString(); //$NON-NLS-1$
      super.setItemValue(item, column, value);
      break;
    }
  }

  /**
   * 
   * @param column
   * @return the table cell editor used by the editor at column
   */
  public TableCellEditor getTableCellEditor(int column)
  {
    // isColumnEditable always returns true here, so only the column index decides which editor is
    // built.
    if(isColumnEditable(column) && column == 0)
    {
      // The list offers the two label markers. It is editable so a free label can be typed, and
      // that label then arrives in setItemValue as a String.
      JComboBox box = new JComboBox(_LABELS);
      box.setEditable(true);
      _setComboBoxListener(box);

      DefaultCellEditor cde = new DefaultCellEditor(box);
      box.setRenderer(new LabelListCellRenderer());
      cde.setClickCountToStart(1);
      return cde;
    }
    else if(isColumnEditable(column) && column == 1)
    {
      // The choices are a snapshot of the definitions taken when the editor is built.
      JComboBox box = new JComboBox(_defCollection.getDefinitions().toArray());
      DefaultCellEditor cde = new DefaultCellEditor(box);
      box.setRenderer(new ValueListCellRenderer());
      _setComboBoxListener(box); 
      cde.setClickCountToStart(1);
      return cde;
    }
    else if(isColumnEditable(column) && column == 2)
    {
      ComponentTableCellEditor ed = new ComponentTableCellEditor(this)
      {
        public void configureComboBox(JComboBox box, Item item)
        {
          // preselect the current Widget if we are to be editing one
          if(item instanceof DefinitionBasedItem)
          {
            DefinitionBasedItem defItem = (DefinitionBasedItem)item;
            
            Widget currentWidget = defItem.getWidget();
            if(currentWidget != null)
            {
              box.setSelectedItem(currentWidget);
            }
          }
        }
      };
      ((JComboBox)ed.getComponent()).setRenderer(new ComponentListCellRenderer());
      return ed;
    }
    // No editor is supplied for columns other than 0, 1 and 2.
    return null;
  }
  
  /**
   * 
   * @param column
   * @return the table cell renderer used by the editor at column
   */
  public TableCellRenderer getTableCellRenderer(int column)
  {
    if(column == 1)
    {
      return new ValueTableCellRenderer();
    }
    else if(column == 0)
    {
      return new LabelTableCellRenderer();
    }
    else if(column == 2)
    {
      return new ComponentTableCellRenderer();
    }
    return super.getTableCellRenderer(column);
  }

  /**
   * 
   * @param item
   * @return the list of Components which are available to the item
   */
  public List getAvailableComponents(Item item)
  {
    DefinitionBasedItem defItem = (DefinitionBasedItem)item;
    // A value that is no NamedDefinition, such as an unknown column's text, counts as none.
    NamedDefinition def = defItem.getValueObject() instanceof NamedDefinition
      ? (NamedDefinition)defItem.getValueObject() : null;
    return defItem.getCreationContext()
                  .getAvailableWidgets(defItem.getParentModelProvider()
                                              .getDataControl(),
                                        def,
                                        _defCollection.getInclusionContexts());
  }

  /**
   * 
   * @param holder the ItemHolder in which the items reside
   * @return the localized Item header value for the table in which the item resides
   */
  public String getItemHeader(ItemHolder holder)
  {
    return ADFFacesBindingResources.getResource("ADF_EDITOR_COL_HEADER");
  }

  /**
   * 
   * @param holder the ItemHolder in which the item value resides
   * @return the localized item value column header for the table in which the value resides
   */
  public String getValueHeader(ItemHolder holder)
  {
    return ADFFacesBindingResources.getResource("ADF_EDITOR_COL_VALUE");
  }

  /**
   * 
   * @param holder the ItemHolder in which the item value resides
   * @return the localized item components header
   */
  public String getComponentHeader(ItemHolder holder)
  {
    return ADFFacesBindingResources.getResource("ADF_EDITOR_COL_COMPONENT");
  }

  /**
   * 
   * @param column the column index in which the editor will appear
   * @return whether or not the editor can be used for editing in the column
   * indicated
   */
  public boolean isColumnEditable(int column)
  {
    return true;
  }

  /**
   * 
   * @param item the item whose column shall be considered
   * @param column the column index for which the item should be considered
   * @return whether or not the item can perform editing in the column indicated
   */
  @Override
  public boolean isCellEditable(Item item, int column)
  {
    // The label column stays editable even for non-editable items and groups.
    if(column == 0)
      return true;

    if(item instanceof DefinitionBasedItem)
    {
      DefinitionBasedItem defItem = (DefinitionBasedItem)item;
      if(!defItem.isEditable())
        return false;
    }

    // Only items without children can be edited outside the label column, so group items never
    // are.
    return item.getItems().size() == 0;
  }
 
  /**
   * 
   * @return whether or not new items can be acquired from the context in
   * which the items being editted are resident
   */
  public boolean isNewSupported()
  {
    return true;
  }

  /**
   * 
   * @return whether or not item grouping support is provided by the backing 
   * collection
   */
  public boolean isGroupingSupported()
  {
    return this._defCollection.supportsGrouping();
  }

  /**
   * Generate the value shown in combo box from item's value object.
   */
  private String _getDisplayValueFromItemValue(Object value, JLabel label)
  {
    // The icon is cleared first because a renderer component is reused across cells. Without this,
    // an earlier cell's icon would remain.
    label.setIcon(null);
    if(value == null)
      return null;
    else if(value instanceof String)
    {
      // A plain String value is shown with the help icon. A definition is shown with the
      // collection attribute icon under its collection display name.
      label.setIcon(OracleIcons.getIcon("help.png")); //$NON-NLS-1$
      return (String)value;
    }
    else if(value instanceof NamedDefinition)
    {
      final NamedDefinition def = (NamedDefinition)value;
      label.setIcon(OracleIcons.getIcon("collectionattribute.png")); //$NON-NLS-1$
      return _defCollection.getDefinitionDisplayName(def);
    }
    else
    {
      return value.toString();
    }
  }
  
  /**
   * If the value is a ModelProvider we set the collection attribute icon.
   * @param value
   * @param label
   */
  private void _setItemIconIfNeeded(Object value, JLabel label)
  {
      label.setIcon(null);
      if(value instanceof ModelProvider)
      {
        label.setIcon(OracleIcons.getIcon("collectionattribute.png")); //$NON-NLS-1$
      }
  }
  

  /**
   * Generate the value shown in a combo box or table with the item label
   * generated from the ItemLabel value.
   * @param value
   * @param label
   */
  private String _getDisplayValueFromItemLabel(Object value, JLabel label)
  {
    label.setIcon(null);
    if(value == null)
      return null;
    else if(value instanceof String)
    {
      return (String)value;
    }
    else if(value.equals(DEFAULT_LABEL_MARKER))
    {
      label.setIcon(OracleIcons.getIcon("attribute.png")); //$NON-NLS-1$
      return ADFFacesBindingResources.getResource("ADF_EDITOR_BIND_TO_LABEL");
    }
    else if(value.equals(EMPTY_LABEL_MARKER))
    {
      return ADFFacesBindingResources.getResource("ADF_EDITOR_BIND_TO_EMPTY_LABEL");
    }
    else
    {
      return value.toString();
    }
  }
  
  private void _setLabelIconIfNeeded(Object value, JLabel label)
  {
    label.setIcon(null);
    if(value.equals(DEFAULT_LABEL_MARKER))
    {
      label.setIcon(OracleIcons.getIcon("attribute.png")); //$NON-NLS-1$
    }
  }

  /**
   * Generate the value shown in combo box or table from the component value.
   * @param value
   * @param label
   */
  public String _getDisplayValueFromItemComponent(Object value, JLabel label)
  {
    label.setIcon(null);
    if(value == null)
      return null;
    else if(value instanceof String)
    {
      label.setIcon(OracleIcons.getIcon("warning.png")); //$NON-NLS-1$
      return (String)value;
    }
    else if(value instanceof Widget)
    {
      CreatorInfo creatorInfo = ((Widget)value).getCreator();
      // Without a resolver a widget shows only its description, without an icon.
      if(_resolver!=null)
      {
        XmlKey key = ImmutableXmlKey.createElementKey(creatorInfo.getRepresentativeNamespace(),creatorInfo.getRepresentativeLocalName());
        label.setIcon(_resolver.getSmallIcon(key));
      }
      // The creator description has its mnemonic marker removed before display.
      return StringUtil.stripMnemonic(creatorInfo.getDescription());
    }
    else if(value instanceof Element && this._resolver!=null)
    {
      final Element element = (Element)value;
      final String namespace = element.getNamespaceURI();
      final String localName = element.getLocalName();
      XmlKey key = ImmutableXmlKey.createElementKey(namespace,localName);
      Icon icon = _resolver.getSmallIcon(key);
      if(icon!=null)
        label.setIcon(icon);
      // Shown as prefix and local name, for example "af" and "inputText" give "af:inputText";
      // an element without a prefix shows its local name alone.
      if (element.getPrefix() == null)
        return element.getLocalName();
      return String.format("%s:%s", element.getPrefix() , element.getLocalName());
    }
    else
    {
      return value.toString();
    }
  }
  
  /**
   * If the value is a CreatorInfo, or a Widget of one, we set the small icon of its
   * representative element.
   * @param value
   * @param label
   */
  private void _setComponentIconIfNeeded(Object value, JLabel label)
  {
    label.setIcon(null);
    if(value instanceof Widget)
      value = ((Widget)value).getCreator();
    if(value instanceof CreatorInfo && this._resolver!=null)
    {
        CreatorInfo creatorInfo = (CreatorInfo)value;
        XmlKey key = ImmutableXmlKey.createElementKey(creatorInfo.getRepresentativeNamespace(),creatorInfo.getRepresentativeLocalName());
        label.setIcon(_resolver.getSmallIcon(key));
    }
  }

  protected class ValueListCellRenderer
    extends DefaultListCellRenderer
  {
    /**
     * Renderers a list of named definitions.
     * @param list
     * @param value
     * @param index
     * @param isSelected
     * @param cellHasFocus
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      String displayValue =
        _getDisplayValueFromItemValue(value, this);
      Component ret = super.getListCellRendererComponent(list, displayValue, index, 
                                                         isSelected, cellHasFocus);
      
      // This runs after the superclass has set the text. It replaces any icon chosen by
      // _getDisplayValueFromItemValue, so list rows keep an icon only for a ModelProvider.
      _setItemIconIfNeeded(value, this);
      return ret;
    }
  }

  protected class ValueTableCellRenderer
    extends DefaultTableCellRenderer
  {
    /**
     * Renders the value for the value cell.
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, 
                                                   boolean hasFocus,
                                                   int row, int column)
    {
      String displayValue = 
        _getDisplayValueFromItemValue(value, this);
      return super.getTableCellRendererComponent(table, displayValue, isSelected,
                                                 hasFocus, row, column);
    }
  }

  /**
   * Marker objects are compared by identity. Their empty toString keeps default rendering blank.
   */
  public final static Object DEFAULT_LABEL_MARKER = new Object()
  {
    public String toString()
    {
      return ""; //$NON-NLS-1$
    }
  };
  
  public final static Object EMPTY_LABEL_MARKER = new Object()
  {
    public String toString()
    {
      return ""; //$NON-NLS-1$
    }
  };

  /**
   * The order here is the order in the label combo box: default label first, then empty label.
   */
  private final static Object[] _LABELS = new Object[] { DEFAULT_LABEL_MARKER,
                                                         EMPTY_LABEL_MARKER };

  protected class LabelListCellRenderer
    extends DefaultListCellRenderer
  {
    /**
     * Renders the list of label markers used in the combo box of the
     * first column of tables.
     * @param list
     * @param value
     * @param index
     * @param isSelected
     * @param cellHasFocus
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      String displayValue =
        _getDisplayValueFromItemLabel(value, this);
      Component ret = super.getListCellRendererComponent(list, displayValue, index, 
                                                         isSelected, cellHasFocus);
      // Runs after the superclass call so the marker icon set here is the one shown.
      _setLabelIconIfNeeded(value,this);
      return ret;
    }
  }

  protected class LabelTableCellRenderer  
    extends DefaultTableCellRenderer
  {
    /**
     * Renders the Items for the first column in tables.
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, 
                                                   boolean hasFocus,
                                                   int row, int column)
    {
      String displayValue = 
        _getDisplayValueFromItemLabel(value, this);
      return super.getTableCellRendererComponent(table, displayValue, isSelected,
                                                 hasFocus, row, column);
    }
  }
  
  /**
   * Renders the component based LOV used in the components column of a table.
   */
  protected class ComponentListCellRenderer
      extends DefaultListCellRenderer
  {
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      String displayValue =
        _getDisplayValueFromItemComponent(value, this);
      Component ret = super.getListCellRendererComponent(list, displayValue, index, 
                                                         isSelected, cellHasFocus);
      _setComponentIconIfNeeded(value,this);
      return ret;
    }
  }
  
  /**
   * Renders the value in the components column of a table.
   * The value is a Widget, an Element or a String
   */
  protected class ComponentTableCellRenderer
    extends DefaultTableCellRenderer
  {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, 
                                                   boolean hasFocus,
                                                   int row, int column)
    {
      String displayValue = 
        _getDisplayValueFromItemComponent(value, this);
      return super.getTableCellRendererComponent(table, displayValue, isSelected,
                                                 hasFocus, row, column);
    }
  }
  
  private final DefinitionCollection _defCollection;
  /**
   * May be null; every use of it is guarded.
   */
  private XmlMetadataResolver _resolver;

  /**
   * Force keyboard focus to combox box text field when the component is displayed.
   */
  private void _setComboBoxListener(final JComboBox comboBox)
  {
    comboBox.addAncestorListener(new AncestorListener()
      {
        public void ancestorAdded(AncestorEvent event)
        {
          // Gives the editor combo box keyboard focus as soon as it is added to the table, so
          // typing goes straight to it.
          comboBox.requestFocusInWindow();
        }

        public void ancestorMoved(AncestorEvent event)
        {
        }

        public void ancestorRemoved(AncestorEvent event)
        {
        }
      });
  }


}
