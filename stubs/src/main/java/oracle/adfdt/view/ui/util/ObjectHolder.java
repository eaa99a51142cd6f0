// Stand-in for the host IDE's holder of one object.
package oracle.adfdt.view.ui.util;

public interface ObjectHolder<T> {
    T getObject();
}
