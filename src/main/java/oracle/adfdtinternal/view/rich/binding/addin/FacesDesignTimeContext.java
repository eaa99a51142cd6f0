package oracle.adfdtinternal.view.rich.binding.addin;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

/**
 * JSF context for JDeveloper design experience.
 */
public class FacesDesignTimeContext extends JDevDesignTimeContext {
  public FacesDesignTimeContext(XmlContext context) {
    super(context);
  }

  /**
   * Sets up the project environment for the view.
   */
  public void setupEnvironmentForView() {
    /*
     * Set Faces state saving mode.
     */
    Project project = getIdeContext().getProject();
    // State saving is written and committed before the libraries are added. A failure there is
    // only logged, and the library steps still run.
    _setDefaultFacesStateSavingMode(project);
    
    /*
     * Setup faces-config.xml
     */
    _setupFacesConfig(project);

    /*
     * Add Faces Library.
     */
    JProjectLibraries jLibraries =  JProjectLibraries.getInstance(project);
    
    // Pages with the rich namespace grammar get the ADF Faces libraries. Any other page gets the
    // Trinidad pair. A page never gets both sets.
    if (XMLUtils.containsGrammarForNamespace(getXmlContext(), "http://xmlns.oracle.com/adf/faces/rich")) {
      jLibraries.addLibrary("ADF Faces Runtime 11");    
      jLibraries.addLibrary("ADF Faces Databinding Runtime");      
      jLibraries.addLibrary("ADF Page Flow Runtime");            
    }
    else {
      jLibraries.addLibrary("Trinidad Databinding Runtime");      
      jLibraries.addLibrary("Trinidad Runtime 11");          
    }
  }

  /**
   * Generate and return new unique ID for the markup file.
   * @return new unique ID for the markup file.
   */
  public String generateUniqueIdForView(String baseId) {
    XmlModel model = getXmlContext().getModel();
    return ADFFacesDTUtils.generateUniqueId(model, baseId);
  }

  /**
   * 
   * @param webApp
   * @return true if webapp has been changed
   */
  protected boolean addAdditionalWebappFilters(WebApp webApp) {
    Project project = getIdeContext().getProject();
    // The utility's boolean is returned unchanged as the "webapp changed" result.
    return ADFFacesDTUtils.addADFFacesFilterToWebapp(project, webApp);
  }


  /**
   * Set up faces configuration used in design time.
   * @param project
   */
  private void _setupFacesConfig(Project project) {
  }
  
  private void _setDefaultFacesStateSavingMode(Project project) {
    try {
      // When the project has no web.xml node, one is created here.
      WebAppNode webAppNode = WebAppNode.findOrCreateIn(project);
      WebApp webApp = webAppNode.getWebApp();
      webApp.addContextParam(_PARAM_STATE_SAVING, _DEFAULT_STATE_SAVING);
      // The commit persists the context parameter. Any exception, including one from the commit,
      // is logged at SEVERE and swallowed, so view setup continues.
      webAppNode.commit();
    }
    catch (Exception e) {
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }
  
  
  private static final Logger _LOGGER = Logger.getLogger(FacesDesignTimeContext.class.getName());
  
  private static final String _PARAM_STATE_SAVING = "javax.faces.STATE_SAVING_METHOD";
  /**
   * Value written for the standard javax.faces.STATE_SAVING_METHOD parameter. "client" keeps the
   * view state in the response, not on the server.
   */
  private static final String _DEFAULT_STATE_SAVING = "client";
}
