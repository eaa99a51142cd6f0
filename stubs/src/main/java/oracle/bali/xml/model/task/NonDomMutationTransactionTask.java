// Stand-in for the host IDE's transaction task for non-DOM changes (e.g. the selection).
package oracle.bali.xml.model.task;

/** Runs like FixedNameTransactionTask; used for changes outside the DOM such as the selection. */
public abstract class NonDomMutationTransactionTask extends FixedNameTransactionTask {
    public NonDomMutationTransactionTask() {
        super("Non-DOM mutation");
    }
}
