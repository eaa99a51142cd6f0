// Stand-in for the host IDE's wizard page: a component with names and navigation state.
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class WizardPage {
    private final Component content;
    private final String shortName;
    private final String title;
    private boolean canAdvance = true;
    private boolean canGoBack = true;
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public WizardPage(Component content, String shortName, String title) {
        this.content = content;
        this.shortName = shortName;
        this.title = title;
    }

    public Component getContent() {
        return content;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTitle() {
        return title;
    }

    /** Whether Next / Finish may leave this page (fires "canAdvance"). */
    public void setCanAdvance(boolean canAdvance) {
        boolean old = this.canAdvance;
        this.canAdvance = canAdvance;
        listeners.firePropertyChange("canAdvance", old, canAdvance);
    }

    public boolean canAdvance() {
        return canAdvance;
    }

    /** Whether Back may leave this page (fires "canGoBack"). */
    public void setCanGoBack(boolean canGoBack) {
        boolean old = this.canGoBack;
        this.canGoBack = canGoBack;
        listeners.firePropertyChange("canGoBack", old, canGoBack);
    }

    public boolean canGoBack() {
        return canGoBack;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        listeners.addPropertyChangeListener(l);
    }
}
