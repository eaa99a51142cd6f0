// Stand-in for the host IDE's DOM helpers for Faces pages.
package oracle.adfdtinternal.view.rich;

import java.util.Set;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XMLUtils {
    public static final String JSF_CORE_NS = "http://java.sun.com/jsf/core";
    public static final String JSF_HTML_NS = "http://java.sun.com/jsf/html";
    public static final String ADF_FACES_NS = "http://xmlns.oracle.com/adf/faces/rich";
    public static final String TRINIDAD_NS = "http://myfaces.apache.org/trinidad";
    public static final String XHTML_NS = "http://www.w3.org/1999/xhtml";

    private XMLUtils() {
    }

    public static QualifiedName createFacesHtmlQualifedName(String localName) {
        return QualifiedName.getQualifiedName(JSF_HTML_NS, localName);
    }

    public static QualifiedName createADFFacesQualifedName(String localName) {
        return QualifiedName.getQualifiedName(ADF_FACES_NS, localName);
    }

    /** The name in the namespace HTML elements have in this page: XHTML if the page uses it, else none. */
    public static QualifiedName createHTMLNamespacedQualifiedName(String localName, AbstractModel model) {
        boolean xhtml = DomUtils.getNamespacesInSubtree(model.getDocument()).contains(XHTML_NS);
        return QualifiedName.getQualifiedName(xhtml ? XHTML_NS : null, localName);
    }

    /** The first element at or under root, in traversal order, whose name is one of names. */
    public static Element findAnyElement(TreeTraversal traversal, Element root, QualifiedName[] names) {
        for (Node n = root; n != null && _isWithin(root, n); n = traversal.getNextNode(n)) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                QualifiedName qn = getQualifiedName((Element) n);
                for (QualifiedName name : names) {
                    if (qn.equals(name))
                        return (Element) n;
                }
            }
        }
        return null;
    }

    public static Element findFirstElement(TreeTraversal traversal, Element root, QualifiedName name) {
        return findAnyElement(traversal, root, new QualifiedName[] { name });
    }

    public static QualifiedName getQualifiedName(Element element) {
        String local = element.getLocalName();
        if (local == null) {
            String nodeName = element.getNodeName();
            local = nodeName.substring(nodeName.indexOf(':') + 1);
        }
        return QualifiedName.getQualifiedName(element.getNamespaceURI(), local);
    }

    /** The f:facet child of the component with the given name, or null. */
    public static Element getFacet(Element component, String facetName) {
        for (Node n = component.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && JSF_CORE_NS.equals(n.getNamespaceURI()) &&
                "facet".equals(n.getLocalName()) && facetName.equals(((Element) n).getAttribute("name")))
                return (Element) n;
        }
        return null;
    }

    /** Whether the page's document uses or declares the namespace. */
    public static boolean containsGrammarForNamespace(XmlContext context, String namespace) {
        return context != null && context.getModel() != null &&
            DomUtils.getNamespacesInSubtree(context.getModel().getDocument()).contains(namespace);
    }

    /** Whether the page is a Faces page: it uses a JSF, ADF Faces or Trinidad namespace. */
    public static boolean isJspFacesNode(AbstractModel page) {
        Set<String> used = DomUtils.getNamespacesInSubtree(page == null ? null : page.getDocument());
        return used.contains(JSF_CORE_NS) || used.contains(JSF_HTML_NS) || used.contains(ADF_FACES_NS) ||
            used.contains(TRINIDAD_NS);
    }

    public static boolean isValueSet(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean isAttributeValueSet(String value) {
        return isValueSet(value);
    }

    private static boolean _isWithin(Element root, Node n) {
        for (Node p = n; p != null; p = p.getParentNode()) {
            if (p == root)
                return true;
        }
        return false;
    }
}
