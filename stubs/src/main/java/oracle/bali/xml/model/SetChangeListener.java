// Stand-in for the host IDE's listener of changes to a set (e.g. the namespaces of a model).
package oracle.bali.xml.model;

import java.util.EventListener;

public interface SetChangeListener extends EventListener {
    void setChanged(SetChangeEvent event);
}
