// Stand-in for the host IDE's empty XmlModelListener to extend.
package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;

public abstract class XmlModelAdapter implements XmlModelListener {
    @Override
    public void modelChanged(XmlModelEvent event) {
    }
}
