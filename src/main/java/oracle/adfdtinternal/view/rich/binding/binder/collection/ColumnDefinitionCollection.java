package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdt.view.ui.util.ObjectHolder;
import oracle.adfdtinternal.view.rich.binding.binder.BinderUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFColumnModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableModelProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Primary definition collection class for ADF Faces Table and Tree Table
 * collection widget types.
 */
public class ColumnDefinitionCollection extends DefinitionCollection
  implements ObjectHolder<XmlContext> {
  /**
   * Creates a ColumnDefinitionCollection.
   * @param dtContext The design time context in which the table resides.
   * @param creationContext The CreationContext in which the table is to be
   * created.
   * @param tableProvider The parent ADFTableModelProvider.
   * @param properties The properties to be added to the table declaration in
   * new markup.
   * @param document The document within which the table widget resides.
   * @param insertionSubtreeRoot The insertion subtree root for the
   * commit operation of this collection.
   * @param root The root element with respect to which the table is being
   * created.
   * @param namespace The namespace to which to add columns.
   * @param columnModelProviders The column model providers whose attribute
   * definitions underlie the columns to create.
   */
  public ColumnDefinitionCollection(ADFDesignTimeContext dtContext, 
                                    CreationContext creationContext, 
                                    ADFTableModelProvider tableProvider, Map properties, 
                                    Document document, Node insertionSubtreeRoot, 
                                    Element root, String namespace, 
                                    Collection<ADFColumnModelProvider> columnModelProviders) {
    super(dtContext, creationContext, properties, document, 
          insertionSubtreeRoot, root, namespace);
    _tableProvider = tableProvider;
    _columnModelProviders = columnModelProviders;
    // The array gives createDefinitionItem index access in the collection's iteration order, so
    // item n takes provider n modulo the provider count.
    _columnModelProvidersArray = 
        _columnModelProviders.toArray(new ADFColumnModelProvider[_columnModelProviders.size()]);
    _curIndex = 0;
    ArrayList<NamedDefinition> definitions = 
      new ArrayList<NamedDefinition>(_columnModelProviders.size());
    // Initialize the definitions collection in the ordering of the
    // ADFColumnModelProvider collection
    for (ADFColumnModelProvider cmp : columnModelProviders) {
      // Definitions are captured once here, in provider order. An attribute definition a provider
      // returns later does not appear in getDefinitions.
      definitions.add(cmp.getAttributeDefinition());
    }
    // This is a read-only view, so callers of getDefinitions cannot add or remove definitions.
    _definitions = Collections.unmodifiableCollection(definitions);
    // Both inclusion-context sets are built once from the construction properties and are not
    // rebuilt afterwards.
    _inclusionContexts = BinderUtils.buildTableInclusionContexts(properties);
    _readOnlyInclusionContexts = 
        BinderUtils.buildTableReadOnlyInclusionContexts(properties);
  }

  /**
   * Tables let columns be nested in column groups through group and ungroup.
   */
  @Override
  public boolean supportsGrouping() {
    return true;
  }

  /**
   * Retrieves the inclusion context values based on the properties with
   * which this collection was created.
   * @return The inclusion contexts.
   */
  public Collection<String> getInclusionContexts() {
    return _inclusionContexts;
  }

  /**
   * Retrieves the display name for this definition.
   * In the case where the definition's parent is the same as the table's 
   * parent (i.e. it is contained in the same iterator as the table), just
   * return the attribute name.
   * In the case where the definition's parent is not the same as the table's 
   * parent (i.e. it is in a different ADFStructureModelProvider than the
   * table provider whose definition is that of a transient collection 
   * in an oracle.adf.model.adapter.ObjectTreeStructDef), return a named 
   * concatenation of the parent attribute name and the child attribute 
   * name.
   * In the case where the definition's parent is null (i.e. it is a
   * transient attribute defined in an oracle.adf.model.adapter.ObjectStructDef),
   * just return the attribute name.
   * @param definition the NamedDefinition whose display name we need to 
   * retrieve.
   * @return the display name for this definition.
   */
  @Override
  public String getDefinitionDisplayName(NamedDefinition definition) {
    // If a definition's parent is named "Emp" and the table provider's display name is "Dept", the
    // result is "Emp.Name". A parent named "Dept", or no named ancestor, gives just "Name".
    NamedDefinition parent = (NamedDefinition)definition.getDefinitionParent();
    if (parent != null) {
      if (parent instanceof StructureDefinition) {
        //One more check required in this case. If parent is structure,
        //I need to find out whether this is iterator based transient
        //collection or transient collection defined in ObjectTreeStructDef.
        //If it is the latter, I need parent name with . prefix. If it is 
        //first, I need only the child name.
        parent = (NamedDefinition)parent.getDefinitionParent();        
      }
      // After stepping past a structure parent, the grandparent may be null, which also falls back
      // to the plain name.
      if (parent != null) {
        String parentName = parent.getName();
        if (!_tableProvider.getDisplayName().equals(parentName)) {
          return String.format("%s.%s", parentName, definition.getName());
        }
      }
    }
    return definition.getName();
  }

  /**
   * Retrieves the read only inclusion context values based on the properties
   * with which this collection was created.
   * @return The inclusion contexts.
   */
  @Override
  public Collection<String> getReadOnlyInclusionContexts() {
    return _readOnlyInclusionContexts;
  }

  /**
   * {@inheritDoc}
   */
  public XmlContext getObject() {
    // The environment context must be an XmlContext; any other type fails the cast.
    return (XmlContext)getDesignTimeContext().getEnvironmentContext();
  }
  
  /**
   * Performs a grouping operation on the supplied children under the
   * root element of this collection.
   * @param items The Item children to group.
   * @return The Item that corresponds to the group created.
   * @see #ungroup
   */
  public Item group(Item[] items) {
    // Passing the root element puts new column groups directly under the table. ColumnGroupItem
    // passes its own element instead, so its groups nest inside it.
    return CollectionBinderUtils.groupItems(this, items, 
                                    getDesignTimeContext(), 
                                    getCreationContext(), 
                                    _tableProvider,
                                    this, 
                                    getDocument(), 
                                    getRootElement(), 
                                    getNamespace());
  }

  /**
   * Performs an ungrouping operation on the supplied item with respect to
   * the root element of this collection.
   * @param item The Item to ungroup.
   * @see #group
   */
  public void ungroup(Item item) {
    CollectionBinderUtils.ungroupItems(this, item, getRootElement());
  }

  public ADFTableModelProvider getTableProvider() {
    return _tableProvider;
  }
  
  /**
   * The flag is only stored here; nothing in this class reads it when creating or committing
   * items.
   */
  public void setFiltered(boolean status) {
    _isFilteringOn = status;
  }
  
  public boolean isFiltered() {
    return _isFilteringOn;
  }
  
  protected Item createDefinitionItem() {
    // Providers are reused in a cycle: with three providers, the fourth item uses the first (3 % 3
    // = 0). An empty provider collection makes the modulo divide by zero.
    final ADFColumnModelProvider colProvider = 
      _columnModelProvidersArray[_curIndex++ % 
                                 _columnModelProvidersArray.length];
    // The new column element is created but not attached to the document here.
    Element newCol = 
      getDocument().createElementNS(getNamespace(), "column");
    return new ColumnDefinitionBasedItem(getDesignTimeContext(), 
                                         getCreationContext(), 
                                         _tableProvider, 
                                         _columnModelProviders,
                                         this, 
                                         getProperties(), 
                                         getDocument(), 
                                         getInsertionSubtreeRoot(), 
                                         getRootElement(), 
                                         newCol, 
                                         getNamespace(), 
                                         ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER, 
                                         colProvider.getAttributeDefinition());    
  }
  
  protected Collection<NamedDefinition> getDefinitions() {
    return _definitions;
  }
  
  private final ADFTableModelProvider _tableProvider;
  private final Collection<NamedDefinition> _definitions;
  private final ADFColumnModelProvider[] _columnModelProvidersArray;
  private final Collection<ADFColumnModelProvider> _columnModelProviders;
  private final Collection<String> _inclusionContexts;
  private final Collection<String> _readOnlyInclusionContexts;
  /**
   * The index advances on every created item and is never reset, so deleting items does not rewind
   * the provider cycle.
   */
  private int _curIndex;
  private boolean _isFilteringOn;
}
