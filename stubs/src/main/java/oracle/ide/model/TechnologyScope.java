// Stand-in for the host IDE's technology scope: the set of technologies of a project.
package oracle.ide.model;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class TechnologyScope {
    private final Set<TechId> techIds = new LinkedHashSet<>();

    public TechnologyScope() {
    }

    public TechnologyScope(Collection<TechId> techIds) {
        this.techIds.addAll(techIds);
    }

    public boolean contains(TechId techId) {
        return techIds.contains(techId);
    }

    public boolean add(TechId techId) {
        return techIds.add(techId);
    }

    public boolean remove(TechId techId) {
        return techIds.remove(techId);
    }

    public Set<TechId> getTechIds() {
        return new LinkedHashSet<>(techIds);
    }

    public String toString() {
        return techIds.toString();
    }
}
