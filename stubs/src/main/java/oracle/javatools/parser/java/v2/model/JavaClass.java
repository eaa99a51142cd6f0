// Stand-in for the host IDE's Java class seen by the Java model: here a view of a loaded class.
package oracle.javatools.parser.java.v2.model;

public class JavaClass implements JavaType {
    private final Class<?> type;

    public JavaClass(Class<?> type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return type.getSimpleName();
    }

    /** True when a value of the other class can be assigned to this class. */
    public boolean isAssignableFrom(JavaClass other) {
        return other != null && type.isAssignableFrom(other.type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JavaClass && ((JavaClass) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
