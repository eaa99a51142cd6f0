// Stand-in for the host IDE's conditions selecting deployments to WebLogic.
package oracle.adfdt.view.rich.deploy;

public class WLSDeployCondition {
    public static class EarWLSDeployCondition extends DeployCondition {
        public EarWLSDeployCondition() {
            super("ear", "weblogic");
        }
    }
}
