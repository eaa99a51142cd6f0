// Stand-in for the host IDE's shuttle event (the items concerned).
package oracle.bali.ewt.shuttle;

import java.util.EventObject;
import java.util.List;

public class ShuttleEvent extends EventObject {
    private final List<Object> items;

    public ShuttleEvent(Shuttle source, List<Object> items) {
        super(source);
        this.items = items;
    }

    public List<Object> getItems() {
        return items;
    }
}
