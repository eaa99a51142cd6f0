// Stand-in for the host IDE's action / method-action binding with its <NamedData> parameters.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.server.util.JboNamedData;

import org.w3c.dom.Element;

public class CtrlAction extends ControlBinding {
    public CtrlAction() {
    }

    /** One entry per <NamedData NDName NDType NDValue> child, in document order. */
    public List<JboNamedData> getParameters() {
        List<JboNamedData> result = new ArrayList<>();
        for (Element e : getChildElements("NamedData")) {
            result.add(new JboNamedData(_attr(e, "NDName"), _attr(e, "NDType"), _attr(e, "NDValue")));
        }
        return result;
    }

    /** Replaces every <NamedData> child with the given parameters (values written as text). */
    public void setParameters(List<JboNamedData> parameters) {
        for (Element e : getChildElements("NamedData")) {
            getElement().removeChild(e);
        }
        for (JboNamedData p : parameters) {
            Element e = createElement("NamedData");
            e.setAttributeNS(null, "NDName", p.getName());
            if (p.getTypeName() != null) {
                e.setAttributeNS(null, "NDType", p.getTypeName());
            }
            if (p.getValue() != null) {
                e.setAttributeNS(null, "NDValue", String.valueOf(p.getValue()));
            }
            getElement().appendChild(e);
        }
    }

    private static String _attr(Element e, String name) {
        return e.hasAttributeNS(null, name) ? e.getAttributeNS(null, name) : null;
    }
}
