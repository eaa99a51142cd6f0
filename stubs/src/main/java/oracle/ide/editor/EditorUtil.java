// Stand-in for the host IDE's editor helpers.
package oracle.ide.editor;

import oracle.ide.Context;
import oracle.ide.model.Node;

public final class EditorUtil {
    private EditorUtil() {
    }

    // Opens the node in the default editor (a plain Editor) through the editor manager.
    public static Editor openDefaultEditorInFrame(Node node) {
        return EditorManager.getEditorManager().openEditorInFrame(Editor.class, Context.newIdeContext(node));
    }
}
