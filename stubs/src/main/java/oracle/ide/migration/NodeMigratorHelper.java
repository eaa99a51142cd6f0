// Stand-in for the host IDE's migration helper, run by a node migrator.
package oracle.ide.migration;

import oracle.ide.panels.TraversableContext;

public abstract class NodeMigratorHelper {
    public abstract void migrate(MigrationInfo[] migrationInfos, TraversableContext traversableContext);
}
