package oracle.adfdt.view.rich.binding.util;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlValue;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.transaction.FetchingTask;
import oracle.adfdt.transaction.Task;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.provider.TableModelProvider;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.addin.JarResourceTechnologyAdapter;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableRebindModelProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.lifecycle.LifeCycle;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.xml.j2ee.war.Filter;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

import org.w3c.dom.Element;

/**
 * Collection of static utility methods to be used by ADF Databinding
 * integration.
 */
public class ADFDatabindingUtils
  {
    private static final Logger _LOGGER =
      Logger.getLogger(ADFDatabindingUtils.class.getName());

    private static final String _ADF_FACES_PHASE_LISTENER_CLASS =
      "oracle.adf.controller.faces.lifecycle.ADFPhaseListener";

    /**
     * Enables jar resource support for the project.
     * @param project
     * @see JarResourceTechnologyAdapter#implementStrategy
     */
    public static void enableJarResourceSupport(Project project)
      {
        JarResourceTechnologyAdapter.implementStrategy(project);
      }

    /**
     * @param xmlContext The XML context to use for a Faces environment.
     * @return A new Faces environment.
     */
    public static FacesDesignTimeContext createFacesDesignTimeContext(XmlContext
                                                                      xmlContext)
    {
      return new FacesDesignTimeContext(xmlContext);
    }

    /**
     * Fetch or possibly create the page definition that is associated with the pageXmlContext.
     * @param pageXmlContext The page to use for retrieving the page definition.
     * @param create Creates the page definition if it cannot be found.
     * @return The fetched or created page definition.
     */
    public static PageDefinition getPageDefintion(XmlContext pageXmlContext,
                                                  boolean create)
    {
        JDevDesignTimeContext dtContext =
          createFacesDesignTimeContext(pageXmlContext);

        if (create)
        {
          return dtContext.findOrCreatePageDefinition();
        }
        else
        {
          return dtContext.findPageDefinition();
        }
    }

    /**
     * Check that the controlBinding is a value binding,
     * and if it is then return the javaType for the value binding.
     * @param controlBinding The control binding.
     * @return JavaType as a String. Null when controlBinding is not
     * a value binding.
     */
    public static String getJavaType(ControlBinding controlBinding)
    {
        String javaType = null;

        if (controlBinding instanceof CtrlValue)
        {
          CtrlValue cvBinding = (CtrlValue) controlBinding;
          String[] attrNames = cvBinding.getAttrNames();
          
          // Only a value binding over exactly one attribute yields a type; bindings with no
          // attributes or several attributes return null.
          if (attrNames.length == 1)
          {
            String bindingAttr = cvBinding.getFirstAttribute();
            IteratorBinding bindingIterator =
                cvBinding.getIteratorBinding();

            if (bindingIterator != null)
            {
              StructureDefinition structDef =
                bindingIterator.getDefinition();

              if (structDef != null)
              {
                DefinitionContainer attrs =
                  structDef.getAttributeDefinitions();

                // The attribute is looked up by the binding's single attribute name. An unknown
                // name leaves the result null.
                VariableDefinition attrVar =
                  (VariableDefinition) attrs.find(bindingAttr);

                if (attrVar != null)
                {
                  javaType = attrVar.getJavaTypeString();
                }
               }
            }
          }
        }

        return javaType;
    }

    /**
     * For a faces table component returns the associated TableModelProvider.
     * @param tableElem The DOM element representing the af:table or h:dataTable
     * @return The associated TableModelProvider
     */
    public static TableModelProvider getTableModelProvider(JDevDesignTimeContext
                                                            facesDTContext,
                                                            Element tableElem)
    {
      // Only an af:table in the rich namespace or an h:dataTable qualifies. Both the namespace and
      // the local name must match, so a "table" element from any other namespace returns null.
      if (("http://xmlns.oracle.com/adf/faces/rich".equals(tableElem.getNamespaceURI()) &&
          "table".equals(tableElem.getLocalName())) ||
          ("http://java.sun.com/jsf/html".equals(tableElem.getNamespaceURI()) &&
          "dataTable".equals(tableElem.getLocalName())))
      {
        XmlContext xmlContext = facesDTContext.getXmlContext();
        // For a table this is usually the value reference, unless an actionListener or action
        // attribute also holds a binding, because those rank higher.
        BindingReference bindingRef =
          ADFReferenceUtils.getRankingBindingReference(xmlContext, tableElem);
  
        if (bindingRef == null)
        {
          return null;
        }
  
        BaseElementObject baseElemObj = bindingRef.getBinding();
  
        // Only a hierarchy binding can back the table model. Any other kind of binding returns
        // null, and the instanceof check also rejects null.
        if ((baseElemObj != null) && (baseElemObj instanceof CtrlHier))
        {
          CtrlHier hierBinding = (CtrlHier) baseElemObj;
          return new ADFTableRebindModelProvider(facesDTContext, hierBinding);
        }
  
        return null;
      }
      else
      {
        return null;
      }
    }

    /**
     * Adds a new page definition mapping to the application that maps the given
     * page to a new page definition. If the page previously had a mapping, the 
     * existing mapping will be updated.
     */
    public static boolean addFacesPageDefinitionMapping(XmlContext xmlContext)
    {
      // A null id makes the helper find or create a page definition usage for this page.
      return _addOrUpdateFacesPageDefinitionMapping(xmlContext,
                                                    null);
    }
    
    public static boolean hasFacesPageDefintionMapping(XmlContext xmlContext)
    {
      // The context must be a JDevXmlContext; any other XmlContext throws ClassCastException.
      JDevXmlContext jdevXmlContext = (JDevXmlContext) xmlContext;
      Context jdevContext = jdevXmlContext.createContext();
      
      Project project = jdevContext.getProject();      
      
      return hasFacesPageDefintionMapping(project, jdevXmlContext.getURL());
    }
    
    public static boolean hasFacesPageDefintionMapping(Project project, URL url)
    {
      // A page with no cpx node in its project counts as having no mapping.
      String previousPageDefinitionId =
        _fetchPageDefinitionId(url, project);
      
      return previousPageDefinitionId != null;
    }
    
    /**
     * Adds a new page definition mapping to the application that maps the given
     * page to the same page definition used by some other page located at the 
     * oldUrl. This is useful for "moving" the faces page, so that faces
     * and ADFm are still hooked up like they were before the move.
     */
    public static boolean migrateFacesPageDefinitionMapping(URL oldUrl,
                                                            XmlContext xmlContext)
    {
      
      Context jdevContext = ((JDevXmlContext) xmlContext).createContext();
      Project project = jdevContext.getProject();
      
      
      String previousPageDefinitionId =
        _fetchPageDefinitionId(oldUrl, project);
      
      // If the old location had no mapping, nothing is migrated and the application is left
      // untouched.
      if (previousPageDefinitionId == null)
      {
        return false;
      }
      
      // The helper first removes every page map entry that uses this id, including the old URL's
      // entry. The mapping therefore moves to the new page rather than being copied.
      return _addOrUpdateFacesPageDefinitionMapping(xmlContext,
                                                    previousPageDefinitionId);
    }
    
    /**
     * Returns the name of the ADFBindingFilter's filter-name.  If the WebApp
     * does not have an ADF Binding Filter, returns null 
     * @param webApp
     * @return The name of the ADFBindingFilter's filter-name element or null if one
     * cannot be found.
     */
    public static String getADFBindingFilterName(WebApp webApp)
    {
      String adfBindingFilterName = null;
      
      ElementList filterElems = webApp.getFilters();
      
      if(filterElems != null)
      {
        Iterator iter = filterElems.iterator();
        
        while (iter.hasNext())
        {
          Filter filter = (Filter) iter.next();
          
          // Filters match only on the exact class name, so a subclass of the filter is not
          // recognized. The first match wins.
          if ("oracle.adf.model.servlet.ADFBindingFilter".equals(filter.getFilterClass()))
          {
            adfBindingFilterName = filter.getFilterName();
            break;
          }
        }
      }
      
      return adfBindingFilterName;
    }
    
    /**
     * Registers ADFPhaseListener with FacesConfig.
     */
    public static void registerADFPhaseListener(Context jdevContext)
    {
      Project project = jdevContext.getProject();
      
      // findOrCreate can still return null. In that case the problem is logged and nothing is
      // registered.
      FacesConfig facesConfig =
        FacesConfigManager.findOrCreate(jdevContext);

      
      if (facesConfig == null)
      {
        _LOGGER.severe("[ADFFacesInteg] Cannot find faces-config node.");
        return;
      }
      
      List lifeCycles = facesConfig.getLifeCycles();
      LifeCycle lifeCycle = null;
      
      boolean addLifeCycle = false;
      
      // Only the first lifecycle is used. A new lifecycle is created only when none exist, and it
      // is attached later inside the transaction.
      if (lifeCycles.isEmpty())
      {
        lifeCycle = facesConfig.createLifeCycle();
        addLifeCycle = true;
      }
      else
      {
        lifeCycle = (LifeCycle)lifeCycles.get(0);
      }
      
      List phaseListeners = lifeCycle.getPhaseListeners();
      
      // Registration is skipped when the listener class, or a class assignable to it, is already
      // listed.
      if (!_isADFPhaseListenerRegistered(phaseListeners, project))
      {
        facesConfig.startTransaction("Adding Faces-ADFm Phase Listener");
        
        try
        {
          phaseListeners.add(_ADF_FACES_PHASE_LISTENER_CLASS);
          // The new lifecycle is attached in the same transaction as the listener, so a rollback
          // discards both.
          if (addLifeCycle)
            facesConfig.getLifeCycles().add(lifeCycle);

          facesConfig.commitTransaction();
        }
        catch (ThreadDeath td)
        {
          facesConfig.rollbackTransaction();
          throw td;
        }
        catch (Throwable t)
        {
          facesConfig.rollbackTransaction();

          _LOGGER.log(Level.SEVERE,
                      "[ADFFacesInteg] Could not add ADFm-Faces listener.",
                      t);
        }
      }
    }
    
    private static String _fetchPageDefinitionId(URL url, Project project)
    {
      CpxNode cpxNode = ApplicationManager.findCpxNode(project);
      if (cpxNode != null)
      {
        final Application application = cpxNode.getAppDef();
        final String oldNormalizedPath =
          JDevBindingUtils.normalizeNodeUrlToWebContextPath(project, url);
          
        FetchingTask createPageDefUsageTask = new FetchingTask()
        {
          public Object run()
          {
            return application.findPageMapEntry(oldNormalizedPath);
          }
        };
  
        // The lookup runs under the application's transaction manager. It yields the page
        // definition id, or null when the path has no page map entry.
        String pageDefinitionId = (String)
          application.getTransactionManager().fetchUnderTransaction(
            "get pd id from application",
            createPageDefUsageTask);
        
        if (pageDefinitionId == null)
          return null;
      
        return pageDefinitionId;
      }
      
      return null;
    }
    
    private static boolean _addOrUpdateFacesPageDefinitionMapping(XmlContext xmlContext,
                                                                  String pageDefinitionId)
    {
      FacesDesignTimeContext dtCtx = 
        createFacesDesignTimeContext(xmlContext);
          
      String normalizedPath = dtCtx.getNormalizedPagePath();

      // The application is created if it is missing, so adding a mapping can create one as a side
      // effect.
      Application application = dtCtx.findOrCreateApplication();
      
      if (pageDefinitionId == null)
      {
        FetchingTask createPageDefUsageTask = new FetchingTask()
        {
          public Object run()
          {
            return dtCtx.findOrCreatePageDefinitionUsage(application);
          }
        };
  
        PageDefinitionUsage pdUsage = (PageDefinitionUsage)
          application.getTransactionManager().fetchUnderTransaction(
            "get pdusage from application",
            createPageDefUsageTask);
      
        if (pdUsage != null)
          pageDefinitionId = pdUsage.getId();
      }
      else
      {
        // A given id reuses an existing page definition, so any entry that already uses it is
        // dropped before the new path is mapped.
        final String pageDefinitionId2 = pageDefinitionId;
        Task removePreviousEntries = new Task()
          {
            public void run()
            {
              application.removePageMapEntriesWithUsageId(pageDefinitionId2);
            }
          };
        
        application.getTransactionManager().runTaskUnderTransaction(
          "remove old pd entries",
          removePreviousEntries);
      }
      
      // If no usage could be found or created, nothing is mapped.
      if (pageDefinitionId == null) return false;

      ADFBindingUtils.setupPageDefinitionMappingsFromPath(pageDefinitionId,
       application,
       normalizedPath);
      
      return true;
    }
    
    private static boolean _isADFPhaseListenerRegistered(List phaseListeners,
                                                         Project project)
    {
      JavaManager manager = JavaManager.getJavaManager(project);
      // This is null when the listener class cannot be resolved in the project. In that case only
      // exact name matches count as registered.
      JavaClass adfFacesPhaseListener = manager.getClass(_ADF_FACES_PHASE_LISTENER_CLASS);

       for (Iterator phaseItor = phaseListeners.iterator(); phaseItor.hasNext();)
       {
          String phaseListener = (String) phaseItor.next();

         if (_ADF_FACES_PHASE_LISTENER_CLASS.equals(phaseListener))
         {
           return true;
         }
          else if(phaseListener != null && !"".equals(phaseListener) &&
              adfFacesPhaseListener != null)
         {
           JavaClass listenerClass = manager.getClass(phaseListener);

           if(listenerClass != null &&
              adfFacesPhaseListener.isAssignableFrom(listenerClass))
           {
             return true;
           }
         }
       }
      
      return false;
    }
  }
