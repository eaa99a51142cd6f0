// Stand-in for the host IDE's table section of the property inspector.
package oracle.adfdtinternal.view.rich.metadata.piLayout.gui;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

public class TableGuiComponent {
    private static TableInspectorDelegateProvider _provider;

    public static void setProvider(TableInspectorDelegateProvider provider) {
        _provider = provider;
    }

    public static TableInspectorDelegateProvider getProvider() {
        return _provider;
    }

    /** The delegate's GUI for the table, or null when no delegate applies. */
    public static Object createGui(XmlContext context, Element table) {
        if (_provider == null)
            return null;
        TableInspectorDelegate delegate = _provider.createDelegate(context, table);
        return delegate != null && delegate.canProvideDelegation() ? delegate.createGui() : null;
    }
}
