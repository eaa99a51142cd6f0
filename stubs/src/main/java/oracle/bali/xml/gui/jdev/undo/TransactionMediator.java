// Stand-in for the host IDE's undo transaction mediator.
package oracle.bali.xml.gui.jdev.undo;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.UndoableEdit;

import oracle.bali.xml.share.TransactionToken;
import oracle.ide.model.Node;

/** Makes transaction tokens and records the undoable edits added under each. */
public class TransactionMediator {
    /** One recorded edit: the node it changed and the edit. */
    public static final class Edit {
        private final Node _node;
        private final UndoableEdit _edit;

        Edit(Node node, UndoableEdit edit) {
            _node = node;
            _edit = edit;
        }

        public Node getNode() {
            return _node;
        }

        public UndoableEdit getEdit() {
            return _edit;
        }
    }

    private static final TransactionMediator _INSTANCE = new TransactionMediator();

    private final Map<TransactionToken, List<Edit>> _edits = new IdentityHashMap<>();

    public static TransactionMediator getInstance() {
        return _INSTANCE;
    }

    public TransactionToken createToken() {
        return new TransactionToken();
    }

    public synchronized void addEdit(TransactionToken token, Node node, UndoableEdit edit) {
        _edits.computeIfAbsent(token, t -> new ArrayList<>()).add(new Edit(node, edit));
    }

    public synchronized List<Edit> getEdits(TransactionToken token) {
        List<Edit> edits = _edits.get(token);
        return edits == null ? new ArrayList<>() : new ArrayList<>(edits);
    }
}
