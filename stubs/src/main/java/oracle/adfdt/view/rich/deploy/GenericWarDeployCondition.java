// Stand-in for the host IDE's condition selecting every WAR deployment.
package oracle.adfdt.view.rich.deploy;

public class GenericWarDeployCondition extends DeployCondition {
    public GenericWarDeployCondition() {
        super("war", null);
    }
}
