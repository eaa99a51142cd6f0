// Stand-in for the host IDE's unit of work that returns a value, run under a model transaction.
package oracle.adfdt.transaction;

public interface FetchingTask {
    Object run();
}
