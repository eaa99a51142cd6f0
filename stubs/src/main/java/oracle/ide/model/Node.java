// Stand-in for the host IDE's document node: a document identified by its URL.
package oracle.ide.model;

import java.net.URL;

import javax.swing.Icon;

public class Node implements Displayable {
    private URL url;

    public Node() {
    }

    public Node(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }

    // The file name: the last segment of the URL path.
    public String getShortLabel() {
        if (url == null) {
            return "";
        }
        String path = url.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // The full path of the document.
    public String getLongLabel() {
        return url == null ? "" : url.getPath();
    }

    public String getToolTipText() {
        return getLongLabel();
    }

    public Icon getIcon() {
        return null;
    }

    public String toString() {
        return getShortLabel();
    }
}
