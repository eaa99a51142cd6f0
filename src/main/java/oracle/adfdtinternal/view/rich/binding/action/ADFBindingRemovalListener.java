/*
 * Supplies the Faces-specific pieces of the inherited binding-removal handling: a Faces
 * design-time context, the binding ids found in expression text, and the expression for a binding
 * property. Each hook delegates to a single utility call.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.util.Set;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.common.binding.helpers.BindingRemovalListener;
import oracle.adfdt.view.rich.binding.util.ADFDatabindingUtils;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.bali.xml.model.XmlContext;

/**
 * ADF Faces implementation of BindingRemovalListener
 */
public class ADFBindingRemovalListener extends BindingRemovalListener
{
  public ADFBindingRemovalListener()
  {
    super();
  }

  @Override
  protected JDevDesignTimeContext createDesignTimeContext(XmlContext context)
  {
    return ADFDatabindingUtils.createFacesDesignTimeContext(context);
  }

  @Override
  protected Set<String> getBindingIds(String text)
  {
    // Every binding id found in the text is returned, not only the first.
    return JSFExpressionUtils.getAllBindingIdsFromExpression(text);
  }

  @Override
  protected String createPropertyExpression(String bindingId, 
                               String property)
  {
    return JSFExpressionUtils.createBaseExpression(bindingId, property);
  }
}
