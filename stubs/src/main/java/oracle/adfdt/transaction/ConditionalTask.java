// Stand-in for the host IDE's condition deciding whether a transaction task runs.
package oracle.adfdt.transaction;

public interface ConditionalTask {
    boolean canRun();
}
