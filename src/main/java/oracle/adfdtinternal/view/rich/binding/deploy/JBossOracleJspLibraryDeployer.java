package oracle.adfdtinternal.view.rich.binding.deploy;

import java.util.logging.Level;

import oracle.adfdt.view.rich.deploy.JBossDeployUtils;
import oracle.adfdt.view.rich.deploy.SharedLibrary;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;

/**
 * A DeployListener that adds the Ora JSP shared library reference to the
 * EAR for JBoss when a contained Web module needs it.
 */
public class JBossOracleJspLibraryDeployer
  extends DefaultDeployerListener {

  /**
   * Skipped when the adfvdt.disableOjspDeployment system property is true.
   */
  public void prepared(final DeployEvent event) {
    if (OracleJspDeployer.__SKIP_OJSP) {
      System.err.println("WARNING: disabling OJSP deployment by request");
      return;
    }

    // OracleJspDeployer puts the flag on the shared shell root. If it is absent, no WAR in this
    // EAR was set up for OJSP.
    DeployShell shell = event.getShell();

    // see if this EAR hosted a Web application that needs OJSP
    // if not, skip it
    if (shell.getRoot().get(OracleJspLibraryDeployer.__OJSP_LIBRARY_NEEDED) == null) {
      return;
    }

    ArchiveDeployer deployer = (ArchiveDeployer) event.getDeployer();
    DeploymentModule module = deployer.getDeploymentModule(shell);

    // Failures are logged as SEVERE and not rethrown, so the deployment goes on without the
    // library reference.
    try {
      // update the EAR
      JBossDeployUtils.updateEarWithSharedLibrary(module,
                                                  new SharedLibrary[]{
                                                    new SharedLibrary("oracle.jsp.next",
                                                                      "11.1.1")});
    } catch (Exception e) {
      event
        .getShell().getLogger().log(Level.SEVERE,
                                    "Exception configuring application for OJSP",
                                    e);
    }
  }
}
