// Stand-in for the host IDE's page definition: a view over a <pageDefinition> DOM document.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;
import oracle.adfdt.model.managers.FactoryManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Root <pageDefinition> with <executables> and <bindings> children. Objects found in it are
 * views over their elements, made by a registered binding factory (FactoryManager) when one makes
 * them; else the view class comes from DefaultBindingFactoryImpl's control types (by element
 * name) or from the built-in element names below.
 */
public class PageDefinition extends BaseElementObject {
    public static final String NAMESPACE = "http://xmlns.oracle.com/adfm/uimodel";

    private static final List<String> ITERATORS =
        Arrays.asList("iterator", "accessorIterator", "methodIterator", "variableIterator");
    private static final List<String> VALUES =
        Arrays.asList("attributeValues", "list", "button", "listOfValues", "navigationlist");
    private static final List<String> ACTIONS = Arrays.asList("action", "methodAction");

    private Application application;

    /** A page definition over a document whose root is <pageDefinition>. */
    public PageDefinition(Document document) {
        initializeFromElement(new JDevTransactionManager(document), document.getDocumentElement());
        owner = this;
    }

    /** A new, empty page definition document with the given id and package. */
    public static PageDefinition create(String id, String packageName) {
        Document doc = newDocument();
        Element root = doc.createElementNS(NAMESPACE, "pageDefinition");
        root.setAttributeNS(null, "version", "11.1.1");
        root.setAttributeNS(null, "id", id);
        if (packageName != null) {
            root.setAttributeNS(null, "Package", packageName);
        }
        doc.appendChild(root);
        root.appendChild(doc.createElementNS(NAMESPACE, "parameters"));
        root.appendChild(doc.createElementNS(NAMESPACE, "executables"));
        root.appendChild(doc.createElementNS(NAMESPACE, "bindings"));
        return new PageDefinition(doc);
    }

    static Document newDocument() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Document getDocument() {
        return getElement().getOwnerDocument();
    }

    public String getPackage() {
        return getAttribute("Package");
    }

    @Override
    public String getFullName() {
        return getPackage() == null ? getId() : getPackage() + "." + getId();
    }

    /** The application (DataBindings.cpx) this page definition belongs to, or null. */
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public DesigntimeContext getDesigntimeContext() {
        return new DesigntimeContext(application);
    }

    public List<Executable> getExecutables() {
        List<Executable> result = new ArrayList<>();
        for (Element e : childElements(getFirstChildElement("executables"), null)) {
            BaseElementObject o = wrap(e);
            if (o instanceof Executable) {
                result.add((Executable) o);
            }
        }
        return result;
    }

    public List<IteratorBinding> getIterators() {
        List<IteratorBinding> result = new ArrayList<>();
        for (Executable e : getExecutables()) {
            if (e instanceof IteratorBinding) {
                result.add((IteratorBinding) e);
            }
        }
        return result;
    }

    public List<ControlBinding> getControlBindings() {
        List<ControlBinding> result = new ArrayList<>();
        for (Element e : childElements(getFirstChildElement("bindings"), null)) {
            BaseElementObject o = wrap(e);
            if (o instanceof ControlBinding) {
                result.add((ControlBinding) o);
            }
        }
        return result;
    }

    public ControlBinding findControlBinding(String id) {
        for (ControlBinding b : getControlBindings()) {
            if (id != null && id.equals(b.getId())) {
                return b;
            }
        }
        return null;
    }

    public Executable findExecutable(String id) {
        for (Executable e : getExecutables()) {
            if (id != null && id.equals(e.getId())) {
                return e;
            }
        }
        return null;
    }

    public IteratorBinding findIteratorBinding(String id) {
        Executable e = findExecutable(id);
        return e instanceof IteratorBinding ? (IteratorBinding) e : null;
    }

    /** The control binding with this id, else the executable with this id, else null. */
    public BaseElementObject findBindingObject(String id) {
        ControlBinding b = findControlBinding(id);
        return b != null ? b : findExecutable(id);
    }

    /** Appends <elementName id="..."> under <bindings> and returns its view. */
    public ControlBinding addControlBinding(String elementName, String id) {
        return (ControlBinding) _add("bindings", elementName, id);
    }

    /** Appends <elementName id="..."> under <executables> and returns its view. */
    public Executable addExecutable(String elementName, String id) {
        return (Executable) _add("executables", elementName, id);
    }

    private BaseElementObject _add(String section, String elementName, String id) {
        Element e = getDocument().createElementNS(NAMESPACE, elementName);
        e.setAttributeNS(null, "id", id);
        findOrCreateChildElement(section).appendChild(e);
        return wrap(e);
    }

    /** The view of an element of this document: executable, control binding or plain object. */
    public BaseElementObject wrap(Element e) {
        // A registered binding factory (FactoryManager) makes the objects of its own elements.
        BaseElementObject made = FactoryManager.getInstance().createObject(getTransactionManager(), e);
        if (made != null) {
            made.owner = this;
            return made;
        }
        String name = localNameOf(e);
        boolean executable = e.getParentNode() != null
            && "executables".equals(localNameOf(e.getParentNode()));
        Class<?> cls = DefaultBindingFactoryImpl.getInstance().getControlType(name);
        if (cls == null) {
            if (executable) {
                cls = ITERATORS.contains(name) ? IteratorBinding.class : Executable.class;
            } else if ("tree".equals(name)) {
                cls = CtrlHier.class;
            } else if (ACTIONS.contains(name)) {
                cls = CtrlAction.class;
            } else if (VALUES.contains(name)) {
                cls = CtrlValue.class;
            } else {
                cls = ControlBinding.class;
            }
        }
        BaseElementObject o;
        try {
            o = (BaseElementObject) cls.getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException ex) {
            throw new IllegalStateException("Cannot create binding view " + cls.getName(), ex);
        }
        o.initializeFromElement(getTransactionManager(), e);
        o.owner = this;
        return o;
    }

    /** The design-time surroundings of a page definition: its application. */
    public static class DesigntimeContext {
        private final Application application;

        public DesigntimeContext(Application application) {
            this.application = application;
        }

        public Application getApplication() {
            return application;
        }
    }
}
