// Stand-in for the host IDE's web application helpers.
package oracle.jdeveloper.webapp.utils;

import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppIO;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

import org.w3c.dom.DocumentType;

public class WebAppUtils {
    /**
     * The servlet version of the project's web.xml as (major << 8) | minor, e.g. 2.4 = 0x204 =
     * 516. A web.xml without a version attribute is read from its DOCTYPE (2.2 or 2.3); a project
     * without a web.xml gets the version of the web.xml the host would create.
     */
    public static int getWebAppVersion(Project project) {
        WebAppNode node = WebAppNode.findInElement(project);
        if (node == null) {
            return toVersion(WebAppIO.DEFAULT_VERSION);
        }
        WebApp webApp = node.getWebApp();
        String version = webApp.getVersion();
        if (version == null) {
            DocumentType type = webApp.getElement().getOwnerDocument().getDoctype();
            String id = type == null ? null : type.getPublicId();
            version = id != null && id.contains("2.2") ? "2.2" : "2.3";
        }
        return toVersion(version);
    }

    /** "2.5" becomes 0x205. */
    public static int toVersion(String version) {
        String[] parts = version.trim().split("\\.");
        int major = Integer.parseInt(parts[0]);
        int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return (major << 8) | minor;
    }
}
