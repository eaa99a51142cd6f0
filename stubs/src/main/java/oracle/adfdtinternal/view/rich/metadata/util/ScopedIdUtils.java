// Stand-in for the host IDE's helpers that compute relative component ids (partialTriggers paths).
package oracle.adfdtinternal.view.rich.metadata.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ScopedIdUtils {
    private static final Set<String> _NAMING_CONTAINERS = Set.of(
        "http://xmlns.oracle.com/adf/faces/rich table", "http://xmlns.oracle.com/adf/faces/rich treeTable",
        "http://xmlns.oracle.com/adf/faces/rich tree", "http://xmlns.oracle.com/adf/faces/rich iterator",
        "http://xmlns.oracle.com/adf/faces/rich subform", "http://xmlns.oracle.com/adf/faces/rich region",
        "http://xmlns.oracle.com/adf/faces/rich pageTemplate", "http://xmlns.oracle.com/adf/faces/rich query",
        "http://xmlns.oracle.com/adf/faces/rich declarativeComponent",
        "http://xmlns.oracle.com/adf/faces/rich panelCollection", "http://xmlns.oracle.com/adf/faces/rich calendar",
        "http://myfaces.apache.org/trinidad table", "http://myfaces.apache.org/trinidad treeTable",
        "http://myfaces.apache.org/trinidad tree", "http://myfaces.apache.org/trinidad subform",
        "http://java.sun.com/jsf/core subview", "http://java.sun.com/jsf/html form",
        "http://java.sun.com/jsf/html dataTable");

    private ScopedIdUtils() {
    }

    public static boolean isNamingContainer(Element element) {
        return _NAMING_CONTAINERS.contains(element.getNamespaceURI() + " " + element.getLocalName());
    }

    /** Fills in the scoped id of every key of the map. */
    public static void fillScopedIds(JDevXmlContext context, JspMetadataResolver resolver,
                                     Map<Element, ScopedId> elemToScopedIds) {
        for (Map.Entry<Element, ScopedId> entry : elemToScopedIds.entrySet()) {
            List<Element> containers = new ArrayList<>();
            for (Node p = entry.getKey().getParentNode(); p instanceof Element; p = p.getParentNode()) {
                if (isNamingContainer((Element) p))
                    containers.add(0, (Element) p);
            }
            entry.setValue(new ScopedId(entry.getKey(), containers));
        }
    }

    /**
     * The id path from the component "from" to the component "to", as partialTriggers reads it:
     * each ':' after a leading one leaves one naming container. Missing ids on "to" and its naming
     * containers are generated, unique against takenIds, and added to it.
     */
    public static String forceRelativePath(AbstractModel model, Set<String> takenIds, ScopedId from, ScopedId to) {
        List<Element> fromScope = new ArrayList<>(from.getNamingContainers());
        if (isNamingContainer(from.getElement()))
            fromScope.add(from.getElement());
        List<Element> toScope = to.getNamingContainers();
        int common = 0;
        while (common < fromScope.size() && common < toScope.size() && fromScope.get(common) == toScope.get(common))
            common++;
        StringBuilder path = new StringBuilder();
        int ups = fromScope.size() - common;
        if (ups > 0)
            path.append(":".repeat(ups + 1));
        for (int i = common; i < toScope.size(); i++)
            path.append(_forceId(toScope.get(i), takenIds)).append(':');
        return path.append(_forceId(to.getElement(), takenIds)).toString();
    }

    private static String _forceId(Element element, Set<String> takenIds) {
        String id = element.getAttributeNS(null, "id");
        if (id != null && id.length() > 0)
            return id;
        int n = 1;
        while (takenIds.contains(element.getLocalName() + n))
            n++;
        id = element.getLocalName() + n;
        takenIds.add(id);
        element.setAttributeNS(null, "id", id);
        return id;
    }
}
