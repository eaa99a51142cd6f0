/*
 * Supplies table creation delegates to the table creation panel. It offers delegation in every
 * context and creates a new ADFTableCreationDelegate for each call, using the given panel and
 * properties.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import java.util.Map;

import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationDelegate;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationDelegateProvider;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationPanel;
import oracle.ide.Context;

public class ADFTableCreationDelegateProvider implements TableCreationDelegateProvider{
    public ADFTableCreationDelegateProvider() {
    }

    public boolean canProvideDelegation(Context context) {
        return true;
    }

    /**
     * Each call returns a new delegate, so no picker or binder state is shared between panels.
     */
    public TableCreationDelegate createTableCreationDelegate(TableCreationPanel panel, Map properties) {
        return new ADFTableCreationDelegate(panel, properties);
    }
}
