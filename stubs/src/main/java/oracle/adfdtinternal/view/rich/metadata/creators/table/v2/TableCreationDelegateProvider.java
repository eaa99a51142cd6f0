// Stand-in for the host IDE's provider of create-table panel delegates.
package oracle.adfdtinternal.view.rich.metadata.creators.table.v2;

import java.util.Map;

import oracle.ide.Context;

public interface TableCreationDelegateProvider {
    boolean canProvideDelegation(Context context);

    TableCreationDelegate createTableCreationDelegate(TableCreationPanel panel, Map properties);
}
