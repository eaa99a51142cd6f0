/*
 * Drives the page editor's ADF binding features through the host. These are the context actions on
 * components, Go to Page Definition, double-click binding of commands to backing bean methods, and
 * the listeners that react to committed edits. Dialogs, pickers and binding editors are answered
 * by static answerer lambdas. The after-each method clears those, along with the data controls and
 * the artifact-creation switch. Most tests open a page through open, which also registers a page
 * definition holding EMP_EXECUTABLES and EMP_BINDINGS. Results are compared through xml, which
 * drops namespace declarations.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.DataControlManager;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.ui.editor.DefinitionPicker;
import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;
import oracle.adfdtinternal.model.ide.dbpanel.action.JDevGotoPageDefController;
import oracle.adfdtinternal.model.ide.jdev.JdevUtils;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.objects.editors.JUDTObjectEditor;
import oracle.adfdtinternal.model.ide.xmled.editors.client.PageDefinitionOverviewEditor;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.ide.controller.ContextMenu;
import oracle.ide.editor.EditorManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.webapp.faces.BindOrNavigateManager;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The page editor's context actions, navigation, double-click binding and edit listeners. */
public class PageEditorJobsTest
{
  static final String AF = "http://xmlns.oracle.com/adf/faces/rich";
  /**
   * The two iterators let tests tell apart the bindings over EmpIter (Emp, Delete, Ename) from
   * Next, which is over DeptIter.
   */
  static final String EMP_EXECUTABLES = "<iterator id='EmpIter'/><iterator id='DeptIter'/>";
  static final String EMP_BINDINGS = "<tree id='Emp' IterBinding='EmpIter'/><action id='Delete' IterBinding='EmpIter'/>"
    + "<attributeValues id='Ename' IterBinding='EmpIter'/><action id='Next' IterBinding='DeptIter'/>";
  // the data control HR: Emps (Emp: Ename; Next)
  static final StructureDefinition EMP = new StructureDefinition("Emp");
  static final StructureDefinition HR_DEF = new StructureDefinition("HR");
  static final DataControl HR = new DataControl("HR", HR_DEF);
  /**
   * Fills the shared structures once, when the class loads: Emp gets the Ename attribute and the
   * Next operation, and HR exposes Emps.
   */
  static
  {
    EMP.addAttribute(new VariableDefinition("Ename", "java.lang.String"));
    EMP.addOperation(new OperationDefinition("Next"));
    HR_DEF.addAccessor(new AccessorDefinition("Emps", EMP, true));
  }

  @TempDir
  File dir;

  @BeforeEach
  void start() throws Exception
  {
    TestHost.start();
    MessageDialog.shown.clear();   // other classes' dialogs and data controls stay in the host
    DataControlManager.getInstance().clear();
  }

  @AfterEach
  void answerNothing()
  {
    MessageDialog.answerer = null;
    JEWTDialog.answerer = null;
    DefinitionPicker.answerer = null;
    JUDTObjectEditor.answerer = null;
    DataControlManager.getInstance().clear();
    // Resets the switch that the refusal test turns on, so later tests may create page definitions
    // again.
    JDevDesignTimeContext.setArtifactCreationDisabled(false);
  }

  @Test
  public void goToBindingSelectsTheBindingInThePageDefinition() throws Exception
  {
    JDevXmlContext page = open("emp.jspx", "<af:commandButton id='cb1' actionListener='#{bindings.Delete.execute}'/>");
    // For a component with a binding reference, the first contextual action is Go to Binding.
    Action gotoBinding = page.getContextualActions(byId(page, "cb1")).get(0);
    assertEquals("Go to Binding", gotoBinding.getValue(Action.NAME));

    // Running it opens the page definition overview editor on the page's node and selects the
    // Delete action element in that page definition's XML model.
    gotoBinding.actionPerformed(null);

    EditorManager.OpenedEditor opened = lastEditor();
    assertEquals(PageDefinitionOverviewEditor.class, opened.editorType());
    assertEquals(page.getIdeDocument(), opened.context().getNode());
    assertEquals("[<action IterBinding=\"EmpIter\" id=\"Delete\"/>]", pdSelection(page));
  }

