package oracle.adfdt.view.rich.binding.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdtinternal.model.ide.jdev.JdevUtils;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.ToggleAction;
import oracle.ide.editor.EditorUtil;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.icons.OracleIcons;

/**
 * Base class used to code action subclasses that reveal a
 * <code>PageDefinition</code> or <code>PageTemplate</code>.
 * The action can also optionally create a <code>PageDefinition</code>
 * object if one is not found for the associated object.
 */
public abstract class BaseNodeToPageDefinitionAction extends ToggleAction {        
  /**
   * Creates an instance of this class.
   * <p>
   * @param ideContext The IDE context that the action will work with.
   */
  public BaseNodeToPageDefinitionAction(Context ideContext) {
    // The name and icon are supplied afterwards with putValue, once the mnemonic has been split
    // out of the resource string.
    super(null, null);
    String name = 
      ADFFacesBindingResources.getResource("ACTION_GOTO_PAGEDEF_TITLE");
    // The same resource string yields both the display name, with its mnemonic marker removed, and
    // the mnemonic key code read below.
    putValue(Action.NAME, StringUtils.stripMnemonic(name));
    putValue("show-in-context-menu", true);
    putValue("show-in-pi", false);
    int keyCode = StringUtils.getMnemonicKeyCode(name);
    putValue(Action.MNEMONIC_KEY, IntegerUtils.getInteger(keyCode));

    putValue(Action.SMALL_ICON, 
             OracleIcons.getIcon("bindingcontext.png"));
    
    _ideContext = ideContext;    
  }
    
  /*
   * @override
   */
  public final void actionPerformed(ActionEvent event) {
    // look for an existing page def for the associated object or create one   
    try {
      // The page definition is cached for the life of the action, so later invocations skip both
      // lookup and creation and reopen the same object.
      if (_container == null) {
        _container = findPageDefinition();
        
        if (_container == null) {                
          // pagedef doesn't exist, can we create?
          if (JDevDesignTimeContext.isArtifactCreationDisabled()) {
            // create cancelled exception with message
            throw new CancelCreationException("The page definition does " +
                                              "not exist and cannot be " +
                                              "created in this environment.");
          }
          
          // Optional confirmation
          boolean createPageDefinition =
              MessageDialog.optionalConfirm(_MESSAGE_ID,
                                            Ide.getMainWindow(),
                                            getCreatePageDefinitionDisplayMessage(),
                                            ADFFacesBindingResources.getResource("ACTION_GOTO_PAGEDEF_MSG_TITLE"),
                                            "f1_adf_pagedefinition_html");
          // Declining leaves _container null and opens no editor, so the next invocation looks up
          // the page definition and asks again.
          if (!createPageDefinition) {
              // not going to create;
              return;
          }
          
          // createNewContainer may throw CancelCreationException, handled below, in which case
          // _container stays null and a later invocation retries.
          _container = createNewContainer();
        }                     
      }
    }
    catch (CancelCreationException cce) {
      // called cancel, display warning if needed and return
      if (cce.needsToDisplayWarning()) {
        MessageDialog.error(Ide.getMainWindow(), 
                            cce.getWarningMessage(), 
                            "Cannot Create Page Definition", null);
      }      
      // Returning here keeps the editor from being opened after creation was cancelled.
      return;
    }
    
    EditorUtil.openDefaultEditorInFrame(JdevUtils.getPageDefinitionNode(_container));
  }  
  
  /**
   * Finds the pagedef/pagetemplate for the associated node type.
   * Subclasses should implement this to find the correct pagedef/pagetemplate.
   * @return The pagedef associated with the node type; null if none is found.
   */
  protected abstract PageDefinition findPageDefinition();
  
  /**
   * Creates a new pagedef/pagetemplate for the associated node type.
   * Subclasses should implement this to create the correct pagedef/pagetemplate if necessary.
   * @return The new pagedef/pagetemplate.
   * @throws CancelCreationException if the new container cannot be created.
   */
  protected abstract PageDefinition createNewContainer();
  
  /**
   * Returns the optional confirmation message displayed to action user if
   * the action will create the <code>PageDefinition</code> if none is found.
   * @return The confirmation message.
   */
  protected abstract String getCreatePageDefinitionDisplayMessage();
  
  /**
   * Gets the IDE context associated with this action.
   * @return The IDE context of the action.
   */
  protected Context getIdeContext() {
    return _ideContext;
  }
      
  private final Context _ideContext;
  private PageDefinition _container;  
  
  private static final String _MESSAGE_ID = "node_to_pagedef_action";
}
