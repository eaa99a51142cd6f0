// Stand-in for the host IDE's metadata resolver of JSP pages: which attributes each tag accepts.
package oracle.jdevimpl.webapp.jsp;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.XmlMetadataResolver;

import org.w3c.dom.Element;

/**
 * The attributes of the tags come from the tag libraries; here they are registered with
 * registerTagAttributes (shared by every page's resolver).
 */
public class JspMetadataResolver extends XmlMetadataResolver {
    private static final Map<QualifiedName, Set<String>> tagAttributes = new ConcurrentHashMap<>();

    public static void registerTagAttributes(String namespace, String localName, String... attributes) {
        tagAttributes.merge(QualifiedName.getQualifiedName(namespace, localName), Set.of(attributes),
                            (a, b) -> {
                                java.util.Set<String> all = new java.util.HashSet<>(a);
                                all.addAll(b);
                                return Set.copyOf(all);
                            });
    }

    /** Whether the element's tag has the attribute. */
    public boolean acceptsAttribute(Element element, String attribute) {
        String local = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
        Set<String> attrs = tagAttributes.get(QualifiedName.getQualifiedName(element.getNamespaceURI(), local));
        return attrs != null && attrs.contains(attribute);
    }

    /** Whether the element is a faces action source (its tag has actionListener). */
    public boolean acceptsFacesActionListener(Element element) {
        return acceptsAttribute(element, "actionListener");
    }

    /** Whether the element is a faces value holder with change events (its tag has valueChangeListener). */
    public boolean acceptsFacesValueChangeListener(Element element) {
        return acceptsAttribute(element, "valueChangeListener");
    }
}
