/*
 * Supplies the property inspector's table panel for a table element that already has a
 * hierarchical control binding. The constructor resolves that binding once, and
 * canProvideDelegation reports whether it was found. createGui builds a rebind model provider over
 * the binding and asks a private binder subclass for its collection summary panel. The subclass
 * swaps in the inspector decorator and defers mutation on bind, and the returned panel reports
 * changes to a new TableChangeListener.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import java.util.HashMap;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdt.view.ui.collection.CollectionChangeListener;
import oracle.adfdt.view.ui.collection.CollectionPanelDecorator;
import oracle.adfdt.view.ui.collection.CollectionSummaryPanel;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.binder.UserDrivenTableBinder;
import oracle.adfdtinternal.view.rich.binding.binder.collection.DefinitionCollection;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableRebindModelProvider;
import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableChangeListener;
import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableInspectorDelegate;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

public class ADFTableInspectorDelegate implements TableInspectorDelegate {
    /**
     * Uses the same lookup as ADFTableCustomizer. A missing reference, a missing binding or a
     * binding other than CtrlHier leaves _binding null, and the final field is assigned on every
     * path.
     */
    public ADFTableInspectorDelegate(XmlContext context, Element table) {
        _context = context;
        _table = table;
        BindingReference bindingRef =
            ADFReferenceUtils.getRankingBindingReference(_context, _table);
        if (bindingRef == null) {
            _binding = null;
            return;
        }
        BaseElementObject binding = bindingRef.getBinding();
        if (binding == null || !(binding instanceof CtrlHier)) {
            _binding = null;
            return;
        }
        _binding = (CtrlHier)binding;
    }
    
    public boolean canProvideDelegation() {
        return _binding != null;
    }
    
    /**
     * Expects canProvideDelegation to be true, since the rebind model provider is built over
     * _binding. A new design-time context, creation context and binder are made on each call, and
     * JSF HTML tables get jsf=true in the properties.
     */
    public Object createGui() {
        ADFDesignTimeContext dtContext =
            new FacesDesignTimeContext(_context);
        CreationContext creationContext =
            CreationContext.getCreationContext(dtContext);
        ADFTableRebindModelProvider tableProvider =
            new ADFTableRebindModelProvider(dtContext, _binding);
        TableInspectorBinder binder = new TableInspectorBinder();
        HashMap properties = new HashMap(7, 0.7f);

        if ("http://java.sun.com/jsf/html".equals(_table.getNamespaceURI())) {
            properties.put("jsf", "true");
        }
        return binder.getGui(new TableChangeListener(), dtContext, creationContext, tableProvider, _table, properties);
    }
    
    private static class TableInspectorBinder extends UserDrivenTableBinder {
        /**
         * The return value of getBinderPanel is ignored. The summary panel is taken from the
         * binder after that call and given the change listener before it is returned.
         */
        public CollectionSummaryPanel getGui(CollectionChangeListener changeListener, ADFDesignTimeContext dtContext, CreationContext creationContext, ModelProvider modelProvider, Element root, Map properties) {
            getBinderPanel(dtContext, creationContext, modelProvider, root.getParentNode(), root, properties);
            CollectionSummaryPanel panel = getCollectionSummaryPanel();
            panel.addListener(changeListener);
            return panel;
        }
            
        /**
         * Makes the panel use the inspector decorator, with grouping and editing off and a white
         * background.
         */
        protected CollectionPanelDecorator getCollectionPanelDecorator(ADFDesignTimeContext dtContext, DefinitionCollection defCollection) {
            return new ADFPITableDecorator(dtContext, defCollection);
        }
            
        protected boolean immediateMutationOnBind() {
            // defer the binding instead of mutating right away
            return false;
        }
    }        
    
    private final XmlContext _context;
    private final Element _table;
    private final CtrlHier _binding;
}
