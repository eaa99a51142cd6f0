/*
 * Builds JSF facet elements, picks a tag namespace URI from flags or from page client properties,
 * and makes sure the application's uimodel factory names the Faces binding definition factory
 * class. The factory setup is handed to the transaction manager as a pair. The condition task
 * reports false when the factory already names that class. The run task either updates the
 * existing factory or creates, initializes and adds a new one. All methods are static and share no
 * state.
 */
package oracle.adfdtinternal.view.rich.binding;

import java.util.Map;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.Factory;
import oracle.adfdt.transaction.ConditionalTask;
import oracle.adfdt.transaction.Task;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.bali.xml.dom.util.DomUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FacesBindingUtils
{
  public static Element createFacet(Document doc, String name)
  {
    Element result =
        doc.createElementNS("http://java.sun.com/jsf/core", "facet");

    // The caller's name goes into an attribute that has no namespace, so the element carries a
    // plain name attribute beside its JSF core namespace.
    DomUtils.setAttribute(result, null, "name", name);
    return result;
  }

  public static final String findProperNamespace(boolean isJSF)
  {
    return isJSF ? "http://java.sun.com/jsf/html" : "http://xmlns.oracle.com/adf/faces/rich";
  }
  

  /**
   * The JSF flag wins over the Trinidad flag, so (true, true) still gives the JSF html namespace.
   */
  public static final String findProperNamespace(boolean isJSF, boolean isTrinidad)
  {
    if(isJSF)
      return "http://java.sun.com/jsf/html";
    return isTrinidad ? "http://myfaces.apache.org/trinidad" : "http://xmlns.oracle.com/adf/faces/rich";
  }

  public static final String findProperNamespace(Map pageClientProperties)
  {
    // Properties are checked in order, "jsf" then "tr". A map holding both yields the JSF html
    // namespace, and a map holding neither falls back to the ADF rich namespace.
    if (ADFBindingUtils.hasProperty(pageClientProperties, "jsf"))
      return "http://java.sun.com/jsf/html";
    
    if(ADFBindingUtils.hasProperty(pageClientProperties, "tr"))
      return "http://myfaces.apache.org/trinidad";
    
    return "http://xmlns.oracle.com/adf/faces/rich";
  }
  
  public static void configureFacesBindingFactory(final Application application)
  {    
    ConditionalTask cTask = 
      new ConditionalTask()
      {
        @Override
        public boolean canRun()
        {
          // This returns false only when the factory exists and its class name matches exactly. A
          // missing factory or any other class name gives true.
          Factory uimodelFactory = application.findFactory("http://xmlns.oracle.com/adfm/uimodel");
          
          //if the factory doesn't exist, or if the one in the resource doesn't match the factory 
          //in memory, we'll add a new element.
          
          if(uimodelFactory != null &&
             "oracle.adfinternal.view.faces.model.binding.FacesBindingDefFactoryImpl".equals(uimodelFactory.getClassName()))
          {
            return false;
          }
          
          return true;
        }
      };
    
    Task lTask = 
      new Task()
      {
        @Override
        public void run()
        {
          // The factory is looked up again here rather than reusing the result from canRun, so the
          // branch reflects the document at run time.
          Factory uimodelFactory = application.findFactory("http://xmlns.oracle.com/adfm/uimodel");
          
          //if the uimodel factory exists
          if(uimodelFactory != null)
          {
            uimodelFactory.setClassName("oracle.adfinternal.view.faces.model.binding.FacesBindingDefFactoryImpl");
          }else
          {
            Factory newFactory = new Factory();

            Element newEl =
                application.getDocument().createElementNS(newFactory.getNameSpaceUrl(),
                        newFactory.getXMLElementTag());
            // The new factory is bound to a fresh element of its own namespace and tag, and to the
            // transaction manager, before its namespace and class name are set.
            newFactory.initializeFromElement(application.getTransactionManager(), newEl);

            newFactory.setNameSpace("http://xmlns.oracle.com/adfm/uimodel");        

            newFactory.setClassName("oracle.adfinternal.view.faces.model.binding.FacesBindingDefFactoryImpl");
            
            application.addFactory(newFactory);
          }
        }
      };
        
    // The condition and the work are passed together under one named transaction.
    application.getTransactionManager().runTaskUnderTransactionForCondition("add faces binding factory", cTask,
                                                                            lTask);

  }
}
