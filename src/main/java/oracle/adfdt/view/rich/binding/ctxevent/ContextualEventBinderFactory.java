package oracle.adfdt.view.rich.binding.ctxevent;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

/**
 * Interface implemented by event bindery factories.
 */
public interface ContextualEventBinderFactory {  
  /**
   * Gets whether the widget component supports emitting a contextual event.
   * @param context The <code>XmlContext</code> of the application host.
   * @param element The DOM element of the component acting as the event
   * source, such as a UI command component.
   * @return <tt>true</tt> if the component supports emitting a contextual event;
   * <tt>false</tt> if not.
   */
  boolean supportsBinding(XmlContext context, Element element);
  
  /**
   * Gets a binder for the widget component <code>ContextualEventBinder</code> 
   * object if supported by the factory.
   * @param context The <code>XmlContext</code> of the application host.
   * @param element The DOM element of the component acting as the event
   * source, such as a UI command component.
   * @return The <code>ContextualEventBinder</code> object if found; 
   * <tt>null</tt> if none found.
   */
  ContextualEventBinder getBinder(XmlContext context, Element element);
}
