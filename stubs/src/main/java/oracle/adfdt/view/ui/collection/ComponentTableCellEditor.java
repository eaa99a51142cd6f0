// Stand-in for the host IDE's cell editor choosing a row's component from a drop-down.
package oracle.adfdt.view.ui.collection;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComponentTableCellEditor extends DefaultCellEditor {
    private final CollectionPanelDecorator _decorator;

    public ComponentTableCellEditor(CollectionPanelDecorator decorator) {
        super(new JComboBox());
        _decorator = decorator;
        setClickCountToStart(1);
    }

    /** Hook to adjust the drop-down (e.g. preselect) for the item being edited. */
    public void configureComboBox(JComboBox box, Item item) {
    }

    /** Fills the drop-down with the decorator's available components for the row's item. */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        JComboBox box = (JComboBox)getComponent();
        box.removeAllItems();
        Item item = CollectionSummaryPanel.itemAt(table, row);
        if (item != null) {
            List components = _decorator.getAvailableComponents(item);
            for (Object c : components) {
                box.addItem(c);
            }
        }
        box.setSelectedItem(value);
        if (item != null) {
            configureComboBox(box, item);
        }
        return box;
    }
}
