// Stand-in for the host IDE's technology id (a registered technology).
package oracle.ide.model;

public final class TechId {
    private final String id;
    private final String name;
    private final String description;
    private final TechId parent;

    public TechId(String id, String name, String description, TechId parent) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public TechId getParent() {
        return parent;
    }

    public boolean equals(Object o) {
        return o instanceof TechId && ((TechId) o).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}
