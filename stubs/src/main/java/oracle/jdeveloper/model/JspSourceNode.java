// Stand-in for the host IDE's node of a JSP/JSPX page.
package oracle.jdeveloper.model;

import oracle.bali.xml.addin.XMLSourceNode;

public class JspSourceNode extends XMLSourceNode {
    /** Whether the host skips the namespace work done when a page is first loaded. */
    public static boolean ENABLE_QUICK_START = true;

    public JspSourceNode(java.net.URL url) {
        super(url);
    }
}
