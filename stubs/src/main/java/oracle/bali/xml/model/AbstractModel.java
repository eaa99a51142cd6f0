// Stand-in for the host IDE's XML model over a real DOM document.
package oracle.bali.xml.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MutationEvent;

/**
 * A real DOM document with transactions (commit fires the model and namespace listeners, rollback
 * undoes the DOM edits), a selection and a read/write lock. DOM edits are recorded only when made by the
 * thread that holds an open transaction.
 */
public abstract class AbstractModel {
    private static final String _XMLNS_NS = "http://www.w3.org/2000/xmlns/";

    private final Document _document;
    private XmlContext _context;
    private XmlMetadataResolver _metadataResolver = new XmlMetadataResolver();
    private final Selection _selection = new Selection(this);
    private final TreeTraversal _treeTraversal = new TreeTraversal();
    private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
    private final List<XmlModelListener> _modelListeners = new CopyOnWriteArrayList<>();
    private final List<SetChangeListener> _namespaceListeners = new CopyOnWriteArrayList<>();
    private Set<String> _namespaces;

    // The open transaction; one thread at a time holds _transactionLock from start to end.
    private final ReentrantLock _transactionLock = new ReentrantLock();
    private final Deque<String> _transactionNames = new ArrayDeque<>();
    private final Deque<Integer> _undoMarks = new ArrayDeque<>();
    private final List<Runnable> _undoLog = new ArrayList<>();
    private final List<String> _committedTransactions = new CopyOnWriteArrayList<>();
    private NodeChangeDetails _changes = new NodeChangeDetails();
    private Set<Node> _selectionsAdded = new LinkedHashSet<>();
    private Set<Node> _selectionsRemoved = new LinkedHashSet<>();
    private Set<Node> _selectionAtStart;
    private boolean _undoing;
    // the DOM undo of the last committed transaction (the editor's Undo), and whether the open one replays it
    private List<Runnable> _lastUndo = new ArrayList<>();
    private boolean _inUndo;

    protected AbstractModel(Document document) {
        _document = document;
        _namespaces = DomUtils.getNamespacesInSubtree(document);
        if (document instanceof EventTarget) {
            for (String type : new String[] { "DOMNodeInserted", "DOMNodeRemoved", "DOMAttrModified",
                                              "DOMCharacterDataModified" }) {
                ((EventTarget) document).addEventListener(type, this::_recordMutation, false);
            }
        }
    }

    void setContext(XmlContext context) {
        _context = context;
    }

    public XmlContext getContext() {
        return _context;
    }

    public Document getDocument() {
        return _document;
    }

    public TreeTraversal getTreeTraversal() {
        return _treeTraversal;
    }

    public Selection getSelection() {
        return _selection;
    }

    public XmlMetadataResolver getXmlMetadataResolver() {
        return _metadataResolver;
    }

    public void setXmlMetadataResolver(XmlMetadataResolver resolver) {
        _metadataResolver = resolver;
    }

    /** The namespace URIs the document declared or used after the last commit. */
    public synchronized Set<String> getNamespaces() {
        return new LinkedHashSet<>(_namespaces);
    }

    // ---- listeners ----

    public void addModelListener(XmlModelListener listener) {
        _modelListeners.add(listener);
    }

    public void removeModelListener(XmlModelListener listener) {
        _modelListeners.remove(listener);
    }

    public List<XmlModelListener> getModelListeners() {
        return new ArrayList<>(_modelListeners);
    }

    public void addNamespacesChangeListener(SetChangeListener listener) {
        _namespaceListeners.add(listener);
    }

    public List<SetChangeListener> getNamespacesChangeListeners() {
        return new ArrayList<>(_namespaceListeners);
    }

    /** The load's initial fill of the namespace set: every namespace of the document reported as added. */
    public void fireNamespacesLoaded() {
        SetChangeEvent event = new SetChangeEvent(this, getNamespaces(), null);
        for (SetChangeListener listener : _namespaceListeners) {
            listener.setChanged(event);
        }
    }

    // ---- locks ----

    public void acquireReadLock() {
        _lock.readLock().lock();
    }

