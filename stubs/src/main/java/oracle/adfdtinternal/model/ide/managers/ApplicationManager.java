// Stand-in for the host IDE's registry of each project's application (DataBindings.cpx).
package oracle.adfdtinternal.model.ide.managers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adfdt.model.objects.Application;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.ide.model.Project;

public final class ApplicationManager {
    public static final String DEFAULT_PACKAGE = "view";

    private static final Map<Project, CpxNode> _cpxNodes = new LinkedHashMap<>();

    private ApplicationManager() {
    }

    /** The project's DataBindings.cpx node, or null when it has none. */
    public static synchronized CpxNode findCpxNode(Project project) {
        return _cpxNodes.get(project);
    }

    /** The CpxNode holding the application, or null. */
    public static synchronized CpxNode findCpxNode(Application application) {
        for (CpxNode node : _cpxNodes.values()) {
            if (node.getAppDef() == application)
                return node;
        }
        return null;
    }

    /** The project's application; a new DataBindings.cpx in the default package when it has none. */
    public static synchronized Application findOrCreateApplication(Project project) {
        CpxNode node = findCpxNode(project);
        return node != null ? node.getAppDef() :
            registerApplication(project, Application.create("DataBindings", DEFAULT_PACKAGE)).getAppDef();
    }

    /** Makes the application the project's DataBindings.cpx (at src/<package>/DataBindings.cpx). */
    public static synchronized CpxNode registerApplication(Project project, Application application) {
        String pkg = application.getPackage() == null ? "" : application.getPackage().replace('.', '/') + "/";
        CpxNode node = new CpxNode(project, sourceUrl(project, pkg + "DataBindings.cpx"), application);
        _cpxNodes.put(project, node);
        return node;
    }

    /** The URL of a file under the project's source root (src next to the project file), or null. */
    public static URL sourceUrl(Project project, String relativePath) {
        URL projectUrl = project == null ? null : project.getURL();
        if (projectUrl == null)
            return null;
        try {
            File base = new File(projectUrl.toURI()).getParentFile();
            return new File(base, "src/" + relativePath).toURI().toURL();
        } catch (URISyntaxException | MalformedURLException | IllegalArgumentException e) {
            return null;
        }
    }
}
