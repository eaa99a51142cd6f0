// Stand-in for the host IDE's data-control palette node: a definition of a data control.
package oracle.adfdtinternal.model.ide.controls;

import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

public class DataControlTreeNode {
    private final DataControl _dataControl;
    private final NamedDefinition _definition;
    private final DataControlAccessorNode _iteratorSourceNode;

    public DataControlTreeNode(DataControl dataControl, NamedDefinition definition) {
        this(dataControl, definition, null);
    }

    /** @param iteratorSourceNode the collection node whose iterator this node's bindings use, or null */
    public DataControlTreeNode(DataControl dataControl, NamedDefinition definition,
                               DataControlAccessorNode iteratorSourceNode) {
        _dataControl = dataControl;
        _definition = definition;
        _iteratorSourceNode = iteratorSourceNode;
    }

    public DataControl getDataControl() {
        return _dataControl;
    }

    public NamedDefinition getDefinition() {
        return _definition;
    }

    public DataControlAccessorNode getIteratorSourceNode() {
        return _iteratorSourceNode;
    }

    public boolean requiresIterator() {
        return getIteratorSourceNode() != null;
    }
}
