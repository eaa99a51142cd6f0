package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.BinderAnnotations;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFPrimitiveModelProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Binder for performing binding on a Trinidad or ADF Faces inputDate component
 */
@BinderAnnotations.ConfirmRebinding
public class PrimitiveDateBinder extends BasePrimitiveBinder {
  public PrimitiveDateBinder() {
  }

  public void bind(ADFDesignTimeContext dtContext,
                   CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    // Base primitive binding runs first, and shortDesc is then applied on top of it.
    super.bind(dtContext, creationContext, modelProvider,
               insertionSubtreeRoot, root, properties);
    
    // Get model data
    ADFPrimitiveModelProvider pmProvider =
      (ADFPrimitiveModelProvider)modelProvider;
      
    // Update shortDesc if supported
    if(root.hasAttributeNS(null, "shortDesc")){
      // Only set shortDesc attribute if we have a value
      String shortDesc = pmProvider.getShortDescExpression();
      
      // shortDesc is overwritten only when the element already carries the attribute and the
      // provider returns a non-empty expression. Otherwise the existing value stays.
      if(shortDesc != null && !"".equals(shortDesc)){
        root.setAttributeNS(null, "shortDesc", shortDesc);
      }
    }
  }
}
