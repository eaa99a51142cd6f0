package oracle.adfdt.view.rich.binding.extended;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.binding.meta.StructureDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The page-definition calendar binding, a view over its &lt;calendar&gt; element. Its type
 * properties are the &lt;Item Type Value&gt; entries of its node definition's AttrNames, so the
 * mapped attributes are also the attribute names of its type binding. The provider definition is
 * its &lt;providerDefinition&gt; child.
 */
public class CtrlCalendar extends CtrlHier
{
  /** Namespace of the ADF Faces bindings (calendar and its children). */
  public static final String NAMESPACE = "http://xmlns.oracle.com/adf/faces/binding";

  /** Local name of the calendar binding element. */
  public static final String ELEMENT = "calendar";

  public CtrlCalendar()
  {
  }

  /**
   * @return the id of the action binding (ExecuteWithParams or method action) that fetches the
   *         activities of the shown date range
   */
  public String getActionBindingName()
  {
    return getAttribute("ActionBindingName");
  }

  /**
   * @return the attribute name of each type property except "custom", by type, in document order
   */
  public Map<String, String> getTypeProperties()
  {
    Map<String, String> props = new LinkedHashMap<String, String>();
    for (Element item : getItems(_getAttrNames()))
    {
      String type = item.getAttributeNS(null, "Type");
      if (!_CUSTOM.equals(type))
        props.put(type, item.getAttributeNS(null, "Value"));
    }
    return props;
  }

  /**
   * @return the attribute names stored under the type "custom", in document order
   */
  public List<String> getCustomProperties()
  {
    List<String> props = new ArrayList<String>();
    for (Element item : getItems(_getAttrNames()))
    {
      if (_CUSTOM.equals(item.getAttributeNS(null, "Type")))
        props.add(item.getAttributeNS(null, "Value"));
    }
    return props;
  }

  /**
   * Removes every type property, the custom ones included.
   */
  public void clearProperties()
  {
    clearItems(_getAttrNames());
  }

  /**
   * Appends a type property; the type "custom" may be added any number of times.
   */
  public void addTypeProperty(String type, String attr)
  {
    Element attrNames = _getAttrNames();
    if (attrNames == null)
    {
      List<CtrlHierTypeBinding> types = getTypeBindings();
      CtrlHierTypeBinding typeBinding =
        types.isEmpty() ? addTypeBinding(_getStructureName()) : types.get(0);
      attrNames = createElement("AttrNames");
      typeBinding.getElement().appendChild(attrNames);
    }
    addItem(attrNames, type, attr);
  }

  /**
   * @return the provider definition, or null when the calendar has none
   */
  public CtrlCalendarProviderDefinitionBinding findProviderDefinition()
  {
    Element e = getFirstChildElement(CtrlCalendarProviderDefinitionBinding.ELEMENT);
    return e == null ? null : _wrap(e);
  }

  public CtrlCalendarProviderDefinitionBinding findOrCreateProviderDefinition()
  {
    return _wrap(findOrCreateChildElement(CtrlCalendarProviderDefinitionBinding.ELEMENT));
  }

  public void removeProviderDefinition()
  {
    for (Element e : getChildElements(CtrlCalendarProviderDefinitionBinding.ELEMENT))
      getElement().removeChild(e);
  }

  /** The &lt;Item&gt; children of a list element (none for null). */
  static List<Element> getItems(Element list)
  {
    List<Element> items = new ArrayList<Element>();
    if (list != null)
    {
      for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n.getNodeType() == Node.ELEMENT_NODE && _ITEM.equals(n.getLocalName()))
          items.add((Element)n);
      }
    }
    return items;
  }

  /** Appends &lt;Item Type="type" Value="value"/&gt; to the list element. */
  static void addItem(Element list, String type, String value)
  {
    Element item = list.getOwnerDocument().createElementNS(list.getNamespaceURI(), _ITEM);
    item.setAttributeNS(null, "Type", type);
    item.setAttributeNS(null, "Value", value);
    list.appendChild(item);
  }

  /** Empties the list element (nothing for null). */
  static void clearItems(Element list)
  {
    if (list != null)
    {
      while (list.getFirstChild() != null)
        list.removeChild(list.getFirstChild());
    }
  }

  /** AttrNames of the first node definition, or null. */
  private Element _getAttrNames()
  {
    List<CtrlHierTypeBinding> types = getTypeBindings();
    if (types.isEmpty())
      return null;
    for (Node n = types.get(0).getElement().getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && "AttrNames".equals(n.getLocalName()))
        return (Element)n;
    }
    return null;
  }

  /** Name of the iterator's structure, the DefName of a new node definition; null if unknown. */
  private String _getStructureName()
  {
    IteratorBinding iterator = getIteratorBinding();
    StructureDefinition structure = iterator == null ? null : iterator.getDefinition();
    return structure == null ? null : structure.getName();
  }

  private CtrlCalendarProviderDefinitionBinding _wrap(Element e)
  {
    CtrlCalendarProviderDefinitionBinding pd = new CtrlCalendarProviderDefinitionBinding();
    pd.initializeFromElement(getTransactionManager(), e);
    return pd;
  }

  private static final String _CUSTOM = "custom";
  private static final String _ITEM = "Item";
}
