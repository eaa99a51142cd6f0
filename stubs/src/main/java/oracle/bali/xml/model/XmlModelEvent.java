// Stand-in for the host IDE's event fired when a model transaction commits or the selection changes.
package oracle.bali.xml.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.bali.xml.dom.NodeChangeDetails;

import org.w3c.dom.Node;

public class XmlModelEvent {
    private final AbstractModel _model;
    private final NodeChangeDetails _details;
    private final Set<Node> _selectionsAdded;
    private final boolean _inUndoOrRedo;

    public XmlModelEvent(AbstractModel model, NodeChangeDetails details, Set<Node> selectionsAdded,
                         boolean inUndoOrRedo) {
        _model = model;
        _details = details == null ? NodeChangeDetails.NO_DETAILS_AVAILABLE : details;
        _selectionsAdded = _copy(selectionsAdded);
        _inUndoOrRedo = inUndoOrRedo;
    }

    private static Set<Node> _copy(Set<Node> nodes) {
        return nodes == null ? Collections.<Node>emptySet()
                             : Collections.unmodifiableSet(new LinkedHashSet<Node>(nodes));
    }

    public AbstractModel getModel() {
        return _model;
    }

    /** The DOM changes, or NodeChangeDetails.NO_DETAILS_AVAILABLE when the DOM did not change. */
    public NodeChangeDetails getNodeChangeDetails() {
        return _details;
    }

    public boolean isDomTreeChanged() {
        return _details != NodeChangeDetails.NO_DETAILS_AVAILABLE && !_details.isEmpty();
    }

    public Set<Node> getSelectionsAdded() {
        return _selectionsAdded;
    }

    public boolean isInUndoOrRedo() {
        return _inUndoOrRedo;
    }
}
