package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.ui.collection.Collection;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdt.view.ui.util.NodeHolder;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Primary abstract collection class upon which the Editor Collections runtime
 * is designed. This class is responsible for providing items based on definitions.
 * The totality of the definitions is the universe of items, each of which
 * can be made visible or invisible within the collection's final markup representation.
 */
public abstract class DefinitionCollection extends Collection
  implements NodeHolder {
  
  /**
   * Creates a DefinitionCollection.
   * @param dtContext The design time context in which the collection resides.
   * @param creationContext The CreationContext in which the collection is to be
   * created.
   * @param properties The properties to be added to the collection declaration in
   * new markup.
   * @param document The document within which the collection widget resides.
   * @param insertionSubtreeRoot The insertion subtree root for the
   * commit operation of this collection.
   * @param root The root element with respect to which the collection is being
   * created.
   * @param namespace The namespace to which to add children.
   */

  public DefinitionCollection(ADFDesignTimeContext dtContext, 
                              CreationContext creationContext, 
                              Map properties, Document document, 
                              Node insertionSubtreeRoot, Element root, 
                              String namespace) {
   
    super();
    _dtContext = dtContext;
    _creationContext = creationContext;
    _properties = properties;
    _namespace = namespace;
    _document = document;
    _insertionSubtreeRoot = insertionSubtreeRoot;
    _root = root;
  }

  /**
   * Creates an item in this collection. The item will be of a type which
   * is associated with the definition type for which it is being created.
   * @return The Item.
   */
  public Item createItem() {
    // The list is copied, extended and set, so the item list is replaced rather than changed in
    // place.
    Item toAdd = createDefinitionItem();
    List items = new ArrayList(getItems());
    items.add(toAdd);
    setItems(items);
    // All instances of DefinitionCollection are (as a side effect)
    // concerned with the definitions that back their items.
    definitionsChanged();
    return toAdd;
  }

  /**
   * Deletes the items for which removal is requested.
   * @param items The Items to remove.
   */
  public void delete(Item[] items) {
    super.delete(items);
    // Deleting items also marks the definitions as changed, the same as creating one.
    definitionsChanged();
  }

  /**
   * Commits this collection and all of its children to markup element
   * space. It is the responsibility of the caller to commit the document
   * within which the children are appended (if that is to be done.)
   */
  public void commit() throws Exception {
    // Items commit in list order, and each decides for itself whether to append markup.
    for (Iterator itemItor = getItems().iterator(); itemItor.hasNext(); ) {
      Item item = (Item)itemItor.next();
      item.commit();
    }
  }

  /**
   * Performs a grouping operation on the supplied children. Not supported
   * by default.
   * @param items The Item children to group.
   * @return null.
   * @see #ungroup
   */
  public Item group(Item[] items) {
    return null;
  }
  
  /**
   * Performs an ungrouping operation on the supplied item. Not supported
   * by default.
   * @param item The Item to ungroup.
   * @see #group
   */
  public void ungroup(Item item) {
    
  }

  /**
   * Determines whether or not this collection supports grouping.
   * @return true If supported, false otherwise.
   */
  public boolean supportsGrouping() {
    // Subclasses that implement group and ungroup return true here, as ColumnDefinitionCollection
    // does.
    return false;
  }

  /**
   * Retrieves the node associated with this definition collection, which is
   * the root element.
   * @return The associated node.
   */
  public Node getNode() {
    return getRootElement();
  }

  /**
   * Determines whether this collection will add items when commit is invoked.
   * @return true If this collection will commit all children on invocation
   * of the commit method, false otherwise.
   */
  public boolean mutateOnCommit() {
    // The default is true. When it is false, DefinitionBasedItem.commit skips appending but still
    // runs postCommit.
    return _mutateOnCommit;
  }

  /**
   * Sets whether this collection should add items when commit is invoked.
   * @param mutate true If this collection should commit all children on
   * invocation of the commit method, false otherwise.
   */
  public void setMutateOnCommit(boolean mutate) {
    _mutateOnCommit = mutate;
  }

  /**
   * Determines whether the underlying definitions of this collection have
   * been marked as changed.
   * @return true If the definitions in this series of definitions has changed,
   * false otherwise.
   */
  public boolean hasDefinitionsChanged() {
    return _definitionsChanged;
  }

  /**
   * Notifies the collection that its definitions have changed and should be
   * reevaluated.
   */
  public void definitionsChanged() {
    // Nothing in this class clears the flag, so once an item is created, deleted or given a new
    // definition, it stays true.
    _definitionsChanged = true;
  }
  
  public String getDefinitionDisplayName(NamedDefinition definition)
    {
    // The base display name is the bare definition name; ColumnDefinitionCollection may prefix a
    // parent name.
    return definition.getName();
  }
  
  /**
   * Items use this set to pick a widget for ordinary definitions, and getReadOnlyInclusionContexts
   * for struct accessors.
   */
  public abstract java.util.Collection<String> getInclusionContexts();
  
  public abstract java.util.Collection<String> getReadOnlyInclusionContexts();
  
  protected Node getInsertionSubtreeRoot() {
    return _insertionSubtreeRoot;
  }
  
  protected ADFDesignTimeContext getDesignTimeContext() {
    return _dtContext;
  }
  
  protected CreationContext getCreationContext() {
    return _creationContext;
  }
  
  protected Map getProperties() {
    return _properties;
  }

  protected String getNamespace() {
    return _namespace;
  }

  protected Document getDocument() {
    return _document;
  }

  protected Element getRootElement() {
    return _root;
  }

  protected abstract java.util.Collection<NamedDefinition> getDefinitions();

  protected abstract Item createDefinitionItem();
  
  private boolean _definitionsChanged = false;
  private boolean _mutateOnCommit = true;
  private final ADFDesignTimeContext _dtContext;
  private final CreationContext _creationContext;
  private final Map _properties;
  private final String _namespace;
  private final Document _document;
  private Node _insertionSubtreeRoot;
  private final Element _root;
}
