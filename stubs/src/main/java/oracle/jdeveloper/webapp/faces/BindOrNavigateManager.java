// Stand-in for the host IDE's registry of BindOrNavigators; the first that handles a gesture wins.
package oracle.jdeveloper.webapp.faces;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Element;

public class BindOrNavigateManager {
    private static final BindOrNavigateManager instance = new BindOrNavigateManager();

    private final List<BindOrNavigator> navigators = new CopyOnWriteArrayList<>();

    public static BindOrNavigateManager getBindOrNavigateManager() {
        return instance;
    }

    public void addBindOrNavigator(BindOrNavigator navigator) {
        navigators.add(navigator);
    }

    public void removeBindOrNavigator(BindOrNavigator navigator) {
        navigators.remove(navigator);
    }

    public List<BindOrNavigator> getBindOrNavigators() {
        return List.copyOf(navigators);
    }

    /** Asks the navigators in registration order; true once one handled the element. */
    public boolean bindOrNavigate(JDevXmlContext xmlContext, Element element) {
        for (BindOrNavigator n : navigators) {
            if (n.bindOrNavigate(xmlContext, element)) {
                return true;
            }
        }
        return false;
    }
}
