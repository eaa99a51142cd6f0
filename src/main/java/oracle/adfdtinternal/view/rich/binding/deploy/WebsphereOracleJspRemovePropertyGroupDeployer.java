/*
 * During deployment preparation, rewrites a Web module's web.xml to drop the JSP property group
 * that maps *.jsff, but only when the module already registers the OJSP JspServlet. prepared loads
 * the descriptor, checks for the servlet, walks the jsp-config property groups and writes the file
 * back only if it removed one. Any exception is logged at SEVERE on the deploy shell's logger and
 * is not rethrown, so deployment carries on.
 */
package oracle.adfdtinternal.view.rich.binding.deploy;

import java.io.InputStream;
import java.io.OutputStream;

import java.util.Iterator;
import java.util.logging.Level;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.war.JspConfig;
import oracle.jdeveloper.xml.j2ee.war.JspPropertyGroup;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppIO;

/**
 * A DeployListener that configures a Web module to remove *.jsff property group if it exists.
 *
 */
public class WebsphereOracleJspRemovePropertyGroupDeployer
  extends DefaultDeployerListener {

  public void prepared(final DeployEvent event) {
    try {
      DeployShell shell = event.getShell();
      ArchiveDeployer deployer = (ArchiveDeployer) event.getDeployer();
      DeploymentModule module = deployer.getDeploymentModule(shell);

      // make sure web.xml exists

      WebAppIO io = new WebAppIO();

      ArchiveEntry xml = module.getEntryByName("WEB-INF/web.xml");
      // A module with no web.xml has nothing to edit.
      if (xml == null){
        return;
      }

      try (InputStream in = module.openInputStream(xml)) {
        io.load(in);
      }
      WebApp webApp = io.getWebApp();

      boolean foundOjspConfig = false;
      for (Iterator i = webApp.getServlets().iterator(); i.hasNext();) {
        Servlet cur = (Servlet) i.next();
        String servletClass =
          BindingIO.tokenizeString(cur.getServletClass());
        // Matches on the tokenized class name. Without the OJSP servlet, the property groups are
        // left in place.
        if ("oracle.jsp.runtimev2.JspServlet".equals(servletClass)) {
          foundOjspConfig = true;
          break;
        }
      }

      if (!foundOjspConfig) {
        return;
      }

      JspConfig jspConfig = webApp.getJspConfig();
      // A web.xml with no jsp-config section has no property groups to remove.
      if (jspConfig == null) {
        return;
      }

      ElementList propGroups = jspConfig.getJspPropertyGroups();

      // Nothing to remove, just get out of here
      if (propGroups == null || propGroups.isEmpty()) {
        return;
      }

      boolean removedGroup = false;

      Iterator propGroupsItor = propGroups.iterator();
      while (propGroupsItor.hasNext()) {
        JspPropertyGroup jsg = (JspPropertyGroup)propGroupsItor.next();
        ElementList urlPatterns = jsg.getUrlPatterns();
        Iterator urlPatternsItor = urlPatterns.iterator();
        while (urlPatternsItor.hasNext()) {
          String urlPattern = (String)urlPatternsItor.next();
          if ("*.jsff".equals(urlPattern)) {
              // Removal goes through the iterator. The outer break below stops after the first
              // match, so at most one group is removed per run, even if several groups map *.jsff.
              propGroupsItor.remove();
              removedGroup = true;
              break;
          }
        }
        if (removedGroup) {
          break;
        }
      }

      if (!removedGroup) {
        // We didn't find any group to remove, don't rewrite the web.xml file
        // and just end here
        return;
      }

      // Reserialize
      try (OutputStream out = module.openOutputStream(xml)) {
        // The descriptor is written back to the same archive entry it was read from.
        io.write(out);
      }
    } catch (Exception e) {
      event
        .getShell().getLogger().log(Level.SEVERE,
                                    "Exception removing property group for OJSP in WAS",
                                    e);
    }
  }

}
