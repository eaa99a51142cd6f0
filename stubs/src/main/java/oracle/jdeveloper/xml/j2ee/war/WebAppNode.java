// Stand-in for the host IDE's node for a project's WEB-INF/web.xml.
package oracle.jdeveloper.xml.j2ee.war;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import oracle.ide.model.Project;
import oracle.ide.vcs.VCSManager;

/**
 * The project's web.xml at {@code <project base directory>/public_html/WEB-INF/web.xml}. The node holds the parsed DOM;
 * {@link #commit()} writes it back to the file, {@link #rollback()} re-reads it.
 */
public class WebAppNode {
    public static final String WEB_XML_PATH = "public_html/WEB-INF/web.xml";

    private final File file;
    private final WebAppIO io = new WebAppIO();

    protected WebAppNode(File file) {
        this.file = file;
        rollback();
    }

    /** The node of the project's web.xml; a minimal web.xml is started when there is none. */
    public static WebAppNode findOrCreateIn(Project project) {
        File f = webXmlFile(project);
        if (f == null) {
            throw new IllegalStateException("The project has no location: " + project);
        }
        return new WebAppNode(f);
    }

    /** The node of the project's web.xml, or null when the project has none. */
    public static WebAppNode findInElement(Project project) {
        File f = webXmlFile(project);
        return f != null && f.isFile() ? new WebAppNode(f) : null;
    }

    /** Where the project's web.xml is (or would be), or null when the project has no location. */
    public static File webXmlFile(Project project) {
        File dir = project == null ? null : project.getBaseDirectory();
        return dir == null ? null : new File(dir, WEB_XML_PATH);
    }

    public WebApp getWebApp() {
        return io.getWebApp();
    }

    public URL getURL() {
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the web.xml file exists and cannot be written or is marked read-only (no owner write bit). */
    public boolean isReadOnly() {
        if (!file.exists()) {
            return false;
        }
        try {
            return !file.canWrite()
                || !Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE);
        } catch (IOException | UnsupportedOperationException e) {
            return !file.canWrite();
        }
    }

    /**
     * Writes the DOM to the web.xml file, checking a read-only file out of version control first
     * when it can be; IllegalStateException when it cannot be written.
     */
    public void commit() {
        if (isReadOnly() && VCSManager.getVCSManager().canCheckOut(getURL())) {
            VCSManager.getVCSManager().checkOut(getURL());
        }
        File dir = file.getParentFile();
        if (isReadOnly() || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new IllegalStateException("Cannot write " + file);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            io.write(out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** Drops uncommitted edits: re-reads the file, or starts a minimal web.xml when there is none. */
    public void rollback() {
        if (file.isFile()) {
            try {
                io.load(new FileInputStream(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            io.create();
        }
    }
}
