// Stand-in for the host IDE's ADF model object: a thin view over its DOM element.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes the attributes and child elements of its element, so every change shows in the
 * XML. Made with the no-argument constructor and then initializeFromElement.
 */
public class BaseElementObject {
    private Element element;
    private JDevTransactionManager transactionManager;
    /** The root object (PageDefinition or Application) this object was found in; may be null. */
    BaseElementObject owner;

    public BaseElementObject() {
    }

    public void initializeFromElement(JDevTransactionManager transactionManager, Element element) {
        this.transactionManager = transactionManager;
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public JDevTransactionManager getTransactionManager() {
        return transactionManager;
    }

    public String getId() {
        return getAttribute("id");
    }

    public void setId(String id) {
        setAttribute("id", id);
    }

    /** "ownerId.id" for an object inside a page definition or application, else the id. */
    public String getFullName() {
        if (owner != null && owner != this && owner.getId() != null) {
            return owner.getId() + "." + getId();
        }
        return getId();
    }

    /** The attribute (no namespace) or null when it is absent. */
    public String getAttribute(String name) {
        return element.hasAttributeNS(null, name) ? element.getAttributeNS(null, name) : null;
    }

    /** Sets the attribute (no namespace); a null value removes it. */
    public void setAttribute(String name, String value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            element.setAttributeNS(null, name, value);
        }
    }

    public void removeAttribute(String name) {
        if (element.hasAttributeNS(null, name)) {
            element.removeAttributeNS(null, name);
        }
    }

    protected List<Element> getChildElements(String localName) {
        return childElements(element, localName);
    }

    protected Element getFirstChildElement(String localName) {
        List<Element> list = childElements(element, localName);
        return list.isEmpty() ? null : list.get(0);
    }

    protected Element findOrCreateChildElement(String localName) {
        Element child = getFirstChildElement(localName);
        if (child == null) {
            child = createElement(localName);
            element.appendChild(child);
        }
        return child;
    }

    /** A new element in this element's namespace (not yet attached). */
    protected Element createElement(String localName) {
        return element.getOwnerDocument().createElementNS(element.getNamespaceURI(), localName);
    }

    /** Values of the <Item Value="..."/> children of the named child list, e.g. AttrNames. */
    protected String[] getItemValues(String listName) {
        List<String> values = new ArrayList<>();
        Element list = getFirstChildElement(listName);
        if (list != null) {
            for (Element item : childElements(list, "Item")) {
                values.add(item.getAttributeNS(null, "Value"));
            }
        }
        return values.toArray(new String[0]);
    }

    /** Replaces the named child list with one <Item Value="..."/> per value. */
    protected void setItemValues(String listName, String... values) {
        Element list = findOrCreateChildElement(listName);
        while (list.getFirstChild() != null) {
            list.removeChild(list.getFirstChild());
        }
        for (String v : values) {
            Element item = createElement("Item");
            item.setAttributeNS(null, "Value", v);
            list.appendChild(item);
        }
    }

    static List<Element> childElements(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        if (parent == null) {
            return result;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                && (localName == null || localName.equals(localNameOf(n)))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    static String localNameOf(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BaseElementObject) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + (element == null ? "" : localNameOf(element))
            + " id=" + (element == null ? null : getId()) + "]";
    }
}
