// Stand-in for the host IDE's conditions selecting deployments to JBoss.
package oracle.adfdt.view.rich.deploy;

public class JBossDeployCondition {
    public static class EarDeployCondition extends DeployCondition {
        public EarDeployCondition() {
            super("ear", "jboss");
        }
    }
}
