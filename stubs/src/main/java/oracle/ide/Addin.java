// Stand-in for the host IDE's extension entry point, called once at startup.
package oracle.ide;

public interface Addin {
    void initialize();
}
