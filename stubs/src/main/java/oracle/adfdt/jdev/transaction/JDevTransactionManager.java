// Stand-in for the host IDE's transaction manager of one ADF model document (cpx or page definition).
package oracle.adfdt.jdev.transaction;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.transaction.ConditionalTask;
import oracle.adfdt.transaction.FetchingTask;
import oracle.adfdt.transaction.Task;
import oracle.bali.xml.share.TransactionToken;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Runs tasks against the document: a task that throws is abandoned (the document element is put
 * back as it was before the task) and the exception is rethrown; otherwise its edits stay.
 * When a transaction token is set, the manager joins it as a participant: every edit made to the
 * document after that is kept when the token is dispatched with commit, and undone without.
 */
public class JDevTransactionManager {
    private final Document document;
    private TransactionToken transactionToken;
    private final List<String> committed = new ArrayList<>();

    public JDevTransactionManager(Document document) {
        this.document = document;
    }

    public void setTransactionToken(TransactionToken token) {
        if (token != null && token != transactionToken && !token.isDispatched()) {
            final Node backup = _snapshot();
            token.addParticipant((t, commit) -> {
                if (!commit) {
                    _restore(backup);
                }
                if (transactionToken == t) {
                    transactionToken = null;
                }
            });
        }
        this.transactionToken = token;
    }

    /** Names of the transactions that ran to the end, in order. */
    public synchronized List<String> getCommittedTransactions() {
        return new ArrayList<>(committed);
    }

    public Object fetchUnderTransaction(String name, FetchingTask task) {
        Node backup = _snapshot();
        try {
            Object result = task.run();
            _commit(name);
            return result;
        } catch (RuntimeException | Error e) {
            _restore(backup);
            throw e;
        }
    }

    public void runTaskUnderTransaction(String name, Task task) {
        Node backup = _snapshot();
        try {
            task.run();
            _commit(name);
        } catch (RuntimeException | Error e) {
            _restore(backup);
            throw e;
        }
    }

    /** Runs the task only when the condition's canRun() is true; returns whether it ran. */
    public boolean runTaskUnderTransactionForCondition(String name, ConditionalTask condition,
                                                       Task task) {
        if (!condition.canRun()) {
            return false;
        }
        runTaskUnderTransaction(name, task);
        return true;
    }

    private synchronized void _commit(String name) {
        committed.add(name);
    }

    private Node _snapshot() {
        Element root = document == null ? null : document.getDocumentElement();
        return root == null ? null : root.cloneNode(true);
    }

    /** Puts the root element's attributes and children back, keeping the root element itself. */
    private void _restore(Node backup) {
        Element root = document == null ? null : document.getDocumentElement();
        if (backup == null || root == null) {
            return;
        }
        while (root.getFirstChild() != null) {
            root.removeChild(root.getFirstChild());
        }
        while (root.getAttributes().getLength() > 0) {
            root.removeAttributeNode((Attr) root.getAttributes().item(0));
        }
        NamedNodeMap attrs = backup.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            root.setAttributeNodeNS((Attr) attrs.item(i).cloneNode(true));
        }
        for (Node c = backup.getFirstChild(); c != null; c = c.getNextSibling()) {
            root.appendChild(c.cloneNode(true));
        }
    }
}
