package oracle.adfdt.view.rich.binding.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Collection of static utility methods to be used by ADF Faces
 * Databinding integration.
 */
public final class ADFReferenceUtils
{

  /**
   * Attribute Source Constants
   */
  private static final String _ATTR_SOURCE_VALUE = "value";
  private static final String _ATTR_SOURCE_ACTION_LISTENER = "actionListener";
  private static final String _ATTR_SOURCE_ACTION = "action";


  /**
   * Retrieves all <code>BindingReference</code>s for a
   * given Faces or ADF component.
   * The returned set should be stable across multiple calls
   * to this method.
   * 
   * @param xmlContext The current XMLContext.
   * @param domNode DOM Node or Attr to get bindings from.
   */
  public static final Set<BindingReference> getBindingReferences(XmlContext xmlContext,
                                                                 Node domNode)
  {
    return _getBindingReferencesStable(xmlContext, domNode);
  }

  /**
   * Returns single ranked <code>BindingReference</code>.  Ranking
   * attempts to find bindings in attributes likely to be most significant
   * by their presence. Order is:
   *  1) actionListener
   *  2) action
   *  3) value
   *  4) the first reference found
   * @param xmlContext xmlContext
   * @param domElement domElement
   * @see #getBindingReferences(XmlContext, Node)
   * 
   * @return single ranked <code>BindingReference</code>
   */
  public static final BindingReference getRankingBindingReference(XmlContext xmlContext,
                                                                  Element domElement)
  {
    // Holds the first reference encountered, used when no actionListener, action or value
    // reference exists.
    BindingReference randomBindingRef       = null;
    BindingReference actionListenerBindingRef = null;
    BindingReference actionBindingRef = null;
    BindingReference valueBindingRef = null;
    
    // The set is a HashSet, so iteration order is not defined. The fallback "first reference" is
    // therefore arbitrary among the references, even though the set's contents are stable.
    Set<BindingReference> bindingReferences = getBindingReferences(xmlContext,domElement);

    for(BindingReference bindingRef : bindingReferences)
    {
      if (randomBindingRef == null)
      {
        randomBindingRef = bindingRef;
      }
      
      String attrSource = bindingRef.getAttributeSource();
      
      // Each slot keeps only the first reference seen for that attribute name, and later ones are
      // ignored.
      if (_ATTR_SOURCE_VALUE.equals(attrSource) && valueBindingRef == null)
      {
        valueBindingRef = bindingRef;
      }
      else if (_ATTR_SOURCE_ACTION.equals(attrSource) && actionBindingRef == null)
      {
        actionBindingRef = bindingRef;
      }
      else if (_ATTR_SOURCE_ACTION_LISTENER.equals(attrSource) && 
               actionListenerBindingRef == null)
      {
        actionListenerBindingRef = bindingRef;
      }
    }
    
    // return the actionListener over the action, value, or first binding
    if (actionListenerBindingRef != null)
    {
      return actionListenerBindingRef;
    }
    else if (actionBindingRef != null)
    {
      // action is more signficant than the value type
      // or the first binding
      return actionBindingRef;
    }
    else if (valueBindingRef != null)
    {
      return valueBindingRef;
    }
    else
    {
      return randomBindingRef;
    }
  }

  /**
   * Collects the binding references found in the attributes of an element,
   * or in a single attribute.
   * 
   * @param xmlContext xmlContext
   * @param node element or attribute node
   * @return references that resolve to a binding; empty if xmlContext or node is null.
   */
    private static Set<BindingReference> 
      _getBindingReferencesStable(XmlContext xmlContext, Node node)
    {
    // Null inputs yield an immutable empty set, so callers must not add to the result.
    if (xmlContext == null || node == null)
    {
      return Collections.emptySet();
    }

    // Duplicates collapse because equality uses only the attribute name and the binding id.
    Set<BindingReference> references = new HashSet<BindingReference>();
    XmlModel model = xmlContext.getModel();
    Context ideContext = ((JDevXmlContext)xmlContext).createContext();

    // The model's read lock covers reading the attributes and resolving every binding. The finally
    // block releases it even when a lookup throws.
    model.acquireReadLock();

    try
    {
      if(Node.ELEMENT_NODE == node.getNodeType())
      {
        NamedNodeMap attrs = ((Element)node).getAttributes();
  
        // page definition is looked up once, at the first binding expression
        PageDefinition pageDefinition = null;
        
        for(int i = 0; i < attrs.getLength(); i++)
        {
          Attr attr = (Attr)attrs.item(i);
          String value = attr.getValue();
          String possibleBindingId = JSFExpressionUtils.getBindingIdFromExpression(value);
  
          if(possibleBindingId != null)
          {
            if(pageDefinition == null)
            {
              // The page definition is shared by every reference from this element, so each
              // reference does not repeat the lookup. An element without binding expressions never
              // triggers it.
              pageDefinition = PageDefinitionManager.findPageDefinition(ideContext);
            }
            
            BindingReference ref = new BindingReference(possibleBindingId, attr, ideContext, pageDefinition);
  
            // only keep references that resolve to a binding
            if(ref.getBinding() != null)
            {
              references.add(ref);
            }
          }
        }
      }
      else if(Node.ATTRIBUTE_NODE == node.getNodeType())
      {
        Attr attr = (Attr)node;
        String value = attr.getValue();
        String possibleBindingId =
          JSFExpressionUtils.getBindingIdFromExpression(value);
        
        if(possibleBindingId != null)
        {
          // No page definition is passed here, so the reference looks it up itself when getBinding
          // resolves it.
          BindingReference ref =
            new BindingReference(possibleBindingId, attr, ideContext, null);
          
          // only keep references that resolve to a binding
          if(ref.getBinding() != null)
          {
            references.add(ref); 
          }
        }
      }
    }
    finally
    {
      model.releaseReadLock();
    }

    return references;
  }
}
