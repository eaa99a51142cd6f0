// Stand-in for the host IDE's JSP editor layout manager: keeps the preferred-layout listeners.
package oracle.jdeveloper.jsp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JspLayoutManager {
    private static final JspLayoutManager instance = new JspLayoutManager();

    private final List<Object> layoutListeners = new CopyOnWriteArrayList<>();

    public static JspLayoutManager getInstance() {
        return instance;
    }

    public void addLayoutListener(Object listener) {
        layoutListeners.add(listener);
    }

    public List<Object> getLayoutListeners() {
        return List.copyOf(layoutListeners);
    }
}
