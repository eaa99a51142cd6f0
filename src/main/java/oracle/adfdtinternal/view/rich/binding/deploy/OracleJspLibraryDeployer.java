package oracle.adfdtinternal.view.rich.binding.deploy;

import java.io.InputStream;
import java.io.OutputStream;

import java.util.ArrayList;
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
import oracle.jdeveloper.xml.wl.LibraryRef;
import oracle.jdeveloper.xml.wl.ear.WeblogicApplication;
import oracle.jdeveloper.xml.wl.ear.WeblogicApplicationIO;

/**
 * A DeployListener that records in .ear file information about Ora JSP library
 * references needed by associated WAR projects.  When this context archive is
 * deployed, it will ensure servers are configured with the right shared libs to
 * support deployed artifacts configured by OracleJspDeployer.
 */
public class OracleJspLibraryDeployer
  extends DefaultDeployerListener {

  /**
   * These shell-root keys are shared with OracleJspDeployer and the WebSphere deployer, which use
   * the same literal strings.
   */
  static final String __OJSP_LIBRARY_AFFECTED_WARS =
    "__OJSP_LIBRARY_AFFECTED_WARS";

  static final String __OJSP_LIBRARY_NEEDED = "__OJSP_LIBRARY_NEEDED";

  /**
   * Compared against each existing library-ref name, so the same reference is never added twice.
   */
  public static final String OJSP_LIB_NAME = "oracle.jsp.next";

  public OracleJspLibraryDeployer() {
    super();
  }

  /**
   * Acts only when the needed flag is set and at least one WAR was recorded. Skipped when OJSP
   * deployment is disabled by system property.
   */
  public void prepared(final DeployEvent event) {
    if (OracleJspDeployer.__SKIP_OJSP) {
      System.err.println("WARNING: disabling OJSP deployment by request");
      return;
    }

    DeployShell shell = event.getShell();

    // see if this EAR hosted a Web application that needs OJSP
    // if not, skip it

    if (shell.getRoot().get(__OJSP_LIBRARY_NEEDED) == null) {
      return;
    }

    ArrayList wars =
      (ArrayList) event.getShell().getRoot().get(__OJSP_LIBRARY_AFFECTED_WARS);
    // no wars created by ADF, nothing to do...
    if (wars == null || wars.isEmpty()) {
      return;
    }

    try {
      ArchiveDeployer deployer = (ArchiveDeployer) event.getDeployer();
      DeploymentModule module = deployer.getDeploymentModule(shell);

      WeblogicApplicationIO io = new WeblogicApplicationIO();
      WeblogicApplication app;

      ArchiveEntry entry =
        module.getEntryByName("META-INF/weblogic-application.xml");

      // A missing descriptor gets a new archive entry and a fresh document. It is written to the
      // archive only at the end, after the reference is added.
      if (entry == null) {
        // need to create a new one.

        entry =
          new ArchiveEntry("META-INF/weblogic-application.xml", null);
        module.addContents(entry);
        app = (WeblogicApplication) io.create();
      } else {
        try (InputStream in = module.openInputStream(entry)) {
          io.load(in);
        }
        app = io.getWeblogicApplication();
      }

      // we have a descriptor.  Let's add in the LibraryRef.

      // but first just one last check over the library refs.
      ElementList libs = app.getLibraryRefs();

      // if we have it, don't bother adding it again!
      boolean haveLibraryRef = false;
      // The loop continues to the end even after a match; only the resulting flag matters.
      Iterator libIterator = libs.iterator();
      while (libIterator.hasNext()) {
        LibraryRef curLib = (LibraryRef) libIterator.next();
        String libName =
          BindingIO.tokenizeString(curLib.getLibraryName());
        if (OJSP_LIB_NAME.equals(libName)) {
          haveLibraryRef = true;
        }
      }

      // Returning here leaves the existing descriptor unwritten.
      if (haveLibraryRef) {
        return;
      }

      // add in the lib ref...
      LibraryRef ref = app.createLibraryRef();
      ref.setLibraryName(OJSP_LIB_NAME);

      app.getLibraryRefs().add(ref);

      // Reserialize
      try (OutputStream out = module.openOutputStream(entry)) {
        io.write(out);
      }

    } catch (Exception e) {
      // Failures are logged as SEVERE and not rethrown.
      event
        .getShell().getLogger().log(Level.SEVERE,
                                    "Exception configuring application for OJSP",
                                    e);
    }
  }
}
