// Stand-in for the host IDE's lazily loaded class reference (class loader + class name).
package javax.ide.util;

import java.lang.reflect.InvocationTargetException;

public class MetaClass {
    private final ClassLoader classLoader;
    private final String className;
    private Class<?> loaded;

    public MetaClass(ClassLoader classLoader, String className) {
        this.classLoader = classLoader;
        this.className = className;
    }

    // Loads the class on first use.
    public synchronized Class<?> toClass() throws ClassNotFoundException {
        if (loaded == null) {
            ClassLoader cl = classLoader != null ? classLoader : MetaClass.class.getClassLoader();
            loaded = Class.forName(className, true, cl);
        }
        return loaded;
    }

    // Loads the class and creates an instance with its no-arg constructor.
    public Object newInstance() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<?> cls = toClass();
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            InstantiationException ie = new InstantiationException(className + " has no no-arg constructor");
            ie.initCause(e);
            throw ie;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            InstantiationException ie = new InstantiationException("Constructor of " + className + " failed");
            ie.initCause(e.getCause());
            throw ie;
        }
    }

    public String toString() {
        return className;
    }
}
