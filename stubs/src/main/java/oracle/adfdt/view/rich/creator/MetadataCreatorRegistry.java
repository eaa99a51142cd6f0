// Stand-in for the host IDE's registry of node customizers by element key.
package oracle.adfdt.view.rich.creator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.util.NodeCustomizer;

public final class MetadataCreatorRegistry {
    private static final Map<XmlKey, Class<?>> _customizers = new LinkedHashMap<>();

    private MetadataCreatorRegistry() {
    }

    public static synchronized void registerNodeCustomizer(XmlKey key, Class<?> customizerClass) {
        _customizers.put(key, customizerClass);
    }

    /** The customizer class registered for the key, or null. */
    public static synchronized Class<?> getNodeCustomizerClass(XmlKey key) {
        return _customizers.get(key);
    }

    /** A new instance of the customizer registered for the key, or null when none is. */
    public static NodeCustomizer createNodeCustomizer(XmlKey key) {
        Class<?> c = getNodeCustomizerClass(key);
        if (c == null)
            return null;
        try {
            return (NodeCustomizer) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create node customizer " + c.getName(), e);
        }
    }

    public static synchronized Map<XmlKey, Class<?>> getNodeCustomizers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(_customizers));
    }
}
