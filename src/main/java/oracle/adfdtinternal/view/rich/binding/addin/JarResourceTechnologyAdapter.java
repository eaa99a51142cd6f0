package oracle.adfdtinternal.view.rich.binding.addin;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectTechnologyAdapter;
import oracle.jdeveloper.model.JProjectTechnologyEvent;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.xml.j2ee.Param;
import oracle.jdeveloper.xml.j2ee.war.FilterMapping;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

import org.w3c.dom.Element;

/**
 * The goal of this {@link TechnologyAdapter} is to add support
 * for a JSP implementation which can load JSP pages and all their 
 * dependent resouces({@link TagFiles, TagHandlers, and TLDs} have been packaged 
 * in a JAR file. This support is typically added to an application by adding a 
 * library to the project which contains the ADF Library Common Runtime classes along with 
 * the necessary <servlet> and <filter> elements that must be added to wen.xml.
 * This creates an annoying gap: The JSP libray is added to the project but
 * the necessary web.xml mappings for the filter and servlet are not present.
 *
 * This implementation MUST detect when the adf library jar is added, and
 * perfrom 2 actions:
 *    (1) Add the necessary servlet and filter mappings to web.xml 
 *    (2) Add the jars which contains the runtime support for ADF Library run time support
 *    (Added automatically)
 */
public class JarResourceTechnologyAdapter extends JProjectTechnologyAdapter {
  /**
   * @inheritdoc
   */
  public void technologyAdded(JProjectTechnologyEvent event) {
    Project project = event.getProject();
    // This may run again for the same project. The web.xml entries are guarded by find checks, so
    // they are not added twice.
    implementStrategy(project);
  }
  
