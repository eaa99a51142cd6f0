// Stand-in for the host IDE's archive entry (a path inside a deployed archive).
package oracle.jdeveloper.deploy;

import java.net.URL;

public class ArchiveEntry {
    private final String name;
    private final URL source;

    /**
     * @param name   the entry path, e.g. "WEB-INF/web.xml"
     * @param source where the entry's contents come from, or null for an entry written later
     */
    public ArchiveEntry(String name, URL source) {
        this.name = name;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public URL getSource() {
        return source;
    }

    @Override
    public String toString() {
        return name;
    }
}
