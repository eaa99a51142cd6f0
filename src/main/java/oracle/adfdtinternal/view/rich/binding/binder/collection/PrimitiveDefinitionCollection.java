package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.rich.binding.binder.ADFCollectionVisitor;
import oracle.adfdt.view.rich.binding.binder.ADFCollectionVisitorFactory;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdtinternal.view.rich.binding.provider.ADFIteratorModelProvider;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Definition collection for forms. Items are created from the form
 * definitions, and widget rendering is delayed until commit time.
 */
public class PrimitiveDefinitionCollection extends DefinitionCollection {
  /**
   * Creates a PrimitiveDefinitionCollection.
   * @param dtContext The design time context in which the form resides.
   * @param creationContext The CreationContext in which the form is to be
   * created.
   * @param itorProvider The parent ADFIteratorModelProvider.
   * @param properties The properties to be added to the definition collection declaration in
   * new markup.
   * @param document The document within which the definition collection widget resides.
   * @param insertionSubTreeRoot The insertion subtree root for the
   * commit operation of this definition collection.
   * @param root The root element with respect to which this definition collection is being
   * created.
   * @param namespace The namespace to which to add items.
   * @param formDefinitions Metadata that represents the attribute
   * definitions underlying the items to create.
   */
  public PrimitiveDefinitionCollection(ADFDesignTimeContext dtContext, 
                                       CreationContext creationContext, 
                                       ADFIteratorModelProvider itorProvider, 
                                       Map properties, Document document, 
                                       Node insertionSubTreeRoot, 
                                       Element root, String namespace, 
                                       Collection<NamedDefinition> formDefinitions) {
    super(dtContext, creationContext, properties, document, 
          insertionSubTreeRoot, root, namespace);
    _formDefinitions = formDefinitions;
    _namedDefinitionsArray = 
        _formDefinitions.toArray(new NamedDefinition[_formDefinitions.size()]);
    _curIndex = 0;
    _itorProvider = itorProvider;
    // The capacity is two because the list holds at most one editable and one read-only context.
    ArrayList<String> inclusionContexts = new ArrayList<String>(2);
    // In the case of JSF forms, add an inclusion context for form elements.
    if (ADFBindingUtils.hasProperty(properties, "jsf")) {
      // The editable form context applies only without a readOnly property.
      if (!ADFBindingUtils.hasProperty(properties, "readOnly")) {
        inclusionContexts.add("fusionJsfEditableForm");
      }
      // The read only form context always applies.
      inclusionContexts.add("fusionJsfReadOnlyForm");
      // The read-only set is always the single read-only context of the chosen family.
      _readOnlyInclusionContexts = Collections.singletonList("fusionJsfReadOnlyForm");
    }
    // In the case of "tr" forms, add an inclusion context for form elements.
    else if (ADFBindingUtils.hasProperty(properties, "tr")) {
      // The editable form context applies only without a readOnly property.
      if (!ADFBindingUtils.hasProperty(properties, "readOnly")) {
        inclusionContexts.add("fusionTrEditableForm");
      }
      // The read only form context always applies.
      inclusionContexts.add("fusionTrReadOnlyForm");
      _readOnlyInclusionContexts = Collections.singletonList("fusionTrReadOnlyForm");
    }
    else {
      // The editable form context applies only without a readOnly property.
      if (!ADFBindingUtils.hasProperty(properties, "readOnly")) {
        inclusionContexts.add("fusionAdfEditableForm");
      }
      // The read only form context always applies.
      inclusionContexts.add("fusionAdfReadOnlyForm");
      _readOnlyInclusionContexts = Collections.singletonList("fusionAdfReadOnlyForm");
    }
    _inclusionContexts = Collections.unmodifiableCollection(inclusionContexts);
    // This is the same node passed to the superclass as the insertion subtree root; it is kept
    // here for item creation.
    _insertionTreeRoot = insertionSubTreeRoot;
  }

  /**
   * The set of definitions underlying this form.
   * @return The set of definitions which back this definition collection.
   */
  protected Collection<NamedDefinition> getDefinitions() {
    return _formDefinitions;
  }

  public Collection<String> getInclusionContexts() {
    return _inclusionContexts;
  }

  public Collection<String> getReadOnlyInclusionContexts() {
    return _readOnlyInclusionContexts;
  }  
  
  
  public void commit() throws Exception {
    // Visitors are created fresh on every commit, one per registered factory, using this
    // collection's design time context.
    Set<ADFCollectionVisitorFactory> preCommitVisitorFactories =
      CollectionHooksSupport.__getFormPreHookFactories();
    if (!preCommitVisitorFactories.isEmpty()) {
      Collection<ADFCollectionVisitor> visitors =
          new ArrayList<ADFCollectionVisitor>(preCommitVisitorFactories.size());
      for (ADFCollectionVisitorFactory factory : preCommitVisitorFactories) {
        visitors.add(factory.createVisitor(getDesignTimeContext()));
      }
      // Every item is visited by each visitor before super.commit writes any markup. The cast
      // relies on every item having come from createDefinitionItem.
      for (PrimitiveDefinitionBasedItem item : (Collection<PrimitiveDefinitionBasedItem>)getItems()) {
        for (ADFCollectionVisitor visitor : visitors) {
          visitor.visitItem(item);
        }
      }
    }
    super.commit();
  }
  
  protected Item createDefinitionItem() {
    final NamedDefinition def = 
      _namedDefinitionsArray[_curIndex++ % _namedDefinitionsArray.length];  
    return new PrimitiveDefinitionBasedItem(getDesignTimeContext(), 
                                            getCreationContext(), 
                                            _itorProvider, 
                                            this, 
                                            getProperties(), 
                                            getDocument(), 
                                            _insertionTreeRoot,
                                            getRootElement(), 
                                            getNamespace(), 
                                            ADFCollectionPanelDecorator.DEFAULT_LABEL_MARKER, 
                                            def);
  }
  
  
  private final NamedDefinition[] _namedDefinitionsArray;
  private final Collection<NamedDefinition> _formDefinitions;
  private final ADFIteratorModelProvider _itorProvider;
  private final Collection<String> _inclusionContexts;
  private final Collection<String> _readOnlyInclusionContexts;
  
  
  /**
   * Insertion tree root for this panel definition collection.
   */
  private final Node _insertionTreeRoot;
  /**
   * The index advances on every created item and is never reset, so deletions do not rewind the
   * cycle.
   */
  private int _curIndex;
}
