// Stand-in for the host IDE's table node customizer, which hands over to a registered delegate.
package oracle.adfdtinternal.view.rich.metadata.creators.table.v2;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Node;

public class TableNodeCustomizer implements NodeCustomizer {
    private static NodeCustomizer _delegate;

    public static void setTableCustomizerDelegate(NodeCustomizer delegate) {
        _delegate = delegate;
    }

    public static NodeCustomizer getTableCustomizerDelegate() {
        return _delegate;
    }

    public boolean customizeNode(XmlContext context, Node node, XmlKey key) {
        return _delegate != null && _delegate.customizeNode(context, node, key);
    }

    public boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key) {
        return _delegate != null && _delegate.isNodeCustomizable(context, node, key);
    }
}
