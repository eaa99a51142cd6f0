// Stand-in for the host IDE's per-project Java manager: finds classes and the project's Java sources.
package oracle.jdeveloper.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Classes are looked up in the thread's context class loader; Java sources under the project's
 * source folder (<project base>/src). Each source file is read once and then shared, so edits
 * made through one caller are seen by the others.
 */
public class JavaManager {
    private static final Map<Project, JavaManager> managers = new WeakHashMap<>();

    private final Project project;
    private final Map<String, SourceFile> sourceFiles = new HashMap<>();

    protected JavaManager(Project project) {
        this.project = project;
    }

    public static synchronized JavaManager getJavaManager(Project project) {
        return managers.computeIfAbsent(project, JavaManager::new);
    }

    public File getSourceDirectory() {
        File base = project == null ? null : project.getBaseDirectory();
        return base == null ? null : new File(base, "src");
    }

    /** The class with that qualified name, or null when it cannot be loaded. */
    public JavaClass getClass(String name) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            return new JavaClass(Class.forName(name, false, loader));
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * The source file at the URL, read on first use (and again when the file was changed
     * elsewhere while it has no pending edits); null when it does not exist.
     */
    public synchronized SourceFile getSourceFile(URL url) {
        SourceFile f = sourceFiles.get(url.toString());
        if (f != null && f.getText().equals(f.getSavedText()) && changedOnDisk(f)) {
            f = null;
        }
        if (f == null) {
            try {
                f = SourceFile.load(url);
            } catch (java.io.FileNotFoundException | java.nio.file.NoSuchFileException e) {
                return null;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            sourceFiles.put(url.toString(), f);
        }
        return f;
    }

    private static boolean changedOnDisk(SourceFile f) {
        try (java.io.InputStream in = f.getURL().openStream()) {
            return !new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).equals(f.getSavedText());
        } catch (IOException e) {
            return true;
        }
    }

    /** The source class with that qualified name (top-level class of its own file), or null. */
    public SourceClass getSourceClass(String name) {
        File dir = getSourceDirectory();
        if (dir == null || name == null || name.isEmpty()) {
            return null;
        }
        File file = new File(dir, name.replace('.', File.separatorChar) + ".java");
        if (!file.isFile()) {
            return null;
        }
        try {
            SourceFile f = getSourceFile(file.toURI().toURL());
            return f == null ? null : f.getSourceClass(name.substring(name.lastIndexOf('.') + 1));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
