package oracle.adfdt.view.rich.binding.util;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.performance.PerformanceLogger;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * A pairing of a XML attribute in a Faces context to an 
 * ADF model ID.
 */
public final class BindingReference
{

  /**
   * The binding is cached only once it is found. An unresolved binding is looked up again on every
   * getBinding call.
   */
  private BaseElementObject _beObject = null;
  private PageDefinition _pageDefinition = null;

  private final String _id;
  private final String _attrSource;
  private final Context _ideContext;

  /**
   * @param id The ID of the referenced binding within an ADF Model.
   * @param source The Faces attribute it is bound to.
   * @param ideContext The IDE context used to look up the page definition.
   * @param pageDefinition The page definition, or null to look it up lazily.
   */
  BindingReference(String id, Attr source, Context ideContext, PageDefinition pageDefinition)
  {
    _id = id;
    // Only the local name is kept, so namespace prefixes play no part in ranking or equality.
    _attrSource = DomUtils.getLocalName(source);
    _ideContext = ideContext;
    
    _pageDefinition = pageDefinition;
  }

  /**
   * @return Faces language's XML attribute name that the the binding
   * attribute is bound to. 
   */
  public String getAttributeSource()
  {
    return _attrSource;
  }

  /**
   * @return The unique ID of the reference into an ADF Model.
   */
  public String getBindingId()
  {
    return _id;
  }

  /**
   * Resolve the ID referred to an abstraction of the ADF Model's structure.
   * 
   * @return the null if the binding cannot be found.
   */
  public BaseElementObject getBinding()
  {
    if (_beObject == null)
    {
      _beObject = JDevBindingUtils.locateBaseObjectById(_id, _getPageDefinition());
    }

    return _beObject;
  }

  /**
   * Retrieve the XML element in the ADFm page definition for this binding.
   * Client code can thus manipulate it directly and affect the model.
   * 
   * @return The ADF Model's page definition's XML representation of the
   * binding. Returns null if the binding does not exist.
   */
  public Element getBindingElement()
  {
    BaseElementObject binding = getBinding();
    return binding != null ? binding.getElement() : null;
  }
  
  /**
   * Retrieve the XML context for this binding.
   * Client code can manipulate the XML and affect the model.
   * 
   * @return XmlContext for this binding.
   */
  public XmlContext getBindingXmlContext()
  {
    return
      JDevBindingUtils.getModelForAdfmObject(getBinding()).getContext();
  }

  /**
   * Two BindingReferences are equivalent if they have the same ID and 
   * source.
   * 
   * @return true iff ids are the same and the sources.
   */
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    else if (o == null)
    {
      return false;
    }
    else if(o instanceof BindingReference)
    {
      BindingReference other = (BindingReference)o;
      // Equality ignores the page definition and the IDE context. References with the same
      // attribute name and id compare equal even when they come from different pages.
      return other.getAttributeSource().equals(getAttributeSource()) &&
             other.getBindingId().equals(getBindingId());
    }

    return false;
  }

  /**
   * Derive a hashcode from the reference to the binding.
   * 
   * @return A hashcode value derived from the binding ID
   * and binding source (Faces language's attribute refering to the binding).
   */
  public int hashCode()
  {
    // This uses the same two fields as equals, which keeps equal references in the same HashSet
    // bucket.
    return getBindingId().hashCode() + 31 * getAttributeSource().hashCode();
  }

  /**
   * Get the PageDefinition associated with our ideContext.
   * 
   * @return The PageDefinition associated with our ideContext.
   */
  private PageDefinition _getPageDefinition()
  {
    if(_pageDefinition == null)
    {
      // The lookup is timed. stopTiming sits in finally so the timing is closed even if the lookup
      // throws.
      PerformanceLogger.get().startTiming(getClass().getName() +
                                          "._getPageDefinition");
      
      try
      {
        // A null result is not cached, so the next call looks the page definition up again.
        _pageDefinition = PageDefinitionManager.findPageDefinition(_ideContext);
      }
      finally
      {
        PerformanceLogger.get().stopTiming(getClass().getName() +
                                           "._getPageDefinition",
                                           "Fetching Page Definition to calculate binding reference");
      }
    }
    
    return _pageDefinition;
  }

}
