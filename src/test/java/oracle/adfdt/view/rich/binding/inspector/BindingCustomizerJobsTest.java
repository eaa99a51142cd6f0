/*
 * Checks that the customizer registered for an ADF Faces rich element is customizable, and opens a
 * binding editor, only when the component's value expression names a control binding in the page
 * definition. Each test starts the host, writes a page and its page definition, and then installs
 * static answerers. The answerers decide what each dialog returns and record which dialogs opened.
 * The after-each method clears them, so a test's answer never reaches a later test.
 */
package oracle.adfdt.view.rich.binding.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.rich.creator.MetadataCreatorRegistry;
import oracle.adfdtinternal.model.ide.objects.editors.JUDTObjectEditor;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.bali.ewt.wizard.WizardDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * The host customizes a tree or select component through the customizer the add-in registers
 * (the calendar case, through the manifest's CalendarBindingEditor, is CalendarJobsTest's).
 */
public class BindingCustomizerJobsTest
{
  private static final String AF = "http://xmlns.oracle.com/adf/faces/rich";

  @TempDir
  File dir;

  /**
   * Ids or labels of the dialogs the answerers were asked about, in order. It is a fresh list for
   * each test, because JUnit Jupiter creates a new instance per test method.
   */
  private final List<String> _dialogs = new ArrayList<>();

  @AfterEach
  void reset()
  {
    // The answerers are static fields, so without this a test's lambda would keep answering
    // dialogs in every later test of any class.
    JUDTObjectEditor.answerer = null;
    WizardDialog.answerer = null;
  }

  /** What the host does on Customize: makes the customizer registered for the element and calls it. */
  private boolean customize(JDevXmlContext page, String id, boolean ask) throws Exception
  {
    Element e = TestHost.element(page, id);
    // The key pairs the rich namespace with the element's local name, such as tree for af:tree.
    // The registry is asked for a customizer by that key.
    XmlKey key = ImmutableXmlKey.createElementKey(AF, e.getLocalName());
    NodeCustomizer customizer = MetadataCreatorRegistry.createNodeCustomizer(key);
    // With ask true only isNodeCustomizable runs and no editor opens. With ask false customizeNode
    // runs, and its result reflects whether the editor was answered OK.
    return ask ? customizer.isNodeCustomizable(page, e, key) : customizer.customizeNode(page, e, key);
  }

  @Test
  public void customizingBoundComponentsOpensTheirBindingEditors() throws Exception
  {
    TestHost.start();
    JDevXmlContext page = TestHost.openPage(dir, "cust.jspx", TestHost.jsfPage(
      "<af:tree id=\"t1\" value=\"#{bindings.Emp.treeModel}\" var=\"node\"/>"
      + "<af:selectOneChoice id=\"soc1\" value=\"#{bindings.job.inputValue}\"/>"));
    TestHost.pageDefinition(page, "<iterator Binds=\"Emp\" DataControl=\"HRDC\" id=\"EmpIterator\"/>",
      "<tree IterBinding=\"EmpIterator\" id=\"Emp\"><nodeDefinition DefName=\"hr.Emp\"/></tree>"
      + "<list IterBinding=\"EmpIterator\" id=\"job\"/>");
    // the person presses OK in the tree's editor and Cancel in the list's
    JUDTObjectEditor.answerer = ed -> _dialogs.add(((ControlBinding)ed.getJUDTObject()).getId()) && _dialogs.size() == 1;

    // The two isNodeCustomizable calls open no editor, so the tree's editor is the first one
    // asked. add returns true and the size becomes 1, giving OK; the list's editor makes the size
    // 2, giving Cancel.
    assertTrue(customize(page, "t1", true));
    assertTrue(customize(page, "soc1", true));
    assertTrue(customize(page, "t1", false));
    assertFalse(customize(page, "soc1", false));
    // The order shows each editor received the ControlBinding named by its component's EL: Emp
    // from bindings.Emp.treeModel, then job from bindings.job.inputValue.
    assertEquals(List.of("Emp", "job"), _dialogs);
  }

  @Test
  public void unboundComponentsAreNotCustomizable() throws Exception
  {
    TestHost.start();
    JDevXmlContext page = TestHost.openPage(dir, "unbound.jspx", TestHost.jsfPage(
      "<af:tree id=\"t1\" value=\"#{pageFlowScope.model}\"/><af:selectOneRadio id=\"r1\" value=\"#{bindings.gone.inputValue}\"/>"
      + "<af:selectBooleanCheckbox id=\"cb1\" value=\"#{bindings.EmpIterator.estimatedRowCount}\"/>"));
    // Only an iterator exists and the bindings section is empty, so neither gone nor the iterator
    // id EmpIterator resolves to a control binding.
    TestHost.pageDefinition(page, "<iterator Binds=\"Emp\" DataControl=\"HRDC\" id=\"EmpIterator\"/>", "");
    JUDTObjectEditor.answerer = ed -> _dialogs.add("editor");
    WizardDialog.answerer = d -> _dialogs.add("wizard");

    // no EL to bindings, a binding missing from the page definition, an iterator instead of a control binding
    for (String id : new String[] { "t1", "r1", "cb1" })
    {
      assertFalse(customize(page, id, true), id);
      assertFalse(customize(page, id, false), id);
    }
    // The empty list shows that neither an editor nor a wizard opened for any of the three
    // components, on query or on customize.
    assertEquals(List.of(), _dialogs);
  }
}
