// Stand-in for the host IDE's holder of collection-editor items.
package oracle.adfdt.view.ui.collection;

import java.util.List;

public interface ItemHolder {
    List getItems();

    void setItems(List items);
}
