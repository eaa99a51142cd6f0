// Stand-in for the host IDE's property-inspector model: rows of named properties of an element.
package oracle.bali.inspector;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class PropertyModel {
    private final Element element;
    private final List<String> propertyNames;

    /** Rows for the given property names of the element (values read from its attributes). */
    public PropertyModel(Element element, List<String> propertyNames) {
        this.element = element;
        this.propertyNames = new ArrayList<>(propertyNames);
    }

    /** Rows for the attributes the element has, in attribute order. */
    public PropertyModel(Element element) {
        this(element, _attributeNames(element));
    }

    public int getRowCount() {
        return propertyNames.size();
    }

    public String getPropertyName(int row) {
        return propertyNames.get(row);
    }

    /** The attribute value of the row's property, or null when absent. */
    public String getValue(int row) {
        String name = getPropertyName(row);
        return element != null && element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static List<String> _attributeNames(Element element) {
        List<String> names = new ArrayList<>();
        if (element != null) {
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                names.add(((Attr) attrs.item(i)).getName());
            }
        }
        return names;
    }
}
