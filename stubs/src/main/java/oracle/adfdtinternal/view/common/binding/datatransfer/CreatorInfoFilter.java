// Stand-in for the host IDE's filter deciding which creators a page offers.
package oracle.adfdtinternal.view.common.binding.datatransfer;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;

public interface CreatorInfoFilter {
    void initialize(JDevDesignTimeContext dtContext);

    boolean acceptCreatorInfo(CreatorInfo creatorInfo);
}
