// Stand-in for the host IDE's list picker: a scrolling JList one side of a shuttle.
package oracle.bali.ewt.shuttle;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListPicker extends JScrollPane {
    private final JList list;

    public ListPicker(JList list) {
        super(list);
        this.list = list;
    }

    public JList getList() {
        return list;
    }

    /** The items in list order. */
    public List<Object> getItems() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            items.add(list.getModel().getElementAt(i));
        }
        return items;
    }

    /** Replaces the list's items. */
    public void setItems(List<Object> items) {
        list.setListData(items.toArray());
    }
}
