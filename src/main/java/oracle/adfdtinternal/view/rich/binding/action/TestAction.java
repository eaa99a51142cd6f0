/*
 * Minimal Swing action with a fixed display name and the show-in-context-menu property set; it
 * keeps the given XML context, and its actionPerformed has an empty body.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.model.XmlContext;

public class TestAction extends AbstractAction
{
  public TestAction(XmlContext xmlContext) 
  {
    _xmlContext = xmlContext;    
    this.putValue(NAME, StringUtils.stripMnemonic("ADF TEST ACTION"));
    this.putValue("show-in-context-menu", Boolean.TRUE);
  }
  
  public void actionPerformed(ActionEvent actionEvent)
  {
  }
  
  private final XmlContext _xmlContext;
}
