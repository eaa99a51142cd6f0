// Stand-in for the host IDE's property inspector view of a GuiXmlContext.
package oracle.bali.xml.gui.base.inspector;

import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.model.AbstractModel;

public class BaseInspectorGui {
    private final GuiXmlContext _context;

    public BaseInspectorGui(GuiXmlContext context) {
        _context = context;
    }

    /** The model the inspector shows (it has the read lock the callers take). */
    public AbstractModel getView() {
        return _context.getModel();
    }
}
