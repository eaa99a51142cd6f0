/*
 * Checks the project migrator on projects whose web.xml runs JSP through the MDS page provider,
 * and checks both the rewritten web.xml and the project libraries. Each test starts TestHost and
 * builds projects under a fresh temporary directory. It then runs migrate and reads web.xml back
 * through TestHost.flat to compare with the string constants. The second test also collects
 * message dialogs through the static MessageDialog.answerer and clears it in finally, so later
 * tests see real dialogs again.
 */
package oracle.adfdtinternal.view.rich.binding.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.panels.TraversableContext;
import oracle.ide.vcs.VCSManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.model.JProjectLibraries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Migrating projects off the MDS JSP provider. */
public class MigrationJobsTest
{
  /**
   * A jsp servlet whose page_provider parameter names the MDS provider. One test replaces the
   * provider class in it to build a project the migrator must leave alone.
   */
  static final String MDS_JSP = "<servlet><servlet-name>jsp</servlet-name><servlet-class>oracle.jsp.runtimev2.JspServlet</servlet-class>"
    + "<init-param><param-name>page_provider</param-name><param-value>oracle.mds.jsp.MDSJSPProvider</param-value></init-param></servlet>";
  /**
   * Tests look for PROVIDER_PARAM + LIB_FILTER as one string, so the context parameter must come
   * directly before the library filter, not just somewhere in the file.
   */
  static final String PROVIDER_PARAM = "<context-param><param-name>oracle.adf.jsp.provider.0</param-name>"
    + "<param-value>oracle.mds.jsp.MDSJSPProviderHelper</param-value></context-param>";
  static final String LIB_FILTER = "<filter><filter-name>ADFLibraryFilter</filter-name>";

  @TempDir
  File dir;

  /** The host's project migrator run over the projects, each pending. */
  static void migrate(Project... projects) throws Exception
  {
    // One info per project, in the same order as the arguments, each marked MIGRATION_PENDING.
    MigrationInfo[] infos = new MigrationInfo[projects.length];
    for (int i = 0; i < projects.length; i++)
      infos[i] = new MigrationInfo(projects[i], MigrationInfo.MIGRATION_PENDING);
    // The migrator registered under ProjectMigrator.MIGRATOR_NAME handles all the infos in a
    // single call.
    NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME).migrate(infos, new TraversableContext());
    // The empty task runs only after everything already queued on the event thread, so dialogs
    // raised during migration are recorded before the asserts.
    SwingUtilities.invokeAndWait(() -> { }); // dialogs are queued on the event thread
  }

  static File webXml(File projectDir)
  {
    return new File(projectDir, "public_html/WEB-INF/web.xml");
  }

  @Test
  public void migrationReplacesTheMdsJspServlet() throws Exception
  {
    TestHost.start();
    Project p = TestHost.project(dir, TestHost.webXml("2.5", MDS_JSP));
    migrate(p);
    String xml = TestHost.flat(webXml(dir));
    assertTrue(xml.contains(PROVIDER_PARAM + LIB_FILTER), xml);
    // The jsp servlet itself is removed and an adflibResources servlet is added.
    assertFalse(xml.contains("<servlet-name>jsp</servlet-name>"), xml);
    assertTrue(xml.contains("<servlet-name>adflibResources</servlet-name>"), xml);
    // Exactly one library is added to the project.
    assertEquals(List.of("ADF Common Web Runtime"), JProjectLibraries.getInstance(p).getLibraries());
  }

  @Test
  public void otherProjectsAndReadOnlyWebXml() throws Exception
  {
    TestHost.start();
    // a project with another provider and one without web.xml are untouched; the MDS one beside them is migrated
    String other = TestHost.webXml("2.5", MDS_JSP.replace("oracle.mds.jsp.MDSJSPProvider", "my.Provider"));
    File d1 = new File(dir, "other");
    Project p1 = TestHost.project(d1, other);
    // A null body creates no web.xml, which is why this project must be skipped.
    Project p2 = TestHost.project(new File(dir, "none"), null);
    File d3 = new File(dir, "mds");
    Project p3 = TestHost.project(d3, TestHost.webXml("2.5", MDS_JSP));
    migrate(p1, p2, p3);
    // Compared with the raw string rather than the flattened form, so even a whitespace rewrite of
    // the file would fail.
    assertEquals(other, Files.readString(webXml(d1).toPath()));
    assertFalse(webXml(new File(dir, "none")).exists());
    assertEquals(List.of(), JProjectLibraries.getInstance(p1).getLibraries());
    assertTrue(TestHost.flat(webXml(d3)).contains(PROVIDER_PARAM + LIB_FILTER));

    // read-only and version control cannot check it out: the error dialog, nothing changed
    List<MessageDialog.Message> shown = new java.util.ArrayList<>();
    // Dialogs are recorded instead of shown.
    MessageDialog.answerer = m -> shown.add(m);
    try
    {
      File d4 = new File(dir, "readonly");
      Project p4 = TestHost.project(d4, TestHost.webXml("2.5", MDS_JSP));
      webXml(d4).setWritable(false);
      migrate(p4);
      // The file still holds the original content, unflattened.
      assertEquals(TestHost.webXml("2.5", MDS_JSP), Files.readString(webXml(d4).toPath()));
      assertEquals(1, shown.size());
      assertEquals("Cannot Migrate MDS OJSP Provider", shown.get(0).title());

      // when it can be checked out, it is migrated and no dialog is shown
      VCSManager.getVCSManager().setCanCheckOut(webXml(d4).toURI().toURL(), true);
      migrate(p4);
      assertTrue(TestHost.flat(webXml(d4)).contains(PROVIDER_PARAM + LIB_FILTER));
      // The count is still 1, so the second run raised no new dialog.
      assertEquals(1, shown.size());
    }
    finally
    {
      MessageDialog.answerer = null;
    }
  }
}
