/*
 * Wraps an existing column-group element as an item of a definition collection, so that columns
 * can be nested under it. Grouping and ungrouping call CollectionBinderUtils with this group
 * element as the parent, instead of the collection root. On commit, the inherited
 * DefinitionBasedItem.commit first calls prepareCommitItemElement to rewrite the headerText from
 * the label. If mutateOnCommit is set, it then appends the group element to the root. Last,
 * postCommit commits each child item, so children are committed only after their group element has
 * been placed.
 */
package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.Iterator;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdt.view.ui.util.NodeHolder;
import oracle.adfdtinternal.view.rich.binding.provider.ADFPrimitiveModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableModelProvider;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ColumnGroupItem extends DefinitionBasedItem
  implements NodeHolder {
  public ColumnGroupItem(ADFDesignTimeContext dtContext,
                         CreationContext creationContext,
                         ADFTableModelProvider tableModelProvider,
                         DefinitionCollection defCollection,
                         Document document, Element root,
                         String namespace, Element columnGroup, 
                         Object label) {
    // Properties and value are passed as null: the superclass replaces null properties with an
    // empty map, and setValueObject ignores null, so no widget is ever chosen for a group.
    super(dtContext, creationContext, tableModelProvider, defCollection, 
          null, document, root, namespace, label, null);
    _itemElement = columnGroup;
  }

  protected void postCommit() throws Exception {
    // Children are committed in the order getItems returns them, and the first exception stops the
    // rest.
    for (Iterator itemItor = getItems().iterator(); itemItor.hasNext(); ) {
      Item item = (Item)itemItor.next();
      item.commit();
    }
  }

  public Item cloneItem() {
    return null;
  }

  public void sync(Item source) {
    // Do nothing since no opportunity to alter attributes of this
    // item via EL editing or any other modification which would require
    // sync, since all children of this node are columns, one of whose
    // attributes has already been set and will not need to be sync'd
    // (component, value, etc.)
  }

  public Item group(Item[] items) {
    return CollectionBinderUtils.groupItems(this, items, 
                                    getDesignTimeContext(), 
                                    getCreationContext(),
                                    (ADFTableModelProvider)getParentModelProvider(),
                                    getDefinitionCollection(), 
                                    getDocument(),
                                    getItemElement(), 
                                    getNamespace());
  }

  public void ungroup(Item item) {
    CollectionBinderUtils.ungroupItems(this, item, getItemElement());
  }

  public Node getNode() {
    return _itemElement;
  }

  protected Element prepareCommitItemElement() throws Exception{
    Element columnGroup = getItemElement();
    // Any earlier headerText is cleared before the label is resolved, so the element ends up with
    // exactly one value from the current label.
    columnGroup.removeAttributeNS(null, "headerText");
    Object labelObject = getItemLabelValueObject();
    String label = null;
    // DEFAULT_LABEL_MARKER maps to the localized default group header, EMPTY_LABEL_MARKER maps to
    // an empty string, and any other label object is written through its toString.
    if (ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER.equals(labelObject)) {
      label = ADFFacesBindingResources.getResource("ADF_EDITOR_DEFAULT_COLUMN_GROUP_HEADER_TEXT");
    }
    else if (ADFCollectionPanelDecorator.EMPTY_LABEL_MARKER.equals(labelObject)) {
      label = "";
    }
    else {
      label = labelObject.toString();
    }      
    columnGroup.setAttributeNS(null, "headerText", label);
    return columnGroup;
  }
  
  protected Element getItemElement() {
    return _itemElement;
  }

  /**
   * A column group renders no widget of its own, so it has no primitive model provider.
   */
  protected ADFPrimitiveModelProvider getPrimitiveModelProvider(ModelProvider modelProvider) {
    return null;
  }
  
  protected boolean supportsLabelledPrimitiveWidgets() {
    return false;
  }
  
  private final Element _itemElement;
}
