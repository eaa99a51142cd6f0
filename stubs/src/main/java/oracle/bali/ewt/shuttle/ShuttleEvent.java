// Stand-in for the host IDE's shuttle event (sent by the shuttle whose lists changed).
package oracle.bali.ewt.shuttle;

import java.util.EventObject;

public class ShuttleEvent extends EventObject {
    public ShuttleEvent(Shuttle source) {
        super(source);
    }
}