    public void releaseReadLock() {
        _lock.readLock().unlock();
    }

    // ---- editing ----

    /** Creates the element of key (reusing the prefix bound to its namespace) and inserts it at position. */
    public Node insertXmlKey(XmlKey key, DomPosition position) {
        Node container = position.getContainer();
        String ns = key.getNamespace();
        String local = key.getLocalName();
        if (local == null) {
            throw new IllegalArgumentException("not an element key: " + key);
        }
        Element element;
        String defaultNs = container.lookupNamespaceURI(null);
        if (ns == null) {
            element = _document.createElementNS(null, local);
            if (defaultNs != null) {
                element.setAttributeNS(_XMLNS_NS, "xmlns", "");
            }
        } else {
            String prefix = ns.equals(defaultNs) ? null : container.lookupPrefix(ns);
            element = _document.createElementNS(ns, prefix == null ? local : prefix + ":" + local);
            if (prefix == null && !ns.equals(defaultNs)) {
                element.setAttributeNS(_XMLNS_NS, "xmlns", ns);
            }
        }
        return position.insert(element);
    }

    // ---- transactions ----

    /** Opens a (possibly nested) transaction on the calling thread. */
    public void startTransaction(String name) {
        _transactionLock.lock();
        if (_transactionNames.isEmpty()) {
            _selectionAtStart = _selection.getSelectedNodes();
        }
        _transactionNames.push(name == null ? "" : name);
        _undoMarks.push(_undoLog.size());
    }

    /** Names of the outermost transactions committed so far, in order (the edits Undo offers). */
    public List<String> getCommittedTransactions() {
        return new ArrayList<>(_committedTransactions);
    }

    public boolean isInTransaction() {
        return _transactionLock.isHeldByCurrentThread() && !_transactionNames.isEmpty();
    }

    /** Ends the innermost transaction; ending the outermost one fires the model and namespace listeners. */
    public void commitTransaction() {
        _checkInTransaction();
        String name = _transactionNames.pop();
        _undoMarks.pop();
        if (!_transactionNames.isEmpty()) {
            _transactionLock.unlock();
            return;
        }
        _committedTransactions.add(name);
        _finishTransaction(true);
    }

    /** Undoes the DOM edits of the innermost transaction; for the outermost one also the selection changes. */
    public void rollbackTransaction() {
        _checkInTransaction();
        _transactionNames.pop();
        _undo(_undoMarks.pop());
        if (!_transactionNames.isEmpty()) {
            _transactionLock.unlock();
            return;
        }
        _selection.restore(_selectionAtStart);
        _finishTransaction(false);
    }

