// Stand-in for the host IDE's hierarchical (tree/table) binding with its node definitions.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CtrlHier extends ControlBinding {
    public CtrlHier() {
    }

    /** One view per <nodeDefinition> child, in document order (empty when none). */
    public List<CtrlHierTypeBinding> getTypeBindings() {
        List<CtrlHierTypeBinding> result = new ArrayList<>();
        for (Element e : getChildElements("nodeDefinition")) {
            result.add(_wrap(e));
        }
        return result;
    }

    /** Appends a <nodeDefinition DefName="..."> and returns its view. */
    public CtrlHierTypeBinding addTypeBinding(String defName) {
        Element e = createElement("nodeDefinition");
        getElement().appendChild(e);
        CtrlHierTypeBinding type = _wrap(e);
        type.setDefName(defName);
        return type;
    }

    private CtrlHierTypeBinding _wrap(Element e) {
        CtrlHierTypeBinding type = new CtrlHierTypeBinding();
        type.initializeFromElement(getTransactionManager(), e);
        type.owner = owner;
        return type;
    }
}
