/*
 * Binds a checkbox element from a selection model provider. The selection expression is always
 * written into value. The label expression is written into label only when the properties lack the
 * jsf flag. canRebind ignores its arguments and returns true, so an existing element can always be
 * rebound.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.BinderAnnotations;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFSelectionModelProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class for producing a Trinidad/ADF Faces selectBooleanCheckbox component from an
 * ADFSelectionModelProvider. Used for boolean attributes
 * @see ADFSelectionModelProvider
 */
@BinderAnnotations.ConfirmRebinding
public class BooleanSelectionBinder implements Binder {
  public BooleanSelectionBinder() {
  }

  public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    // Get model data
    ADFSelectionModelProvider selProvider = (ADFSelectionModelProvider)modelProvider;
    // hasProperty looks for the jsf key in the caller's property map. When it is present, the
    // label attribute is left as it was and only value is written.
    boolean isJsf = ADFBindingUtils.hasProperty(properties, "jsf");

    // Set binding expressions
    root.setAttributeNS(null, "value", selProvider.getSelectionExpression());
    
    if ( !isJsf ) {
      root.setAttributeNS(null, "label", selProvider.getLabelExpression());
    }
  }

  public boolean canRebind(Node node, Element element) {
    return true;
  }
}
