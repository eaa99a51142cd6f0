// Stand-in for the host IDE's shuttle: moves items between a "from" and a "to" list picker.
package oracle.bali.ewt.shuttle;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Shuttle extends JPanel {
    private ListPicker fromPicker;
    private ListPicker toPicker;
    private final List<ShuttleListener> listeners = new ArrayList<>();
    private final JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 5));

    public Shuttle() {
        super(new BorderLayout(5, 5));
        JButton moveSelected = new JButton(">");
        moveSelected.addActionListener(e -> moveSelected());
        JButton moveAll = new JButton(">>");
        moveAll.addActionListener(e -> moveAll());
        JButton removeSelected = new JButton("<");
        removeSelected.addActionListener(e -> removeSelected());
        JButton removeAll = new JButton("<<");
        removeAll.addActionListener(e -> removeAll());
        buttons.add(moveSelected);
        buttons.add(moveAll);
        buttons.add(removeSelected);
        buttons.add(removeAll);
        JPanel middle = new JPanel();
        middle.add(buttons);
        add(middle, BorderLayout.CENTER);
    }

    public void setFromPicker(ListPicker picker) {
        if (fromPicker != null) {
            remove(fromPicker);
        }
        fromPicker = picker;
        add(picker, BorderLayout.WEST);
        revalidate();
    }

    public ListPicker getFromPicker() {
        return fromPicker;
    }

    public void setToPicker(ListPicker picker) {
        if (toPicker != null) {
            remove(toPicker);
        }
        toPicker = picker;
        add(picker, BorderLayout.EAST);
        revalidate();
    }

    public ListPicker getToPicker() {
        return toPicker;
    }

    public void addShuttleListener(ShuttleListener l) {
        listeners.add(l);
    }

    /** Moves the selected "from" items to the end of the "to" list (shuttleItemsMoved). */
    public void moveSelected() {
        _move(fromPicker, toPicker, fromPicker.getList().getSelectedValuesList(), true);
    }

    public void moveAll() {
        _move(fromPicker, toPicker, fromPicker.getItems(), true);
    }

    /** Moves the selected "to" items back to the "from" list (shuttleItemsRemoved). */
    public void removeSelected() {
        _move(toPicker, fromPicker, toPicker.getList().getSelectedValuesList(), false);
    }

    public void removeAll() {
        _move(toPicker, fromPicker, toPicker.getItems(), false);
    }

    private void _move(ListPicker source, ListPicker target, List<?> chosen, boolean moved) {
        if (chosen.isEmpty()) {
            return;
        }
        List<Object> items = new ArrayList<>(chosen);
        List<Object> left = source.getItems();
        left.removeAll(items);
        List<Object> right = target.getItems();
        right.addAll(items);
        source.setItems(left);
        target.setItems(right);
        ShuttleEvent event = new ShuttleEvent(this);
        for (ShuttleListener l : new ArrayList<>(listeners)) {
            if (moved) {
                l.shuttleItemsMoved(event);
            } else {
                l.shuttleItemsRemoved(event);
            }
        }
    }
}
