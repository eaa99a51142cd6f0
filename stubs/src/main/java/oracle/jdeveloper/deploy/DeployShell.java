// Stand-in for the host IDE's deployment shell: per-deployment properties, nested under the root.
package oracle.jdeveloper.deploy;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A shell holds properties for one deployment. A WAR deployed as part of an EAR gets a shell
 * whose parent is the EAR's, so both share {@link #getRoot()} and what is put there.
 */
public class DeployShell {
    private final DeployShell parent;
    private final Logger logger;
    private final Map<Object, Object> properties = new HashMap<>();

    public DeployShell() {
        this(null, Logger.getLogger("oracle.jdeveloper.deploy"));
    }

    public DeployShell(DeployShell parent) {
        this(parent, parent.getLogger());
    }

    public DeployShell(DeployShell parent, Logger logger) {
        this.parent = parent;
        this.logger = logger;
    }

    public DeployShell getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    public Object get(Object key) {
        return properties.get(key);
    }

    public Object put(Object key, Object value) {
        return properties.put(key, value);
    }

    public Logger getLogger() {
        return logger;
    }
}
