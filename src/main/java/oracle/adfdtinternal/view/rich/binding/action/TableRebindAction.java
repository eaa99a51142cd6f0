/*
 * Swing action that rebinds an existing databound table. It builds a Faces design-time context, a
 * creation context and a rebind model provider around the given hierarchy binding. It then runs
 * the user-driven table binder on the table's root element inside a named model transaction. The
 * properties passed to the binder flag roots in the JSF HTML namespace. If the binder throws
 * CancelCreationException, the task is cancelled instead of finishing normally.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.binder.UserDrivenTableBinder;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableRebindModelProvider;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.javatools.icons.OracleIcons;

import org.w3c.dom.Element;

/**
 * Action for rebinding an existing databound table.
 *
 */
public class TableRebindAction
  extends AbstractAction
{
  /**
   * Constructor for TableRebindAction.
   * @param root Root component of the table
   * @param binding The binding
   * @param context XMLContext the action will operate in
   */
  public TableRebindAction(Element root, CtrlHier binding, XmlContext context)
  { 
    // The mnemonic marker is stripped from the shown name, and its key code goes to MNEMONIC_KEY;
    // the setup matches the other binding actions except for the icon.
    String rawTitle = ADFFacesBindingResources.getResource("ACTION_REBIND_TABLE");
    this.putValue(NAME, StringUtils.stripMnemonic(rawTitle));
    this.putValue("show-in-context-menu", Boolean.TRUE);
    int mnemonic = StringUtils.getMnemonicKeyCode(rawTitle);
    this.putValue(MNEMONIC_KEY, IntegerUtils.getInteger( mnemonic ) );
    this.putValue(SMALL_ICON, OracleIcons.getIcon( "collection.png" ));

    // All three values are used only later, in actionPerformed, and are never replaced.
    _binding = binding;
    _xmlContext = context;
    _root = root;
  }

  /**
   * Rebinds the table through the user-driven table binder inside a model transaction.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {    
    XmlModel model = _xmlContext.getModel();
    final ADFDesignTimeContext dtContext = new FacesDesignTimeContext(_xmlContext);
    final CreationContext creationContext = CreationContext.getCreationContext(dtContext);
    final ADFTableRebindModelProvider tableProvider = new ADFTableRebindModelProvider(dtContext, _binding);
    final UserDrivenTableBinder binder = new UserDrivenTableBinder();
    // Capacity 7 with load factor 0.7 leaves room for a few entries without rehashing; this code
    // adds at most the one "jsf" entry.
    final HashMap properties = new HashMap(7, 0.7f);
    
    // Only a root in the JSF HTML namespace gets jsf=true; for any other namespace, or a null
    // namespace, the map stays empty.
    if ("http://java.sun.com/jsf/html".equals(_root.getNamespaceURI()))
    {
      properties.put("jsf","true");
    }
    
    // The anonymous task captures the final locals above, so everything the binder needs is built
    // before the transaction starts.
    FixedNameTransactionTask task = new FixedNameTransactionTask("Rebind Table")
    {
      protected void performTask(AbstractModel xmlModel) 
        throws XmlCommitException
      {
        try
        {
          binder.bind(dtContext, creationContext, tableProvider, null, _root, properties);
        }
        catch(CancelCreationException cce)
        {
          // A CancelCreationException is not rethrown; cancelling the task is the only reaction to
          // it.
          cancelTask();
        }
      }
    };
    // The task runs against the model of the context given to the constructor.
    task.run(model);
  }

  private final XmlContext _xmlContext;
  private final CtrlHier _binding;
  private final Element _root;
}
