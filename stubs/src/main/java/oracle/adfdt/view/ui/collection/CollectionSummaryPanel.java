// Stand-in for the host IDE's collection-editor panel (the rows table with New/Delete/Group buttons).
package oracle.adfdt.view.ui.collection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class CollectionSummaryPanel extends JPanel {
    private final Collection _collection;
    private final CollectionPanelDecorator _decorator;
    private final ItemTableModel _model;
    private final JTable _table;
    private final List<CollectionChangeListener> _listeners = new CopyOnWriteArrayList<>();

    public CollectionSummaryPanel(Collection collection, CollectionPanelDecorator decorator) {
        super(new BorderLayout());
        _collection = collection;
        _decorator = decorator;
        _model = new ItemTableModel();
        _table = new JTable(_model);
        String summary = decorator.getSummaryDescription();
        if (summary != null) {
            add(new JLabel(summary), BorderLayout.NORTH);
        }
        _table.setRowHeight(Math.max(_table.getRowHeight(), 22));
        for (int c = 0; c < CollectionPanelDecorator.COLUMN_COUNT; c++) {
            TableColumn column = _table.getColumnModel().getColumn(c);
            TableCellEditor editor = decorator.getTableCellEditor(c);
            if (editor != null) {
                column.setCellEditor(editor);
            }
            column.setCellRenderer(decorator.getTableCellRenderer(c));
        }
        Color background = decorator.getBackgroundColor();
        if (background != null) {
            setBackground(background);
            _table.setBackground(background);
        }
        add(new JScrollPane(_table), BorderLayout.CENTER);
        add(_createButtons(), BorderLayout.SOUTH);
        collection.addCollectionChangeListener(c -> _model.fireTableDataChanged());
    }

    public CollectionPanelDecorator getDecorator() {
        return _decorator;
    }

    public JTable getTable() {
        return _table;
    }

    public void addListener(CollectionChangeListener l) {
        _listeners.add(l);
    }

    public List<CollectionChangeListener> getListeners() {
        return new ArrayList<>(_listeners);
    }

    /** The rows shown: every item, each group followed by its children. */
    public List<Item> getRows() {
        List<Item> rows = new ArrayList<>();
        _flatten(_collection.getItems(), rows);
        return rows;
    }

    /** The item on a row of a table made by this panel, or null. */
    public static Item itemAt(JTable table, int row) {
        if (table != null && table.getModel() instanceof ItemTableModel) {
            List<Item> rows = ((ItemTableModel)table.getModel()).owner().getRows();
            return row >= 0 && row < rows.size() ? rows.get(row) : null;
        }
        return null;
    }

    /** Edits a cell as the person would in the table. */
    public void setCellValue(Item item, int column, Object value) {
        _decorator.setItemValue(item, column, value);
        _changed();
    }

    /** "New": the collection creates and adds an item. */
    public Item newItem() {
        Item item = _collection.createItem();
        _changed();
        return item;
    }

    /** "Delete". */
    public void deleteItems(Item[] items) {
        _collection.delete(items);
        _changed();
    }

    /** "Group": groups items that share one holder (the collection or a grouping item). */
    public Item groupItems(Item[] items) {
        if (items.length == 0) {
            return null;
        }
        Object holder = _holderOf(items[0]);
        Item group = holder instanceof Item ? ((Item)holder).group(items)
                                            : _collection.group(items);
        _changed();
        return group;
    }

    /** "Ungroup": moves a grouping item's children back to its holder. */
    public void ungroupItem(Item item) {
        Object holder = _holderOf(item);
        if (holder instanceof Item) {
            ((Item)holder).ungroup(item);
        } else {
            _collection.ungroup(item);
        }
        _changed();
    }

    private Object _holderOf(Item item) {
        for (Item row : getRows()) {
            if (row.getItems().contains(item)) {
                return row;
            }
        }
        return _collection;
    }

    /** Refreshes the table and tells the panel's listeners, once per edit made through the panel. */
    private void _changed() {
        _model.fireTableDataChanged();
        for (CollectionChangeListener l : _listeners) {
            l.collectionChanged(_collection);
        }
    }

    private static void _flatten(List items, List<Item> rows) {
        for (Object o : items) {
            Item item = (Item)o;
            rows.add(item);
            _flatten(item.getItems(), rows);
        }
    }

    private Item[] _selectedItems() {
        List<Item> rows = getRows();
        List<Item> selected = new ArrayList<>();
        for (int r : _table.getSelectedRows()) {
            if (r < rows.size()) {
                selected.add(rows.get(r));
            }
        }
        return selected.toArray(new Item[0]);
    }

    private JPanel _createButtons() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (_decorator.isEditSupported()) {
            if (_decorator.isNewSupported()) {
                JButton newButton = new JButton("New");
                newButton.addActionListener(e -> newItem());
                buttons.add(newButton);
            }
            JButton delete = new JButton("Delete");
            delete.addActionListener(e -> deleteItems(_selectedItems()));
            buttons.add(delete);
            if (_decorator.isGroupingSupported() && _collection.supportsGrouping()) {
                JButton group = new JButton("Group");
                group.addActionListener(e -> groupItems(_selectedItems()));
                buttons.add(group);
                JButton ungroup = new JButton("Ungroup");
                ungroup.addActionListener(e -> {
                    for (Item item : _selectedItems()) {
                        ungroupItem(item);
                    }
                });
                buttons.add(ungroup);
            }
        }
        return buttons;
    }

    private class ItemTableModel extends AbstractTableModel {
        CollectionSummaryPanel owner() {
            return CollectionSummaryPanel.this;
        }

        public int getRowCount() {
            return getRows().size();
        }

        public int getColumnCount() {
            return CollectionPanelDecorator.COLUMN_COUNT;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return _decorator.getItemHeader(_collection);
            case 1:
                return _decorator.getValueHeader(_collection);
            default:
                return _decorator.getComponentHeader(_collection);
            }
        }

        public Object getValueAt(int row, int column) {
            return _decorator.getDisplayValue(getRows().get(row), column);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return _decorator.isEditSupported()
                && _decorator.isCellEditable(getRows().get(row), column);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            setCellValue(getRows().get(row), column, value);
        }
    }
}
