// Stand-in for the host IDE's version control manager: which files can be checked out.
package oracle.ide.vcs;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class VCSManager {
    private static final VCSManager instance = new VCSManager();

    private final Set<String> checkOutable = new HashSet<>();

    public static VCSManager getVCSManager() {
        return instance;
    }

    // False unless setCanCheckOut(url, true) was called.
    public synchronized boolean canCheckOut(URL url) {
        return url != null && checkOutable.contains(url.toString());
    }

    public synchronized void setCanCheckOut(URL url, boolean canCheckOut) {
        if (canCheckOut) {
            checkOutable.add(url.toString());
        } else {
            checkOutable.remove(url.toString());
        }
    }
}
