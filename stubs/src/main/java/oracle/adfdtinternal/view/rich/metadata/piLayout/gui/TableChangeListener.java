// Stand-in for the host IDE's inspector listener that applies table column edits to the page.
package oracle.adfdtinternal.view.rich.metadata.piLayout.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adfdt.view.ui.collection.Collection;
import oracle.adfdt.view.ui.collection.CollectionChangeListener;

public class TableChangeListener implements CollectionChangeListener {
    private static final Logger _LOGGER = Logger.getLogger(TableChangeListener.class.getName());

    /** Writes the edited collection into the page. */
    public void collectionChanged(Collection collection) {
        try {
            collection.commit();
        } catch (Exception e) {
            _LOGGER.log(Level.SEVERE, "Cannot apply the table edit", e);
        }
    }
}
