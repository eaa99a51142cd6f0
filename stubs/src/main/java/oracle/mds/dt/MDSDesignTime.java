// Stand-in for the host IDE's MDS design-time entry point, owner of the MDS file type registries.
package oracle.mds.dt;

import oracle.mds.dt.cust.CustomizationRegistry;
import oracle.mds.dt.packaging.MarPackagingRegistry;

public class MDSDesignTime {
    private static final MDSDesignTime instance = new MDSDesignTime();

    private final MarPackagingRegistry marPackagingRegistry = new MarPackagingRegistry();
    private final CustomizationRegistry customizationRegistry = new CustomizationRegistry();

    public static MDSDesignTime getInstance() {
        return instance;
    }

    public MarPackagingRegistry getMarPackagingRegistry() {
        return marPackagingRegistry;
    }

    public CustomizationRegistry getCustomizationRegistry() {
        return customizationRegistry;
    }
}
