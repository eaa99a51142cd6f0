// Stand-in for the host IDE's iterator executable (<iterator>, <accessorIterator>, <methodIterator>...).
package oracle.adfdt.model.objects;

import oracle.adfdt.model.DataControlManager;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;

public class IteratorBinding extends Executable {
    public IteratorBinding() {
    }

    public String getDataControlName() {
        return getAttribute("DataControl");
    }

    public String getBinds() {
        return getAttribute("Binds");
    }

    public String getMasterBindingName() {
        return getAttribute("MasterBinding");
    }

    /** The structure of the definition that Binds names, or null when it cannot be resolved. */
    public StructureDefinition getDefinition() {
        NamedDefinition source = getSourceDefinition();
        if (source instanceof AccessorDefinition) {
            return ((AccessorDefinition) source).getStructure();
        }
        return source instanceof StructureDefinition ? (StructureDefinition) source : null;
    }

    /**
     * Resolves Binds ("a.b", "method.result") from the master iterator's structure when
     * MasterBinding is set, else from the root definition of the data control named by
     * DataControl, as registered in DataControlManager. Null when any step is missing.
     */
    public NamedDefinition getSourceDefinition() {
        String binds = getBinds();
        if (binds == null) {
            return null;
        }
        NamedDefinition current;
        String master = getMasterBindingName();
        if (master != null) {
            PageDefinition pd = getBindingContainer();
            IteratorBinding masterIter = pd == null ? null : pd.findIteratorBinding(master);
            current = masterIter == null ? null : masterIter.getDefinition();
        } else {
            DataControl dc = DataControlManager.getInstance().findDataControl(getDataControlName());
            current = dc == null ? null : dc.getDefinition();
        }
        for (String part : binds.split("\\.")) {
            if (current == null) {
                return null;
            }
            current = _child(current, part);
        }
        return current;
    }

    private static NamedDefinition _child(NamedDefinition parent, String name) {
        if (parent instanceof OperationDefinition) {
            return "result".equals(name) ? ((OperationDefinition) parent).getOperationReturnType() : null;
        }
        StructureDefinition s = parent instanceof AccessorDefinition
            ? ((AccessorDefinition) parent).getStructure()
            : parent instanceof StructureDefinition ? (StructureDefinition) parent : null;
        if (s == null) {
            return null;
        }
        NamedDefinition found = s.getAccessorDefinitions().find(name);
        return found != null ? found : s.getOperationDefinitions().find(name);
    }
}
