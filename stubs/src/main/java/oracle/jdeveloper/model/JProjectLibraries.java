// Stand-in for the host IDE's per-project library list.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;

public class JProjectLibraries {
    private static final Map<Project, JProjectLibraries> INSTANCES = new HashMap<>();

    private final Project project;
    private final List<String> libraries = new ArrayList<>();

    protected JProjectLibraries(Project project) {
        this.project = project;
    }

    public static synchronized JProjectLibraries getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, JProjectLibraries::new);
    }

    public Project getProject() {
        return project;
    }

    /** Adds the library by name; a library the project already has is not added again. */
    public synchronized void addLibrary(String libraryName) {
        if (!libraries.contains(libraryName)) {
            libraries.add(libraryName);
        }
    }

    public synchronized List<String> getLibraries() {
        return List.copyOf(libraries);
    }
}
