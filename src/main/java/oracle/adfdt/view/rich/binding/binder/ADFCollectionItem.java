package oracle.adfdt.view.rich.binding.binder;

import oracle.adfdt.view.common.binding.standalone.Widget;

/**
 * Apis that a concrete class that represents a <code>ADFItemWidget</code>
 * of the given type must satisfy.
 */
public interface ADFCollectionItem {
  /**
   * Gets the associated widget object.
   * <p>
   * @return The widget object.
   */
  public Widget getWidget();
    
  /**
   * Adds a property on the that can be used to extend the properties of an
   * item in a collection.
   * <p>
   * @param key The name of the property being added.
   * @param value The value of the property being added.
   */
  public void addProperty(String key, Object value);
}
