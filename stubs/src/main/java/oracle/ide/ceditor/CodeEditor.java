// Stand-in for the host IDE's source code editor; keeps the caret selection.
package oracle.ide.ceditor;

import oracle.ide.editor.Editor;

public class CodeEditor extends Editor {
    private int selectionStart;
    private int selectionEnd;

    public int getSelectionStart() {
        return selectionStart;
    }

    public void setSelectionStart(int selectionStart) {
        this.selectionStart = selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public void setSelectionEnd(int selectionEnd) {
        this.selectionEnd = selectionEnd;
    }
}
