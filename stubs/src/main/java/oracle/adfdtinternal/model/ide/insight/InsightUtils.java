// Stand-in for the host IDE's table of the EL properties every binding kind offers.
package oracle.adfdtinternal.model.ide.insight;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.el.Property;

public final class InsightUtils {
    private static final Map<String, List<String>> _PROPERTIES = Map.of(
        "ValueBinding", List.of("inputValue", "label", "hints", "attributeValue", "name"),
        "TreeBinding", List.of("name", "label", "hints", "rangeSize", "rangeStart", "estimatedRowCount",
                               "iteratorBinding"));

    /** The EL insight provider class per binding class (e.g. from the extension manifest). */
    private static final Map<Class<?>, Class<? extends BaseInsightProviderForTreeBnd>> _providers =
        new LinkedHashMap<>();

    private InsightUtils() {
    }

    public static synchronized void registerInsightProvider(Class<?> bindingClass,
                                                            Class<? extends BaseInsightProviderForTreeBnd> provider) {
        _providers.put(bindingClass, provider);
    }

    public static synchronized Map<Class<?>, Class<? extends BaseInsightProviderForTreeBnd>> getInsightProviders() {
        return new LinkedHashMap<>(_providers);
    }

    /** A new provider registered for the binding's class (or nearest superclass), initialized; or null. */
    public static BaseInsightProviderForTreeBnd createInsightProvider(Context context, ControlBinding binding) {
        Class<? extends BaseInsightProviderForTreeBnd> cls = null;
        synchronized (InsightUtils.class) {
            for (Class<?> c = binding.getClass(); c != null && cls == null; c = c.getSuperclass())
                cls = _providers.get(c);
        }
        if (cls == null)
            return null;
        try {
            BaseInsightProviderForTreeBnd provider = cls.getDeclaredConstructor().newInstance();
            provider.initProvider(context, binding);
            return provider;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create insight provider " + cls.getName(), e);
        }
    }

    /**
     * What the EL insight lists at the end of an expression typed in the page of context, e.g.
     * "#{bindings.tree1." or "#{bindings.tree1.treeModel.": the provider's properties of the binding,
     * then, for each further name, the children of that property. Empty when nothing resolves.
     */
    public static List<Displayable> getCompletions(Context context, String expression) {
        String[] parts = expression.replaceFirst("^#\\{", "").split("\\.", -1);
        PageDefinition pageDef = parts.length < 3 || !"bindings".equals(parts[0]) ? null
            : PageDefinitionManager.findPageDefinition(context);
        ControlBinding binding = pageDef == null ? null : pageDef.findControlBinding(parts[1]);
        BaseInsightProviderForTreeBnd provider = binding == null ? null : createInsightProvider(context, binding);
        List<Displayable> list = new ArrayList<>();
        if (provider == null)
            return list;
        list.addAll(List.of(provider.getElProperties()));
        for (int i = 2; i < parts.length - 1; i++) {
            Displayable next = null;
            for (Displayable d : list)
                if (d.getShortLabel().equals(parts[i]))
                    next = d;
            list = new ArrayList<>();
            if (next instanceof Property)
                for (Object child : ((Property) next).getComponentTypeExtraProperties())
                    list.add((Displayable) child);
        }
        return list;
    }

    /** The predefined EL properties of a binding kind ("ValueBinding", "TreeBinding"); empty if unknown. */
    public static Iterable<Displayable> getPredefinedELProperties(String bindingKind) {
        List<Displayable> props = new ArrayList<>();
        for (String name : _PROPERTIES.getOrDefault(bindingKind, List.of()))
            props.add(new DefaultProperty(name, OracleIcons.getIcon("beanattribute.png")));
        return props;
    }
}