  @Test
  public void bindToADFControlBindsTheComponentToThePickedItem() throws Exception
  {
    // The page is opened without a page definition, so binding has to create one. Only Bind to ADF
    // Control is offered, because it1 has no binding reference yet.
    JDevXmlContext page = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage("<af:inputText id=\"it1\" label=\"Name\"/>"));
    DataControlManager.getInstance().addDataControl(HR);
    List<Action> actions = page.getContextualActions(byId(page, "it1"));
    assertEquals(List.of("Bind to ADF Control..."), names(actions));
    // The picker returns HR's Ename attribute node, as a choice in the data control tree would.
    DefinitionPicker.answerer = p -> new DataControlTreeNode(HR, EMP.getAttributeDefinitions().find("Ename"));

    actions.get(0).actionPerformed(null);

    // Binding replaces the literal label and writes label, shortDesc and value EL. It also creates
    // an iterator EmpsIterator over Emps with RangeSize 25, plus an attributeValues binding on
    // Ename.
    assertEquals("<af:inputText id=\"it1\" label=\"#{bindings.Ename.hints.label}\""
      + " shortDesc=\"#{bindings.Ename.hints.tooltip}\" value=\"#{bindings.Ename.inputValue}\"/>", xml(byId(page, "it1")));
    // The regular expression cuts away the root element and the parameters, so only the
    // executables and bindings are compared.
    assertEquals("<executables><iterator Binds=\"Emps\" DataControl=\"HR\" RangeSize=\"25\" id=\"EmpsIterator\"/>"
      + "</executables><bindings><attributeValues IterBinding=\"EmpsIterator\" id=\"Ename\"><AttrNames><Item Value=\"Ename\"/>"
      + "</AttrNames></attributeValues></bindings>", xml(pageDef(page).getDocument()).replaceAll(".*<parameters/>|</pageDef.*", ""));
  }

  @Test
  public void editBindingLaunchesTheBindingEditorOfTheControlBinding() throws Exception
  {
    JDevXmlContext page = open("emp.jspx", "<af:commandButton id='cb1' actionListener='#{bindings.Delete.execute}'/>");
    List<Object> edited = new ArrayList<>();
    // add always returns true here, so && false answers the editor with Cancel while recording the
    // object it was given.
    JUDTObjectEditor.answerer = e -> edited.add(e.getJUDTObject()) && false;
    // Index 1 is Edit Binding, which comes right after Go to Binding.
    Action edit = page.getContextualActions(byId(page, "cb1")).get(1);
    assertEquals("Edit Binding...", edit.getValue(Action.NAME));

    edit.actionPerformed(null);

    // The editor received the Delete ControlBinding instance itself, taken from the page
    // definition.
    assertEquals(List.of(pageDef(page).findControlBinding("Delete")), edited);
  }

  @Test
  public void contextActionsFollowTheRankingReferenceAndTheRebindRule() throws Exception
  {
    // The button names three bindings. The loop shows the ranking order: actionListener first,
    // then action, then value.
    JDevXmlContext page = open("emp.jspx", "<af:commandButton id='cb1' value='#{bindings.Ename.inputValue}'"
      + " action='#{bindings.Emp.collectionModel}' actionListener='#{bindings.Delete.execute}'/>"
      + "<af:outputText id='ot1' value='plain'/><af:outputText id='otCount' value='#{bindings.EmpIter.estimatedRowCount}'/>");
    Element button = byId(page, "cb1");
    for (String expected : new String[] { "Delete", "Emp", "Ename" })
    {
      page.getContextualActions(button).get(0).actionPerformed(null);
      assertTrue(pdSelection(page).contains("id=\"" + expected + "\""), pdSelection(page));
      // Removing actionListener after Delete, and action after Emp, leaves the next reference to
      // take the first action.
      button.removeAttribute(expected.equals("Delete") ? "actionListener" : "action");
    }
    // With only the Ename value left, all three actions are offered.
    assertEquals(List.of("Go to Binding", "Edit Binding...", "Rebind to ADF Control..."),
                 names(page.getContextualActions(button)));
    // A literal value gets only Bind, and the form f1 gets no actions. EL naming the iterator
    // EmpIter gets Go to Binding and Rebind but no Edit Binding.
    assertEquals(List.of("Bind to ADF Control..."), names(page.getContextualActions(byId(page, "ot1"))));
    assertEquals(List.of(), names(page.getContextualActions(byId(page, "f1"))));
    assertEquals(List.of("Go to Binding", "Rebind to ADF Control..."), names(page.getContextualActions(byId(page, "otCount"))));
  }

  @Test
  public void bindToADFControlChangesNothingWithoutDataControlsOrAFittingPick() throws Exception
  {
    // There are three tries, and none may change the page. First there is no data control, which
    // shows an information message. Then the picker returns null. Finally Next, an operation, is
    // picked for an inputText.
    JDevXmlContext page = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage("<af:inputText id=\"it1\" label=\"Name\"/>"));
    String before = xml(page.getModel().getDocument());
    // This is the ide MessageDialog, not the imported javatools one that the before-each method
    // clears, so it is cleared here.
    List<oracle.ide.dialogs.MessageDialog.Message> shown = oracle.ide.dialogs.MessageDialog.shown;
    shown.clear();
    oracle.ide.dialogs.MessageDialog.answerer = m -> true;
    DefinitionPicker.answerer = p -> null;
    page.getContextualActions(byId(page, "it1")).get(0).actionPerformed(null);
    assertEquals("information", shown.get(0).kind());

    DataControlManager.getInstance().addDataControl(HR);
    page.getContextualActions(byId(page, "it1")).get(0).actionPerformed(null);
    DefinitionPicker.answerer = p -> new DataControlTreeNode(HR, EMP.getOperationDefinitions().find("Next"));
    page.getContextualActions(byId(page, "it1")).get(0).actionPerformed(null);
    oracle.ide.dialogs.MessageDialog.answerer = null;

    assertEquals(before, xml(page.getModel().getDocument()));
    assertNull(pageDef(page));
    // Only the first try showed a message.
    assertEquals(1, shown.size());
  }

  @Test
  public void goToPageDefinitionCreatesTheMissingPageDefinition() throws Exception
  {
    JDevXmlContext page = TestHost.openPage(dir, "dept.jspx", TestHost.jsfPage(""));
    // The editor's context menu for the page lists Go to Page Definition first.
    List<ContextMenu.Item> items = EditorManager.getEditorManager().getContextMenu().show(page.createContext());
    Action goPd = items.get(0).menuItem().getAction();
    assertEquals("Go to Page Definition", goPd.getValue(Action.NAME));
    // Answering yes to the creation question lets the action go on and create the page definition.
    MessageDialog.answerer = m -> true;

    goPd.actionPerformed(null);

    assertEquals("This page has no page definition. Do you want to create one?", MessageDialog.shown.get(0).message());
    // Creation writes DataBindings.cpx, mapping /dept.jspx to deptPageDef with a usage at
    // view.pageDefs.deptPageDef. It also writes an empty page definition and the adfBindings
    // filter in web.xml. Finally it opens the node at src/view/pageDefs/deptPageDef.xml.
    assertEquals("<Application Package=\"view\" id=\"DataBindings\" version=\"11.1.1\"><definitionFactories/><pageMap>"
      + "<page path=\"/dept.jspx\" usageId=\"deptPageDef\"/></pageMap><pageDefinitionUsages>"
      + "<page id=\"deptPageDef\" path=\"view.pageDefs.deptPageDef\"/></pageDefinitionUsages><dataControlUsages/></Application>",
      xml(ApplicationManager.findCpxNode(page.getProject()).getAppDef().getDocument()));
    PageDefinition pd = pageDef(page);
    assertEquals("<pageDefinition Package=\"view.pageDefs\" id=\"deptPageDef\" version=\"11.1.1\"><parameters/><executables/>"
      + "<bindings/></pageDefinition>", xml(pd.getDocument()));
    assertTrue(TestHost.flat(new File(dir, "public_html/WEB-INF/web.xml")).contains("<filter><filter-name>adfBindings</filter-name>"
      + "<filter-class>oracle.adf.model.servlet.ADFBindingFilter</filter-class></filter>"));
    assertEquals(JdevUtils.getPageDefinitionNode(pd), lastEditor().context().getNode());
    assertTrue(lastEditor().context().getNode().getURL().toString().endsWith("/src/view/pageDefs/deptPageDef.xml"));
  }

  @Test
  public void goToPageDefinitionIsForJsfPagesAndCreatesOnlyWhenAllowedAndConfirmed() throws Exception
  {
    JDevXmlContext plain = TestHost.openPage(dir, "plain.jspx",
      "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\"><p>text</p></jsp:root>");
    // Every question is answered no, so none of the calls below may create anything.
    MessageDialog.answerer = m -> false;
    // The page without JSF gets no context menu items, and the controller returns false for it.
    assertTrue(EditorManager.getEditorManager().getContextMenu().show(plain.createContext()).isEmpty());
    assertFalse(JDevGotoPageDefController.gotoPageDefinition(plain.createContext()));

    JDevXmlContext page = TestHost.openPage(dir, "dept.jspx", TestHost.jsfPage(""));
    int editors = EditorManager.getEditorManager().getOpenedEditors().size();
    // The call returns true even though the question, with id node_to_pagedef_action, is declined.
    assertTrue(JDevGotoPageDefController.gotoPageDefinition(page.createContext()));
    assertEquals("node_to_pagedef_action", MessageDialog.shown.get(0).id());

    MessageDialog.shown.clear();
    // With artifact creation disabled, the controller shows an error instead of asking.
    JDevDesignTimeContext.setArtifactCreationDisabled(true);
    assertTrue(JDevGotoPageDefController.gotoPageDefinition(page.createContext()));
    MessageDialog.Message refusal = MessageDialog.shown.get(0);
    assertEquals("error", refusal.kind());
    assertEquals("Cannot Create Page Definition", refusal.title());
    assertEquals("The page definition does not exist and cannot be created in this environment.", refusal.message());

    // Neither the declined question nor the refusal created DataBindings.cpx or web.xml, or opened
    // an editor.
    assertNull(ApplicationManager.findCpxNode(page.getProject()));
    assertFalse(new File(dir, "public_html/WEB-INF/web.xml").exists());
    assertEquals(editors, EditorManager.getEditorManager().getOpenedEditors().size());
  }

  @Test
  public void doubleClickBindsTheCommandToAGeneratedBackingBeanMethod() throws Exception
  {
    JDevXmlContext page = backedPage("<af:commandButton id='cb1' actionListener='#{bindings.Delete.execute}' action='done'/>");
    // The dialog is confirmed with its defaults.
    JEWTDialog.answerer = d -> true;

    assertTrue(BindOrNavigateManager.getBindOrNavigateManager().bindOrNavigate(page, byId(page, "cb1")));

    // The action now points at the backing bean method cb1_action in backingBeanScope, and the
    // actionListener to Delete is removed.
    assertEquals("<af:commandButton action=\"#{backingBeanScope.backing_emp.cb1_action}\" id=\"cb1\"/>", xml(byId(page, "cb1")));
    // The generated bean gains the imports and a getBindings returning the current bindings entry.
    // cb1_action runs the Delete operation binding and returns the old outcome done when there are
    // no errors.
    assertEquals("""
      package view.backing;

      import oracle.binding.BindingContainer;
      import oracle.adf.model.BindingContext;
      import oracle.binding.OperationBinding;

      public class Emp
      {

          public BindingContainer getBindings() {
              return BindingContext.getCurrent().getCurrentBindingsEntry();
          }

          public String cb1_action() {
              BindingContainer bindings = getBindings();
              OperationBinding operationBinding = bindings.getOperationBinding("Delete");
              Object result = operationBinding.execute();
              if (!operationBinding.getErrors().isEmpty()) {
                  return null;
              }
              return "done";
          }
      }
      """, Files.readString(new File(dir, "src/view/backing/Emp.java").toPath()));
    // The Delete binding stays in the page definition although no page attribute names it any
    // more.
    assertTrue(xml(pageDef(page).getDocument()).contains("<action IterBinding=\"EmpIter\" id=\"Delete\"/>"));
  }

  @Test
  public void doubleClickHandlesOnlyQualifyingCommandsAndGeneratesOnlyWhatIsMissing() throws Exception
  {
    // cb2 already has an EL action, cb3's listener is not a binding, and ot1 is not a command. cb4
    // and cb5 both call Next.
    JDevXmlContext page = backedPage("<af:commandButton id='cb1' actionListener='#{bindings.Delete.execute}'/>"
      + "<af:commandButton id='cb2' actionListener='#{bindings.Delete.execute}' action='#{backing_emp.go}'/>"
      + "<af:commandButton id='cb3' actionListener='#{backing_emp.listen}'/>"
      + "<af:outputText id='ot1' value='#{bindings.Ename.inputValue}'/>"
      + "<af:commandButton id='cb4' actionListener='#{bindings.Next.execute}'/>"
      + "<af:commandButton id='cb5' actionListener='#{bindings.Next.execute}'/>");
    // This bean already has getBindings, and cb5_action is written into it beforehand.
    String bean = "package view.backing;\n\nimport oracle.binding.BindingContainer;\n\npublic class Emp\n{\n"
      + "    public BindingContainer getBindings()\n    {\n        return null;\n    }\n";
    write("src/view/backing/Emp.java", bean + "    public String cb5_action()\n    {\n    }\n}\n");
    List<JEWTDialog> dialogs = new ArrayList<>();
    // Records each dialog and answers it with Cancel.
    JEWTDialog.answerer = d -> dialogs.add(d) && false;
    BindOrNavigateManager manager = BindOrNavigateManager.getBindOrNavigateManager();
    for (String notHandled : new String[] { "cb2", "cb3", "ot1" })
      assertFalse(manager.bindOrNavigate(page, byId(page, notHandled)), notHandled);
    assertTrue(dialogs.isEmpty());
    String before = xml(page.getModel().getDocument());
    // cb1 qualifies, so the dialog shows and the call returns true, but the cancel leaves the page
    // unchanged.
    assertTrue(manager.bindOrNavigate(page, byId(page, "cb1")));   // shown, then cancelled
    assertEquals(before, xml(page.getModel().getDocument()));

    JEWTDialog.answerer = d -> {
      ((JCheckBox) ((JPanel) d.getContent()).getComponent(1)).setSelected(false);   // "generate" unchecked
      return true;
    };
    assertTrue(manager.bindOrNavigate(page, byId(page, "cb1")));
    // Without generation the action still points at cb1_action and the actionListener stays. The
    // bean gets a stub cb1_action that returns null.
    assertEquals("<af:commandButton action=\"#{backingBeanScope.backing_emp.cb1_action}\""
      + " actionListener=\"#{bindings.Delete.execute}\" id=\"cb1\"/>", xml(byId(page, "cb1")));

    JEWTDialog.answerer = d -> true;   // generating into a bean that has getBindings() already
    assertTrue(manager.bindOrNavigate(page, byId(page, "cb4")));
    assertTrue(manager.bindOrNavigate(page, byId(page, "cb5")));   // an existing method with an empty body
    // The operation call is filled into cb5's existing body in place, with no return added. The
    // OperationBinding import is added once, after the BindingContainer import.
    assertEquals("<af:commandButton action=\"#{backingBeanScope.backing_emp.cb5_action}\" id=\"cb5\"/>", xml(byId(page, "cb5")));
    // cb4 had no action outcome, so its method returns null. New methods are appended after the
    // existing cb5_action in the order cb1, then cb4, and no second getBindings is added.
    assertEquals(bean.replace("Container;\n", "Container;\nimport oracle.binding.OperationBinding;\n") + """
          public String cb5_action()
          {
              BindingContainer bindings = getBindings();
              OperationBinding operationBinding = bindings.getOperationBinding("Next");
              Object result = operationBinding.execute();
              if (!operationBinding.getErrors().isEmpty()) {
                  return null;
              }
          }

          public String cb1_action() {
              return null;
          }

          public String cb4_action() {
              BindingContainer bindings = getBindings();
              OperationBinding operationBinding = bindings.getOperationBinding("Next");
              Object result = operationBinding.execute();
              if (!operationBinding.getErrors().isEmpty()) {
                  return null;
              }
              return null;
          }
      }
      """, Files.readString(new File(dir, "src/view/backing/Emp.java").toPath()));
  }

  @Test
  public void boundCommandJoinsThePartialTriggersOfTheTableOnItsIterator() throws Exception
  {
    JDevXmlContext page = open("emp.jspx", "<af:table id='t1' value='#{bindings.Emp.collectionModel}' var='row'/>");

    // The new command is bound to Delete, which is over EmpIter like the table's Emp, so ::cb1 is
    // added to the table's partialTriggers.
    edit(page, () -> add(page, "cb1", "#{bindings.Delete.execute}"));

    assertEquals("::cb1", byId(page, "t1").getAttribute("partialTriggers"));
  }

  @Test
  public void partialTriggersJoinOnlyTheSameIteratorOnceAndNotOnUndo() throws Exception
  {
    JDevXmlContext page = open("emp.jspx", "<af:table id='t1' value='#{bindings.Emp.collectionModel}' partialTriggers='::cb1'/>"
      + "<af:commandButton id='cb1' actionListener='#{bindings.Delete.execute}'/>"
      + "<af:commandButton id='cb2' actionListener='#{bindings.Delete.execute}'/>");
    // Next is over DeptIter, so cb3 is not added to the table's triggers.
    edit(page, () -> add(page, "cb3", "#{bindings.Next.execute}"));               // another iterator
    // cb1 is already listed, so it is not added again.
    edit(page, () -> byId(page, "cb1").setAttribute("action", "#{bindings.Delete.execute}")); // already a trigger
    assertEquals("::cb1", byId(page, "t1").getAttribute("partialTriggers"));
    edit(page, () -> byId(page, "f1").removeChild(byId(page, "cb2")));
    page.getModel().undo();                                                      // cb2 is back, as before
    // cb2 is bound to EmpIter, yet restoring it through undo adds nothing to t1.
    assertEquals("::cb1", byId(page, "t1").getAttribute("partialTriggers"));

    edit(page, () -> {                                                           // a new table on the iterator
      Element t2 = (Element) byId(page, "f1").appendChild(page.getModel().getDocument().createElementNS(AF, "af:table"));
      t2.setAttribute("id", "t2");
      t2.setAttribute("value", "#{bindings.Emp.collectionModel}");
    });
    // The new table on EmpIter gets both commands over EmpIter, cb1 and cb2, but not cb3, which is
    // over DeptIter.
    assertEquals("::cb1 ::cb2", byId(page, "t2").getAttribute("partialTriggers"));
  }

  @Test
  public void bindingNoLongerReferencedLeavesThePageDefinition() throws Exception
  {
    JDevXmlContext page = open("emp.jspx", "<af:outputText id='ot1' value='#{bindings.Ename.inputValue}'/>"
      + "<af:outputText id='ot2' value='#{bindings.Ename.inputValue}'/><af:commandButton id='cb1' actionListener='#{bindings.Next.execute}'/>");
    // ot2 still names Ename, so removing ot1 keeps the binding.
    edit(page, () -> byId(page, "f1").removeChild(byId(page, "ot1")));
    assertTrue(xml(pageDef(page).getDocument()).contains("id=\"Ename\""));

    // One edit removes the last reference to Ename and rebinds cb1 from Next to Delete. Ename and
    // Next are both dropped, and so is DeptIter, whose only binding was Next.
    edit(page, () -> {
      byId(page, "f1").removeChild(byId(page, "ot2"));
      byId(page, "cb1").setAttribute("actionListener", "#{bindings.Delete.execute}");   // rebound
    });

    assertEquals("<executables><iterator id=\"EmpIter\"/></executables><bindings><tree IterBinding=\"EmpIter\" id=\"Emp\"/>"
      + "<action IterBinding=\"EmpIter\" id=\"Delete\"/></bindings>", xml(pageDef(page).getDocument()).replaceAll("</?pageDef[^>]*>|<parameters/>", ""));
  }

  // ---- helpers

  /** A page with the auto-binding backing bean backing_emp (view.backing.Emp, backingBean scope). */
  private JDevXmlContext backedPage(String body) throws Exception
  {
    // Registers id, text, action and actionListener as commandButton attributes with the JSP
    // metadata resolver before the page is opened.
    JspMetadataResolver.registerTagAttributes(AF, "commandButton", "id", "text", "action", "actionListener");
    // Declares backing_emp of class view.backing.Emp in backingBean scope, which the generated EL
    // addresses as backingBeanScope.backing_emp.
    write("public_html/WEB-INF/faces-config.xml", "<faces-config xmlns='http://java.sun.com/xml/ns/javaee' version='1.2'>"
      + "<managed-bean><managed-bean-name>backing_emp</managed-bean-name><managed-bean-class>view.backing.Emp</managed-bean-class>"
      + "<managed-bean-scope>backingBean</managed-bean-scope></managed-bean></faces-config>");
    write("src/view/backing/Emp.java", "package view.backing;\n\npublic class Emp\n{\n}\n");
    // The leading comment names backing_emp as the page's auto-binding backing bean.
    return open("emp.jspx", "<!--oracle-jdev-comment:auto-binding-backing-bean-name:backing_emp-->" + body);
  }

  private void write(String path, String text) throws Exception
  {
    File f = new File(dir, path);
    f.getParentFile().mkdirs();
    // Single quotes become double quotes, so the tests can write XML in Java strings without
    // escapes.
    Files.writeString(f.toPath(), text.replace('\'', '"'));
  }

  /** Opens the JSF page (body in its form) with a page definition holding EMP_BINDINGS. */
  private JDevXmlContext open(String name, String body) throws Exception
  {
    JDevXmlContext page = TestHost.openPage(dir, name, TestHost.jsfPage(body.replace('\'', '"')));
    TestHost.pageDefinition(page, EMP_EXECUTABLES, EMP_BINDINGS);
    return page;
  }

  /** One edit of the page, as a person makes it in the editor. */
  static void edit(JDevXmlContext page, Runnable change)
  {
    // Wrapping the change in a transaction makes it one committed edit. The edit listeners act on
    // that edit, and undo reverts it as a whole.
    page.getModel().startTransaction("edit");
    change.run();
    page.getModel().commitTransaction();
  }

  static void add(JDevXmlContext page, String id, String actionListener)
  {
    // The button is created in the rich namespace as af:commandButton and appended to the form f1.
    Element button = page.getModel().getDocument().createElementNS(AF, "af:commandButton");
    button.setAttribute("id", id);
    button.setAttribute("actionListener", actionListener);
    byId(page, "f1").appendChild(button);
  }

  static PageDefinition pageDef(JDevXmlContext page)
  {
    // Looks up the page definition through the page's context. It is null when none exists, as the
    // refusal tests expect.
    return PageDefinitionManager.findPageDefinition(page.createContext());
  }

  static String pdSelection(JDevXmlContext page) throws Exception
  {
    // Reads the selection in the page definition's XML model and renders it as a list of one-line
    // XML nodes.
    XmlModel model = JDevBindingUtils.getModelForAdfmObject(pageDef(page));
    List<String> selected = new ArrayList<>();
    for (Node n : model.getSelection().getSelectedNodesList())
      selected.add(xml(n));
    return selected.toString();
  }

  static Element byId(JDevXmlContext page, String id)
  {
    return TestHost.element(page, id);
  }

  static List<Object> names(List<Action> actions)
  {
    return actions.stream().map(a -> a.getValue(Action.NAME)).toList();
  }

  static EditorManager.OpenedEditor lastEditor()
  {
    List<EditorManager.OpenedEditor> all = EditorManager.getEditorManager().getOpenedEditors();
    // The most recently opened editor is the last one in the list.
    return all.get(all.size() - 1);
  }

  static String xml(Node node) throws Exception
  {
    // Drops xmlns declarations, both default and prefixed, so expected strings need not repeat
    // them.
    return TestHost.xml(node).replaceAll(" xmlns(:\\w+)?=\"[^\"]*\"", "");
  }
}
