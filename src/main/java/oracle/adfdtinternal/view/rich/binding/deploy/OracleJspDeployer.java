package oracle.adfdtinternal.view.rich.binding.deploy;

import java.io.InputStream;
import java.io.OutputStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.war.Filter;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppIO;

/**
 * A DeployListener that configures the target Web module for OJSP if the
 * ADF LibraryFilter is present.
 * 
 * Updates the deployed web.xml to:
 * <ul>
 *  <li> set provider-lazy-inited to "true" on the LibraryFilter
 *  <li> add a JspServlet
 *  <li> add single-threaded generic servlet mode
 *  <li> map *.jsp, *.jspx and *.jsff to the JspServlet
 *  </ul> 
 */
public class OracleJspDeployer extends DefaultDeployerListener {

  // set to TRUE to allow a JRE-level switch to disable OJSP deployment.
  static final Boolean __SKIP_OJSP =
    Boolean.getBoolean("adfvdt.disableOjspDeployment");

  private static final Logger _LOGGER = 
    Logger.getLogger(OracleJspDeployer.class.getName());

  /**
   * Added only when missing, so running again does not duplicate the init param.
   */
  private static final String _ADF_FILTER_LAZY_INIT =
    "provider-lazy-inited";

  /**
   * Rewrites web.xml only when the ADF LibraryFilter is present and no "jsp" servlet exists yet.
   * The library flag is set only after the file is written, or when JspServlet is already
   * registered. Errors are logged, not rethrown.
   */
  public void prepared(final DeployEvent event) {

    if (__SKIP_OJSP) {
      System.err.println("WARNING: disabling OJSP deployment by request");
      return;
    }

    try {
      DeployShell shell = event.getShell();
      ArchiveDeployer deployer = (ArchiveDeployer) event.getDeployer();
      DeploymentModule module = deployer.getDeploymentModule(shell);

      // make sure web.xml exists, and that we haven't been run already
      // on this module.

      WebAppIO io = new WebAppIO();

      // Without a web.xml, nothing is changed and the flag is not set.
      ArchiveEntry xml = module.getEntryByName("WEB-INF/web.xml");
      if (xml == null){
        return;
      }

      try (InputStream in = module.openInputStream(xml)) {
        io.load(in);
      }
      WebApp webApp = io.getWebApp();

      Servlet s = null;

      // this is to make sure if we've run twice we won't
      // add two servlet registrations.
      for (Iterator i = webApp.getServlets().iterator(); i.hasNext();) {
        Servlet cur = (Servlet) i.next();
        String servletClass =
          BindingIO.tokenizeString(cur.getServletClass());
        if ("oracle.jsp.runtimev2.JspServlet".equals(servletClass)) {
          // OJSP is already registered, it still needs the library
          shell.getRoot().put("__OJSP_LIBRARY_NEEDED", true);
          return;
        }
        // A servlet already named "jsp" but of another class makes this stop without changes or
        // the flag, because the mappings below refer to the servlet by that name.
        if ("jsp".equals(BindingIO.tokenizeString(cur.getServletName()))) {
          return;
        }
      }

      Filter filter = null;

      // then setup the filter - this is to make sure if we've run twice we
      // won't update the filter twice
      for (Iterator i = webApp.getFilters().iterator(); i.hasNext();) {
        Filter cur = (Filter) i.next();
        String filterClass =
          BindingIO.tokenizeString(cur.getFilterClass());

        // Only the first LibraryFilter found is updated.
        if ("oracle.adf.library.webapp.LibraryFilter".equals(filterClass)) {
          filter = cur;
          break;
        }
      }

      if (filter == null) {
        // no ADF LibraryFilter registered, nothing to configure
        return;
      }

      if (filter.findInitParam(_ADF_FILTER_LAZY_INIT) == null) {
        filter.addInitParam(_ADF_FILTER_LAZY_INIT, "true");
      }

      // now, add the servlet registration
      s = webApp.createServlet();
      s.setServletName("jsp");
      s.setServletClass("oracle.jsp.runtimev2.JspServlet");
      s.addInitParam("static_text_in_chars", "true");
      s.addInitParam("generic_servlet_mode", "single");
      // add the provider declaration...
      s.addInitParam("page_provider", "oracle.adf.library.webapp.ADFJspResourceProvider");
      s.setLoadOnStartup(0);

      webApp.getServlets().add(s);

      // Mappings refer to the servlet name, so "jsp" must match setServletName above.
      webApp.addServletMapping("jsp", "*.jsp");
      webApp.addServletMapping("jsp", "*.jspx");
      webApp.addServletMapping("jsp", "*.jsff");

      // Reserialize
      try (OutputStream out = module.openOutputStream(xml)) {
        io.write(out);
      }

      // mark that we need an OJSP library
      shell.getRoot().put("__OJSP_LIBRARY_NEEDED", true);

    } catch (Exception e) {
      event
        .getShell().getLogger().log(Level.SEVERE,
                                    "Exception configuring application for OJSP",
                                    e);
    }
  }

  /**
   * Records every deployed module's file name, whether or not prepared changed it. The library
   * deployers skip when this list is missing or empty.
   */
  public void deployed(final DeployEvent event) {
    DeployShell shell = event.getShell();
    ArchiveDeployer deployer = (ArchiveDeployer) event.getDeployer();
    DeploymentModule module = deployer.getDeploymentModule(shell);

    // The key is a literal that must stay equal to __OJSP_LIBRARY_AFFECTED_WARS in the library
    // deployers.
    ArrayList wars =
      (ArrayList) shell.getRoot().get("__OJSP_LIBRARY_AFFECTED_WARS");
    if (wars == null) {
      wars = new ArrayList();
      shell.getRoot().put("__OJSP_LIBRARY_AFFECTED_WARS", wars);
    }
    String filename = URLFileSystem.getFileName(module.getURL());
    wars.add(filename);
  }

}
