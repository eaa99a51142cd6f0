/*
 * A context-menu action that replaces or rebinds an element with a component bound to an ADF data
 * control. The constructor fills in the Swing action properties, choosing the rebind title when
 * the element is already bound. When run, it refreshes the data controls and lets the user pick a
 * definition. The picker's validator accepts a definition only if some available widget's creator
 * supports rebinding this element. The first such widget is then bound inside a model transaction,
 * and the design-time transactions are committed only after that transaction succeeds.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.DataControlManager;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.rich.binding.util.ADFDatabindingUtils;
import oracle.adfdt.view.ui.editor.DefinitionPicker;
import oracle.adfdt.view.ui.editor.DefinitionValidator;
import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;
import oracle.adfdtinternal.view.common.binding.resource.ADFCommonResources;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.binding.meta.NamedDefinition;
import oracle.ide.Ide;
import oracle.ide.controls.WaitCursor;
import oracle.ide.dialogs.MessageDialog;
import oracle.javatools.icons.OracleIcons;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Simple action that creates a major UI component bound to an ADF data control
 * as a replacement for the element currently targeted.
 */
public class BindToADFAction extends AbstractAction {
  public BindToADFAction(final XmlContext context, final Node parent,
                         final Element elem, final boolean alreadyBound) {
    super();
        
    String rawTitle = null;
    // The caller passes alreadyBound as whether a binding reference was found, which selects the
    // rebind wording.
    if (alreadyBound) {
      rawTitle = ADFFacesBindingResources.getResource
        ("BIND_TO_ADF_ITEM_TITLE_REBIND");
    } else {
      rawTitle = ADFFacesBindingResources.getResource
        ("BIND_TO_ADF_ITEM_TITLE");
    }
    
    // The displayed name uses the stripped title, while the mnemonic key code is taken from the
    // unstripped rawTitle, because stripping removes the marker the key is read from.
    String title = StringUtils.stripMnemonic(rawTitle);
    putValue(NAME, title);
    putValue(SHORT_DESCRIPTION, title);
    putValue("show-in-context-menu", Boolean.TRUE);
    putValue("show-in-pi-toolbar", true);
    putValue("show-in-pi", false);
    int keyCode = StringUtils.getMnemonicKeyCode(rawTitle);

    // putValue takes an Object, so the int key code is boxed through IntegerUtils before being
    // stored.
    putValue(MNEMONIC_KEY, IntegerUtils.getInteger(keyCode));
    putValue(SMALL_ICON, OracleIcons.getIcon("databinding.png"));
    // These three values are kept for actionPerformed and for the inner validator, which reaches
    // _parent and _elem through _getHighestRankedWidget.
    _context = context;
    _parent = parent;
    _elem = elem;
  }

