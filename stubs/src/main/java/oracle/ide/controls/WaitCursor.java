// Stand-in for the host IDE's busy cursor; counts show/hide calls.
package oracle.ide.controls;

public class WaitCursor {
    private int depth;

    public synchronized void show() {
        depth++;
    }

    public synchronized void hide() {
        if (depth > 0) {
            depth--;
        }
    }

    public synchronized boolean isShowing() {
        return depth > 0;
    }
}
