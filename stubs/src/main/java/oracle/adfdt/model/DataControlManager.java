// Stand-in for the host IDE's data-control registry: returns the data controls added to it.
package oracle.adfdt.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdt.model.objects.DataControl;

public class DataControlManager {
    private static final DataControlManager INSTANCE = new DataControlManager();

    private final List<DataControl> dataControls = new ArrayList<>();

    public static DataControlManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDataControl(DataControl dataControl) {
        dataControls.add(dataControl);
    }

    public synchronized boolean removeDataControl(DataControl dataControl) {
        return dataControls.remove(dataControl);
    }

    public synchronized void clear() {
        dataControls.clear();
    }

    /** The data controls added so far (a copy). */
    public synchronized Collection<DataControl> refreshAndGetAllDataControls() {
        return new ArrayList<>(dataControls);
    }

    public synchronized DataControl findDataControl(String id) {
        for (DataControl dc : dataControls) {
            if (dc.getId() != null && dc.getId().equals(id)) {
                return dc;
            }
        }
        return null;
    }
}
