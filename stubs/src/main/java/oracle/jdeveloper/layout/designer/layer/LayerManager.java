// Stand-in for the host IDE's layer manager of one designer view: installs the layers and sends them events.
package oracle.jdeveloper.layout.designer.layer;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.jdevimpl.webapp.editor.jsp.JspEditor;

public class LayerManager {
    private final JspEditor view;
    private final List<DesignerLayer> layers = new ArrayList<>();
    private int layoutCount;
    private boolean eventConsumed;
    private final XmlModelListener modelListener = this::fireViewChange;

    public LayerManager(JspEditor view) {
        this.view = view;
    }

    public JspEditor getDesignerView() {
        return view;
    }

    public JDevXmlContext getDesignerContext() {
        return view.getXmlContext();
    }

    /** Installs the layers of every registered LayerProvider; page changes then reach them. */
    public void installLayers() {
        getDesignerContext().getModel().addModelListener(modelListener);
        for (LayerProvider provider : LayerProviderRegistry.getLayerProviders()) {
            for (DesignerLayer layer : provider.createLayers(this)) {
                layers.add(layer);
                layer.installLayer(this);
            }
        }
    }

    public void releaseLayers() {
        getDesignerContext().getModel().removeModelListener(modelListener);
        for (DesignerLayer layer : layers) {
            layer.releaseLayer(this);
        }
        layers.clear();
    }

    public List<DesignerLayer> getLayers() {
        return Collections.unmodifiableList(layers);
    }

    /** Passes a model change to the layers. */
    public void fireViewChange(XmlModelEvent event) {
        for (DesignerLayer layer : new ArrayList<>(layers)) {
            layer.handleViewChange(event);
        }
    }

    /** Asks for the layers to be laid out (and their regions drawn) again. */
    public void relayoutLayers() {
        layoutCount++;
    }

    public int getLayoutCount() {
        return layoutCount;
    }

    /** Sends a mouse event to a region; returns whether the region consumed it. */
    public boolean dispatchMouseEvent(DefaultLayerRegion region, MouseEvent e) {
        eventConsumed = false;
        if (region.sendMouseEvents()) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                region.mousePressed(e);
            } else if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                region.mouseClicked(e);
            }
        }
        return eventConsumed;
    }

    /** Called by a region that handled the event being dispatched. */
    public void consumeDispatchedEvent() {
        eventConsumed = true;
    }
}
