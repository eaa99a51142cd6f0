// Stand-in for the host IDE's factory of tasks run after a component is dropped.
package oracle.adfdt.view.common.binding.datatransfer;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;

public interface PostInsertionTaskFactory {
    PostInsertionTask createPostInsertionTask(ADFDesignTimeContext dtContext,
                                              CreationContext creationContext,
                                              CreatorInfo creatorInfo);
}
