// Stand-in for the host IDE's registry of design-time binding factories.
package oracle.adfdt.model.managers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;
import oracle.adfdt.model.objects.BaseElementObject;

import org.w3c.dom.Element;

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

    /**
     * The design-time object that the first registered factory makes for a page-definition
     * element (through the factory's createObject(JDevTransactionManager, Element)); null when
     * no factory makes one.
     */
    public BaseElementObject createObject(JDevTransactionManager transactionManager, Element element) {
        for (Object factory : getFactories()) {
            Method create;
            try {
                create = factory.getClass().getMethod("createObject", JDevTransactionManager.class, Element.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                Object made = create.invoke(factory, transactionManager, element);
                if (made instanceof BaseElementObject) {
                    return (BaseElementObject) made;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return null;
    }
}
