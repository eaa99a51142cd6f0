package oracle.adfdt.view.rich.binding.extended;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adfdt.model.objects.BaseElementObject;

import org.w3c.dom.Element;

/**
 * The provider definition of a calendar binding, a view over its &lt;providerDefinition&gt;
 * child: the iterator of the activity providers and, in its &lt;dataMap&gt;, the provider
 * attributes mapped to the types "id" and "displayName".
 */
public class CtrlCalendarProviderDefinitionBinding extends BaseElementObject
{
  /** Local name of the provider definition element. */
  public static final String ELEMENT = "providerDefinition";

  public CtrlCalendarProviderDefinitionBinding()
  {
  }

  /**
   * @return the id of the provider iterator in the calendar's page definition
   */
  public String getIteratorBindingName()
  {
    return getAttribute("IterBindingName");
  }

  public void setIteratorBindingName(String name)
  {
    setAttribute("IterBindingName", name);
  }

  /**
   * @return the provider attribute name of each type, by type, in document order
   */
  public Map<String, String> getTypeProperties()
  {
    Map<String, String> props = new LinkedHashMap<String, String>();
    for (Element item : CtrlCalendar.getItems(getFirstChildElement(_DATA_MAP)))
      props.put(item.getAttributeNS(null, "Type"), item.getAttributeNS(null, "Value"));
    return props;
  }

  public void clearTypeProperties()
  {
    CtrlCalendar.clearItems(getFirstChildElement(_DATA_MAP));
  }

  public void addTypeProperty(String type, String attr)
  {
    CtrlCalendar.addItem(findOrCreateChildElement(_DATA_MAP), type, attr);
  }

  private static final String _DATA_MAP = "dataMap";
}
