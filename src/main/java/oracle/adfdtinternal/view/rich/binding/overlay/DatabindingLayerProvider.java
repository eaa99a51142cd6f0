/*
 * Supplies the databinding overlay to the designer. It builds an IDE context from the designer's
 * XML context and returns one new DatabindingLayer only when ADFFacesDTUtils accepts the edited
 * document, and otherwise an empty collection, so unsupported pages get no layer.
 */
package oracle.adfdtinternal.view.rich.binding.overlay;

import java.util.Collection;
import java.util.Collections;

import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.layout.designer.layer.DesignerLayer;
import oracle.jdeveloper.layout.designer.layer.LayerManager;
import oracle.jdeveloper.layout.designer.layer.LayerProvider;

/**
 * Create the DatabindingLayer
 *
 * @see oracle.jdeveloper.layout.designer.layer.DesignerLayer
 */
public class DatabindingLayerProvider extends LayerProvider {
  public Collection<DesignerLayer> createLayers(LayerManager layerManager) {
    JDevXmlContext xmlContext =
      layerManager.getDesignerContext();
    Context ideContext = xmlContext.createContext();

    //
    // adf binding overlay applies only to supported documents
    //
    if ( ADFFacesDTUtils.isSupportedNode(ideContext, xmlContext.getIdeDocument())) {
      return Collections.<DesignerLayer>singleton(new DatabindingLayer());
    } else {
      return Collections.<DesignerLayer>emptyList();
    }
  }
}
