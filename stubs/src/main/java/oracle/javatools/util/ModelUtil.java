// Stand-in for the host IDE's small model helpers.
package oracle.javatools.util;

public final class ModelUtil {
    private ModelUtil() {
    }

    // The object if it is an instance of the type, otherwise null.
    public static <T> T as(Object o, Class<T> type) {
        return type.isInstance(o) ? type.cast(o) : null;
    }
}
