// Stand-in for the host IDE's faces-config.xml model: a view over the file's DOM document.
package oracle.jdeveloper.faces.model;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.faces.model.lifecycle.LifeCycle;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Managed beans and lifecycles are live lists over the root's child elements. Edits happen in a
 * transaction: commitTransaction writes the file, rollbackTransaction restores the document.
 */
public class FacesConfig {
    public static final String NAMESPACE = "http://java.sun.com/xml/ns/javaee";

    private final File file;
    private final Document document;
    private Element snapshot;
    private int depth;

    public FacesConfig(File file, Document document) {
        this.file = file;
        this.document = document;
    }

    /** Reads the file. */
    public static FacesConfig load(File file) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(file);
            removeBlankText(doc.getDocumentElement());
            return new FacesConfig(file, doc);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** A new, empty faces-config (JSF 1.2) for the file; it is written at once. */
    public static FacesConfig create(File file) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElementNS(NAMESPACE, "faces-config");
            root.setAttribute("version", "1.2");
            doc.appendChild(root);
            FacesConfig cfg = new FacesConfig(file, doc);
            cfg.write();
            return cfg;
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Element getElement() {
        return document.getDocumentElement();
    }

    public void startTransaction(String name) {
        if (depth++ == 0) {
            snapshot = (Element) getElement().cloneNode(true);
        }
    }

    /** Ends the transaction; the outermost commit writes the file. */
    public void commitTransaction() {
        if (depth == 0) {
            throw new IllegalStateException("no transaction");
        }
        if (--depth == 0) {
            snapshot = null;
            write();
        }
    }

    /** Ends the transaction and puts the document back as it was when it started. */
    public void rollbackTransaction() {
        if (depth == 0) {
            throw new IllegalStateException("no transaction");
        }
        depth = 0;
        document.replaceChild(snapshot, getElement());
        snapshot = null;
    }

    /** A new managed bean, not yet in the file (add it to getManagedBeans()). */
    public ManagedBean createManagedBean(String name, String className, String scope) {
        Element bean = newElement("managed-bean");
        bean.appendChild(newElement("managed-bean-name", name));
        bean.appendChild(newElement("managed-bean-class", className));
        bean.appendChild(newElement("managed-bean-scope", scope));
        return new ManagedBean(bean);
    }

    public List<ManagedBean> getManagedBeans() {
        return new ElementList<>(getElement(), "managed-bean", ManagedBean::new, ManagedBean::getElement,
                                 null);
    }

    /** The managed bean with that name, or null. */
    public ManagedBean findManagedBean(String name) {
        for (ManagedBean b : getManagedBeans()) {
            if (name != null && name.equals(b.getManagedBeanName())) {
                return b;
            }
        }
        return null;
    }

    /** A new lifecycle, not yet in the file (add it to getLifeCycles()). */
    public LifeCycle createLifeCycle() {
        return new LifeCycle(newElement("lifecycle"));
    }

    public List<LifeCycle> getLifeCycles() {
        return new ElementList<>(getElement(), "lifecycle", LifeCycle::new, LifeCycle::getElement, null);
    }

    private Element newElement(String name) {
        return document.createElementNS(getElement().getNamespaceURI(), name);
    }

    private Element newElement(String name, String text) {
        Element e = newElement(name);
        e.setTextContent(text);
        return e;
    }

    /** Writes the document to the file. */
    public void write() {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            t.transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static void removeBlankText(Element e) {
        for (Node n = e.getFirstChild(); n != null; ) {
            Node next = n.getNextSibling();
            if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().isBlank()) {
                e.removeChild(n);
            } else if (n instanceof Element) {
                removeBlankText((Element) n);
            }
            n = next;
        }
    }
}
