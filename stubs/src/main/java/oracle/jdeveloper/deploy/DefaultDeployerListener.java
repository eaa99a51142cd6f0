// Stand-in for the host IDE's deployer listener adapter (no-op callbacks).
package oracle.jdeveloper.deploy;

public class DefaultDeployerListener {
    /** Called after the module's contents are gathered, before the archive is written. */
    public void prepared(DeployEvent event) {
    }

    /** Called after the module is deployed. */
    public void deployed(DeployEvent event) {
    }
}
