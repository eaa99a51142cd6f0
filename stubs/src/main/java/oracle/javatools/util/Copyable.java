// Stand-in for the host IDE's copy protocol of settings objects.
package oracle.javatools.util;

public interface Copyable {
    // Copies this object's state into target (a new object when target is null) and returns it.
    Object copyTo(Object target);
}
