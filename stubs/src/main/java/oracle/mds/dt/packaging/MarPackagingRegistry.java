// Stand-in for the host IDE's MDS registry of file types packaged into a MAR.
package oracle.mds.dt.packaging;

import java.util.ArrayList;
import java.util.List;

public class MarPackagingRegistry {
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
