// Stand-in for the host IDE's weblogic-application.xml reader/writer.
package oracle.jdeveloper.xml.wl.ear;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Document;

public class WeblogicApplicationIO extends BindingIO {
    public static final String WLS_NS = "http://xmlns.oracle.com/weblogic/weblogic-application";

    public WeblogicApplicationIO() {
    }

    /** The view over the loaded or created document, or null before either. */
    public WeblogicApplication getWeblogicApplication() {
        return document == null ? null : new WeblogicApplication(document.getDocumentElement());
    }

    @Override
    protected Document newDocument() {
        return BindingIO.newDocument(WLS_NS, "weblogic-application");
    }

    @Override
    protected Object getRootBinding() {
        return getWeblogicApplication();
    }
}