  /**
   * Launches picker dialog to show available ADF control bindings   
   * to bind to that work with the implementation of rebind implemented by the 
   * creator that most specifically supports rebinding the target element 
   * @param event
   */
  public void actionPerformed(final ActionEvent event) {
    // The wait cursor stays up for the whole action. The finally block hides it on every exit,
    // including early returns and rethrown exceptions.
    WaitCursor waitCursor = Ide.getWaitCursor();
    waitCursor.show();
    try {
      DataControlManager m = DataControlManager.getInstance();
      // If the refreshed list of data controls is empty, an information dialog is shown and the
      // picker never opens.
      if (m.refreshAndGetAllDataControls().isEmpty()) {
        MessageDialog.information(Ide.getMainWindow(),
                                  ADFFacesBindingResources.getResource("ACTION_BIND_TO_ADF_NO_DC_TEXT"),
                                  ADFFacesBindingResources.getResource("ACTION_BIND_TO_ADF_NO_DC_TITLE"),
                                  null);
        return;
      }

      //Set up the Data Control and Definition tree node picker 
      //that validates selections by checking that one of the widget 
      //creators for a given Data Control is of the type that support
      //the rebind of the element in the current context
      
      JDevDesignTimeContext dtContext = 
          ADFDatabindingUtils.createFacesDesignTimeContext(_context);
      CreationContext creationContext = 
          CreationContext.getCreationContext(dtContext);

      // The validator is given the same CreationContext that later chooses the widget, so whatever
      // the picker accepts is checked by the same rule as the final binding.
      DefinitionValidator validator = new BinderDefinitionValidator(creationContext);

      String title = ADFFacesBindingResources.getResource("BIND_TO_ADF_TITLE");
      String desc = ADFFacesBindingResources.getResource("BIND_TO_ADF_NOT_DESC");
      DefinitionPicker picker = new DefinitionPicker(title, desc, validator);
      picker.setHelpTopicId("f1_bind_adf_control_html");
      // If launch returns false, the action ends without touching the model.
      if (!picker.launch())
          return;

      DataControlTreeNode dcNode = picker.getDataControlTreeNode();
      if (dcNode == null)
        return;

      DataControl dataControl = dcNode.getDataControl();
      NamedDefinition definition = dcNode.getDefinition();
      
      // A null binder means no widget supports rebinding this element for the picked control and
      // definition, and the action then ends with no change.
      Widget binder = 
          _getHighestRankedWidget(creationContext, dataControl, definition);

      if (binder != null) {
        String transName = 
          ADFFacesBindingResources.getResource("TRANS_BIND_TO_ADF_CONTROL");

        // The token comes from the design-time context. It is set on the model's context before
        // bind and runConfigurations run.
        TransactionToken transactionToken = null;
        boolean ok = false;
        XmlModel model = _context.getModel();
        // The model transaction covers both bind and runConfigurations, and the model commits only
        // when both return normally.
        model.startTransaction(transName);
        try {
            transactionToken = dtContext.ensureTokenSet(transactionToken);
            model.getContext().setTransactionToken(transactionToken);
            binder.bind(_parent, _elem);
            binder.runConfigurations();
            model.commitTransaction();
            // ok is set only after the model commit, so a cancel leaves ok false and the
            // design-time transactions are not committed.
            ok = true;
        } catch (ThreadDeath td) {
            // On every failure both the model and the design-time transactions are rolled back.
            // Everything but a cancel is rethrown, other Throwables wrapped unchecked.
            model.rollbackTransaction();
            dtContext.rollbackAllTransactions();
            throw td;
        } catch (CancelCreationException cce) {
            model.rollbackTransaction();
            dtContext.rollbackAllTransactions();
            if (cce.needsToDisplayWarning()) {
                MessageDialog.error(Ide.getMainWindow(), cce.getWarningMessage(),
                                    ADFCommonResources.getResource("CREATE_OP_ERROR_ON_CREATE_WIDGET"),
                                    null);
            }
        } catch (RuntimeException re) {
            model.rollbackTransaction();
            dtContext.rollbackAllTransactions();
            throw re;
        } catch (Throwable t) {
            model.rollbackTransaction();
            dtContext.rollbackAllTransactions();
            throw new RuntimeException(t);
        }
        // The design-time commit runs after the try block, so it follows a successful model commit
        // and never follows a rollback.
        if (ok)
            dtContext.commitAllTransactions();         
      }
    } finally {
      waitCursor.hide();
    }
  }    

  /**
   * Returns the first widget, in the order getAvailableWidgets lists them, whose creator supports
   * rebinding _parent and _elem. It returns null when the list has no such widget.
   */
  private Widget _getHighestRankedWidget(CreationContext creationContext, 
                                                       DataControl dataControl, 
                                                       NamedDefinition definition) {
      Widget toBind = null;
      List<Widget> widgets = creationContext.getAvailableWidgets(dataControl, definition);

      for (Widget w : widgets) {            
          CreatorInfo creator = w.getCreator();
          // The break makes the first match win, so list order alone decides the ranking.
          if (ADFBindingUtils.supportsRebinding(creator, _parent, _elem)) {
              toBind = w;
              break;
          }
      }
      return toBind;
  }
    
    /**
     * A non-static inner class, so it can call the enclosing action's private
     * _getHighestRankedWidget with that action's parent and element.
     */
    public class BinderDefinitionValidator implements DefinitionValidator {
        private final CreationContext _creationContext;
        
        public BinderDefinitionValidator(CreationContext creationContext) {
            _creationContext = creationContext;
        }

        public boolean validateDefinition(NamedDefinition namedDefinition) {
            // Passes null for the data control, unlike actionPerformed, which passes the data
            // control that was picked.
            return BindToADFAction.this._getHighestRankedWidget(_creationContext, null, namedDefinition) != null;
        }

        public String generateReason(NamedDefinition namedDefinition) {
            // Every rejected definition gets the same fixed message, whatever the reason it was
            // rejected.
            return ADFFacesBindingResources.getResource("BIND_TO_ADF_NOT_COMPATIBLE");
        }
    }

  /**
   * Set once in the constructor and never reassigned.
   */
  private final XmlContext _context;
  private final Node _parent;
  private final Element _elem;
}
