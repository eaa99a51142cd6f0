package oracle.adfdtinternal.view.rich.binding.deploy;

import java.util.ArrayList;
import java.util.logging.Level;

import oracle.adfdt.view.rich.deploy.WebsphereDeployUtils;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;

/**
 * A DeployListener that adds the Ora JSP optional package to the manifest
 * for Websphere when a contained Web module needs it.
 */
public class WebsphereOracleJspLibraryDeployer
  extends DefaultDeployerListener {
  public static final String OJSP_LIB_NAME = "oracle.jsp.next";

  /**
   * Must equal the literal key used by OracleJspDeployer.deployed.
   */
  static final String __OJSP_LIBRARY_AFFECTED_WARS =
    "__OJSP_LIBRARY_AFFECTED_WARS";

  // name of the OJSP Websphere extension
  private static final String OJSP_EXTENSION_NAME = "ojsp";

  public WebsphereOracleJspLibraryDeployer() {
    super();
  }

  /**
   * Acts only when the needed flag is set and a WAR was recorded. It then adds an optional-package
   * entry for the "ojsp" extension to the manifest.
   */
  public void prepared(final DeployEvent event) {
    if (OracleJspDeployer.__SKIP_OJSP) {
      System.err.println("WARNING: disabling OJSP deployment by request");
      return;
    }

    DeployShell shell = event.getShell();

    // see if this EAR hosted a Web application that needs OJSP
    // if not, skip it
    if (shell.getRoot().get(OracleJspLibraryDeployer.__OJSP_LIBRARY_NEEDED) == null) {
      return;
    }

    ArrayList wars =
      (ArrayList) event.getShell().getRoot().get(__OJSP_LIBRARY_AFFECTED_WARS);
    // no wars created by ADF, nothing to do...
    if (wars == null || wars.isEmpty()) {
      return;
    }

    ArchiveDeployer deployer = (ArchiveDeployer) event.getDeployer();
    DeploymentModule module = deployer.getDeploymentModule(event.getShell());


    try {
      // update the manifest
      WebsphereDeployUtils.updateManifestWithOptionalPackage(module,
                                                             OJSP_EXTENSION_NAME,
                                                             OJSP_LIB_NAME,
                                                             "11.1.1");

    } catch (Exception e) {
      // Failures are logged as SEVERE and not rethrown.
      event
        .getShell().getLogger().log(Level.SEVERE,
                                    "Exception configuring application for OJSP",
                                    e);
    }
  }
}
