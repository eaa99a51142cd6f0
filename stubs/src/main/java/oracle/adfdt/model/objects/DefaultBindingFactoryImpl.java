// Stand-in for the host IDE's registry of page-definition control types (element name -> class).
package oracle.adfdt.model.objects;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultBindingFactoryImpl {
    private static final DefaultBindingFactoryImpl INSTANCE = new DefaultBindingFactoryImpl();

    private final Map<String, Class<?>> controlTypes = new LinkedHashMap<>();

    public static DefaultBindingFactoryImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the view class for binding elements with this local name. PageDefinition wraps such
     * elements in that class (public no-argument constructor, then initializeFromElement).
     */
    public synchronized void addControlType(String elementName, Class<?> bindingClass) {
        controlTypes.put(elementName, bindingClass);
    }

    public synchronized Class<?> getControlType(String elementName) {
        return controlTypes.get(elementName);
    }

    public synchronized Map<String, Class<?>> getControlTypes() {
        return new LinkedHashMap<>(controlTypes);
    }
}
