// Stand-in for the host IDE's deployment event handed to deployer listeners.
package oracle.jdeveloper.deploy;

public class DeployEvent {
    private final DeployShell shell;
    private final Object deployer;

    public DeployEvent(DeployShell shell, Object deployer) {
        this.shell = shell;
        this.deployer = deployer;
    }

    public DeployShell getShell() {
        return shell;
    }

    /** The deployer running this deployment (an ArchiveDeployer for WAR/EAR archives). */
    public Object getDeployer() {
        return deployer;
    }
}
