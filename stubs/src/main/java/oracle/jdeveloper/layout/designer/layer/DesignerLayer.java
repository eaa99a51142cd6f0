// Stand-in for the host IDE's designer layer: something drawn over the page in the visual designer.
package oracle.jdeveloper.layout.designer.layer;

import oracle.bali.xml.model.XmlModelEvent;

public abstract class DesignerLayer {
    private final String id;
    private final float index;
    private LayerManager layerManager;
    private boolean enabled = true;

    protected DesignerLayer(String id, float index) {
        this.id = id;
        this.index = index;
    }

    public String getId() {
        return id;
    }

    /** The stacking position among the layers. */
    public float getIndex() {
        return index;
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
