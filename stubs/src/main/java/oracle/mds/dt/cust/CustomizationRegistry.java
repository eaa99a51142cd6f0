// Stand-in for the host IDE's MDS registry of customizable file types.
package oracle.mds.dt.cust;

import java.util.ArrayList;
import java.util.List;

public class CustomizationRegistry {
    private final List<String> fileTypes = new ArrayList<>();

    public synchronized void registerFileType(String extension) {
        if (!fileTypes.contains(extension)) {
            fileTypes.add(extension);
        }
    }

    public synchronized List<String> getFileTypes() {
        return new ArrayList<>(fileTypes);
    }
}
