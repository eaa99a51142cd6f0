// Stand-in for the host IDE's XmlContext shown in GUI views (here its property inspector view).
package oracle.bali.xml.gui;

import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;

public class GuiXmlContext extends XmlContext {
    private BaseInspectorGui _inspector;

    public GuiXmlContext(XmlModel model) {
        super(model);
    }

    /** The view of usage: the property inspector view, made on first use; null for other usages. */
    public synchronized Object getGui(XmlUsage usage) {
        if (usage != XmlUsage.PROPERTY_INSPECTOR) {
            return null;
        }
        if (_inspector == null) {
            _inspector = new BaseInspectorGui(this);
        }
        return _inspector;
    }
}