  /**
   * Adds the ADF Library filter and servlet to web.xml and the runtime library
   * to the project, unless the provider is already registered the old way.
   */
  public static void implementStrategy(Project project) {
    try {
      // A project whose jsp servlet already names this provider in its page_provider init-param is
      // left untouched: no web.xml change and no library.
      if (_isProviderRegisteredOld(project, ADF_PAGE_PROVIDER))
        return;
      
      try {
        WebAppNode webAppNode = WebAppNode.findOrCreateIn(project);
        WebApp webApp = webAppNode.getWebApp();
        // Commit only when something was added, so an already configured web.xml is not rewritten.
        if (_addADFFilterAndMapping(project, webApp)) {
          webAppNode.commit();
        }
      }
      catch (java.lang.IllegalStateException e) {
        // An unwritable web.xml is only logged. The runtime library is still added below.
        _LOGGER.log(Level.SEVERE, "Cannot update your WEB-INF/web.xml, it is recommended that you make this file or parent directory" +
                                  "writable, then try this operation again.");
      }

      JProjectLibraries jLibraries =  JProjectLibraries.getInstance(project);
      jLibraries.addLibrary(ADF_LIB_RUNTIME_LIB_NAME);
    }
    catch (Exception e) {
      // Any other failure is logged and swallowed, so callers get no signal.
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  /**
   * Intentionally does nothing.
   */
  public static void configureForProject(Project project) {
  }

  /**
   * Adds the ADF_OJSP_REGISTRATION technology to the project scope. Nothing happens when the
   * registry does not know that id. The scope is written back only when it actually changes.
   */
  public static void addSelf(Project project) {
    TechnologyScopeConfiguration tsc = TechnologyScopeConfiguration.getInstance(project);
    TechnologyScope ts = tsc.getTechnologyScope();
    TechnologyRegistry techRegistry = TechnologyRegistry.getInstance();
    TechId ojspTechId = techRegistry.getTechId("ADF_OJSP_REGISTRATION");
    
    if (ojspTechId != null) {
      if (!ts.contains(ojspTechId)) {
        ts.add(ojspTechId);
        tsc.setTechnologyScope(ts);
      }
    }
  }
  
  /**
   * Both feature enablers in this package decide on this result.
   */
  public static boolean isADFProviderRegistered(Project project) {
    return isProviderRegistered(project, ADF_PAGE_PROVIDER);
  }
  
  public static boolean isProviderRegistered(Project project, String provider) {
    try {
      // For ADF_PAGE_PROVIDER with an existing web.xml, the answer is only whether the ADF Library
      // filter is present. With no web.xml, the old check below also returns false. Any exception
      // yields false.
      if (ADF_PAGE_PROVIDER.equals(provider)) {
        WebAppNode webAppNode = WebAppNode.findInElement(project);
        if (webAppNode != null) {
          WebApp webApp = webAppNode.getWebApp();
          return (webApp.findFilter(_ADF_LIB_FILTER_NAME) != null);
        }
      }
      return _isProviderRegisteredOld(project, provider);
    }
    catch (Exception e) {
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
      return false;
    }
  }
  
  /**
   * Return whether the given page provider is set as the page-provider
   * attribute of the first ojsp-init element in the given model.
   * 
   * @param orionModel
   * @param provider
   * @return
   */
  private static boolean _isProviderRegisteredInOrionWebXml(AbstractModel orionModel, String provider) 
  {
    // Only the first ojsp-init element is considered; later ones are ignored.
    Element ojspInit = XMLUtils.findFirstElement(orionModel.getTreeTraversal(), 
                                                 orionModel.getDocument().getDocumentElement(), 
                                                 _OJSPINIT_QNAME);
    if (ojspInit == null) 
      return false;
    
    // getAttributeNS returns an empty string when the attribute is absent, so a missing
    // page-provider never matches. provider must not be null.
    if (!provider.equals(ojspInit.getAttributeNS(null, _OJSPINIT_PAGE_PROVIDER_ATTR)))
      return false;
        
    
    return true;
  }
  
  /**
   * True only if web.xml exists, has a servlet named "jsp", and that servlet's page_provider
   * init-param equals provider exactly. Errors are logged and read as false.
   */
  private static boolean _isProviderRegisteredOld(Project project, String provider) {
    try {
      WebAppNode webAppNode = WebAppNode.findInElement(project);
      if (webAppNode == null) {
        return false;
      }
      WebApp webApp = webAppNode.getWebApp();
      Servlet jspServlet = webApp.findServlet(JSP_SERVLET_NAME);
      if (jspServlet == null)
        return false;
      
      Param p = jspServlet.findInitParam(INIT_PARAM_PAGE_PROVIDER);
      if (p == null)
        return false;
      if (!provider.equals(p.getParamValue()))
        return false;
      return true;
    }
    catch (Exception e) {
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
      return false;
    }
  }
  
  /**
   * Add ADF filter and filter mapping if not already there and return 
   * true upon successful update.
   * @param project
   * @param webApp
   * @return
   */
  private static boolean _addADFFilterAndMapping(Project project, WebApp webApp) {
    // Each of the four entries is checked and added on its own. A web.xml with some entries
    // already present is completed without duplicating them.
    boolean shouldCommit = false;
    
    /*
     * Add the ADF Library filter, filter mapping, servlet, and servlet mapping if necessary.
     */ 
    if ( webApp.findFilter(_ADF_LIB_FILTER_NAME) == null) {
      webApp.addFilter(_ADF_LIB_FILTER_NAME, ADF_LIB_FILTER_CLASS);
      shouldCommit = true;
    }
    if ( webApp.findFilterMapping(_ADF_LIB_FILTER_NAME) == null) {
      // The filter is mapped to every request path.
      webApp.addFilterMappingUrlPattern(_ADF_LIB_FILTER_NAME, "/*");
      
      /*
       * For newer web app versions, map the filter for REQUEST as well as FORWARDs.
       */
      if (WebAppUtils.getWebAppVersion(project) >= 516) {
        ElementList filterMappings = webApp.getFilterMappings();
        Iterator filterMappingsItor = filterMappings.iterator();
        while (filterMappingsItor.hasNext()) {
          FilterMapping filterMapping = (FilterMapping) filterMappingsItor.next();
          if (_ADF_LIB_FILTER_NAME.equals(filterMapping.getFilterName())) {
            ElementList dispatchers = filterMapping.getDispatchers();
            dispatchers.add("FORWARD");
            dispatchers.add("REQUEST");
          }
        }
      }
      shouldCommit = true;
    }
    if ( webApp.findServlet(_ADF_LIB_SERVLET_NAME) == null) {
      webApp.addServlet(_ADF_LIB_SERVLET_NAME, _ADF_LIB_SERVLET_CLASS, false);
      shouldCommit = true;
    }
    if ( webApp.findServletMapping(_ADF_LIB_SERVLET_PATTERN) == null) {
      webApp.addServletMapping(_ADF_LIB_SERVLET_NAME, _ADF_LIB_SERVLET_PATTERN);
      shouldCommit = true;
    }
    return shouldCommit;
  }
  
  public static final String ADF_LIB_RUNTIME_LIB_NAME = "ADF Common Web Runtime";
  public static final String ADF_LIB_FILTER_CLASS = "oracle.adf.library.webapp.LibraryFilter";
  
  public static final String JSP_SERVLET_NAME = "jsp";
  public static final String INIT_PARAM_PAGE_PROVIDER = "page_provider";
  /**
   * Compared against both the jsp servlet init-param and the ojsp-init page-provider attribute.
   */
  public static final String ADF_PAGE_PROVIDER = "oracle.adf.library.webapp.ADFJspResourceProvider";
  
  public static final String OJSP_SERVLET_CLASS = "oracle.jsp.runtimev2.JspServlet";
  
  private static final QualifiedName _OJSPINIT_QNAME =
    QualifiedName.getQualifiedName(null, "ojsp-init");
  private static final String _OJSPINIT_PAGE_PROVIDER_ATTR = "page-provider";
  
  private static final String _ADF_LIB_FILTER_NAME = "ADFLibraryFilter";
  private static final String _ADF_LIB_FILTER_EXC_SERVLET_LIST= "adf,afr,adflib";
  private static final String _ADF_LIB_FILTER_INC_EXTENSION_LIST = "png,jpg,jpeg,gif,js,css,htm,html";
  private static final String _ADF_LIB_FILTER_FORWARD_PREFIX = "/adflib";
  private static final String _ADF_LIB_SERVLET_NAME = "adflibResources";
  private static final String _ADF_LIB_SERVLET_CLASS = "oracle.adf.library.webapp.ResourceServlet";
  private static final String _ADF_LIB_SERVLET_PATTERN = "/adflib/*";
  
  private static final Logger _LOGGER = Logger.getLogger(JarResourceTechnologyAdapter.class.getName());
}
