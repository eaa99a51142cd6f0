package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.XMLUtils;

import org.w3c.dom.Element;

/**
 * Static helpers shared by the binders.
 */
public final class BinderUtils {
  private BinderUtils() {
  }

  /**
   * Tells whether a component's display text should be replaced when it is bound. Text that
   * refers to a binding is kept; empty or plain text is replaced.
   * @param oldText the current text; "" when the attribute is absent
   */
  public static boolean textRequiresRebinding(String oldText) {
    return JSFExpressionUtils.getBindingIdFromExpression(oldText) == null;
  }

  /**
   * Returns the f:facet child of parent with the given name, or null.
   */
  public static Element getFacet(Element parent, String facetName) {
    return XMLUtils.getFacet(parent, facetName);
  }

  /**
   * The inclusion contexts of the widgets offered for table columns: the editable table context
   * (unless "readOnly" is set) and the read-only one, of the JSF, Trinidad or ADF Faces family.
   */
  public static Collection<String> buildTableInclusionContexts(Map properties) {
    String family = _getFamily(properties);
    ArrayList<String> inclusionContexts = new ArrayList<String>(2);
    if (!ADFBindingUtils.hasProperty(properties, "readOnly")) {
      inclusionContexts.add("fusion" + family + "EditableTable");
    }
    inclusionContexts.add("fusion" + family + "ReadOnlyTable");
    return Collections.unmodifiableCollection(inclusionContexts);
  }

  /**
   * The read-only table context of the JSF, Trinidad or ADF Faces family.
   */
  public static Collection<String> buildTableReadOnlyInclusionContexts(Map properties) {
    return Collections.singletonList("fusion" + _getFamily(properties) + "ReadOnlyTable");
  }

  /**
   * "jsf" wins over "tr"; with neither it is the ADF Faces family.
   */
  private static String _getFamily(Map properties) {
    if (ADFBindingUtils.hasProperty(properties, "jsf")) {
      return "Jsf";
    }
    if (ADFBindingUtils.hasProperty(properties, "tr")) {
      return "Tr";
    }
    return "Adf";
  }
}
