// Stand-in for the host IDE's live list over the child elements of an XML element.
package oracle.javatools.xml.bind;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A live list over the children of {@code parent} with one local name. Each item is a view made by
 * {@code wrap} (or the element's text for string lists); adding inserts the element {@code unwrap}
 * gives into the DOM, removing (also through the iterator) detaches it from the DOM.
 */
public class ElementList<T> extends AbstractList<T> {
    private final Element parent;
    private final String localName;
    private final Function<Element, ? extends T> wrap;
    private final Function<? super T, Element> unwrap;
    private final Consumer<Element> inserter;

    /**
     * @param inserter places a new element when it goes at the end of the list (null: after the
     *                 last item, or appended to the parent when the list is empty)
     */
    public ElementList(Element parent, String localName, Function<Element, ? extends T> wrap,
                       Function<? super T, Element> unwrap, Consumer<Element> inserter) {
        this.parent = parent;
        this.localName = localName;
        this.wrap = wrap;
        this.unwrap = unwrap;
        this.inserter = inserter;
    }

    /** The child elements currently in the list, in document order. */
    public List<Element> getElements() {
        List<Element> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(localNameOf(n))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    @Override
    public T get(int index) {
        return wrap.apply(getElements().get(index));
    }

    @Override
    public int size() {
        return getElements().size();
    }

    @Override
    public void add(int index, T item) {
        List<Element> elements = getElements();
        if (index < 0 || index > elements.size()) {
            throw new IndexOutOfBoundsException(index);
        }
        Element element = unwrap.apply(item);
        if (element.getParentNode() != null) {
            element.getParentNode().removeChild(element);
        }
        if (index < elements.size()) {
            parent.insertBefore(element, elements.get(index));
        } else if (!elements.isEmpty()) {
            parent.insertBefore(element, elements.get(elements.size() - 1).getNextSibling());
        } else if (inserter != null) {
            inserter.accept(element);
        } else {
            parent.appendChild(element);
        }
        modCount++;
    }

    @Override
    public T remove(int index) {
        Element element = getElements().get(index);
        T item = wrap.apply(element);
        parent.removeChild(element);
        modCount++;
        return item;
    }

    private static String localNameOf(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }
}
