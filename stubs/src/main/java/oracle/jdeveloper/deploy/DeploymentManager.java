// Stand-in for the host IDE's deployment manager: the registry of conditional deployer listeners.
package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class DeploymentManager {
    /** One registration: the listener runs for deployments its condition accepts. */
    public record Registration(Object condition, DefaultDeployerListener listener, double weight) {
    }

    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    public static synchronized void addDeployerListener(Object condition,
                                                        DefaultDeployerListener listener,
                                                        double weight) {
        REGISTRATIONS.add(new Registration(condition, listener, weight));
    }

    public static synchronized boolean removeDeployerListener(DefaultDeployerListener listener) {
        return REGISTRATIONS.removeIf(r -> r.listener() == listener);
    }

    /** The registrations in the order they were added. */
    public static synchronized List<Registration> getDeployerListeners() {
        return List.copyOf(REGISTRATIONS);
    }

    /**
     * Calls {@code prepared} on each listener whose condition {@code accepts}, lower weight first.
     * The host deploys a WAR (in a shell nested under its EAR's) before the EAR itself.
     */
    public static void firePrepared(DeployEvent event, Predicate<Object> accepts) {
        for (Registration r : matching(accepts)) {
            r.listener().prepared(event);
        }
    }

    /** Calls {@code deployed} on each listener whose condition {@code accepts}, lower weight first. */
    public static void fireDeployed(DeployEvent event, Predicate<Object> accepts) {
        for (Registration r : matching(accepts)) {
            r.listener().deployed(event);
        }
    }

    private static List<Registration> matching(Predicate<Object> accepts) {
        List<Registration> result = new ArrayList<>();
        for (Registration r : getDeployerListeners()) {
            if (accepts.test(r.condition())) {
                result.add(r);
            }
        }
        result.sort(Comparator.comparingDouble(Registration::weight));
        return result;
    }
}
