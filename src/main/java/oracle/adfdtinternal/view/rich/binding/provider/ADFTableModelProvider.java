package oracle.adfdtinternal.view.rich.binding.provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.Executable;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.rich.binding.provider.TableModelProvider;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

/**
 * Model provider for a table over a collection of a data control. The table is bound to a tree
 * binding over an iterator of the collection; both are created in the page definition the first
 * time they are needed, so any getter, initializeColumnModel, resetTableBinding or
 * initializeBindingEnvironment brings them into being, and only once.
 */
public class ADFTableModelProvider extends ADFBaseProvider implements TableModelProvider {

    public ADFTableModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                 NamedDefinition collectionDefinition) {
        super(dataControl);
        _dtContext = dtContext;
        _collectionDefinition = collectionDefinition;
    }

    /**
     * The name of the collection the table shows.
     */
    public String getDisplayName() {
        return _collectionDefinition.getName();
    }

    /**
     * The table's value, e.g. #{bindings.EmpView1.collectionModel}.
     */
    public String getIteratorBindingExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "collectionModel");
    }

    public String getRowSizeExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "rangeSize");
    }

    /**
     * The empty table's text, e.g. #{bindings.EmpView1.viewable ? 'No data to display.' : 'Access Denied.'}.
     */
    public String getEmptyTextDescriptionExpression() {
        String noData = ADFFacesBindingResources.getResource(ADFFacesBindingResources.ADF_TABLE_EMPTY_TEXT);
        String denied = ADFFacesBindingResources.getResource(ADFFacesBindingResources.ADF_TABLE_ACCESS_DENIED_TEXT);
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(),
                                                       "viewable ? '" + noData + "' : '" + denied + "'");
    }

    public String getRowStartIndexExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "rangeStart");
    }

    /**
     * The query descriptor of the search binding over the table's iterator, e.g.
     * #{bindings.ImplicitViewCriteriaQuery.queryDescriptor}.
     */
    public String getFilterModelExpression() {
        return JSFExpressionUtils.createBaseExpression(findOrCreateSearchBinding(_dtContext).getId(),
                                                       "queryDescriptor");
    }

    public String getQueryListenerExpression() {
        return JSFExpressionUtils.createBaseExpression(findOrCreateSearchBinding(_dtContext).getId(),
                                                       "processQuery");
    }

    public String getVarStatusIdentifier() {
        return VAR_STATUS;
    }

    public String getSelectionStateExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "collectionModel",
                                                       "selectedRow");
    }

    public String getSelectionListenerExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "collectionModel",
                                                       "makeCurrent");
    }

    /**
     * Marks the current row with '*', e.g. #{bindings.EmpView1.collectionModel.rowCurrent ? '*' : ''}.
     */
    public String getCurrencySelectionExpression() {
        return JSFExpressionUtils.createBaseExpression(getTreeBindingId(), "collectionModel",
                                                       "rowCurrent ? '*' : ''");
    }

    /**
     * One new column provider per attribute of the collection, in the collection's order.
     */
    public Collection<ADFColumnModelProvider> getUninitializedColumnModelBindings() {
        List<ADFColumnModelProvider> columnProviders = new ArrayList<ADFColumnModelProvider>();
        StructureDefinition structure = ADFBindingUtils.getStructureDefinition(_collectionDefinition);
        if (structure != null) {
            for (Iterator it = structure.getAttributeDefinitions().iterator(); it.hasNext(); ) {
                columnProviders.add(new ADFColumnModelProvider(this, (NamedDefinition)it.next()));
            }
        }
        return columnProviders;
    }

    /**
     * Adds the column's attribute to the attributes of the tree binding, unless it is there.
     * @param columnProvider the column's provider; null does nothing
     */
    public void initializeColumnModel(ADFColumnModelProvider columnProvider) {
        if (columnProvider == null) {
            return;
        }
        CtrlHierTypeBinding nodeDefinition =
            _getCollectionNodeDefinition(findOrCreateTreeBinding(_dtContext));
        String attrName = columnProvider.getAttributeDefinition().getName();
        String[] attrNames = nodeDefinition.getAttrNames();
        if (!Arrays.asList(attrNames).contains(attrName)) {
            String[] newAttrNames = Arrays.copyOf(attrNames, attrNames.length + 1);
            newAttrNames[attrNames.length] = attrName;
            nodeDefinition.setAttrNames(newAttrNames);
        }
    }

    /**
     * Empties the attribute list of the tree binding, so that the columns bound afterwards
     * (through initializeColumnModel) make it up again.
     */
    public void resetTableBinding() {
        _getCollectionNodeDefinition(findOrCreateTreeBinding(_dtContext)).setAttrNames();
    }

    /**
     * Creates the iterator and the tree binding in the page definition, if not done yet.
     */
    public void initializeBindingEnvironment(ADFDesignTimeContext dtContext) {
        findOrCreateTreeBinding(dtContext);
    }

    protected ADFDesignTimeContext getDesignTimeContext() {
        return _dtContext;
    }

    /**
     * The id of the table's tree binding, creating the binding when needed.
     */
    String getTreeBindingId() {
        return findOrCreateTreeBinding(_dtContext).getId();
    }

    /**
     * The tree binding of the table. The first call creates it, with an id made from the
     * collection name, over the collection's iterator (found or created); later calls return it.
     */
    protected CtrlHier findOrCreateTreeBinding(ADFDesignTimeContext dtContext) {
        PageDefinition pageDef = ProviderSupport.getPageDefinition(dtContext);
        if (_treeBindingId != null) {
            ControlBinding existing = pageDef.findControlBinding(_treeBindingId);
            if (existing instanceof CtrlHier) {
                return (CtrlHier)existing;
            }
        }
        IteratorBinding iterator =
            ProviderSupport.findOrCreateIterator(pageDef, getDataControl(), _collectionDefinition);
        if (_treeBindingId == null) {
            _treeBindingId = ProviderSupport.createUniqueId(pageDef, _collectionDefinition.getName());
        }
        CtrlHier tree = (CtrlHier)pageDef.addControlBinding("tree", _treeBindingId);
        tree.setIterBindingName(iterator.getId());
        populateTreeBinding(tree, ADFBindingUtils.getStructureDefinition(_collectionDefinition));
        return tree;
    }

    /**
     * Fills a new tree binding: one node definition for the collection's structure, listing every
     * attribute.
     */
    protected void populateTreeBinding(CtrlHier tree, StructureDefinition structure) {
        addNodeDefinition(tree, structure);
    }

    /**
     * Appends a node definition for the structure, listing all its attributes.
     */
    protected CtrlHierTypeBinding addNodeDefinition(CtrlHier tree, StructureDefinition structure) {
        CtrlHierTypeBinding nodeDefinition = tree.addTypeBinding(structure.getFullName());
        List<String> attrNames = new ArrayList<String>();
        for (Iterator it = structure.getAttributeDefinitions().iterator(); it.hasNext(); ) {
            attrNames.add(((NamedDefinition)it.next()).getName());
        }
        nodeDefinition.setAttrNames(attrNames.toArray(new String[attrNames.size()]));
        return nodeDefinition;
    }

    /**
     * The criteria of the search binding behind filtering: the implicit one of the iterator.
     */
    protected String getCriteriaName() {
        return IMPLICIT_CRITERIA;
    }

    /**
     * The searchRegion executable over the tree binding's iterator for getCriteriaName(): an
     * existing one, else a new one with an id made from the criteria name.
     */
    protected Executable findOrCreateSearchBinding(ADFDesignTimeContext dtContext) {
        CtrlHier tree = findOrCreateTreeBinding(dtContext);
        PageDefinition pageDef = tree.getBindingContainer();
        String iteratorName = tree.getIterBindingName();
        String criteriaName = getCriteriaName();
        for (Executable executable : pageDef.getExecutables()) {
            if ("searchRegion".equals(executable.getElement().getLocalName()) &&
                iteratorName.equals(executable.getAttribute("Binds")) &&
                criteriaName.equals(executable.getAttribute("Criteria"))) {
                return executable;
            }
        }
        String id = ProviderSupport.createUniqueId(pageDef, criteriaName.replace("_", "") + "Query");
        Executable search = pageDef.addExecutable("searchRegion", id);
        search.setAttribute("Criteria", criteriaName);
        search.setAttribute("Customizer", SEARCH_CUSTOMIZER);
        search.setAttribute("Binds", iteratorName);
        return search;
    }

    /**
     * The node definition of the collection itself: the tree binding's first one, added (with no
     * attributes) when the binding has none.
     */
    private CtrlHierTypeBinding _getCollectionNodeDefinition(CtrlHier tree) {
        List<CtrlHierTypeBinding> nodeDefinitions = tree.getTypeBindings();
        if (nodeDefinitions.isEmpty()) {
            StructureDefinition structure =
                ADFBindingUtils.getStructureDefinition(_collectionDefinition);
            return tree.addTypeBinding(structure.getFullName());
        }
        return nodeDefinitions.get(0);
    }

    private static final String VAR_STATUS = "vs";
    private static final String IMPLICIT_CRITERIA = "__ImplicitViewCriteria__";
    private static final String SEARCH_CUSTOMIZER =
        "oracle.jbo.uicli.binding.JUSearchBindingCustomizer";

    private final ADFDesignTimeContext _dtContext;
    private final NamedDefinition _collectionDefinition;
    private String _treeBindingId;
}
