// Stand-in for the host IDE's holder of a DOM node.
package oracle.adfdt.view.ui.util;

import org.w3c.dom.Node;

public interface NodeHolder {
    Node getNode();
}
