// Stand-in for the host IDE's icon region of a designer layer: an icon with a tooltip that takes mouse events.
package oracle.jdeveloper.layout.designer.layer;

import java.awt.event.MouseEvent;

import javax.swing.Icon;

public class DefaultLayerRegion {
    private final LayerManager layerManager;
    private final Icon icon;
    private final String toolTipText;

    public DefaultLayerRegion(LayerManager layerManager, Icon icon, String toolTipText) {
        this.layerManager = layerManager;
        this.icon = icon;
        this.toolTipText = toolTipText;
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    protected boolean shouldSetDefaultCursor() {
        return false;
    }

    protected boolean paintRolloverOnHover() {
        return false;
    }

    /** Whether mouse events over the region are sent to it. */
    public boolean sendMouseEvents() {
        return false;
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }
}
