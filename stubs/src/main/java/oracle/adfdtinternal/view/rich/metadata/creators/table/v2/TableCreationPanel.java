// Stand-in for the host IDE's create-table panel, which hands its work to a registered delegate.
package oracle.adfdtinternal.view.rich.metadata.creators.table.v2;

import java.util.Collections;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;

import org.w3c.dom.Element;

public class TableCreationPanel extends JPanel {
    private static TableCreationDelegateProvider _provider;

    private final XmlContext _xmlContext;
    private final Context _ideContext;
    private final Element _table;
    private final Map _properties;
    private Object _rawValue;
    private String _expression;
    private boolean _elementTypeEditorEnabled = true;
    private JComponent _tablePanel;

    public static void setTableCreationDelegateProvider(TableCreationDelegateProvider provider) {
        _provider = provider;
    }

    public static TableCreationDelegateProvider getTableCreationDelegateProvider() {
        return _provider;
    }

    public TableCreationPanel(XmlContext xmlContext, Context ideContext, Element table, Map properties) {
        _xmlContext = xmlContext;
        _ideContext = ideContext;
        _table = table;
        _properties = properties != null ? properties : Collections.emptyMap();
    }

    /**
     * Answers the create-table dialog as the person would: edits the shown panel (see
     * getTablePanel), then true for OK or false for Cancel. Null: a real OK/Cancel dialog.
     */
    public static Predicate<TableCreationPanel> answerer;

    /**
     * Runs the registered delegate the way the panel does, inside one page transaction that the
     * page definition joins (a token on the page's context): launch the editor, validate the
     * value, get its expression, build the table panel, let the person answer, commit. False (and
     * the page and page definition as they were) when there is no delegate, no valid value or Cancel.
     */
    public boolean run() throws Exception {
        if (_provider == null || !_provider.canProvideDelegation(_ideContext))
            return false;
        TableCreationDelegate delegate = _provider.createTableCreationDelegate(this, _properties);
        AbstractModel model = _xmlContext.getModel();
        _xmlContext.setTransactionToken(new TransactionToken("Create Table"));
        model.startTransaction("Create Table");
        boolean done = false;
        try {
            Object value = delegate.launchBindingEditor();
            if (value == null || !delegate.validateValue(value))
                return false;
            _rawValue = value;
            _expression = delegate.getELExpressionForValue(value);
            _tablePanel = delegate.createNewTablePanel(value, _table);
            if (_tablePanel != null)
                add(_tablePanel);
            if (!(answerer != null ? answerer.test(this)
                  : JOptionPane.showConfirmDialog(Ide.getMainWindow(), this, "Create Table",
                                                  JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)) {
                delegate.clearState();
                return false;
            }
            delegate.commit();
            done = true;
            return true;
        } finally {
            if (done)
                model.commitTransaction();
            else
                model.rollbackTransaction();
        }
    }

    /** The table panel the delegate built, or null. */
    public JComponent getTablePanel() {
        return _tablePanel;
    }

    public XmlContext getXmlContext() {
        return _xmlContext;
    }

    public Context getIdeContext() {
        return _ideContext;
    }

    public Element getTableElement() {
        return _table;
    }

    public Object getProperty(String name) {
        return _properties.get(name);
    }

    public Object getRawDataValue() {
        return _rawValue;
    }

    public String getExpression() {
        return _expression;
    }

    /** The panel's own handling: a string value is an EL expression already. */
    public String getELExpressionForValueImpl(Object value) {
        return value instanceof String ? (String) value : null;
    }

    public JComponent createNewTablePanelImpl(Object value, Element newTableElem) {
        return new JPanel();
    }

    public void disableElementTypeEditor() {
        _elementTypeEditorEnabled = false;
    }

    public boolean isElementTypeEditorEnabled() {
        return _elementTypeEditorEnabled;
    }

    /** Writes an expression the panel itself chose (a string value) as the table's value. */
    public void commitImpl() {
        if (_rawValue instanceof String && _expression != null)
            _table.setAttributeNS(null, "value", _expression);
    }
}
