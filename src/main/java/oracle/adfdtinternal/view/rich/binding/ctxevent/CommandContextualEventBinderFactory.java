/*
 * Decides whether a page element can host an action-listener event binding and, if it can, hands
 * out a CommandContextualEventBinder for it. supportsBinding reads element metadata under the
 * model's read lock. getBinder builds a fresh binder on every call and does not check support
 * itself.
 */
package oracle.adfdtinternal.view.rich.binding.ctxevent;

import oracle.adfdt.view.rich.binding.ctxevent.ContextualEventBinder;
import oracle.adfdt.view.rich.binding.ctxevent.ContextualEventBinderFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Element;

/**
 * Factory contribution for creation of CommandContextualEventBinder
 */
public class CommandContextualEventBinderFactory  implements ContextualEventBinderFactory {
  public CommandContextualEventBinderFactory() {
  }

//-------------------------------------------------------------------------------------------------
// ContextualEventBinderFactory overrides
//-------------------------------------------------------------------------------------------------
  /** @see ContextualEventBinderFactory */
  @Override
  public boolean supportsBinding(XmlContext context, Element element) {
    // determine if the element accepts a faces action listener
    XmlModel model = context.getModel();
    // The lock is taken before the try, so the release in finally runs only once the lock is held.
    // It also runs when the cast or the resolver call throws.
    model.acquireReadLock();
    try {
      JspMetadataResolver resolver = (JspMetadataResolver)model.getXmlMetadataResolver();
      if (!resolver.acceptsFacesActionListener(element)) return false;

      return true;
    } finally {
      model.releaseReadLock();
    }
  }

  /** @see ContextualEventBinderFactory */
  @Override
  public ContextualEventBinder getBinder(XmlContext context, Element element) {
    return new CommandContextualEventBinder(context, element);
  }
}
