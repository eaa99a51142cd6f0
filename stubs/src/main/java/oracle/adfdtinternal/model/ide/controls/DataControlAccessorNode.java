// Stand-in for the host IDE's data-control palette node of a collection (an iterator source).
package oracle.adfdtinternal.model.ide.controls;

import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

public class DataControlAccessorNode extends DataControlTreeNode {
    private final Object _iteratorModelReference;

    public DataControlAccessorNode(DataControl dataControl, NamedDefinition definition,
                                   Object iteratorModelReference) {
        super(dataControl, definition);
        _iteratorModelReference = iteratorModelReference;
    }

    public Object getIteratorModelReference() {
        return _iteratorModelReference;
    }

    @Override
    public DataControlAccessorNode getIteratorSourceNode() {
        return this;
    }
}
