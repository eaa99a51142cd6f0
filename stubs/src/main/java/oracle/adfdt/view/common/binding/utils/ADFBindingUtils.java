// Stand-in for the host IDE's ADF binding helpers (properties, definition checks, rebinding, page maps).
package oracle.adfdt.view.common.binding.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.OperationReturnDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ADFBindingUtils {
    private ADFBindingUtils() {
    }

    /** True when the map (which may be null) has the key with a value that is not false. */
    public static boolean hasProperty(Map properties, String key) {
        if (properties == null || !properties.containsKey(key)) {
            return false;
        }
        Object value = properties.get(key);
        return value != null && !Boolean.FALSE.equals(value)
            && !"false".equalsIgnoreCase(value.toString());
    }

    /** A copy of base (which may be null) with the key/value pairs added. */
    public static Map createPropertyExtensionMap(Map base, Object[] keyValuePairs) {
        Map map = base == null ? new HashMap() : new HashMap(base);
        for (int i = 0; keyValuePairs != null && i + 1 < keyValuePairs.length; i += 2) {
            map.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        return map;
    }

    /**
     * The structure a definition stands for: a structure itself, an accessor's (or accessor
     * parameter's) structure, an operation's return structure; otherwise null.
     */
    public static StructureDefinition getStructureDefinition(NamedDefinition definition) {
        if (definition instanceof StructureDefinition) {
            return (StructureDefinition)definition;
        }
        if (definition instanceof AccessorDefinition) {
            return ((AccessorDefinition)definition).getStructure();
        }
        if (definition instanceof OperationDefinition) {
            OperationReturnDefinition ret =
                ((OperationDefinition)definition).getOperationReturnType();
            return ret == null ? null : ret.getStructure();
        }
        return null;
    }

    /** For an operation: it has parameters. Otherwise: its structure has attributes. */
    public static boolean hasAttributeDefinitions(NamedDefinition definition) {
        if (definition instanceof OperationDefinition) {
            return !((OperationDefinition)definition).getOperationParameters().isEmpty();
        }
        StructureDefinition structure = getStructureDefinition(definition);
        return structure != null && !structure.getAttributeDefinitions().isEmpty();
    }

    /** Its structure has attributes, or struct (single-structure) accessors. */
    public static boolean hasDirectOrStructuredAttributes(NamedDefinition definition) {
        StructureDefinition structure = getStructureDefinition(definition);
        if (structure == null) {
            return false;
        }
        if (!structure.getAttributeDefinitions().isEmpty()) {
            return true;
        }
        for (Iterator it = structure.getAccessorDefinitions().iterator(); it.hasNext(); ) {
            Object accessor = it.next();
            if (accessor instanceof VariableDefinition
                && JSR227Util.isStructAccessor((VariableDefinition)accessor)) {
                return true;
            }
        }
        return false;
    }

    /** True when some ancestor of the accessor is a constructor operation. */
    public static boolean isAccessorChildOfConstructorNode(AccessorDefinition accessor) {
        for (NamedDefinition p = accessor == null ? null : accessor.getDefinitionParent(); p != null;
             p = p.getDefinitionParent()) {
            if (p instanceof OperationDefinition
                && JSR227Util.isConstructorOperation((OperationDefinition)p)) {
                return true;
            }
        }
        return false;
    }

    /** The operation of that name on the accessor's structure, or null. */
    public static OperationDefinition getNamedOperationDefinition(AccessorDefinition accessor,
                                                                  String name) {
        StructureDefinition structure = getStructureDefinition(accessor);
        if (structure == null) {
            return null;
        }
        NamedDefinition op = structure.getOperationDefinitions().find(name);
        return op instanceof OperationDefinition ? (OperationDefinition)op : null;
    }

    /** True when the definition's structure has an operation of that name. */
    public static boolean hasNamedOperationBinding(NamedDefinition definition, String name) {
        StructureDefinition structure = getStructureDefinition(definition);
        return structure != null && structure.getOperationDefinitions().find(name) != null;
    }

    /**
     * True when the registered creator makes elements like element (same namespace and local
     * name) and its binder can rebind it.
     */
    public static boolean supportsRebinding(CreatorInfo creatorInfo, Node parent, Element element) {
        CreationContext.Creator creator = CreationContext.findCreator(creatorInfo);
        if (creator == null || element == null) {
            return false;
        }
        CreatorInfo info = creator.getCreatorInfo();
        if (!java.util.Objects.equals(info.getNamespace(), element.getNamespaceURI())
            || !java.util.Objects.equals(info.getLocalName(), element.getLocalName())) {
            return false;
        }
        return creator.newBinder().canRebind(parent, element);
    }

    /** True when any creator the page accepts supports rebinding element. */
    public static boolean supportsRebinding(ADFDesignTimeContext dtContext, Node parent,
                                            Element element) {
        for (CreationContext.Creator c : CreationContext.getCreationContext(dtContext).getCreators()) {
            if (supportsRebinding(c.getCreatorInfo(), parent, element)) {
                return true;
            }
        }
        return false;
    }

    /** Maps the page path to the usage in the application's page map (replacing its entry). */
    public static void setupPageDefinitionMappingsFromPath(PageDefinitionUsage usage,
                                                           Application application, String path) {
        setupPageDefinitionMappingsFromPath(usage.getId(), application, path);
    }

    /**
     * Writes &lt;page path usageId&gt; under the application's &lt;pageMap&gt;, replacing an
     * entry for the same path.
     */
    public static void setupPageDefinitionMappingsFromPath(String usageId, Application application,
                                                           String path) {
        application.addPageMapEntry(path, usageId);
    }
}
