package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.Collection;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.rich.binding.provider.ColumnModelProvider;
import oracle.adfdt.view.ui.util.NodeHolder;
import oracle.adfdtinternal.view.rich.binding.provider.ADFColumnModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableModelProvider;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Collection binder item for columns that don't map to one of the known binding
 * types.  This class maintains a reference to the DOM node that represents the
 * particular column.
 * 
 * @exclude
 */
public class UnknownColumnItem extends DefinitionBasedItem
  implements NodeHolder {
    
  /**
   * Stores the provider's attribute definition as the value, or a resource text when no provider
   * is given. The component is the column's first element child; with none, a resource text is
   * stored instead. columnElement must not be null.
   */
  public UnknownColumnItem(ADFDesignTimeContext dtContext,
                           CreationContext creationContext,
                           ADFTableModelProvider tableModelProvider,
                           Collection<ADFColumnModelProvider> columnModelProviders,
                           DefinitionCollection defCollection, Document document,
                           Element root, String namespace,
                           Object label, ColumnModelProvider colProvider,
                           Element columnElement) {
    super(dtContext, creationContext, tableModelProvider, 
          defCollection, null, document, root, 
          namespace, null, null);
      
    if (colProvider != null)  {
      this.setValueObject(colProvider.getAttributeDefinition());
    }
    else {
      this.setValueObject(ADFFacesBindingResources.getResource("ADF_EDITOR_UNKNOWN_BINDING"));
    }

    // look for an actual component JSP tag on the column.
    // There may be more content there than the component,
    // so we just pick off the first element
    Element compElem = null;
    // Text and comment nodes are skipped, and any elements after the first one are ignored.
    Node n = columnElement.getFirstChild();
    while ( n != null )  {
      if ( Node.ELEMENT_NODE == n.getNodeType() )  {
        compElem = (Element) n;
        break;
      }
      
      n = n.getNextSibling();
    }
    
    // set the jsp component type.
    setWidget(null);
    
    if (compElem == null) {
      setComponent( ADFFacesBindingResources.getResource("ADF_EDITOR_NO_COMPONENT"));
    } else {
      this.setComponentElement(compElem);
    }
    
    // Set value for creating the default label. 
    Object defaultLabel = CollectionBinderUtils.getDefaultLabelForColumnItem(label, colProvider);
    
    // set the item label - store it off in such a way that it is not 
    // directly committed to the ADF binding components.
    this.setItemLabelValueObject(defaultLabel);

    // The column element is kept so that commit writes straight into the same DOM node.
    _colProvider = colProvider;
    _columnElement = columnElement;
    _columnModelProviders = columnModelProviders;
  }

  /**
   * This is the DOM column element the item was built for.
   */
  @Override
  public Node getNode() {
    return _columnElement;
  }

  @Override
  public boolean isEditable() {
    return true;
  }
  
  /**
   * The label becomes headerText: with a provider, the default marker becomes the provider's
   * header expression; the empty marker becomes ""; anything else is written as its string form.
   * The column element is returned.
   */
  @Override
  protected Element prepareCommitItemElement()
    throws Exception   {
    // look for default markers
    String headerText = null;
    Object labelValue = getItemLabelValueObject();
    if ((_colProvider != null) && ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER.equals(labelValue)) {
      headerText = _colProvider.getColumnHeaderExpression();
    }
    else if (ADFCollectionPanelDecorator.EMPTY_LABEL_MARKER.equals(labelValue)) {
      headerText = "";
    }
    else {
      headerText = labelValue.toString();
    }
    
    // set the header text on the column
    _columnElement.setAttributeNS(null, "headerText", headerText);

    Object valueObject = this.getValueObject();
    // This only applies when the value is an attribute definition, not the resource text set when
    // there was no provider.
    if (valueObject instanceof NamedDefinition) {
      NamedDefinition def = (NamedDefinition)valueObject;
      ADFColumnModelProvider colProvider =_mapToColumnModelProvider(def);


      // Get the Table Model Provider
      ADFTableModelProvider tableProvider =
        (ADFTableModelProvider)this.getParentModelProvider();

      // Initialize the mapping
      tableProvider.initializeColumnModel(colProvider);
    }
    
    return _columnElement;
  }

  /**
   * Returns the first provider whose attribute definition equals def, or null when none does.
   */
  private ADFColumnModelProvider _mapToColumnModelProvider(NamedDefinition def) {
    for( ADFColumnModelProvider cmp : _columnModelProviders) {
      if( cmp.getAttributeDefinition().equals(def) ) {
        return cmp;
      }
    }
    return null;
  }

  private final ColumnModelProvider _colProvider;
  private final Element _columnElement;
  private Collection<ADFColumnModelProvider> _columnModelProviders;
}
