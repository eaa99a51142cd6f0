package oracle.adfdtinternal.view.rich.binding.action;

import javax.swing.JMenuItem;

import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controls.ToggleAction;
import oracle.ide.model.Node;

/**
 * Context menu listener that adds the node-to-page-definition action to the context menu.
 * 
 *
 */
public class NodeToPageDefinitionContextMenuListener
  implements ContextMenuListener
{
  public NodeToPageDefinitionContextMenuListener()
  {
    super();
  }

  /**
   * Populates the context menu with the node-to-page-definition action.
   * Used by the IDE when populating a context menu.
   */
  public void menuWillShow(ContextMenu contextMenu)
  {
    Context context = contextMenu.getContext();
    Node node = context.getNode();
    // The action is added only for supported nodes whose source model supports JSF databinding;
    // otherwise the menu is left unchanged.
    if(shouldAddAction(node, context))
    {
      ToggleAction swapAction = createNodeToPageDefinitionAction(context);

      JMenuItem item = contextMenu.createMenuItem(swapAction);
      contextMenu.add(item,MenuConstants.SECTION_NAVIGATE_GOTO_ELEMENT);
    }    
  }

  public void menuWillHide(ContextMenu contextMenu)
  {
    // Do nothing
  }

  /**
   * Used by the IDE when executing a context menu default action.
   */
  public boolean handleDefaultAction(Context context)
  {
    // Always false: this listener never handles the default action.
    return false;
  }
  

  /**
   * Used to determine if the node-to-page-definition action should be added to the context menu.
   */
  protected boolean shouldAddAction(Node node, Context ideContext)
  {
    if (!ADFFacesDTUtils.isSupportedNode(ideContext, node))
      return false;

    // The XML context can be null, so it is checked before its source model is read.
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(ideContext);

    if(xmlContext != null && 
       JDevFacesBindingUtils.supportsJSFDatabinding(xmlContext.getSourceModel()))  
    {
      return true;
    }

    return false;
  }

  /**
   * Used to create the node-to-page-definition action that is added to the context menu.
   * 
   * @param ideContext The IDE context of the XML node.
   * 
   * @return The ToggleAction that is added to the context menu. 
   */
  protected ToggleAction createNodeToPageDefinitionAction(Context ideContext)
  {
    // Subclasses may override this to supply another action; the return type requires
    // NodeToPageDefinitionAction to be a ToggleAction.
    return new NodeToPageDefinitionAction(ideContext);
  }
  
}
