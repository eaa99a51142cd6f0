// Stand-in for the host IDE's ordered container of definitions, searchable by name.
package oracle.binding.meta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefinitionContainer {
    private final List<NamedDefinition> definitions = new ArrayList<>();

    public void add(NamedDefinition definition) {
        definitions.add(definition);
    }

    /** The first definition with this name, or null. */
    public NamedDefinition find(String name) {
        for (NamedDefinition d : definitions) {
            if (d.getName() != null && d.getName().equals(name)) {
                return d;
            }
        }
        return null;
    }

    public Iterator iterator() {
        return definitions.iterator();
    }

    public boolean isEmpty() {
        return definitions.isEmpty();
    }

    public List<NamedDefinition> toList() {
        return new ArrayList<>(definitions);
    }
}
