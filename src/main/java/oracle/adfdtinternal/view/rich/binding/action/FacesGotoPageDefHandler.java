package oracle.adfdtinternal.view.rich.binding.action;

import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdtinternal.model.ide.dbpanel.action.GotoPageDefHandler;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Overrides and implements the isApplicable and gotoPageDefinition methods on the GotoPageDefHandler which are used
 * to determine if the JSF implementation can swap between page and page definition.
 * 
 *
 */
public class FacesGotoPageDefHandler extends GotoPageDefHandler
{
  /**
   * The Goto page definition handler is applicable if it is a JSF page that supports databinding.
   * 
   * @param context the Context that contains this file node.
   * 
   * @return true if this handler is applicable to the given context, false otherwise.
   */  
  public boolean isApplicable(Context context)
  {
    Node nodeInQuestion = context.getNode();

    // Only XML source nodes are considered, so any other node is rejected before the cast and the
    // XML context lookup below.
    if(!(nodeInQuestion instanceof XMLSourceNode))
      return false;

    XMLSourceNode xmlSourceNode = (XMLSourceNode) nodeInQuestion;     

    JDevXmlContext jdevXmlContext = XMLSourceNode.getXmlContext(context);    

    if (! ADFFacesDTUtils.isSupportedNode(context, xmlSourceNode))
      return false;

    // Reached only for supported nodes; the page's source model must also support JSF databinding.
    AbstractModel sourceModel = jdevXmlContext.getSourceModel();
    
    if(!JDevFacesBindingUtils.supportsJSFDatabinding(sourceModel))
      return false;

    return true;
  }

  /**
   * Launches the Open Page Definition for the given IDE context. This may create a new page definition
   * if the user confirms the create action.
   * 
   * @param context The IDE Context of the document node.
   */  
  public void gotoPageDefinition(Context context)
  {
    // No real event exists here, so null is passed; the action may offer to create a missing page
    // definition.
    new NodeToPageDefinitionAction(context).actionPerformed(null);
  }
}
