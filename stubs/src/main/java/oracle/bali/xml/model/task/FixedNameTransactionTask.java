// Stand-in for the host IDE's named model transaction task.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

/**
 * run() opens a transaction, runs performTask and commits it, or rolls it back after cancelTask() or a
 * failure.
 */
public abstract class FixedNameTransactionTask {
    private final String _name;
    private boolean _cancelled;

    public FixedNameTransactionTask(String name) {
        _name = name;
    }

    protected abstract void performTask(AbstractModel model) throws XmlCommitException;

    /** Makes run() abandon the transaction instead of committing it. */
    public void cancelTask() {
        _cancelled = true;
    }

    /** Runs performTask in a transaction on model; true when it was committed. */
    public boolean run(AbstractModel model) {
        _cancelled = false;
        model.startTransaction(_name);
        boolean commit = false;
        try {
            performTask(model);
            commit = !_cancelled;
        } catch (XmlCommitException e) {
            // a failed task's edits are rolled back below
        } finally {
            if (commit) {
                model.commitTransaction();
            } else {
                model.rollbackTransaction();
            }
        }
        return commit;
    }
}
