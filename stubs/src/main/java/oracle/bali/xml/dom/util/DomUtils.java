// Stand-in for the host IDE's DOM helper functions.
package oracle.bali.xml.dom.util;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DomUtils {
    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

    public static boolean isElement(Node node) {
        return node != null && node.getNodeType() == Node.ELEMENT_NODE;
    }

    /** The local name, or the node name for nodes made without namespaces. */
    public static String getLocalName(Node node) {
        if (node == null) {
            return null;
        }
        String local = node.getLocalName();
        if (local != null) {
            return local;
        }
        String name = node.getNodeName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    /** The namespace URIs declared (xmlns) or used by elements and attributes under node. */
    public static Set<String> getNamespacesInSubtree(Node node) {
        Set<String> result = new LinkedHashSet<>();
        if (node instanceof Document) {
            node = ((Document) node).getDocumentElement();
        }
        if (node != null) {
            _collectNamespaces(node, result);
        }
        return result;
    }

    private static void _collectNamespaces(Node node, Set<String> result) {
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        if (node.getNamespaceURI() != null) {
            result.add(node.getNamespaceURI());
        }
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            String ns = attr.getNamespaceURI();
            if (XMLNS_NS.equals(ns) || attr.getName().equals("xmlns") || attr.getName().startsWith("xmlns:")) {
                if (!attr.getValue().isEmpty()) {
                    result.add(attr.getValue());
                }
            } else if (ns != null) {
                result.add(ns);
            }
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            _collectNamespaces(child, result);
        }
    }

    /** Sets an attribute, reusing the prefix already bound to the namespace. */
    public static void setAttribute(Element element, String namespace, String name, String value) {
        if (namespace == null || namespace.isEmpty()) {
            element.setAttributeNS(null, name, value);
            return;
        }
        String qname = name;
        if (name.indexOf(':') < 0) {
            String prefix = element.lookupPrefix(namespace);
            qname = prefix == null ? name : prefix + ":" + name;
        }
        element.setAttributeNS(namespace, qname, value);
    }
}
