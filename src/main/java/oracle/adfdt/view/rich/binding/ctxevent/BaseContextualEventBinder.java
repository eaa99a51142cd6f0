package oracle.adfdt.view.rich.binding.ctxevent;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;

import org.w3c.dom.Element;

/**
 * Abstract class that provides a framework for binding contextual event listeners. 
 * <p>
 * However, when coding custom <code>ContextualEventBinder</code> subclasses
 * it is best to subclass an existing <code>ContextualEventBinder</code> class.  
 * In particular, it is often more derterministic to extend or use a 
 * <code>ADFMethodContextualEventBinder</code> object directly 
 * than to create your own custom <code>ContextualEventBinder</code> class.
 * Extend this class only if your use case has no suitable base class. 
 */
public abstract class BaseContextualEventBinder implements ContextualEventBinder {
  /**
   * Creates an instance of this class.
   * <p>
   * @param context The <code>XmlContext</code> of the application host.
   * @param element The DOM element of the component acting as the event
   * source, such as a UI command component.
   */
  public BaseContextualEventBinder(XmlContext context, Element element) {
    _context = context;
    _element = element;
  }

  @Override
  public final boolean bindEvent(final ContextualEventBindingWorker worker) {
    // The name is read once and shared by the task and the transaction token, so both carry the
    // worker's transaction name.
    final String transName = worker.getTransactionName();
         
    // bind control binding to component within a transaction
    FixedNameTransactionTask task = new FixedNameTransactionTask(transName) {
      protected void performTask(AbstractModel target) throws XmlCommitException {
        // create transaction token
        TransactionToken token = _context.createTransactionToken();
        // Owner and name are only filled in when the token does not already have them, so values
        // that are already set are kept.
        token.setOwnerIfUnset(this);
        token.setNameIfUnset(transName);
        
        try {
          // check if existing reference exists
          BindingReference bindingRef = 
            ADFReferenceUtils.getRankingBindingReference(_context, _element);
          // A null existing binding makes the worker create a new one; otherwise the worker
          // reconfigures the existing binding in place and returns null.
          ControlBinding existingBinding = 
            (bindingRef != null) ? (ControlBinding)bindingRef.getBinding() : null;                     
          
          // configure binding on token
          ControlBinding binding = 
            worker.configureEventBinding(token, existingBinding);
          
          // bind component implementation
          if (binding != null) {
            // new binding was returned by the worker
            bindComponentImpl(binding);
          }                       
                                
          // dispatch transaction, we're done
          token.dispatch(this, true);
          
        } catch (CancelCreationException cce) {
          // The task is cancelled before the token is dispatched with false, so the transaction is
          // abandoned rather than committed.
          cancelTask();
          token.dispatch(this, false);
          
          // display warning as required, stop task
          if (cce.needsToDisplayWarning()) {            
            MessageDialog.error(Ide.getMainWindow(), 
                              cce.getWarningMessage(), 
                              "Could not bind contextual event", null);              
          }           
          // Ends the task after a cancel, and no component binding takes place.
          return;
        }          
      }           
    };        
    
    // The result of running the task on the context's model is reported as the binding result.
    return task.run(_context.getModel());
  }            
  
  /**
   * Implement this method in subclasses to perform the actual binding of the implementation
   * object to the <code>ControlBinding</code> within a transaction.
   * @param ctrlBinding The designtime <code>ControlBinding</code> object to bind to
   * the implementation object.
   */
  protected abstract void bindComponentImpl(ControlBinding ctrlBinding);    
  
  /**
   * Gets the <code>XmlContext</code> of the host<code>Element</code> acting
   * as the action event source for which a contextual event listener is 
   * to be created.
   * @return The <code>XmlContext</code> of the application host.
   */
  protected XmlContext getXmlContext() {
    return _context;
  }  
  
  /**
   * Gets the DOM element of the component acting as the contextual event
   * source on, such as a UI command component.
   * @return The <code>Element</code> object.
   */
  protected Element getElement() {
    return _element;
  }           
  
  private final XmlContext _context;  
  private final Element _element;  
}
