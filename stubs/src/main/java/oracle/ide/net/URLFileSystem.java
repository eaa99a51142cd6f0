// Stand-in for the host IDE's URL helpers.
package oracle.ide.net;

import java.net.URL;

public final class URLFileSystem {
    private URLFileSystem() {
    }

    // The last segment of the URL path (a trailing slash is ignored).
    public static String getFileName(URL url) {
        if (url == null) {
            return null;
        }
        String path = url.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
