// Stand-in for the host IDE's event describing objects added to and removed from a set.
package oracle.bali.xml.model;

import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetChangeEvent extends EventObject {
    private final Set<Object> _added;
    private final Set<Object> _removed;

    public SetChangeEvent(Object source, Collection<?> added, Collection<?> removed) {
        super(source);
        _added = added == null ? null : Collections.unmodifiableSet(new LinkedHashSet<Object>(added));
        _removed = Collections.unmodifiableSet(removed == null ? new LinkedHashSet<Object>()
                                                               : new LinkedHashSet<Object>(removed));
    }

    public Set<Object> getAddedObjects() {
        return _added;
    }

    public int getRemovedCount() {
        return _removed.size();
    }
}
