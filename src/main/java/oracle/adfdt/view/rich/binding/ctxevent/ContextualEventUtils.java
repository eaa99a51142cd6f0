package oracle.adfdt.view.rich.binding.ctxevent;

import java.util.ArrayList;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

/**
 * Static methods and constants used for binding contextual events.
 */
public final class ContextualEventUtils {    
  public ContextualEventUtils() {
    
  }

  /**
   * Gets whether the action item component supports binding to an action event.
   * @param context The <code>XmlContext</code> of the application host.
   * @param element The DOM element of the component acting as the event
   * source, such as a UI component like a command button or link.
   * @return <tt>true</tt> if the component supports binding to an action event;
   * <tt>false</tt> if not.
   */
  public static boolean supportsBinding(XmlContext context, Element element) {
    // Factories are consulted in registration order, and the first one that supports the element
    // decides the answer.
    for (ContextualEventBinderFactory factory : _factories) {
      if (factory.supportsBinding(context, element)) {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Gets the binder for the action event.
   * @param context The <code>XmlContext</code> of the host <code>Element</code>.
   * @param element The DOM element of the component acting as the event
   * source, such as a UI command component.
   * @return The <code>ContextualEventBinder</code> object if found; 
   * <code>null</code> if none found.
   */
  public static ContextualEventBinder getBinder(XmlContext context, Element element) {
    for (ContextualEventBinderFactory factory : _factories) {
      if (factory.supportsBinding(context, element)) {
        // The first supporting factory's binder is returned even if it is null; later factories
        // are not consulted.
        return factory.getBinder(context, element);
      }
    }
    
    return null;
  }
  
  /**
   * Registers a new contextual event binder factory.  Factories are used to
   * configure components or objects on the client authored model and are 
   * designed to provide customized definitions as well as control which client 
   * components support binding to a contextual events.
   * @param factory The new <code>ContextualEventBinderFactory</code> to register.
   */
  public static final void registerFactory(ContextualEventBinderFactory factory) {
    _factories.add(factory);
  }
  
  /**
   * Unregisters the existing contextual event binder factory.  
   * @param factory The existing <code>ContextualEventBinderFactory</code> to unregister.
   * @return <tt>true</tt> if successfully unregistered; <tt>false</tt> if the 
   * factory could not be found.
   */
  public static final boolean unregisterFactory(ContextualEventBinderFactory factory) {
    return _factories.remove(factory);
  }
  
  /**
   * Shared static list in registration order. Registering the same factory twice adds it twice,
   * and each unregisterFactory call removes only one occurrence.
   */
  private static final ArrayList<ContextualEventBinderFactory> _factories = 
    new ArrayList<ContextualEventBinderFactory>();            
}
