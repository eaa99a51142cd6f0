// Stand-in for the host IDE's JSP/JSF page editor (the visual designer of a page).
package oracle.jdevimpl.webapp.editor.jsp;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.editor.Editor;

public class JspEditor extends Editor {
    private final JDevXmlContext xmlContext;

    /** An editor on the open page; its context has the page's node and project, and this view. */
    public JspEditor(JDevXmlContext xmlContext) {
        this.xmlContext = xmlContext;
        Context context = xmlContext.createContext();
        context.setView(this);
        setContext(context);
    }

    public JDevXmlContext getXmlContext() {
        return xmlContext;
    }
}