    private void _checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("no transaction open on this thread");
        }
    }

    private void _finishTransaction(boolean commit) {
        NodeChangeDetails changes = _changes;
        Set<Node> added = _selectionsAdded;
        Set<Node> removed = _selectionsRemoved;
        _changes = new NodeChangeDetails();
        _selectionsAdded = new LinkedHashSet<>();
        _selectionsRemoved = new LinkedHashSet<>();
        _selectionAtStart = null;
        if (commit) {
            _lastUndo = new ArrayList<>(_undoLog);
        }
        boolean inUndo = _inUndo;
        _inUndo = false;
        _undoLog.clear();
        _transactionLock.unlock();
        if (_context != null) {
            _context.modelTransactionFinished(commit);
        }
        if (commit) {
            _fireChanges(changes, added, removed, inUndo);
        }
    }

    private void _undo(int mark) {
        _undoing = true;
        try {
            for (int i = _undoLog.size() - 1; i >= mark; i--) {
                _undoLog.remove(i).run();
            }
        } finally {
            _undoing = false;
        }
    }

    /** Called by the selection; outside a transaction the change is reported at once. */
    void selectionChanged(Set<Node> added, Set<Node> removed) {
        if (isInTransaction()) {
            for (Node n : removed) {
                if (!_selectionsAdded.remove(n)) {
                    _selectionsRemoved.add(n);
                }
            }
            for (Node n : added) {
                if (!_selectionsRemoved.remove(n)) {
                    _selectionsAdded.add(n);
                }
            }
        } else {
            _fireChanges(NodeChangeDetails.NO_DETAILS_AVAILABLE, added, removed, false);
        }
    }

    /**
     * The editor's Undo: reverts the DOM edits of the last committed transaction, as a transaction
     * whose event says isInUndoOrRedo.
     */
    public void undo() {
        startTransaction("Undo");
        List<Runnable> edits = _lastUndo;
        for (int i = edits.size() - 1; i >= 0; i--) {
            edits.get(i).run();
        }
        _inUndo = true;
        commitTransaction();
    }

    private void _fireChanges(NodeChangeDetails changes, Set<Node> added, Set<Node> removed, boolean inUndo) {
        boolean domChanged = changes != NodeChangeDetails.NO_DETAILS_AVAILABLE && !changes.isEmpty();
        if (domChanged) {
            Set<String> before;
            Set<String> after = DomUtils.getNamespacesInSubtree(_document);
            synchronized (this) {
                before = _namespaces;
                _namespaces = after;
            }
            Set<String> nsAdded = new LinkedHashSet<>(after);
            nsAdded.removeAll(before);
            Set<String> nsRemoved = new LinkedHashSet<>(before);
            nsRemoved.removeAll(after);
            if (!nsAdded.isEmpty() || !nsRemoved.isEmpty()) {
                SetChangeEvent nsEvent = new SetChangeEvent(this, nsAdded, nsRemoved);
                for (SetChangeListener listener : _namespaceListeners) {
                    listener.setChanged(nsEvent);
                }
            }
        }
        if (domChanged || !added.isEmpty() || !removed.isEmpty()) {
            NodeChangeDetails details = domChanged ? changes : NodeChangeDetails.NO_DETAILS_AVAILABLE;
            XmlModelEvent event = new XmlModelEvent(this, details, added, inUndo);
            for (XmlModelListener listener : _modelListeners) {
                listener.modelChanged(event);
            }
        }
    }

    /** Records a DOM mutation made by the thread that holds the open transaction, with its undo. */
    private void _recordMutation(Event event) {
        if (_undoing || !isInTransaction()) {
            return;
        }
        MutationEvent m = (MutationEvent) event;
        Node target = (Node) m.getTarget();
        switch (event.getType()) {
            case "DOMNodeInserted": {
                Node parent = m.getRelatedNode();
                _changes.nodeAdded(target);
                _undoLog.add(() -> {
                    if (target.getParentNode() == parent) {
                        parent.removeChild(target);
                    }
                });
                break;
            }
            case "DOMNodeRemoved": {
                Node parent = m.getRelatedNode();
                Node next = target.getNextSibling();
                _changes.nodeRemoved(target);
                _undoLog.add(() -> {
                    Node before = next != null && next.getParentNode() == parent ? next : null;
                    parent.insertBefore(target, before);
                });
                break;
            }
            case "DOMAttrModified": {
                Element element = (Element) target;
                Attr attr = (Attr) m.getRelatedNode();
                boolean namespaced = attr.getLocalName() != null;
                String ns = attr.getNamespaceURI();
                String qname = attr.getName();
                String prior = m.getAttrChange() == MutationEvent.ADDITION ? null : m.getPrevValue();
                QualifiedName name = QualifiedName.getQualifiedName(ns, DomUtils.getLocalName(attr));
                _changes.nodeChanged(element, name, prior);
                _undoLog.add(() -> {
                    if (prior == null) {
                        if (namespaced) {
                            element.removeAttributeNS(ns, attr.getLocalName());
                        } else {
                            element.removeAttribute(qname);
                        }
                    } else if (namespaced) {
                        element.setAttributeNS(ns, qname, prior);
                    } else {
                        element.setAttribute(qname, prior);
                    }
                });
                break;
            }
            case "DOMCharacterDataModified": {
                String prior = m.getPrevValue();
                _changes.nodeChanged(target, null, null);
                _undoLog.add(() -> ((CharacterData) target).setData(prior));
                break;
            }
            default:
                break;
        }
    }
}
