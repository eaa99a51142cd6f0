package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

/**
 * Model provider for a tree or tree table over a collection: a tree binding over the
 * collection's iterator, with a node definition for the collection and one for each collection
 * accessor nested below it.
 */
public class ADFTreeModelProvider extends ADFTableModelProvider {

    public ADFTreeModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                NamedDefinition collectionDefinition) {
        super(dtContext, dataControl, collectionDefinition);
    }

    /**
     * Creates the iterator and the tree binding with its node definitions, if not done yet.
     */
    public void populateTreeHook() {
        findOrCreateTreeBinding(getDesignTimeContext());
    }

    /**
     * The tree's value, e.g. #{bindings.DeptView1.treeModel}.
     */
    public String getTreeBindingExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "treeModel");
    }

    /**
     * Makes the selected node current, e.g. #{bindings.DeptView1.treeModel.makeCurrent}.
     */
    @Override
    public String getSelectionListenerExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "treeModel",
                                                       "makeCurrent");
    }

    /**
     * One column provider per attribute of the collection. The tree binding already lists every
     * attribute, so they need no initialization.
     */
    public Collection getColumnModelBindings() {
        return getUninitializedColumnModelBindings();
    }

    /**
     * Adds the node definition of the collection and, below it, those of its nested collection
     * accessors.
     */
    @Override
    protected void populateTreeBinding(CtrlHier tree, StructureDefinition structure) {
        _addNodeDefinitions(tree, structure, new HashSet<String>());
    }

    /**
     * Adds the structure's node definition, listing the names of its collection accessors under
     * Accessors, then the node definitions of those accessors' structures. A structure already
     * added is not added again, so recursive structures end.
     */
    private void _addNodeDefinitions(CtrlHier tree, StructureDefinition structure,
                                     Set<String> addedDefNames) {
        CtrlHierTypeBinding nodeDefinition = addNodeDefinition(tree, structure);
        addedDefNames.add(structure.getFullName());
        List<String> accessorNames = new ArrayList<String>();
        for (Iterator it = structure.getAccessorDefinitions().iterator(); it.hasNext(); ) {
            Object accessor = it.next();
            if (accessor instanceof AccessorDefinition &&
                ((AccessorDefinition)accessor).isCollection() &&
                ((AccessorDefinition)accessor).getStructure() != null) {
                StructureDefinition childStructure = ((AccessorDefinition)accessor).getStructure();
                accessorNames.add(((AccessorDefinition)accessor).getName());
                if (!addedDefNames.contains(childStructure.getFullName())) {
                    _addNodeDefinitions(tree, childStructure, addedDefNames);
                }
            }
        }
        if (!accessorNames.isEmpty()) {
            ProviderSupport.addItemList(nodeDefinition.getElement(), "Accessors", accessorNames);
        }
    }
}
