// Stand-in for the host IDE's provider of designer layers for a view.
package oracle.jdeveloper.layout.designer.layer;

import java.util.Collection;

public abstract class LayerProvider {
    public abstract Collection<DesignerLayer> createLayers(LayerManager layerManager);
}
