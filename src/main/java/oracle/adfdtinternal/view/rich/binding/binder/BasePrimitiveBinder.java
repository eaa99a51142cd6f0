package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.BinderAnnotations;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFPrimitiveModelProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class for performing binding on a JSF, Trinidad or ADF Faces input (or output) component
 * showing one attribute
 */
@BinderAnnotations.ConfirmRebinding
public class BasePrimitiveBinder implements Binder {
  public BasePrimitiveBinder() {
  }

  /** Property holding a row variable (e.g. "row"); expressions then go through its bindings */
  public static final String BINDER_PROPERTY_BASE_EXPRESSION = "primitive:baseExpression";

  /** Property holding the label chosen for the component; "" means no label */
  public static final String BINDER_PROPERTY_SUGGESTED_LABEL = "primitive:suggestedLabel";

  /** Property that, when "true", binds required */
  public static final String BINDER_PROPERTY_ADD_REQUIRED = "primitive:addRequired";

  /**
   * The provider must be an ADFPrimitiveModelProvider. value is always set; label, shortDesc and
   * required are left alone for plain JSF components.
   */
  public void bind(ADFDesignTimeContext dtContext, CreationContext creationContext,
                   ModelProvider modelProvider, Node insertionSubtreeRoot,
                   Element root, Map properties) {
    // Get model data
    ADFPrimitiveModelProvider pmProvider = (ADFPrimitiveModelProvider)modelProvider;
    boolean isJsf = ADFBindingUtils.hasProperty(properties, "jsf");
    boolean addRequired = "true".equals(properties.get(BINDER_PROPERTY_ADD_REQUIRED));
    String baseExpression = (String)properties.get(BINDER_PROPERTY_BASE_EXPRESSION);
    String suggestedLabel = (String)properties.get(BINDER_PROPERTY_SUGGESTED_LABEL);

    // Set binding expressions
    if (baseExpression != null) {
      // Inside a table or tree: the value is the row's own attribute binding, no page binding
      String attr = pmProvider.getAttributeName();
      root.setAttributeNS(null, "value",
                          JSFExpressionUtils.createExpression(new String[] { baseExpression, "bindings",
                                                                             attr, "inputValue" }));
    } else {
      root.setAttributeNS(null, "value", pmProvider.getValueExpression());
    }

    // Plain JSF components take no label, shortDesc or required
    if (!isJsf) {
      _setLabel(root, suggestedLabel, pmProvider.getLabelExpression());

      // Only set shortDesc attribute if we have a value
      String shortDesc = pmProvider.getShortDescExpression();
      if (shortDesc != null && !"".equals(shortDesc)) {
        root.setAttributeNS(null, "shortDesc", shortDesc);
      }

      // Update required if needed
      String requiredExpr = pmProvider.getRequiredExpression();
      if (addRequired && requiredExpr != null) {
        root.setAttributeNS(null, "required", requiredExpr);
      }
    }
  }

  /**
   * Always true, so an existing component can always be bound again.
   */
  public boolean canRebind(Node node, Element element) {
    return true;
  }

  /**
   * The suggested label wins over the label expression; an empty suggestion removes the label.
   */
  private static void _setLabel(Element root, String suggestedLabel, String labelExpression) {
    if (suggestedLabel == null) {
      root.setAttributeNS(null, "label", labelExpression);
    } else if ("".equals(suggestedLabel)) {
      root.removeAttributeNS(null, "label");
    } else {
      root.setAttributeNS(null, "label", suggestedLabel);
    }
  }
}
