package oracle.adfdt.view.rich.binding.binder;

/**
 * The interface that a widget dropped on an ADF collection
 * widget needs to support to 
 * contribute customized items to the collection. 
 */
public interface ADFCollectionVisitor {
  /**
  * Visits an item that is being inserted into a RF collection.
  * This call gets invoked as many times as necessary, for each
  * item that needs to be inserted into a collection as the designer is
  * binding widgets.
  * This is an abstract method for visitors to override to express
  * their type of contribution of children to the RF collection.
  * (<code>JSFBindingCollection</code> for generating a UITable/UIList/...).
  * The siginature of this call is not specific to any RF form. It applies
  * to all form widgets extending the RF (ADF) collection.
  * <p>
  * @param item item widget being dropped on a collection
  */
  public void visitItem(@SuppressWarnings("unused")
                        ADFCollectionItem item);
  }
