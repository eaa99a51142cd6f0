// Stand-in for the host IDE's XML descriptor reader/writer (base of WebAppIO and friends).
package oracle.jdeveloper.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reads a descriptor into a DOM document, hands out a view over its root, and writes it back as
 * XML. The static helpers are the DOM plumbing the descriptor views share.
 */
public abstract class BindingIO {
    /** Child order of the descriptor elements, used to place a new child (unknown names go last). */
    private static final Map<String, List<String>> CHILD_ORDER = Map.ofEntries(
        Map.entry("web-app", List.of("description", "display-name", "icon", "distributable",
            "context-param", "filter", "filter-mapping", "listener", "servlet", "servlet-mapping",
            "session-config", "mime-mapping", "welcome-file-list", "error-page", "taglib",
            "jsp-config", "security-constraint", "login-config", "security-role", "env-entry",
            "ejb-ref", "ejb-local-ref", "service-ref", "resource-ref", "resource-env-ref",
            "message-destination-ref", "persistence-context-ref", "persistence-unit-ref",
            "post-construct", "pre-destroy", "message-destination", "locale-encoding-mapping-list")),
        Map.entry("servlet", List.of("description", "display-name", "icon", "servlet-name",
            "servlet-class", "jsp-file", "init-param", "load-on-startup", "enabled",
            "async-supported", "run-as", "security-role-ref", "multipart-config")),
        Map.entry("filter", List.of("description", "display-name", "icon", "filter-name",
            "filter-class", "async-supported", "init-param")),
        Map.entry("filter-mapping", List.of("filter-name", "url-pattern", "servlet-name",
            "dispatcher")),
        Map.entry("servlet-mapping", List.of("servlet-name", "url-pattern")),
        Map.entry("context-param", List.of("description", "param-name", "param-value")),
        Map.entry("init-param", List.of("description", "param-name", "param-value")),
        Map.entry("jsp-config", List.of("taglib", "jsp-property-group")),
        Map.entry("jsp-property-group", List.of("description", "display-name", "icon",
            "url-pattern", "el-ignored", "page-encoding", "scripting-invalid", "is-xml",
            "include-prelude", "include-coda")),
        Map.entry("weblogic-application", List.of("description", "ejb", "xml",
            "jdbc-connection-pool", "security", "application-param", "classloader-structure",
            "listener", "singleton-service", "startup", "shutdown", "module", "library-ref",
            "fair-share-request", "response-time-request", "context-request",
            "max-threads-constraint", "min-threads-constraint", "capacity", "work-manager",
            "session-descriptor", "library-context-root-override")),
        Map.entry("library-ref", List.of("library-name", "specification-version",
            "implementation-version", "exact-match", "context-root")));

    protected Document document;

    /** Parses the descriptor; the stream is closed afterwards. */
    public void load(InputStream in) throws IOException {
        document = parse(in);
    }

    /** Writes the descriptor as indented XML and flushes it; the caller closes the stream. */
    public void write(OutputStream out) throws IOException {
        if (document == null) {
            throw new IllegalStateException("nothing loaded or created");
        }
        serialize(document, out);
    }

    /** Starts a new, minimal descriptor and returns the view over its root. */
    public Object create() {
        document = newDocument();
        return getRootBinding();
    }

    protected abstract Document newDocument();

    protected abstract Object getRootBinding();

    /** Trims and collapses runs of white space to one space; null stays null. */
    public static String tokenizeString(String s) {
        if (s == null) {
            return null;
        }
        return s.trim().replaceAll("\\s+", " ");
    }

    // ---- DOM helpers shared by the descriptor views ----

