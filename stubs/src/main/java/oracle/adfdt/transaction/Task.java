// Stand-in for the host IDE's unit of work run under a model transaction.
package oracle.adfdt.transaction;

public interface Task {
    void run();
}
