/*
 * Reads and writes an MDS customization flag on the root element of a view document, and prepares
 * a project for MDS customization. supportsCustomization reads the flag's annotation property
 * under a model read lock, and setCustomizationMode writes it inside a transaction task.
 * configureProjectForCustomizations stops web app auto-restart, adds jar resource support, a JSP
 * provider parameter and three libraries, then turns auto-restart back on.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdt.view.rich.binding.util.ADFDatabindingUtils;
import oracle.adfdt.view.rich.util.CustomizationsHandler;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.annotation.AnnotationModel;
import oracle.bali.xml.model.annotation.AnnotationProperty;
import oracle.bali.xml.model.annotation.AnnotationProvider;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.webapp.design.DTEManager;

import org.w3c.dom.Element;

/**
 * Utility methods supporting MDS customization.
 */
public class MDSCustomizationsHandler implements CustomizationsHandler {
  public MDSCustomizationsHandler() {
    super();
  }

  /**
   * Local name of the flag; the read and write paths both pair it with the MDS namespace to build
   * the same QualifiedName.
   */
  private static final String CUSTOMIZATION_ALLOWED = "customizationAllowed";

  /**
   * @inheritdoc
   */
  @Override
  public boolean supportsCustomization(XmlContext context) {
    XmlModel model = context.getModel();
    // The finally block releases this lock on every path, including the early returns and any
    // exception.
    model.acquireReadLock();
    try {
      Element root = model.getDocument().getDocumentElement();
      AnnotationModel am = context.getAnnotationModel();
      // A missing annotation model, root provider, property or value each mean customization is
      // reported as unsupported.
      if (am == null)
        return false;
      AnnotationProvider ap = am.getAnnotationProvider(root);
      if (ap == null)
        return false;
      QualifiedName ca =
          QualifiedName.getQualifiedName("http://xmlns.oracle.com/mds", CUSTOMIZATION_ALLOWED);
      AnnotationProperty result = ap.getAnnotationProperty(ca);
      if (result == null)
        return false;
      String value = result.getValue();
      if (value == null)
        return false;
      // parseBoolean ignores case and gives false for anything but "true", so "TRUE" gives true
      // and "yes" gives false.
      return Boolean.parseBoolean(value);
    } catch (Exception e) {
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
      return false;
    } finally {
      model.releaseReadLock();
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public void setCustomizationMode(XmlContext context, final boolean allowCustomizations) {
    // Change customizationAllowed to the desired value on the view page.
    XmlModel model = context.getModel();
    // The edit runs as a transaction task on the model rather than as a direct DOM change.
    new FixedNameTransactionTask("Update Customization Allowed Settting") {
      public void performTask(AbstractModel model) {
        try {
          Element root = model.getDocument().getDocumentElement();
          AnnotationModel am = model.getContext().getAnnotationModel();
          // Unlike the read path there are no null checks here, so a missing annotation model or
          // provider throws, and the catch below only logs it.
          AnnotationProvider ap = am.getAnnotationProvider(root);
          QualifiedName ca =
              QualifiedName.getQualifiedName("http://xmlns.oracle.com/mds",
                                             CUSTOMIZATION_ALLOWED);
          // Stored as the string "true" or "false", which supportsCustomization parses back.
          ap.addAnnotationProperty(ca,
                                   (allowCustomizations ? Boolean.TRUE.toString() :
                                    Boolean.FALSE.toString()));
        } catch (Exception e) {
          _LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
      }
    }.run(model);
  }

  /**
   * @param project
   */
  public void configureProjectForCustomizations(Project project) {
    /*
     * make it so that if an MDS operation requires us to restart the web app and the WLS server is running,
     * the web app does not reboot until the start/stop web app call below is made.
     */
    DTEManager.getInstance().stopWebAppAutoRestart(project);
    
    // Every step here runs while auto-restart is stopped; the finally block turns it back on even
    // when a step fails.
    try {
      
      // These steps share one try block, so a failure here skips the parameter and library
      // additions that follow.
      ADFDatabindingUtils.enableJarResourceSupport(project);
      ADFFacesDTUtils.setConfigurationParameter(project,
                                                "oracle.adf.jsp.provider.0",
                                                "oracle.mds.jsp.MDSJSPProviderHelper");
      JProjectLibraries jLibraries = JProjectLibraries.getInstance(project);
      jLibraries.addLibrary("ADF Faces Runtime 11");
      jLibraries.addLibrary("ADF Faces Databinding Runtime");
      jLibraries.addLibrary("ADF Controller Runtime");
    } catch (Exception e) {
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
    } finally {
      DTEManager.getInstance().startWebAppAutoRestart(project);
    }
    
  }

  private static final Logger _LOGGER = Logger.getLogger(MDSCustomizationsHandler.class.getName());
}
