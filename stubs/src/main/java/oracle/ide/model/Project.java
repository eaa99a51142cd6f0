// Stand-in for the host IDE's project: a node over the project file.
package oracle.ide.model;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class Project extends Node {
    public Project(URL projectFileUrl) {
        super(projectFileUrl);
    }

    // The folder holding the project file (web content lives under <base>/public_html).
    public File getBaseDirectory() {
        URL url = getURL();
        if (url == null) {
            return null;
        }
        try {
            return new File(url.toURI()).getParentFile();
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath()).getParentFile();
        }
    }
}
