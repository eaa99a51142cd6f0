package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.rich.binding.binder.ADFCollectionItem;
import oracle.adfdt.view.ui.collection.Item;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract definition-based item class that manages a collection of
 * definitions which are added as some form of decoration to the
 * UI-visible model (%e.g. columns in table, properties in details).
 * This class allows the attachment of value/label pairs to properties.
 */
public abstract class DefinitionBasedItem extends Item
  implements ADFCollectionItem {

  public DefinitionBasedItem(ADFDesignTimeContext dtContext,
                             CreationContext creationContext,
                             ADFBaseProvider parentModelProvider,
                             DefinitionCollection defCollection,
                             Map properties,
                             Document document,
                             Element root,
                             String namespace, 
                             Object label, 
                             Object value) {
    // These fields must be assigned before the setters below, because setValueObject reads the
    // definition collection, the creation context and the parent provider.
    _dtContext = dtContext;
    _creationContext = creationContext;
    _parentModelProvider = parentModelProvider;
    _defCollection = defCollection;
    _document = document;
    _root = root;
    _namespace = namespace;
    // The map is copied so that addProperty changes stay with this item and do not reach the
    // caller's map. A null map becomes an empty one.
    _properties = properties != null ? new HashMap(properties) : new HashMap();
    setItemLabelValueObject(label);
    setValueObject(value);
  }

  public void commit() throws Exception {
    // The element is built first and appended under the root only when it is non-null and the
    // collection mutates on commit. postCommit runs in every case, so subclasses still commit
    // children when nothing was appended.
    Element toCommit = prepareCommitItemElement();
    if (toCommit != null &&
        _defCollection.mutateOnCommit()) {
        // prepareAppendElement runs before the element enters the tree.
        _dtContext.prepareAppendElement(getRootElement(), toCommit);    
        getRootElement().appendChild(toCommit);
    }
    postCommit();
  }

  /**
   * Retrieves the label value object associated with this item.
   * @return The label value object.
   */
  public Object getItemLabelValueObject() {
    return _label;
  }
  
  /**
   * Sets the label value object associated with this item.
   * @param label The label value object.
   */
  public void setItemLabelValueObject(Object label) {
    Object old = _label;
    _label = label;
    // An event fires whenever the old label is null, even if the new one is null too; otherwise it
    // fires only on a real change.
    if (old == null ||
        !old.equals(label)) {
      firePropertyChange("itemLabelValue", old, _label);
    }
  }
  
  /**
   * Retrieves the value object associated with this item
   * (i.e. the data control attribute which is represented
   * by the item).
   * @return The value object.
   */
  public Object getValueObject() {
    return _value;
  }
  
  /**
   * Sets the value object associated with this item (i.e. the data
   * control attribute which is represented by the item).
   * @param value The value object.
   */
  public void setValueObject(Object value) {
    // A null or equal value is ignored, so a value cannot be cleared back to null and no widget is
    // re-chosen for the same value.
    if (value != null && !value.equals(_value)) {
      Object old = _value;
      _value = value;
      if (value instanceof NamedDefinition) {
        NamedDefinition def = (NamedDefinition)value;
        if (def != null) {
          Collection<String> inclusionContexts = null;
          if (def instanceof VariableDefinition) {
            // Struct accessor definitions are matched against the read-only inclusion contexts;
            // every other definition uses the regular ones.
            if (JSR227Util.isStructAccessor((VariableDefinition)def))
              inclusionContexts = _defCollection.getReadOnlyInclusionContexts();          
            else
              inclusionContexts = _defCollection.getInclusionContexts();
          }
          else
            inclusionContexts = _defCollection.getInclusionContexts();
          
          // A new definition value re-selects the widget and marks the collection's definitions as
          // changed.
          Widget w = getCreationContext().getPreferredWidget(_parentModelProvider.getDataControl(),
                                                             def,
                                                             inclusionContexts);
          
          setWidget(w);
          getDefinitionCollection().definitionsChanged();
        }
      }
      if (old == null ||
        !old.equals(value)) {
        firePropertyChange("value", old, _value);
      }
    }
  }

  /**
   * Every definition item reports itself editable unless a subclass overrides this.
   */
  public boolean isEditable() {
    return true;
  }
  
  
  /**
   * Retrieves the widget object with which this <code>DefinitionBasedItem</code>
   * is associated. The class in which this is implemented should represent
   * a data control attribute in the form of a primitive JSP/XHTML widget or
   * in the form of a Fusion widget (i.e. ADF Faces &lt;af:inputText&gt;).
   * @return The Widget.
   */
  public Widget getWidget() {
    return _widget;
  }

  /**
   * Sets the widget object with which this <code>DefinitionBasedItem</code>
   * is associated. The class in which this is implemented should represent
   * a data control attribute in the form of a primitive JSP/XHTML widget or
   * in the form of a Fusion widget (i.e. ADF Faces &lt;af:inputText&gt;).
   * @param widget The Widget.
   *
   */
  public void setWidget(Widget widget) {
    Object old = _widget;
    _widget = widget;
    if (old == null ||
        !old.equals(widget)) {
      // setComponentElement fires the same "component" name, so a listener on it hears both widget
      // and element changes.
      firePropertyChange("component", old, _widget);
    }        
  }

  /**
   * Retrieves the component element which was created in the document.
   * @return The component Element.
   */
  public Element getComponentElement() {
    return _componentElement;
  }
  
  /**
   * Sets the component element which is created in the document.
   * @param componentElement The component Element.
   */
  public void setComponentElement(Element componentElement) {
    Object old = _componentElement;
    _componentElement = componentElement;
    if (old == null ||
        !old.equals(componentElement)) {
      firePropertyChange("component", old, _componentElement);
    }        
  }
  
  /**
   * Clones the item. Not supported.
   * @return null.
   */
  public Item cloneItem() {
    return null;
  }
  
  /**
   * Synchronizes the state of this item with another item. Not supported.
   * @param source The other item with set property values.
   */
  public void sync(Item source) {
  }


  public Item group(Item[] item) {
    return null;
  }

  public void ungroup(Item item) {
  }

  public CreationContext getCreationContext() {
    return _creationContext;
  }

  public ADFBaseProvider getParentModelProvider() {
    return _parentModelProvider;
  }
  
  public void addProperty(String name, Object value) {
    _properties.put(name, value);
  }

  protected void postCommit() throws Exception {
    // noop.
  }


  protected abstract Element prepareCommitItemElement() throws Exception;

  protected Document getDocument() {
    return _document;
  }
  
  protected Element getRootElement() {
    return _root;
  }
  
  protected void setRootElement(Element root) {
    _root = root;
  }
  
  protected String getNamespace() {
    return _namespace;
  }
  
  protected ADFDesignTimeContext getDesignTimeContext() {
    return _dtContext;
  }
  
  /**
   * Retrieves the collection with which this definition-based item 
   * is associated.
   * @return The DefinitionCollection.
   */
  protected DefinitionCollection getDefinitionCollection() {
    return _defCollection;  
  }
  
  protected Map getProperties() {
    return _properties;
  }
  
  private Widget _widget;
  private Element _componentElement;
  private Object _value;
  private Object _label;
  private Element _root;
  private final Document _document;
  private final String _namespace;
  private final ADFDesignTimeContext _dtContext;
  private final CreationContext _creationContext;
  private final ADFBaseProvider _parentModelProvider;
  private final DefinitionCollection _defCollection;
  private Map _properties;
}
