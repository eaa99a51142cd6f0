// Stand-in for the host IDE's per-project technology scope settings.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;

public class TechnologyScopeConfiguration {
    private static final Map<Project, TechnologyScopeConfiguration> configurations = new WeakHashMap<>();
    private static final List<BiConsumer<Project, TechId>> addedListeners = new ArrayList<>();

    private final Project project;
    private TechnologyScope scope = new TechnologyScope();

    private TechnologyScopeConfiguration(Project project) {
        this.project = project;
    }

    public static synchronized TechnologyScopeConfiguration getInstance(Project project) {
        return configurations.computeIfAbsent(project, TechnologyScopeConfiguration::new);
    }

    // Called with (project, technology) for each technology a setTechnologyScope adds.
    public static synchronized void addTechnologyAddedListener(BiConsumer<Project, TechId> listener) {
        addedListeners.add(listener);
    }

    // A copy of the project's scope; changes take effect through setTechnologyScope.
    public synchronized TechnologyScope getTechnologyScope() {
        return new TechnologyScope(scope.getTechIds());
    }

    public void setTechnologyScope(TechnologyScope newScope) {
        List<TechId> added = new ArrayList<>();
        synchronized (this) {
            for (TechId id : newScope.getTechIds()) {
                if (!scope.contains(id)) {
                    added.add(id);
                }
            }
            scope = new TechnologyScope(newScope.getTechIds());
        }
        List<BiConsumer<Project, TechId>> listeners;
        synchronized (TechnologyScopeConfiguration.class) {
            listeners = new ArrayList<>(addedListeners);
        }
        for (TechId id : added) {
            for (BiConsumer<Project, TechId> l : listeners) {
                l.accept(project, id);
            }
        }
    }
}
