// Stand-in for the host IDE's per-project library list.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;

public class JProjectLibraries {
    private static final Map<Project, JProjectLibraries> INSTANCES = new HashMap<>();

    private final List<String> libraries = new ArrayList<>();

    public static synchronized JProjectLibraries getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new JProjectLibraries());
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
