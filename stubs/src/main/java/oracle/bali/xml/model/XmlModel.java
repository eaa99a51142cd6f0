// Stand-in for the host IDE's XML model over a DOM document (see AbstractModel).
package oracle.bali.xml.model;

import oracle.bali.xml.gui.GuiXmlContext;

import org.w3c.dom.Document;

public class XmlModel extends AbstractModel {
    /**
     * A model over document (which should be namespace-aware). It starts with a plain GuiXmlContext
     * of its own; an editor context made over it later (JDevXmlContext) replaces that.
     */
    public XmlModel(Document document) {
        super(document);
        new GuiXmlContext(this);
    }
}
