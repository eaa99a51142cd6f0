// Stand-in for the host IDE's designer layer: something drawn over the page in the visual designer.
package oracle.jdeveloper.layout.designer.layer;

import oracle.bali.xml.model.XmlModelEvent;

public abstract class DesignerLayer {
    private LayerManager layerManager;
    private boolean enabled = true;

    /** The layer's id and its stacking position among the layers. */
    protected DesignerLayer(String id, float index) {
    }

    public void installLayer(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    public void releaseLayer(LayerManager layerManager) {
        this.layerManager = null;
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Called by the layer manager when the page model changes. */
    public void handleViewChange(XmlModelEvent event) {
    }
}
