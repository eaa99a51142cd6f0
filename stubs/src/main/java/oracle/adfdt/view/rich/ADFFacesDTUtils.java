// Stand-in for the host IDE's ADF Faces design-time utilities.
package oracle.adfdt.view.rich;

import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import oracle.adfdt.view.rich.util.CustomizationsHandler;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ADFFacesDTUtils {
    public static final String TRINIDAD_FILTER_NAME = "trinidad";
    public static final String TRINIDAD_FILTER_CLASS = "org.apache.myfaces.trinidad.webapp.TrinidadFilter";
    public static final String FACES_URL_PATTERN = "/faces/*";

    private static CustomizationsHandler _customizationsHandler;

    private ADFFacesDTUtils() {
    }

    /** Whether the node is a page ADF Faces design time works on: a .jspx, .jsff or .jsp file. */
    public static boolean isSupportedNode(Context context, Node node) {
        URL url = node == null ? null : node.getURL();
        if (url == null)
            return false;
        String path = url.getPath().toLowerCase(Locale.ROOT);
        return path.endsWith(".jspx") || path.endsWith(".jsff") || path.endsWith(".jsp");
    }

    public static void setCustomizationsHandler(CustomizationsHandler handler) {
        _customizationsHandler = handler;
    }

    public static CustomizationsHandler getCustomizationsHandler() {
        return _customizationsHandler;
    }

    /** baseId followed by the lowest number (from 1) that no id attribute of the page has yet. */
    public static String generateUniqueId(XmlModel model, String baseId) {
        Set<String> taken = new HashSet<>();
        Document doc = model.getDocument();
        NodeList all = doc == null ? null : doc.getElementsByTagName("*");
        for (int i = 0; all != null && i < all.getLength(); i++)
            taken.add(((Element) all.item(i)).getAttribute("id"));
        int n = 1;
        while (taken.contains(baseId + n))
            n++;
        return baseId + n;
    }

    /**
     * Adds the ADF Faces (Trinidad) filter and its mapping (REQUEST and FORWARD on the Faces URL
     * pattern) when missing. True when the web app changed.
     */
    public static boolean addADFFacesFilterToWebapp(Project project, WebApp webApp) {
        boolean changed = false;
        if (webApp.findFilter(TRINIDAD_FILTER_NAME) == null) {
            webApp.addFilter(TRINIDAD_FILTER_NAME, TRINIDAD_FILTER_CLASS);
            changed = true;
        }
        if (webApp.findFilterMapping(TRINIDAD_FILTER_NAME) == null) {
            ElementList dispatchers =
                webApp.addFilterMappingUrlPattern(TRINIDAD_FILTER_NAME, FACES_URL_PATTERN).getDispatchers();
            dispatchers.add("FORWARD");
            dispatchers.add("REQUEST");
            changed = true;
        }
        return changed;
    }

    /** Sets a context-param of the project's web.xml and commits it. */
    public static void setConfigurationParameter(Project project, String name, String value) {
        WebAppNode node = WebAppNode.findOrCreateIn(project);
        node.getWebApp().addContextParam(name, value);
        node.commit();
    }
}
