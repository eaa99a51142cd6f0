package oracle.adfdt.view.rich.binding.ctxevent;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.bali.xml.share.TransactionToken;

/**
 * Client-implemented class that is used 
 * to either create a new binding definition on a <code>ControlBinding</code> 
 * instance or configure the existing binding definitions on the 
 * <code>ControlBinding</code>.
 * <p>
 * Clients should subclass this class when using the 
 * <code>ContextualEventBinder.bindEvent()</code> methods to create or
 * modify a <code>ControlBinding</code> instance  
 */
public abstract class ContextualEventBindingWorker {      
  public ContextualEventBindingWorker() {
    
  }
  /**
   * Executes the <code>ControlBinding</code> binding definition configuration
   * logic.
   * @param token The <code>TransactionToken</code> to configure the binding
   * on.
   * @param ctrlBinding The designtime <code>ControlBinding</code> object to 
   * configure. 
   */
  public final ControlBinding configureEventBinding(TransactionToken token, 
                                     ControlBinding ctrlBinding) {
    // A null binding means none exists yet. The create path returns the new binding so that the
    // caller binds it to the component.
    if (ctrlBinding == null) {
      // create new binding, the worker is responsible for creating the binding
      // on the token
      return configureEventBindingImpl(token);
    } else {
      // reconfigure existing binding
      configureEventBindingImpl(token, ctrlBinding);
    }
       
    // Null tells the caller that an existing binding was reconfigured in place and the component
    // needs no new binding.
    return null;
  }
      
  /** 
   * The unique name of the transaction used to fire the transaction for
   * configuring the binding.
   * @return The name of the transaction.
   */
  protected abstract String getTransactionName();
    
  /**
   * Create the binding definition on the <code>TransactionToken</code> that
   * represents the <code>ADFContextualEventItemBinding</code> binding definition 
   * on a <code>ControlBinding</code> object.
   * <p>
   * @param token The <code>TransactionToken</code> used for the transaction.
   * <p>   
   * @return The new <code>ControlBinding</code> object.
   */
  protected abstract ControlBinding configureEventBindingImpl(TransactionToken token);    
  
  /**
   * Reconfigure the binding definition on the <code>TransactionToken</code> to
   * represent the <code>ADFContextualEventItemBinding</code> definition on a <code>ControlBinding</code> 
   * object.
   * <p>
   * @param ctrlBinding The designtime <code>ControlBinding</code> object to configure the
   * binding definition on.
   * @param token The <code>TransactionToken</code>to configure the binding 
   * on.   
   */
  protected abstract void configureEventBindingImpl(TransactionToken token, 
                                           ControlBinding ctrlBinding); 
}
