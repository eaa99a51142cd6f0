// Stand-in for the host IDE's node migrator: named migrators that run their helpers.
package oracle.ide.migration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.ProjectMigrator;
import oracle.ide.panels.TraversableContext;

public class NodeMigrator {
    private static final Map<String, NodeMigrator> migrators = new LinkedHashMap<>();

    static {
        // The host always has a migrator for project files.
        registerNodeMigrator(new ProjectMigrator());
    }

    private final String name;
    private final List<NodeMigratorHelper> helpers = new ArrayList<>();

    public NodeMigrator(String name) {
        this.name = name;
    }

    public static synchronized void registerNodeMigrator(NodeMigrator migrator) {
        migrators.put(migrator.getName(), migrator);
    }

    // The migrator registered under the name, or null.
    public static synchronized NodeMigrator getNodeMigrator(String name) {
        return migrators.get(name);
    }

    public String getName() {
        return name;
    }

    public synchronized void addHelper(NodeMigratorHelper helper) {
        helpers.add(helper);
    }

    public synchronized List<NodeMigratorHelper> getHelpers() {
        return new ArrayList<>(helpers);
    }

    // Runs every helper, in the order added, over the migration records.
    public void migrate(MigrationInfo[] migrationInfos, TraversableContext traversableContext) {
        for (NodeMigratorHelper helper : getHelpers()) {
            helper.migrate(migrationInfos, traversableContext);
        }
    }
}
