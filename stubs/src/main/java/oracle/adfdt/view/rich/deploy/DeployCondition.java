// Stand-in for the host IDE's deploy condition: the archive kind and target server a deployer listener is for.
package oracle.adfdt.view.rich.deploy;

public abstract class DeployCondition {
    private final String _archiveType;
    private final String _serverType;

    /** @param serverType the target server ("weblogic", "websphere", "jboss"), or null for any */
    protected DeployCondition(String archiveType, String serverType) {
        _archiveType = archiveType;
        _serverType = serverType;
    }

    /** Whether a deployment of this archive kind ("war", "ear") to this server is one this condition selects. */
    public boolean accepts(String archiveType, String serverType) {
        return _archiveType.equals(archiveType) && (_serverType == null || _serverType.equals(serverType));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _archiveType + ", " + (_serverType == null ? "any" : _serverType) + "]";
    }
}
