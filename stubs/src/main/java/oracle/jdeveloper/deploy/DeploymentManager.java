// Stand-in for the host IDE's deployment manager: the registry of conditional deployer listeners.
package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import oracle.adfdt.view.rich.deploy.DeployCondition;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;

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

    /**
     * Deploys an archive to a server as the host does: each WAR it holds first, in a shell nested
     * under the archive's (so all share one root), then the archive itself. For each module,
     * {@code prepared} and then {@code deployed} go to every listener whose DeployCondition accepts
     * the module's archive kind (its file extension, "war" or "ear") and the server. Returns the root shell.
     */
    public static DeployShell deploy(String serverType, DeploymentModule archive, DeploymentModule... wars) {
        DeployShell root = new DeployShell();
        for (DeploymentModule war : wars) {
            deployModule(new DeployShell(root), war, serverType);
        }
        deployModule(root, archive, serverType);
        return root;
    }

    private static void deployModule(DeployShell shell, DeploymentModule module, String serverType) {
        String name = URLFileSystem.getFileName(module.getURL());
        String kind = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        DeployEvent event = new DeployEvent(shell, new ArchiveDeployer(module));
        Predicate<Object> accepts =
            c -> c instanceof DeployCondition && ((DeployCondition) c).accepts(kind, serverType);
        firePrepared(event, accepts);
        fireDeployed(event, accepts);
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
