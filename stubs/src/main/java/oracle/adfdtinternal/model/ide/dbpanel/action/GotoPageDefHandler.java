// Stand-in for the host IDE's handler that switches from a page to its page definition.
package oracle.adfdtinternal.model.ide.dbpanel.action;

import oracle.ide.Context;

public abstract class GotoPageDefHandler {
    public abstract boolean isApplicable(Context context);

    public abstract void gotoPageDefinition(Context context);
}
