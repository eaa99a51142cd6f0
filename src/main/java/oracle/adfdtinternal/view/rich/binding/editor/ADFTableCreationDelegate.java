/*
 * Lets a table creation panel bind a new table either to an EL expression or to a data control
 * definition. launchBindingEditor opens a picker seeded with the panel's current raw value and
 * returns either the chosen value or a Two that pairs a definition with its data control.
 * getELExpressionForValue, createNewTablePanel and validateValue then branch on whether they
 * received a Two. For a Two, a binder GUI is built and kept as pending state until commit runs it
 * or clearState drops it; any other value is handed to the panel's own Impl methods.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import java.util.Collections;
import java.util.Map;

import javax.swing.JComponent;

import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.view.common.binding.standalone.BinderGui;
import oracle.adfdt.view.common.binding.standalone.BinderGuiFactory;
import oracle.adfdt.view.common.binding.utils.Two;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdt.view.ui.editor.DefinitionValidator;
import oracle.adfdt.view.ui.editor.ExpressionOrDefinitionPicker;
import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.provider.ADFUserDrivenTableModelProviderFactory;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationDelegate;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationPanel;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TablePropertyFilter;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Element;

public class ADFTableCreationDelegate implements TableCreationDelegate {

    /**
     * The design-time context and property filter are derived from the panel once, here, and
     * reused for the delegate's lifetime.
     */
    public ADFTableCreationDelegate(TableCreationPanel panel, Map properties) {
        _panel = panel;
        _dtContext = new FacesDesignTimeContext(_panel.getXmlContext());
        _tablePropFilter = new TablePropertyFilter(_panel.getIdeContext());
        _properties = properties;
    }

    /**
     * Returns null when the picker is cancelled, so the caller can tell that nothing changed. A
     * chosen tree node is repackaged as a Two of its definition (first) and data control (second),
     * which is the shape the other methods test for.
     */
    public Object launchBindingEditor() {
        ExpressionOrDefinitionPicker picker = getPicker();

        Object oldState = _panel.getRawDataValue();
        // Only a String raw value is copied into the picker as its starting EL expression; any
        // other prior value leaves the cached picker's expression as it was.
        if (oldState instanceof String) {
            picker.setELExpression((String)oldState);
        }

        if (picker.launch()) {
            Object value = picker.getValue();
            if (value instanceof DataControlTreeNode) {
                DataControlTreeNode node = (DataControlTreeNode)value;
                return new Two(node.getDefinition(), node.getDataControl());
            }
            return value;
        }

        // null indicates no changes
        return null;
    }

    /**
     * For a Two, the expression is built from the definition's name with the collectionModel
     * suffix and is remembered as the last known expression. For example, a definition named X
     * gives createBaseExpression("X", "collectionModel"). Other values are resolved by the panel
     * and do not update the remembered expression.
     */
    public String getELExpressionForValue(Object newBinding) {
        if (newBinding instanceof Two) {
            String defName =
                ((NamedDefinition)((Two)newBinding).getOne()).getName();
            _lastKnownExpression =
                    JSFExpressionUtils.createBaseExpression(defName, "collectionModel");
            return _lastKnownExpression;
        } else {
            return _panel.getELExpressionForValueImpl(newBinding);
        }
    }

    /**
     * After this, hasState is false and commit runs only the panel's own commit.
     */
    public void clearState() {
        _tableBinderGui = null;
        _lastKnownExpression = null;
    }

    public boolean hasState() {
        return _tableBinderGui != null;
    }

    public String getLastKnownExpression() {
        return _lastKnownExpression;
    }

    public String describeState() {
        return ADFFacesBindingResources.getResource("ADF_TABLE_DELG_STATE");
    }

    /**
     * A Two builds an ADF binder GUI from its data control and definition, using the supplied
     * properties or an empty map when none were given. The GUI is stored as pending state and the
     * panel's element-type editor is disabled. Any other binding falls back to the panel's own
     * table panel.
     */
    public JComponent createNewTablePanel(Object newBinding,
                                          Element newTableElem) {
        if (newBinding instanceof Two) {
            Map properties =
                _properties != null ? _properties : Collections.emptyMap();

            // The cast relies on launchBindingEditor having put the definition first and the data
            // control second.
            Two<NamedDefinition, DataControl> binding =
                (Two)newBinding;

            _tableBinderGui =
                    BinderGuiFactory.getBinderGui(_dtContext, binding.getTwo(),
                                                  binding.getOne(),
                                                  newTableElem, properties,
                                                  "custom_table_adf_faces");
            _panel.disableElementTypeEditor();
            return _tableBinderGui.getGui();
        } else {
            return _panel.createNewTablePanelImpl(newBinding, newTableElem);
        }
    }

    /**
     * Strings are accepted as they are. A Two passes only if the inner validator accepts its
     * definition. Anything else, including null, is rejected.
     */
    public boolean validateValue(Object value) {
        return (value instanceof String) ||
            (value instanceof Two &&
             _tableDefVal.validateDefinition((NamedDefinition)((Two)value).getOne()));
    }

    /**
     * The pending binder GUI, if any, is committed and its configurations are run before the
     * panel's own commit. An exception from either step propagates and skips the panel commit.
     */
    public void commit() throws Exception {
        if (_tableBinderGui != null) {
            _tableBinderGui.commit();
            _tableBinderGui.runConfigurations();
        }
        _panel.commitImpl();
    }

    /**
     * Creates the picker lazily on first use and reuses it afterwards, so the mode is fixed at
     * that first call. Only a property value identical to Boolean.TRUE selects definition-only
     * mode; any other value, including null, gives ALL.
     */
    private ExpressionOrDefinitionPicker getPicker() {
        if (_picker == null) {
            ExpressionOrDefinitionPicker.Mode mode = 
                _panel.getProperty("useDelegateExpressionsOnly") == Boolean.TRUE ?
                ExpressionOrDefinitionPicker.Mode.DEFINITION_ONLY  :
                ExpressionOrDefinitionPicker.Mode.ALL;
            _picker =
                    new ExpressionOrDefinitionPicker(ADFFacesBindingResources.getResource("ADF_TABLE_PICKER_TITLE"),
                                                     _panel.getIdeContext(),
                                                     _panel.getTableElement(),
                                                     _tablePropFilter,
                                                     _tableDefVal,
                                                     mode);
        }

        return _picker;
    }

    private ExpressionOrDefinitionPicker _picker;
    /**
     * Set by createNewTablePanel for a Two and cleared by clearState. Its presence is what
     * hasState reports and what commit acts on.
     */
    private BinderGui _tableBinderGui;
    private String _lastKnownExpression;

    /**
     * Accepts a definition only when the table model provider factory lists the custom ADF table
     * binding among the binding types applicable to it. The reason text is the same for every
     * rejected definition.
     */
    public class TableDefinitionValidator implements DefinitionValidator {
        public boolean validateDefinition(NamedDefinition namedDefinition) {
            return _tableFactory.getApplicableBindingsTypes(namedDefinition).contains(ADFUserDrivenTableModelProviderFactory.BINDINGS_ADF_CUSTOM_TABLE);
        }

        public String generateReason(NamedDefinition namedDefinition) {
            return ADFFacesBindingResources.getResource("ADF_TABLE_BAD_DEF_REASON");
        }

    }

    private final ADFUserDrivenTableModelProviderFactory _tableFactory = new ADFUserDrivenTableModelProviderFactory();
    private final TableDefinitionValidator _tableDefVal =
        new TableDefinitionValidator();
    private final TablePropertyFilter _tablePropFilter;

    private final TableCreationPanel _panel;
    private final FacesDesignTimeContext _dtContext;
    private final Map _properties;
}
