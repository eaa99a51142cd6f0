// Stand-in for the host IDE's version control manager: which files can be checked out.
package oracle.ide.vcs;

import java.io.File;
import java.net.URISyntaxException;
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

    /** Checks the file out: it becomes writable. False when it cannot be checked out. */
    public synchronized boolean checkOut(URL url) {
        if (!canCheckOut(url)) {
            return false;
        }
        try {
            return new File(url.toURI()).setWritable(true);
        } catch (URISyntaxException | IllegalArgumentException e) {
            return false;
        }
    }

    public synchronized void setCanCheckOut(URL url, boolean canCheckOut) {
        if (canCheckOut) {
            checkOutable.add(url.toString());
        } else {
            checkOutable.remove(url.toString());
        }
    }
}
