// Stand-in for the host IDE's node of an XML source document.
package oracle.bali.xml.addin;

import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;

public class XMLSourceNode extends oracle.ide.model.Node {
    public XMLSourceNode() {
    }

    public XMLSourceNode(URL url) {
        super(url);
    }

    /** The open editor context of the context's node, or null. */
    public static JDevXmlContext getXmlContext(Context context) {
        return JDevXmlContext.getXmlContext(context);
    }
}
