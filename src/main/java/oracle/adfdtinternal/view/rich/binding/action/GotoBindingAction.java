/*
 * Swing action that opens the Page Definition overview editor for the page's XML context and then
 * selects the referenced binding element in the binding's own XML model. The constructor takes its
 * display name, mnemonic and icon from one resource title and keeps the context and reference.
 * actionPerformed uses both: it first opens the editor, then sets the selection inside a
 * transaction task that does not mutate the DOM.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdtinternal.model.ide.xmled.editors.client.PageDefinitionOverviewEditor;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.NonDomMutationTransactionTask;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.javatools.icons.OracleIcons;

/**
 * Go to binding action.
 * 
 *
 */
public class GotoBindingAction
  extends AbstractAction
{
  /**
   * Constructor for GotoBindingAction.
   * 
   * @param xmlCtx 
   * @param reference
   */
  public GotoBindingAction(final XmlContext xmlCtx, final BindingReference reference)
  {
    // The raw title contains a mnemonic marker. The shown name strips it, while MNEMONIC_KEY takes
    // its key code from the same string.
    String rawTitle = ADFFacesBindingResources.getResource("ACTION_GOTO_BINDING_TITLE");
    this.putValue(NAME, StringUtils.stripMnemonic(rawTitle));
    this.putValue("show-in-context-menu", Boolean.TRUE);
    int mnemonic = StringUtils.getMnemonicKeyCode(rawTitle);
    this.putValue(MNEMONIC_KEY, IntegerUtils.getInteger( mnemonic ) );
    this.putValue(SMALL_ICON, OracleIcons.getIcon( "reference_to.png" ));
    _context = xmlCtx;
    _reference = reference;
  }

  /**
   * Opens the binding element in the Page Definition overview editor.
   */
  public void actionPerformed(
    ActionEvent actionEvent)
  {
    final EditorManager em = EditorManager.getEditorManager();

    // The cast requires that the XmlContext given to the constructor is a JDevXmlContext; any
    // other kind throws ClassCastException here.
    Context ideContext = JDevXmlContext.createContext((JDevXmlContext)_context);
    em.openEditorInFrame(PageDefinitionOverviewEditor.class, ideContext);  
    
     // The model comes from the reference's binding context, not from _context, so the selection
     // is set where the binding element lives.
     XmlModel bindingModel = _reference.getBindingXmlContext().getModel();

    final NonDomMutationTransactionTask xtaskSelectBinding = 
      new NonDomMutationTransactionTask()
      {
        public void performTask(AbstractModel pXmlModel) throws XmlCommitException
        {
          pXmlModel.getSelection().set(_reference.getBindingElement());
        }
      };
      // The task runs only after openEditorInFrame has returned.
      xtaskSelectBinding.run(bindingModel);
  }

  private final XmlContext _context;
  private final BindingReference _reference;
}
