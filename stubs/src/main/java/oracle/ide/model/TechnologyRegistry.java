// Stand-in for the host IDE's technology registry: technologies by id.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TechnologyRegistry {
    private static final TechnologyRegistry instance = new TechnologyRegistry();

    private final Map<String, TechId> techIds = new LinkedHashMap<>();

    public static TechnologyRegistry getInstance() {
        return instance;
    }

    public synchronized TechId registerTechnology(String id, String name, String description, TechId parent) {
        TechId techId = new TechId(id, name, description, parent);
        techIds.put(id, techId);
        return techId;
    }

    // The registered technology, or null if the id is unknown.
    public synchronized TechId getTechId(String id) {
        return techIds.get(id);
    }

    public synchronized List<TechId> getTechIds() {
        return new ArrayList<>(techIds.values());
    }
}
