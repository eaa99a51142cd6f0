// Stand-in for the host IDE's DOM helpers of the page designer.
package oracle.jdevimpl.webapp.model.content.dom.util;

import oracle.jdevimpl.webapp.editor.jsp.JspEditor;

import org.w3c.dom.Node;

public class XmlDomUtils {
    /** Makes the node the selection of the page shown in the view. */
    public static void setSelection(JspEditor view, Node node) {
        view.getXmlContext().getModel().getSelection().set(node);
    }
}
