// Stand-in for the host IDE's creation context (the creator registry and widget lookup).
package oracle.adfdt.view.common.binding.creator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.provider.ADFModelProviderFactory;
import oracle.adfdt.view.common.binding.provider.BindingsType;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.common.binding.utils.JDevRegistrationUtils;
import oracle.adfdtinternal.view.common.binding.datatransfer.CreatorInfoFilter;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreationContext {

    /** Where a creator's model provider comes from. */
    public interface ProviderSource {
        /** Whether this source can make a provider for the definition. */
        boolean appliesTo(NamedDefinition definition);

        ModelProvider createModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                          NamedDefinition definition, ADFBaseProvider parent);

        /** A factory and the bindings type it is asked for. */
        static ProviderSource of(ADFModelProviderFactory factory, BindingsType bindingsType) {
            return new ProviderSource() {
                public boolean appliesTo(NamedDefinition definition) {
                    Collection types = definition == null ? null
                        : factory.getApplicableBindingsTypes(definition);
                    return types != null && types.contains(bindingsType);
                }

                public ModelProvider createModelProvider(ADFDesignTimeContext dtContext,
                                                         DataControl dataControl,
                                                         NamedDefinition definition,
                                                         ADFBaseProvider parent) {
                    return factory.createModelProvider(dtContext, bindingsType, dataControl,
                                                       definition);
                }
            };
        }

        /**
         * A provider class built by reflection: with a parent provider through its
         * (ADFDesignTimeContext, ADFBaseProvider, NamedDefinition) constructor when it has one,
         * otherwise through (ADFDesignTimeContext, DataControl, NamedDefinition). It binds a
         * node's value, so it applies to any node but a criteria node, which has none.
         */
        static ProviderSource ofClass(Class<? extends ModelProvider> providerClass) {
            return new ProviderSource() {
                public boolean appliesTo(NamedDefinition definition) {
                    return JSR227Util.getCriteriaDefinitionProperty(definition) == null;
                }

                public ModelProvider createModelProvider(ADFDesignTimeContext dtContext,
                                                         DataControl dataControl,
                                                         NamedDefinition definition,
                                                         ADFBaseProvider parent) {
                    try {
                        if (parent != null) {
                            for (Constructor<?> c : providerClass.getConstructors()) {
                                Class<?>[] p = c.getParameterTypes();
                                if (p.length == 3 && p[1] == ADFBaseProvider.class) {
                                    return (ModelProvider)c.newInstance(dtContext, parent, definition);
                                }
                            }
                        }
                        return providerClass.getConstructor(ADFDesignTimeContext.class,
                                                            DataControl.class,
                                                            NamedDefinition.class)
                                            .newInstance(dtContext, dataControl, definition);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create " + providerClass.getName(), e);
                    }
                }
            };
        }
    }

    /** One registered creator: its metadata, binder class, provider source and inclusion contexts. */
    public static final class Creator {
        private final CreatorInfo _info;
        private final Class<? extends Binder> _binderClass;
        private final ProviderSource _providerSource;
        private final Set<String> _inclusionContexts;

        Creator(CreatorInfo info, Class<? extends Binder> binderClass,
                ProviderSource providerSource, Collection<String> inclusionContexts) {
            _info = info;
            _binderClass = binderClass;
            _providerSource = providerSource;
            _inclusionContexts = inclusionContexts == null ? Collections.emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(inclusionContexts));
        }

        public CreatorInfo getCreatorInfo() {
            return _info;
        }

        public ProviderSource getProviderSource() {
            return _providerSource;
        }

        /** A fresh binder, made through the binder class's public no-arg constructor. */
        public Binder newBinder() {
            try {
                return _binderClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create binder " + _binderClass.getName(), e);
            }
        }

        /**
         * Whether the creator is offered for the definition: its metadata may limit it to some
         * definition types (property definitionTypes, e.g. "10,70") and Java types (javaTypes).
         */
        public boolean acceptsDefinition(NamedDefinition definition) {
            String types = _info.getPropertyValue("definitionTypes");
            if (types != null && (definition == null || !Arrays.asList(types.split(","))
                    .contains(String.valueOf(definition.getDefinitionType())))) {
                return false;
            }
            String javaTypes = _info.getPropertyValue("javaTypes");
            return javaTypes == null || (definition instanceof VariableDefinition && Arrays.asList(
                javaTypes.split(",")).contains(((VariableDefinition)definition).getJavaTypeString()));
        }

        /** The creator's properties overlaid with the caller's. */
        public Map mergeProperties(Map properties) {
            Map merged = new HashMap(_info.getProperties());
            if (properties != null) {
                merged.putAll(properties);
            }
            return merged;
        }
    }

    private static final List<Creator> _creators = new CopyOnWriteArrayList<>();

    public static Creator registerCreator(CreatorInfo info, Class<? extends Binder> binderClass,
                                          ProviderSource providerSource,
                                          Collection<String> inclusionContexts) {
        Creator creator = new Creator(info, binderClass, providerSource, inclusionContexts);
        _creators.add(creator);
        return creator;
    }

    /** Every registered creator, in registration order. */
    public static List<Creator> getRegisteredCreators() {
        return new ArrayList<>(_creators);
    }

    public static Creator findCreator(String creatorId) {
        for (Creator c : _creators) {
            if (Objects.equals(c._info.getId(), creatorId)) {
                return c;
            }
        }
        return null;
    }

    public static Creator findCreator(CreatorInfo info) {
        for (Creator c : _creators) {
            if (c._info == info) {
                return c;
            }
        }
        return info == null ? null : findCreator(info.getId());
    }

    public static CreationContext getCreationContext(ADFDesignTimeContext dtContext) {
        return new CreationContext(dtContext);
    }

    private final ADFDesignTimeContext _dtContext;

    public CreationContext(ADFDesignTimeContext dtContext) {
        _dtContext = dtContext;
    }

    public ADFDesignTimeContext getDesignTimeContext() {
        return _dtContext;
    }

    /** The registered creators this page accepts (through the filter its environment registered). */
    public List<Creator> getCreators() {
        JDevRegistrationUtils.Environment env = JDevRegistrationUtils.findEnvironment(_dtContext);
        CreatorInfoFilter filter = env == null ? null : env.getCreatorInfoFilter();
        List<Creator> result = new ArrayList<>();
        for (Creator c : _creators) {
            if (filter == null || filter.acceptCreatorInfo(c._info)) {
                result.add(c);
            }
        }
        return result;
    }

    /** Widgets of every accepted creator whose provider applies to the definition. */
    public List<Widget> getAvailableWidgets(DataControl dataControl, NamedDefinition definition) {
        return getAvailableWidgets(dataControl, definition, null);
    }

    /**
     * As above, limited to creators declared for at least one of the inclusion contexts (no
     * limit when inclusionContexts is null).
     */
    public List<Widget> getAvailableWidgets(DataControl dataControl, NamedDefinition definition,
                                            Collection<String> inclusionContexts) {
        List<Widget> widgets = new ArrayList<>();
        for (Creator c : getCreators()) {
            if (inclusionContexts != null
                && Collections.disjoint(c._inclusionContexts, inclusionContexts)) {
                continue;
            }
            if (!c.acceptsDefinition(definition)
                || (c._providerSource != null && !c._providerSource.appliesTo(definition))) {
                continue;
            }
            widgets.add(new Widget(this, c, dataControl, definition));
        }
        return widgets;
    }

    /** The first available widget, or null when there is none. */
    public Widget getPreferredWidget(DataControl dataControl, NamedDefinition definition,
                                     Collection<String> inclusionContexts) {
        List<Widget> widgets = getAvailableWidgets(dataControl, definition, inclusionContexts);
        return widgets.isEmpty() ? null : widgets.get(0);
    }

    /**
     * Creates the named creator's component under parent with the given provider: makes the
     * element, runs the creator's binder on it, then appends it. Returns the element.
     */
    public Element forward(String creatorId, ADFDesignTimeContext dtContext,
                           CreationContext creationContext, ModelProvider modelProvider,
                           Element parent, Map properties) {
        Creator creator = findCreator(creatorId);
        if (creator == null) {
            throw new IllegalStateException("No creator registered with id " + creatorId);
        }
        Document doc = parent.getOwnerDocument();
        CreatorInfo info = creator._info;
        Element element = doc.createElementNS(info.getNamespace(), info.getLocalName());
        creator.newBinder().bind(dtContext, creationContext, modelProvider, parent, element,
                                 creator.mergeProperties(properties));
        dtContext.prepareAppendElement(parent, element);
        parent.appendChild(element);
        return element;
    }
}
