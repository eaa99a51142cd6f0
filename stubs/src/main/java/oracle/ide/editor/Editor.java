// Stand-in for the host IDE's editor: an editor opened on a context.
package oracle.ide.editor;

import oracle.ide.Context;

public class Editor {
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
