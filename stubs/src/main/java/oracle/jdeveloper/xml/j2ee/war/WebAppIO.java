// Stand-in for the host IDE's web.xml reader/writer.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Document;

public class WebAppIO extends BindingIO {
    public static final String JAVAEE_NS = "http://java.sun.com/xml/ns/javaee";
    /** Version of a web.xml the host creates. */
    public static final String DEFAULT_VERSION = "2.5";

    public WebAppIO() {
    }

    /** The web-app view over the loaded or created document, or null before either. */
    public WebApp getWebApp() {
        return document == null ? null : new WebApp(document.getDocumentElement());
    }

    @Override
    public WebApp create() {
        return (WebApp) super.create();
    }

    @Override
    protected Document newDocument() {
        Document doc = BindingIO.newDocument(JAVAEE_NS, "web-app");
        doc.getDocumentElement().setAttribute("version", DEFAULT_VERSION);
        return doc;
    }

    @Override
    protected Object getRootBinding() {
        return getWebApp();
    }
}
