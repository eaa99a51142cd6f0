// Stand-in for the host IDE's table of the EL properties every binding kind offers.
package oracle.adfdtinternal.model.ide.insight;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Displayable;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.el.DefaultProperty;

public final class InsightUtils {
    private static final Map<String, List<String>> _PROPERTIES = Map.of(
        "ValueBinding", List.of("inputValue", "label", "hints", "attributeValue", "name"),
        "TreeBinding", List.of("name", "label", "hints", "rangeSize", "rangeStart", "estimatedRowCount",
                               "iteratorBinding"));

    private InsightUtils() {
    }

    /** The predefined EL properties of a binding kind ("ValueBinding", "TreeBinding"); empty if unknown. */
    public static Iterable<Displayable> getPredefinedELProperties(String bindingKind) {
        List<Displayable> props = new ArrayList<>();
        for (String name : _PROPERTIES.getOrDefault(bindingKind, List.of()))
            props.add(new DefaultProperty(name, OracleIcons.getIcon("beanattribute.png")));
        return props;
    }
}
