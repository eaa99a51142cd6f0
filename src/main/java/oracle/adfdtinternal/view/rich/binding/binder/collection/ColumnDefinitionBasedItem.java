package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.ui.util.NodeHolder;
import oracle.adfdtinternal.view.rich.binding.binder.ColumnBinder;
import oracle.adfdtinternal.view.rich.binding.provider.ADFColumnModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableModelProvider;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An editor item for one table column. It binds its attribute definition, widget and header label
 * into the column element when committed.
 */
public class ColumnDefinitionBasedItem
  extends DefinitionBasedItem
  implements NodeHolder
{
  public ColumnDefinitionBasedItem(ADFDesignTimeContext dtContext,
                                   CreationContext creationContext, 
                                   ADFTableModelProvider tableProvider,
                                   Collection<ADFColumnModelProvider> columnModelProviders,
                                   ADFColumnModelProvider itemColProvider,
                                   DefinitionCollection defCollection,
                                   String itorVar, Map properties,
                                   Document document,
                                   Node insertionSubtreeRoot,
                                   Element root,
                                   Element column,
                                   String namespace, Object label, 
                                   Widget foundWidget)
  {
    // Delegates with a null value, then sets value, widget and label. itemColProvider must not be
    // null.
    this(dtContext,creationContext, tableProvider, columnModelProviders, defCollection,
                                    properties, document, insertionSubtreeRoot, root,
                                    column, namespace, label, null);
    setValueObject(itemColProvider.getAttributeDefinition());
    boolean forceCreatorUsage =
      ADFBindingUtils.hasProperty(properties, 
                                  "customTable:forceCreatorUsage");
    // When the forceCreatorUsage property is present, the found widget is dropped and the item
    // starts with no widget.
    Widget widgetToUse = !forceCreatorUsage ? foundWidget : null;
    setWidget(widgetToUse);
    
    Object labelToUse = CollectionBinderUtils.getDefaultLabelForColumnItem(label, itemColProvider);
    setItemLabelValueObject(labelToUse);
    //the setWidget call above is not a user change, so reset the flag
    _userAdjustedWidget = false;
  }
    
  public ColumnDefinitionBasedItem(ADFDesignTimeContext dtContext,
                                   CreationContext creationContext, 
                                   ADFTableModelProvider tableProvider,
                                   Collection<ADFColumnModelProvider> columnModelProviders,
                                   DefinitionCollection defCollection,
                                   Map properties,
                                   Document document,
                                   Node insertionSubtreeRoot,
                                   Element root,
                                   Element column,
                                   String namespace,
                                   Object label, Object value)
  {
    super(dtContext, creationContext, tableProvider, defCollection, properties,
          document, root, namespace, label, value);
    this._columnModelProviders = columnModelProviders;
    this._insertionSubtreeRoot = insertionSubtreeRoot;
    this._column = column;
    //explicitly initialize the flag
    _userAdjustedWidget = false;
  }

  /**
   * Retrieves the column this item represents
   */
  public Node getNode()
  {
    return _column;
  }
    
  public void setWidget(Widget widget)
  {
    super.setWidget(widget);
    //any later call here is assumed to come from user interaction
    _userAdjustedWidget = true;
  }
  /**
   * This method prepares the item to be comitted to the design time. 
   */
  protected Element prepareCommitItemElement()
      throws Exception
  {
   Object value = this.getValueObject();
   // Only a NamedDefinition value is bound; otherwise the column element is returned unchanged.
   if(value instanceof NamedDefinition)
   {
     NamedDefinition def = (NamedDefinition)value;
     ADFColumnModelProvider colProvider = _mapToColumnModelProvider(def);
     final ADFTableModelProvider tableProvider =
       (ADFTableModelProvider)this.getParentModelProvider();
     // A copy is used so the item's own property map is not changed by the column settings below.
     Map colProperties = new HashMap(getProperties());
     colProperties.put("column:itorVar","row");
     colProperties.put("java:column:widgetObject", this.getWidget());
     //columns are sortable
     colProperties.put("column:sortable", "true");
     //keep the existing column children unless the user picked a different widget
     if(!_userAdjustedWidget)
       colProperties.put("column:preserveChildren","true");
     if(((ColumnDefinitionCollection)this.getDefinitionCollection()).isFiltered())
         colProperties.put("table:filtered", "true");
     //make sure to initialize the ADFColumnModelProvider
     tableProvider.initializeColumnModel(colProvider);
     ColumnBinder colBinder  = new ColumnBinder();
     Object labelObject = getItemLabelValueObject();
     String label = null;
     // The default marker becomes the provider's header expression. The empty marker becomes "",
     // which then skips headerText entirely.
     if(ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER.equals(labelObject))
       label = colProvider.getColumnHeaderExpression();
     else if(ADFCollectionPanelDecorator.EMPTY_LABEL_MARKER.equals(labelObject))
       label = "";
     else
       label = labelObject.toString();
     
    //do not set the value at all if it is empty or NULL
    if(label!=null && !"".equals(label))
       colProperties.put("column:headerText",label);
     // Binding must follow initializeColumnModel so the provider is ready.
     colBinder.bind(getDesignTimeContext(),getCreationContext(), 
                    colProvider, 
                    _insertionSubtreeRoot, _column, colProperties);
   }

   // The same column element is returned whether or not binding happened.
   return _column;
  }
  
  /**
   * Given an attribute defintion use the available column model providers to 
   * return the one that can map the def passed in.
   * 
   * @param def
   * @return a ADFColumnModelProvider that matches the definition passed in 
   */
  private ADFColumnModelProvider _mapToColumnModelProvider(NamedDefinition def)
  {
    // The first provider whose attribute definition equals def wins; the result is null when none
    // matches.
    for(ADFColumnModelProvider cmp:_columnModelProviders)
    {
      if(cmp.getAttributeDefinition().equals(def))
      {
          return cmp;
      }
    }
    
    return null;
  }

  
  private Collection<ADFColumnModelProvider> _columnModelProviders;
  private Element _column;
  private Node _insertionSubtreeRoot;
  //whether or not the user has indicated that this item has a different Widget 
  private boolean _userAdjustedWidget = false;
}
