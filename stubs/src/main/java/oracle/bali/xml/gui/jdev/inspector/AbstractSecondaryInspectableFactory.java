// Stand-in for the host IDE's secondary property-inspector section factory.
package oracle.bali.xml.gui.jdev.inspector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Makes a secondary property-inspector section for the node selected in an editor context. */
public abstract class AbstractSecondaryInspectableFactory {
    /** The factories the inspector asks for extra sections (e.g. from the extension manifest). */
    private static final List<AbstractSecondaryInspectableFactory> _factories = new CopyOnWriteArrayList<>();

    public static void registerFactory(AbstractSecondaryInspectableFactory factory) {
        _factories.add(factory);
    }

    public static List<AbstractSecondaryInspectableFactory> getRegisteredFactories() {
        return new ArrayList<>(_factories);
    }

    /**
     * What the inspector shows for the node selected in the page: for each registered factory that
     * makes a section, its keyword and the rows it keeps (property name and value, in row order).
     */
    public static Map<String, Map<String, String>> getSections(JDevXmlContext context, Node selectedNode) {
        Map<String, Map<String, String>> sections = new LinkedHashMap<>();
        for (AbstractSecondaryInspectableFactory factory : _factories) {
            PropertyModel model = factory.createSectionModel(context, selectedNode);
            if (model != null) {
                Map<String, String> rows = new LinkedHashMap<>();
                for (int row : factory.getIncludedRows(model, context, selectedNode)) {
                    rows.put(model.getPropertyName(row), model.getValue(row));
                }
                sections.put(factory.getIdKeyword(), rows);
            }
        }
        return sections;
    }

    /** The property model to show for selectedNode, or null for none. */
    protected abstract PropertyModel getPropertyModel(JDevXmlContext context, Node selectedNode);

    /** The keyword naming this section. */
    protected abstract String getIdKeyword();

    protected boolean supportsContext(JDevXmlContext context) {
        return true;
    }

    protected boolean includeRow(PropertyModel model, int row, XmlContext context, Node selectedNode) {
        return true;
    }

    /** The inspector's property model of element (its attributes), as the gui's inspector shows it. */
    protected PropertyModel createPropertyModel(BaseInspectorGui gui, Element element) {
        return new PropertyModel(element);
    }

    /**
     * What the host inspector does: when the context is supported, gets the section's property model
     * for the selected node (null when there is none).
     */
    public PropertyModel createSectionModel(JDevXmlContext context, Node selectedNode) {
        return supportsContext(context) ? getPropertyModel(context, selectedNode) : null;
    }

    /** The rows of model that the section shows for selectedNode. */
    public List<Integer> getIncludedRows(PropertyModel model, XmlContext context, Node selectedNode) {
        List<Integer> rows = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            if (includeRow(model, row, context, selectedNode)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
