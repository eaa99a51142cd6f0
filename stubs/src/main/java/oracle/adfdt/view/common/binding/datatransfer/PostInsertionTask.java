// Stand-in for the host IDE's task run on the page after a component is dropped.
package oracle.adfdt.view.common.binding.datatransfer;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;

/**
 * What the host does after a drop: run(model) performs the task in a model transaction named
 * after the task, only when requiresTask(model) says it is needed.
 */
public abstract class PostInsertionTask extends FixedNameTransactionTask {
    private final CreatorInfo _creatorInfo;

    public PostInsertionTask(String name, ADFDesignTimeContext dtContext,
                             CreationContext creationContext, CreatorInfo creatorInfo) {
        super(name);
        _creatorInfo = creatorInfo;
    }

    /** True when the task was required and its transaction committed. */
    @Override
    public boolean run(AbstractModel model) {
        return requiresTask(model) && super.run(model);
    }

    protected abstract boolean requiresTask(AbstractModel model);

    public CreatorInfo getCreatorInfo() {
        return _creatorInfo;
    }
}
