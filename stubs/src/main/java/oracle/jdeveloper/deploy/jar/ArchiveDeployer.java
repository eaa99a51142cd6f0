// Stand-in for the host IDE's deployer that builds an archive (WAR, EAR, JAR).
package oracle.jdeveloper.deploy.jar;

import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentModule;

public class ArchiveDeployer {
    private final DeploymentModule module;

    public ArchiveDeployer(DeploymentModule module) {
        this.module = module;
    }

    /** The module this deployer builds in the given deployment. */
    public DeploymentModule getDeploymentModule(DeployShell shell) {
        return module;
    }
}