    public static Document parse(InputStream in) throws IOException {
        try (InputStream input = in) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = b.parse(input);
            stripWhitespace(doc.getDocumentElement(), true);
            return doc;
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException("Cannot parse XML: " + e.getMessage(), e);
        }
    }

    public static void serialize(Document doc, OutputStream out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            DocumentType type = doc.getDoctype();
            if (type != null) {
                if (type.getPublicId() != null) {
                    t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, type.getPublicId());
                }
                if (type.getSystemId() != null) {
                    t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, type.getSystemId());
                }
            }
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes(UTF_8));
            t.transform(new DOMSource(doc), new StreamResult(out));
            out.flush();
        } catch (TransformerException e) {
            throw new IOException("Cannot write XML: " + e.getMessage(), e);
        }
    }

    /** A new document whose root element is {@code rootName} in namespace {@code ns}. */
    public static Document newDocument(String ns, String rootName) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().newDocument();
            Element root = doc.createElementNS(ns, rootName);
            if (ns != null) {
                root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", ns);
            }
            doc.appendChild(root);
            return doc;
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    public static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(localName(n))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    public static Element child(Element parent, String localName) {
        List<Element> list = children(parent, localName);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Text of the first child with that name, or null when there is none. */
    public static String childText(Element parent, String localName) {
        Element c = child(parent, localName);
        return c == null ? null : c.getTextContent();
    }

    /** Sets the text of the first child with that name, creating the child when missing. */
    public static Element setChildText(Element parent, String localName, String text) {
        Element c = child(parent, localName);
        if (c == null) {
            c = createElement(parent, localName);
            insertChild(parent, c);
        }
        c.setTextContent(text);
        return c;
    }

    /** The first child whose {@code keyChild} text (tokenized) equals {@code key}. */
    public static Element findChild(Element parent, String localName, String keyChild, String key) {
        for (Element c : children(parent, localName)) {
            if (key != null && key.equals(tokenizeString(childText(c, keyChild)))) {
                return c;
            }
        }
        return null;
    }

    /** A new, unattached element in the document and namespace (and prefix) of {@code context}. */
    public static Element createElement(Element context, String localName) {
        String ns = context.getNamespaceURI();
        String prefix = context.getPrefix();
        String qName = prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
        return context.getOwnerDocument().createElementNS(ns, qName);
    }

    /** A new, unattached element holding a {@code name}/{@code text} child for each pair given. */
    public static Element createElement(Element context, String localName, String... childTexts) {
        Element e = createElement(context, localName);
        for (int i = 0; i + 1 < childTexts.length; i += 2) {
            Element c = createElement(context, childTexts[i]);
            c.setTextContent(childTexts[i + 1]);
            e.appendChild(c);
        }
        return e;
    }

    /**
     * Inserts {@code child} after the last sibling of the same name, or else before the first
     * sibling that comes later in the descriptor's element order, or else at the end.
     */
    public static void insertChild(Element parent, Element child) {
        String name = localName(child);
        List<Element> same = children(parent, name);
        if (!same.isEmpty()) {
            parent.insertBefore(child, same.get(same.size() - 1).getNextSibling());
            return;
        }
        List<String> order = CHILD_ORDER.getOrDefault(localName(parent), List.of());
        int mine = order.indexOf(name);
        if (mine >= 0) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && order.indexOf(localName(n)) > mine) {
                    parent.insertBefore(child, n);
                    return;
                }
            }
        }
        parent.appendChild(child);
    }

    /** A live list of views over the {@code localName} children of {@code parent}. */
    public static ElementList<Object> viewList(Element parent, String localName,
                                       Function<Element, Object> wrap,
                                       Function<Object, Element> unwrap) {
        return new ElementList<>(parent, localName, wrap, unwrap, e -> insertChild(parent, e));
    }

    /** A live list of the texts of the {@code localName} children of {@code parent}. */
    public static ElementList<Object> textList(Element parent, String localName) {
        return viewList(parent, localName, Element::getTextContent, o -> {
            Element e = createElement(parent, localName);
            e.setTextContent(String.valueOf(o));
            return e;
        });
    }

    private static void stripWhitespace(Element e, boolean root) {
        List<Node> blanks = new ArrayList<>();
        boolean hasElementChild = false;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().isBlank()) {
                blanks.add(n);
            } else if (n instanceof Element) {
                hasElementChild = true;
                stripWhitespace((Element) n, false);
            }
        }
        if (hasElementChild || root) {
            blanks.forEach(e::removeChild);
        }
    }
}
