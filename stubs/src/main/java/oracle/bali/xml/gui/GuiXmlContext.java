// Stand-in for the host IDE's XmlContext shown in GUI views (one view object per XmlUsage).
package oracle.bali.xml.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;

public class GuiXmlContext extends XmlContext {
    private final Map<XmlUsage, Object> _guis = new LinkedHashMap<>();

    public GuiXmlContext(XmlModel model) {
        super(model);
    }

    public synchronized void registerGui(XmlUsage usage, Object gui) {
        _guis.put(usage, gui);
    }

    /** The view registered for usage; the property inspector view is made on first use. */
    public synchronized Object getGui(XmlUsage usage) {
        if (usage == XmlUsage.PROPERTY_INSPECTOR && !_guis.containsKey(usage)) {
            _guis.put(usage, new BaseInspectorGui(this));
        }
        return _guis.get(usage);
    }

    public synchronized Map<XmlUsage, Object> getGuis() {
        return new LinkedHashMap<>(_guis);
    }
}
