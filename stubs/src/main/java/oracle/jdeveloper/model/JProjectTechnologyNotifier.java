// Stand-in for the host IDE's registry of technology-scope listeners, keyed by technology id.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;

public class JProjectTechnologyNotifier {
    private static final Map<String, List<JProjectTechnologyAdapter>> LISTENERS =
        new LinkedHashMap<>();

    static {
        // The host's notifier follows the projects' technology scopes: a technology entering a
        // project's scope fires its listeners.
        TechnologyScopeConfiguration.addTechnologyAddedListener(
            (project, techId) -> fireTechnologyAdded(techId.getId(), project));
    }

    public static synchronized void registerTechnologyListener(String techId,
                                                               JProjectTechnologyAdapter listener) {
        LISTENERS.computeIfAbsent(techId, k -> new ArrayList<>()).add(listener);
    }

    public static synchronized List<JProjectTechnologyAdapter> getTechnologyListeners(String techId) {
        return List.copyOf(LISTENERS.getOrDefault(techId, List.of()));
    }

    /** Technology ids that have listeners. */
    public static synchronized List<String> getTechnologyIds() {
        return List.copyOf(LISTENERS.keySet());
    }

    /** The host calls this when the technology enters the project's scope. */
    public static void fireTechnologyAdded(String techId, Project project) {
        JProjectTechnologyEvent event = new JProjectTechnologyEvent(project);
        for (JProjectTechnologyAdapter l : getTechnologyListeners(techId)) {
            l.technologyAdded(event);
        }
    }
}
