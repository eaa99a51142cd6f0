package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.rich.binding.provider.ColumnModelProvider;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdt.view.ui.collection.ItemHolder;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableModelProvider;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static helpers for grouping table column items and choosing default column labels.
 */
public class CollectionBinderUtils
{
  /**
   * Performs grouping of Items into a new column group item.
   * @param items
   * @return the column group item
   */
  public static Item groupItems(ItemHolder parent, Item[] items, 
                   ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ADFTableModelProvider tableModelProvider, 
                   DefinitionCollection defCollection,
                   Document document, Element rootElement, String namespace)
  {
    // The group element is created in the document but is not inserted into the DOM here.
    Element columnGroup = document.createElementNS(namespace, "column");
    
    ColumnGroupItem group =
        new ColumnGroupItem(dtContext, creationContext, tableModelProvider,
                defCollection, document, rootElement, namespace, columnGroup, 
                ADFFacesBindingResources.getResource("ADF_EDITOR_DEFAULT_COLUMN_GROUP_HEADER_TEXT"));
    // A column group has no value or component of its own.
    group.setValue(null);
    group.setComponent(null);
    //set the columns that need to grouped into this group
    List<? extends Item> itemList = Arrays.asList(items);
    // Unchecked cast: every element of items must be a DefinitionBasedItem, or the loop below
    // throws ClassCastException.
    @SuppressWarnings("unchecked")
    List<DefinitionBasedItem> groupedItems = (List<DefinitionBasedItem>)itemList;
    group.setItems(groupedItems);
    
    //for each such column change the root element so that the column
    //becomes part of the column group
    for(DefinitionBasedItem dbItem:groupedItems)
    {
        dbItem.setRootElement(columnGroup);
    }
    // The parent's list is copied and then replaced whole through setItems.
    List parentItems = new ArrayList(parent.getItems());
    //get the location of the first grouped item and insert the column group at that location
    int firstGroupedItemLoc = parentItems.indexOf(items[0]);
    parentItems.add(firstGroupedItemLoc,group);
    //remove the now grouped column items from the parent
    parentItems.removeAll(groupedItems);
    
    parent.setItems(parentItems);
    return group;  
  }
  
  /**
   * This is the symmetric operation to grouping. It moves the children of
   * the group item back into the parent in place of the group.
   * @param item
   */
  public static void ungroupItems(ItemHolder parent, 
                                  Item item, Element rootElement)
  {
    List parentItems = new ArrayList(parent.getItems());
    List<DefinitionBasedItem> groupedItems = item.getItems();
    for(DefinitionBasedItem dbItem:groupedItems)
    {
      dbItem.setRootElement(rootElement);
    }
    int colGroupIndex = parentItems.indexOf(item);
    // The children are inserted at the group's position before the group is removed. For example,
    // [A,G,D] with G holding B and C becomes [A,B,C,G,D], then [A,B,C,D].
    parentItems.addAll(colGroupIndex,groupedItems);
    item.setItems(null);
    parentItems.remove(item);
    parent.setItems(parentItems);
  }
  
  /**
   * Returns the default label marker if the label is the column header
   * expression or a binding expression, otherwise the label itself.
   */
  static public Object getDefaultLabelForColumnItem(Object label, ColumnModelProvider itemColProvider)
  {
      if(itemColProvider==null)
        return label;
      
      // When label is a String, the header expression must be non-null or equals throws.
      String labelExpr = itemColProvider.getColumnHeaderExpression();
      if(label instanceof String)
      {
          String stringLabel = (String)label;
          // An exact match of the header expression, or any expression naming a binding id, is
          // treated as the default label.
          if(labelExpr.equals(stringLabel) ||
             JSFExpressionUtils.getBindingIdFromExpression(stringLabel)!=null)
             label = ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER;
      }
      return label;
  }

}
