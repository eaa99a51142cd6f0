// Stand-in for the host IDE's Java source write transaction: commit saves the pending edits.
package oracle.javatools.parser.java.v2.write;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import oracle.javatools.parser.java.v2.model.SourceFile;

public class SourceTransaction {
    private final SourceFile file;
    private final String before;
    private boolean open = true;

    public SourceTransaction(SourceFile file) {
        this.file = file;
        this.before = file.getSavedText();
    }

    /** Saves the file's text with the pending edits; the edit's undo/redo swap the texts. */
    public UndoableEdit commit() {
        close();
        final String after = file.getText();
        file.setText(after);
        return new AbstractUndoableEdit() {
            @Override
            public void undo() {
                super.undo();
                file.setText(before);
            }

            @Override
            public void redo() {
                super.redo();
                file.setText(after);
            }

            @Override
            public String getPresentationName() {
                return "Edit " + (file.getURL() == null ? "Java source" : file.getURL().getPath());
            }
        };
    }

    /** Drops the pending edits. */
    public void abort() {
        close();
        file.discardChanges();
    }

    private void close() {
        if (!open) {
            throw new IllegalStateException("transaction already ended");
        }
        open = false;
    }
}
