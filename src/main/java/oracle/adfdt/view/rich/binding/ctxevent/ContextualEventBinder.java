package oracle.adfdt.view.rich.binding.ctxevent;

/**
 * Interface defining the method used to register an event binder.
 * An event binder is a strategy used to create an
 * <code>ADFContextualEventListener</code> and bind it to any of the 
 * ADF <code>InvokeAction</code> command component types.
 * <p>
 * Design-time clients obtain instances of this class from the 
 * <code>ContextualEventUtils.getBinder</code> method.
 * Use this class to reuse
 * logic for creating and binding event listeners through the
 * <code>ContextualEventBindingWorker</code> method without invoking
 * setup or transactional methods.
 */
public interface ContextualEventBinder {    
  /**
   * Binds the contextual event listener to the host component.  
   * <p>
   * Construction of transaction is the responsibility 
   * of the implementor of this interface.
   * After executing some transactional operations, 
   * an implementor must call <code>dispatch</code> on the transaction token
   * to execute the transaction. 
   * Of course, if transactional work was performed, be sure to cancel the parent 
   * task when the transaction is also canceled.
   * <p>
   * @param worker The binding worker object, used for configuring
   * the binding's definitions on the <code>TransactionToken</code>.
   * @return <tt>true</tt> if binding was successful; <tt>false</tt> otherwise.         
   */    
  boolean bindEvent(ContextualEventBindingWorker worker);  

  /**
   * Gets the class name used for the <code>ADFContextualEventListener</code> 
   * implementation registered and referred to for contextual event binding.
   * This value should be unique to other implementations of the interface.
   * @return The fully qualified name of the <code>ADFContextualEventListener</code> 
   * implementation.
   */
  public String getListenerClass();          
}
