/*
 * Decides whether a page model can use JSF or ADF databinding by running it through a static list
 * of registered filters. It also offers helpers that check for the ADF rich tag library, pass
 * rebinding checks to a faces design-time context, and create a managed bean with one property
 * inside a faces-config transaction. A last helper builds an EL expression that reaches a bean's
 * property. Filters are checked in the order they were registered, and the list is never emptied.
 */
package oracle.adfdtinternal.view.rich.binding;

import java.util.LinkedList;

import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.util.ADFDatabindingUtils;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.managedBean.ManagedProperty;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JDevFacesBindingUtils
{
  /**
   * This list is shared by every caller in the process.
   */
  private static final LinkedList<SupportsDatabindingFilter> _supportsDatabindingFilters = new LinkedList();

  public static boolean supportsJSFDatabinding(AbstractModel page)
  {
    // Pages that are not JSP faces nodes return false without consulting any filter.
    if(XMLUtils.isJspFacesNode(page))
    {
      return supportsADFDatabiding(page);
    }

    return false;
  }
  
  /**
   * Returns false as soon as one of the registered filters rejects the page.
   */
  public static boolean supportsADFDatabiding(AbstractModel page)
  {    
    // An empty filter list accepts every page.
    for(SupportsDatabindingFilter filter : _supportsDatabindingFilters)
    {
      if(!filter.supportsDatabinding(page))
        return false;
    }
    return true;
  }
    
  public static void addSupportsDatabindingFilter(SupportsDatabindingFilter filter)
  {
    // Duplicates are not rejected, so a filter registered twice runs twice.
    _supportsDatabindingFilters.add(filter);
  }
  
  public static interface SupportsDatabindingFilter
  {
    public boolean supportsDatabinding(AbstractModel page);
  }
  
  public static boolean containsADFTagLibrary(XmlContext xmlContext)
  {
    return JDevBindingUtils.containsGrammarForNamespace(xmlContext, "http://xmlns.oracle.com/adf/faces/rich");
  }

  public static boolean supportsRebinding(XmlContext xmlContext,
                                   Node parentElement,
                                   Element childElement)
  {
    return ADFBindingUtils.supportsRebinding(ADFDatabindingUtils.createFacesDesignTimeContext(xmlContext),
                                             parentElement, childElement);    
  }
  
  public static boolean createManagedBeanWithProperty(XmlContext xmlContext,
                                               String name,
                                               String clazz,
                                               String scope,
                                               String propName,
                                               String propValue)
  {
    // The cast requires a JDevXmlContext; any other XmlContext throws ClassCastException here.
    Context context = ((JDevXmlContext)xmlContext).createContext();
    FacesConfig cfg = FacesConfigManager.findFacesConfig(context);
    
    // With no faces config found, this returns false without starting a transaction.
    if(cfg == null)
      return false;
              
    cfg.startTransaction("ADFm create bindings");

    try
    {
      // The property is created and given its value, then added to the bean. The bean is added to
      // the config before the commit.
      ManagedBean mbean = cfg.createManagedBean(name, clazz, scope);
      ManagedProperty mprop = mbean.createManagedProperty(propName);
      mprop.setValue(propValue);
      mbean.getManagedProperties().add(mprop);
  
      cfg.getManagedBeans().add(mbean);
      cfg.commitTransaction();
      return true;
    }
    catch(ThreadDeath td)
    {
      // ThreadDeath is rolled back and rethrown so the thread stop still proceeds. Any other
      // Throwable, including one from commitTransaction, rolls back and returns false.
      cfg.rollbackTransaction();
      throw td;
    }
    catch(Throwable t)
    {
      cfg.rollbackTransaction();
      return false;
    }
  }
    
  public static String createManagedBeanBinding(ManagedBean mbean, String propName)
  {
    String scope = mbean.getManagedBeanScope();
    String bindingName = mbean.getManagedBeanName();
    
    String result;  
    
    // Only the pageFlow, view and backingBean scopes get a scope segment. For example, scope
    // "view", bean "myBean" and property "items" pass the segments viewScope, myBean and items.
    // Any other scope, null included, passes only the bean and the property.
    if("pageFlow".equals(scope) || "view".equals(scope) || "backingBean".equals(scope))
    {
      String scopeName = String.format("%sScope", scope);
      result = 
        JSFExpressionUtils.createExpression(new String[]{scopeName, 
                                                         bindingName, 
                                                         propName});
    }
    else
    {
      result = 
        JSFExpressionUtils.createExpression(new String[]{bindingName,
                                                         propName});    
    }
  
    return result;
  }
}
