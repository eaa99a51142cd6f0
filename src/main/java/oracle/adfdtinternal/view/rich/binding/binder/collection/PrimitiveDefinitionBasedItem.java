/*
 * Builds the markup for one data-control attribute at commit time. The widget chosen when the
 * value was set is asked to create its fragment under the insertion tree root. The item label is
 * turned into a suggested-label property, unless it is the default marker, in which case the
 * widget picks its own label. DefinitionBasedItem.commit appends the returned element to the root,
 * and only when mutateOnCommit is set.
 */
package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFIteratorModelProvider;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Definition-based item whose widget is created under the insertion tree
 * root at commit time, with the item label passed on as a suggested label.
 */
public class PrimitiveDefinitionBasedItem extends DefinitionBasedItem {

  public PrimitiveDefinitionBasedItem(ADFDesignTimeContext dtContext,
                             CreationContext creationContext,
                             ADFIteratorModelProvider itorModelProvider,
                             DefinitionCollection defCollection,
                             Map properties,
                             Document document,
                             Node insertionTreeRoot,
                             Element root,
                             String namespace,
                             Object labelObject,
                             Object valueObject) {
    super(dtContext, creationContext, itorModelProvider, defCollection, 
          properties, document, root, namespace, labelObject, valueObject);
    _insertionTreeRoot = insertionTreeRoot;
  }

  protected Element prepareCommitItemElement() throws Exception{
    Widget widget = getWidget();
    if (widget != null) {
      Object labelObject = getItemLabelValueObject();
      String label = null;
      // For the default marker, label stays null, so no suggested label is added and the widget
      // labels itself.
      if (ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER.equals(labelObject) == false) {
        if (ADFCollectionPanelDecorator.EMPTY_LABEL_MARKER.equals(labelObject)) {
          label = "";
        }
        else {
          label = labelObject.toString();
        }      
      }
      Map properties = getProperties();
      if (label != null) {
        // The suggested label travels as the "primitive:suggestedLabel" entry of the property map
        // given to the widget. An empty-label marker sends "" here.
        properties = ADFBindingUtils.createPropertyExtensionMap(properties,
                                                                new Object[] { "primitive:suggestedLabel", label });
      }
      DocumentFragment fragment = widget.create(_insertionTreeRoot, 
                                           getParentModelProvider(),
                                           properties);
      // Only the fragment's first child is returned and appended; any further top-level nodes in
      // the fragment are not added by commit.
      return (Element)fragment.getFirstChild();
    }
    // With no widget, null makes commit skip the append, but postCommit still runs.
    return null;
  }
  
  /**
   * Insertion tree root for this item.
   */
  private final Node _insertionTreeRoot;
}
