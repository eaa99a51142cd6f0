// Stand-in for the host IDE's registry of design-time binding factories.
package oracle.adfdt.model.managers;

import java.util.ArrayList;
import java.util.List;

public class FactoryManager {
    private static final FactoryManager INSTANCE = new FactoryManager();

    private final List<Object> factories = new ArrayList<>();

    public static FactoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerFactory(Object factory) {
        factories.add(factory);
    }

    public synchronized List<Object> getFactories() {
        return new ArrayList<>(factories);
    }
}
