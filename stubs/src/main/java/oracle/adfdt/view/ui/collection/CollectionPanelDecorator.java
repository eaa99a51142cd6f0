// Stand-in for the host IDE's decorator that tells the collection editor how to show and edit rows.
package oracle.adfdt.view.ui.collection;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The editor table has three columns: 0 the item label, 1 the value, 2 the component. The
 * defaults here show an item's value and component and edit nothing.
 */
public abstract class CollectionPanelDecorator {
    public static final int COLUMN_COUNT = 3;

    public String getSummaryDescription() {
        return null;
    }

    public String getSummaryHelpTopic() {
        return null;
    }

    public String getTableLabelForString() {
        return null;
    }

    public Object getItemDisplayValue(Item item) {
        return item.toString();
    }

    public Object getValueDisplayValue(Item item) {
        return item.getValue();
    }

    public Object getComponentDisplayValue(Item item) {
        return item.getComponent();
    }

    /** The value shown in the given column for the item. */
    public Object getDisplayValue(Item item, int column) {
        switch (column) {
        case 0:
            return getItemDisplayValue(item);
        case 1:
            return getValueDisplayValue(item);
        case 2:
            return getComponentDisplayValue(item);
        default:
            return null;
        }
    }

    /** Stores an edited cell: column 1 into the value, column 2 into the component. */
    public void setItemValue(Item item, int column, Object value) {
        if (column == 1) {
            item.setValue(value);
        } else if (column == 2) {
            item.setComponent(value);
        }
    }

    /** null lets the table use its default editor. */
    public TableCellEditor getTableCellEditor(int column) {
        return null;
    }

    public TableCellRenderer getTableCellRenderer(int column) {
        return new DefaultTableCellRenderer();
    }

    /** The components the person may choose from for the item. */
    public List getAvailableComponents(Item item) {
        return Collections.emptyList();
    }

    public String getItemHeader(ItemHolder holder) {
        return "Item";
    }

    public String getValueHeader(ItemHolder holder) {
        return "Value";
    }

    public String getComponentHeader(ItemHolder holder) {
        return "Component";
    }

    public boolean isColumnEditable(int column) {
        return false;
    }

    public boolean isCellEditable(Item item, int column) {
        return isColumnEditable(column) && item.isEditable();
    }

    public boolean isNewSupported() {
        return false;
    }

    public boolean isGroupingSupported() {
        return false;
    }

    public boolean isEditSupported() {
        return true;
    }

    /** null keeps the look-and-feel background. */
    public Color getBackgroundColor() {
        return null;
    }
}
