// Stand-in for the host IDE's selection element of an XML editor (a selected DOM node of a context).
package oracle.bali.xml.gui.jdev.selection;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class XmlSelectionElement {
    private final XmlContext _context;
    private final Node _node;

    public XmlSelectionElement(XmlContext context, Node node) {
        _context = context;
        _node = node;
    }

    public XmlContext getContext() {
        return _context;
    }

    public Node getNode() {
        return _node;
    }
}
