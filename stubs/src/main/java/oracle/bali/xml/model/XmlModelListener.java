// Stand-in for the host IDE's listener of committed model changes.
package oracle.bali.xml.model;

import java.util.EventListener;

public interface XmlModelListener extends EventListener {
    void modelChanged(XmlModelEvent event);
}
