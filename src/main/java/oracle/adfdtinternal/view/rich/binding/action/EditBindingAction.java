package oracle.adfdtinternal.view.rich.binding.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.javatools.icons.OracleIcons;

/**
 * Action for editing a single binding.
 *
 */
public class EditBindingAction
  extends AbstractAction
{
  /**
   * Constructor for EditBindingAction. The reference the action operates on is given as a parameter.
   * 
   * @param bindingRef
   */
  public EditBindingAction(final BindingReference bindingRef)
  { 
    String rawTitle = ADFFacesBindingResources.getResource("ACTION_EDIT_BINDING_TITLE");
    // The resource title may carry a mnemonic marker; it is stripped for the display name and read
    // separately below as the mnemonic key code.
    this.putValue(NAME, StringUtils.stripMnemonic(rawTitle));
    this.putValue("show-in-context-menu", Boolean.TRUE);
    int mnemonic = StringUtils.getMnemonicKeyCode(rawTitle);
    this.putValue(MNEMONIC_KEY, IntegerUtils.getInteger( mnemonic ) );
    this.putValue(SMALL_ICON, OracleIcons.getIcon( "properties.png" ));
    _bindingRef = bindingRef;
  }

  /**
   * Opens the binding editor for the binding associated with the reference that the action is initialized with.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
    // The cast assumes the reference always holds a ControlBinding; any other binding type fails
    // here with a ClassCastException.
    ControlBinding binding = (ControlBinding) _bindingRef.getBinding();
    JDevBindingUtils.launchBindingEditor(binding);
  }

  private final BindingReference _bindingRef;
}
