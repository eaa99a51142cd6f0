// Stand-in for the host IDE's design-time engine: keeps the servlet filters it must not run.
package oracle.jdevimpl.webapp.design;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DesignTimeEngine {
    private static final DesignTimeEngine instance = new DesignTimeEngine();

    private final Set<String> ignoredFilters = new CopyOnWriteArraySet<>();

    public static DesignTimeEngine getInstance() {
        return instance;
    }

    public void ignoreFilterByClassName(String filterClassName) {
        ignoredFilters.add(filterClassName);
    }

    public Set<String> getIgnoredFilterClassNames() {
        return Set.copyOf(ignoredFilters);
    }
}
