// Stand-in for the host IDE's property filter of the table value picker.
package oracle.adfdtinternal.view.rich.metadata.creators.table.v2;

import oracle.ide.Context;

public class TablePropertyFilter {
    public TablePropertyFilter(Context context) {
    }
}
