// Stand-in for the host IDE's per-page registration of the ADF drop environment.
package oracle.adfdt.view.common.binding.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.common.binding.datatransfer.PostInsertionTaskFactory;
import oracle.adfdtinternal.view.common.binding.datatransfer.CreatorInfoFilter;

public final class JDevRegistrationUtils {
    /** What one page registered: its context, the creator filter and the post-insertion factory. */
    public static final class Environment {
        private final JDevDesignTimeContext _dtContext;
        private final CreatorInfoFilter _filter;
        private final PostInsertionTaskFactory _taskFactory;

        Environment(JDevDesignTimeContext dtContext, CreatorInfoFilter filter,
                    PostInsertionTaskFactory taskFactory) {
            _dtContext = dtContext;
            _filter = filter;
            _taskFactory = taskFactory;
        }

        public JDevDesignTimeContext getDesignTimeContext() {
            return _dtContext;
        }

        public CreatorInfoFilter getCreatorInfoFilter() {
            return _filter;
        }

        public PostInsertionTaskFactory getPostInsertionTaskFactory() {
            return _taskFactory;
        }
    }

    private static final List<Environment> _environments = new CopyOnWriteArrayList<>();

    private JDevRegistrationUtils() {
    }

    /** Initializes the filter for the page and keeps the registration. */
    public static void registerADFEnvironment(JDevDesignTimeContext dtContext,
                                              CreatorInfoFilter filter,
                                              PostInsertionTaskFactory taskFactory) {
        if (filter != null) {
            filter.initialize(dtContext);
        }
        _environments.add(new Environment(dtContext, filter, taskFactory));
    }

    /** Every registration, oldest first. */
    public static List<Environment> getRegisteredEnvironments() {
        return new ArrayList<>(_environments);
    }

    /**
     * The latest registration made for the same page (same environment context) as dtContext,
     * or null when that page registered nothing.
     */
    public static Environment findEnvironment(ADFDesignTimeContext dtContext) {
        if (dtContext == null) {
            return null;
        }
        Object page = dtContext.getEnvironmentContext();
        for (int i = _environments.size() - 1; i >= 0; i--) {
            Environment env = _environments.get(i);
            if (env._dtContext == dtContext
                || (page != null && Objects.equals(page, env._dtContext.getEnvironmentContext()))) {
                return env;
            }
        }
        return null;
    }

    public static void clearRegisteredEnvironments() {
        _environments.clear();
    }
}
