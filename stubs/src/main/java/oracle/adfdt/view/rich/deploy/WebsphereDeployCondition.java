// Stand-in for the host IDE's conditions selecting deployments to WebSphere.
package oracle.adfdt.view.rich.deploy;

public class WebsphereDeployCondition {
    public static class EarWASDeployCondition extends DeployCondition {
        public EarWASDeployCondition() {
            super("ear", "websphere");
        }
    }

    public static class WarWASDeployCondition extends DeployCondition {
        public WarWASDeployCondition() {
            super("war", "websphere");
        }
    }
}
