/*
 * Binds a label element by copying the primitive model provider's label expression into its value
 * attribute. No other attribute or child is touched. canRebind always returns true, so existing
 * labels can be rebound.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.BinderAnnotations;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdtinternal.view.rich.binding.provider.ADFPrimitiveModelProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class for performing binding on a Trinidad/ADF Faces label component
 */
@BinderAnnotations.ConfirmRebinding
public class LabelBinder implements Binder {
  public LabelBinder() {
  }

  /**
   * The provider must be an ADFPrimitiveModelProvider; any other ModelProvider makes the cast
   * below throw ClassCastException.
   */
  public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    // Get model data
    ADFPrimitiveModelProvider pmProvider = (ADFPrimitiveModelProvider)modelProvider;

    // Set binding expressions
    root.setAttributeNS(null, "value", pmProvider.getLabelExpression());
  }

  public boolean canRebind(Node node, Element element) {
    return true;
  }
}
