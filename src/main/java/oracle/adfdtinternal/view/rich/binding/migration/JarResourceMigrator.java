/*
 * Migrates projects whose web.xml registers the MDS JSP provider. For each pending project entry,
 * it finds the project's web.xml node. If that file is read-only and source control cannot check
 * it out, an error dialog is shown and the whole run stops. Otherwise a servlet named "jsp" is
 * removed, a context parameter naming the helper provider is added, and web.xml is committed. The
 * technology adapter then adds the project's jars. Failures while editing web.xml are logged and
 * the edits rolled back; any other failure for a project is logged and the loop moves on.
 */
package oracle.adfdtinternal.view.rich.binding.migration;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import oracle.adfdtinternal.view.rich.binding.addin.JarResourceTechnologyAdapter;
import oracle.ide.Ide;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;
import oracle.ide.vcs.VCSManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

public class JarResourceMigrator extends NodeMigratorHelper {
    public JarResourceMigrator() {
    }

    /**
     * Only entries still at MIGRATION_PENDING whose node is a Project are handled; every other
     * entry is skipped, and this method sets no migration status itself.
     */
    public void migrate(MigrationInfo[] migrationInfos, TraversableContext traversableContext) {
        for (int i = 0; i < migrationInfos.length; i++) {
            if (migrationInfos[i].getMigrationStatus() == MigrationInfo.MIGRATION_PENDING) {
                Node node = migrationInfos[i].getNode();
                if (node instanceof Project) {
                    Project project = (Project)node;
                    final String LOCK_ID = JarResourceMigrator.class.getName() + project.getLongLabel();

                    try {

                        // The registration check is made against the provider's class name as a
                        // string, so only projects that currently register that exact provider are
                        // changed.
                        if ( JarResourceTechnologyAdapter.isProviderRegistered(project,"oracle.mds.jsp.MDSJSPProvider")) {
                            WebAppNode webAppNode = WebAppNode.findInElement(project);
                            if (webAppNode != null) {
                                // A read-only web.xml is still edited when source control reports
                                // it can be checked out; only the case where checkout is
                                // impossible leads to the dialog.
                                if (webAppNode.isReadOnly()) {
                                    VCSManager vcsMgr = VCSManager.getVCSManager();
                                    if (vcsMgr.canCheckOut(webAppNode.getURL())) {
                                        //continue - the web.xml is not read only - we can deal with it.
                                    } else {
                                        Runnable informUser = new Runnable() {
                                            public void run() {
                                                MessageDialog.error(Ide.getMainWindow(),
                                                                    _READONLY_ERROR,
                                                                    _READONLY_TITLE,
                                                                    null);
                                            }
                                        };
                                        // The dialog has to be shown on the Swing event thread: it
                                        // runs at once when already there, and is otherwise queued
                                        // with invokeLater so this method does not wait for it.
                                        boolean isEDT =
                                            SwingUtilities.isEventDispatchThread();
                                        if (isEDT) {
                                            informUser.run();
                                        } else {
                                            SwingUtilities.invokeLater(informUser);
                                        }
                                        // Returning here ends the whole migrate call, so later
                                        // entries in migrationInfos are not processed in this run.
                                        return;

                                    }
                                }
                                try {

                                    // Here we do 2 things.  First we update the
                                    // parameter in the context to point to the
                                    // new jsp provider.
                                    WebApp webApp = webAppNode.getWebApp();

                                    // in case we have a JSP servlet present, remove it
                                    Servlet jspServlet = webApp.findServlet("jsp");
                                    // The labeled block lets the break leave the whole if as soon
                                    // as the matching entry is removed through the iterator, so at
                                    // most one servlet is taken out of the list.
                                    findSvlt:
                                    if (jspServlet != null){
                                        ElementList servlets = webApp.getServlets();
                                        if (servlets != null && !servlets.isEmpty()) {
                                            for (Iterator servletItor = servlets.iterator(); servletItor.hasNext();) {
                                                 Servlet servlet = (Servlet)servletItor.next();
                                                 if (jspServlet.equals(servlet)) {
                                                   servletItor.remove();
                                                   break findSvlt;
                                                 }
                                            }
                                        }                                        
                                    }
                                    
                                    
                                    // The steps are ordered model edits, then commit, then jars,
                                    // so a failure while committing skips implementStrategy and
                                    // the catch below rolls the edits back.
                                    webApp.addContextParam("oracle.adf.jsp.provider.0",
                                                           "oracle.mds.jsp.MDSJSPProviderHelper");
                                    // Then we save the model
                                    webAppNode.commit();
                                    // Lets add the correct jars in the project
                                    JarResourceTechnologyAdapter.implementStrategy(project);
                                } catch (Exception ex) {
                                    _LOGGER.log(Level.SEVERE, ex.getMessage(),
                                                ex);
                                    // Rollback discards the uncommitted changes made to the
                                    // web.xml model above.
                                    webAppNode.rollback();
                                }
                            }
                        }

                    } catch (Exception e) {
                        // This outer catch covers the provider check and the web.xml lookup; the
                        // error is logged and the loop continues with the next entry.
                        _LOGGER.log(Level.SEVERE, e.getMessage(), e);
                    }

                }
            }
        }
    }

    private static final Logger _LOGGER =
        Logger.getLogger(JarResourceMigrator.class.getName());
    /**
     * Text and title shown in the error dialog when web.xml is read-only and cannot be checked
     * out.
     */
    private static final String _READONLY_ERROR =
        "We have detected that you are using the MDS OJSP provider registered in your web.xml. This is now deprecated. We cannot fix this for you because your web.xml is read only. Either make it writable or allow it to be made writable through source control (for instance starting a transaction) then attempt the migration again.";
    private static final String _READONLY_TITLE =
        "Cannot Migrate MDS OJSP Provider";
}
