// Stand-in for the host IDE's shuttle listener.
package oracle.bali.ewt.shuttle;

import java.util.EventListener;

public interface ShuttleListener extends EventListener {
    /** Items moved from the "from" list to the "to" list. */
    void shuttleItemsMoved(ShuttleEvent event);

    /** Items moved back from the "to" list to the "from" list. */
    void shuttleItemsRemoved(ShuttleEvent event);

    /** Items reordered inside the "to" list. */
    void shuttleItemsReordered(ShuttleEvent event);
}
