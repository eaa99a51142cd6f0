// Stand-in for the host IDE's provider of context-menu actions for a node of an XmlContext.
package oracle.bali.xml.util;

import java.util.List;

import javax.swing.Action;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class ContextualActionProvider2 {
    /** What the context menu is shown for. */
    public static class Param {
        private final XmlContext _context;
        private final Node _node;

        public Param(XmlContext context, Node node) {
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

    public abstract List<Action> getContextualActions(Param param);
}
