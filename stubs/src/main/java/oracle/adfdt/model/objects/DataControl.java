// Stand-in for the host IDE's data control: an id and its root definition.
package oracle.adfdt.model.objects;

import oracle.binding.meta.StructureDefinition;

public class DataControl {
    private final String id;
    private final StructureDefinition definition;

    /** The definition is the data control's root structure (its accessors and operations). */
    public DataControl(String id, StructureDefinition definition) {
        this.id = id;
        this.definition = definition;
    }

    public String getId() {
        return id;
    }

    public StructureDefinition getDefinition() {
        return definition;
    }

    @Override
    public String toString() {
        return id;
    }
}
