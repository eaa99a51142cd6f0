// Stand-in for the host IDE's metadata key taken from a DOM node.
package oracle.bali.xml.metadata;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.GrammarResolver;

import org.w3c.dom.Node;

public class DomNodeXmlKey {
    /** The element or attribute key of node; null for other node kinds. */
    public static ImmutableXmlKey createImmutableXmlKey(GrammarResolver resolver, Node node) {
        if (node == null) {
            return null;
        }
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE:
                return ImmutableXmlKey.createElementKey(node.getNamespaceURI(), DomUtils.getLocalName(node));
            case Node.ATTRIBUTE_NODE:
                return ImmutableXmlKey.createAttributeKey(node.getNamespaceURI(), DomUtils.getLocalName(node));
            default:
                return null;
        }
    }
}
