/*
 * Drops Emp and HR definitions onto a page through the fixture's drop(), then compares the
 * returned element's XML and the page definition's XML with expected text. A test's first drop
 * opens an ADF Faces page when none is open; open() can also switch the test to a plain JSF page.
 * Before any creator that shows a dialog (forms, tables), the test calls answer(), which stores
 * the scripted reply and the dialog's rows. The fixture clears that reply after each test.
 * Generated ids count up per component type across drops on the same page.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.view.rich.binding.binder.ADFCollectionEditorHooks;
import oracle.adfdt.view.rich.binding.binder.ADFCollectionVisitorFactory;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdtinternal.view.rich.binding.TestHost;

import org.junit.jupiter.api.Test;

/** A data-control item dropped onto an open page, through the manifest's creators. */
public class DropJobsTest extends DropFixture
{
  /**
   * The first drop also creates the iterator EmpsIterator over Emps with RangeSize 25. The
   * attribute binding hangs off that iterator.
   */
  @Test
  public void dropsLabel() throws Exception
  {
    assertEquals("<af:outputLabel id=\"outputLabel1\" value=\"#{bindings.Ename.hints.label}\"/>",
                 xml(drop(ename, "outputlabel_adf_faces")));
    // pageDef() is also the assertion message, so a failure prints the whole page definition.
    assertTrue(pageDef().contains("<executables><iterator Binds=\"Emps\" DataControl=\"HR\" RangeSize=\"25\" id=\"EmpsIterator\"/>"
      + "</executables><bindings><attributeValues IterBinding=\"EmpsIterator\" id=\"Ename\"><AttrNames><Item Value=\"Ename\"/>"
      + "</AttrNames></attributeValues></bindings>"), pageDef());
  }

  @Test
  public void dropsCheckbox() throws Exception
  {
    assertEquals("<af:selectBooleanCheckbox id=\"selectBooleanCheckbox1\" label=\"#{bindings.Manager.label}\""
                 + " value=\"#{bindings.Manager.inputValue}\"/>", xml(drop(manager, "selectbooleancheckbox_adf_faces")));
    // The Boolean attribute Manager gets a button binding whose ValueList holds true and then
    // false, instead of an attributeValues binding.
    assertTrue(pageDef().contains("<button IterBinding=\"EmpsIterator\" id=\"Manager\"><AttrNames><Item Value=\"Manager\"/>"
      + "</AttrNames><ValueList><Item Value=\"true\"/><Item Value=\"false\"/></ValueList></button>"), pageDef());
  }

  @Test
  public void dropsSingleSelection() throws Exception
  {
    assertEquals("<af:selectOneChoice id=\"selectOneChoice1\" label=\"#{bindings.Ename.label}\" value=\"#{bindings.Ename.inputValue}\">"
                 + "<f:selectItems value=\"#{bindings.Ename.items}\"/></af:selectOneChoice>",
                 xml(drop(ename, "selectonechoice_adf_faces")));
    // A second single-selection drop on the same attribute yields selectOneRadio1, since the id
    // counter is per component type.
    assertTrue(xml(drop(ename, "selectoneradio_adf_faces")).startsWith("<af:selectOneRadio id=\"selectOneRadio1\" label=\"#{bindings.Ename.label}\""));
    // The list binding Ename is checked as the last entry before </bindings>, so the radio drop
    // added no second list after it.
    assertTrue(pageDef().contains("<list IterBinding=\"EmpsIterator\" id=\"Ename\"><AttrNames><Item Value=\"Ename\"/></AttrNames></list></bindings>"), pageDef());
  }

  @Test
  public void dropsMultiSelection() throws Exception
  {
    assertEquals("<af:selectManyListbox id=\"selectManyListbox1\" label=\"#{bindings.Ename.label}\" value=\"#{bindings.Ename.selectedValues}\">"
                 + "<f:selectItems value=\"#{bindings.Ename.items}\"/></af:selectManyListbox>",
                 xml(drop(ename, "selectmanylistbox_adf_faces")));
    // Multi-selection binds value to selectedValues. Its list binding lists EmpsIterator as both
    // IterBinding and ListIter, with ListOperMode multiSelect.
    assertTrue(pageDef().contains("<list IterBinding=\"EmpsIterator\" ListIter=\"EmpsIterator\" ListOperMode=\"multiSelect\" id=\"Ename\">"), pageDef());
  }

  @Test
  public void dropsInputs() throws Exception
  {
    assertEquals("<af:inputText id=\"inputText1\" label=\"#{bindings.Ename.hints.label}\" shortDesc=\"#{bindings.Ename.hints.tooltip}\""
                 + " value=\"#{bindings.Ename.inputValue}\"/>", xml(drop(ename, "inputtext_adf_faces")));
    // The Date attribute Hiredate takes inputDate, with the same label, tooltip and inputValue
    // expressions as inputText.
    assertEquals("<af:inputDate id=\"inputDate1\" label=\"#{bindings.Hiredate.hints.label}\" shortDesc=\"#{bindings.Hiredate.hints.tooltip}\""
                 + " value=\"#{bindings.Hiredate.inputValue}\"/>", xml(drop(hiredate, "inputdate_adf_faces")));
    assertTrue(pageDef().contains("<attributeValues IterBinding=\"EmpsIterator\" id=\"Ename\"><AttrNames><Item Value=\"Ename\"/></AttrNames>"
      + "</attributeValues><attributeValues IterBinding=\"EmpsIterator\" id=\"Hiredate\">"), pageDef());
  }

  @Test
  public void dropsOperations() throws Exception
  {
    assertEquals("<af:commandButton actionListener=\"#{bindings.Next.execute}\" disabled=\"#{!bindings.Next.enabled}\" id=\"commandButton1\""
                 + " partialSubmit=\"true\" text=\"Next\"/>", xml(drop(emp.getOperationDefinitions().find("Next"), "commandbutton_adf_faces")));
    assertEquals("<af:commandLink actionListener=\"#{bindings.findEmps.execute}\" disabled=\"#{!bindings.findEmps.enabled}\" id=\"commandLink1\""
                 + " text=\"findEmps\"/>", xml(drop(findEmps, "commandlink_adf_faces")));
    // Next, an operation of the Emp structure, becomes an action on EmpsIterator. findEmps, an
    // operation of HR, becomes a methodAction on the data control with one NamedData per
    // parameter, in declared order.
    assertTrue(pageDef().contains("<action Action=\"next\" IterBinding=\"EmpsIterator\" RequiresUpdateModel=\"true\" id=\"Next\"/>"
      + "<methodAction Action=\"invokeMethod\" DataControl=\"HR\" MethodName=\"findEmps\" RequiresUpdateModel=\"true\" id=\"findEmps\">"
      + "<NamedData NDName=\"name\" NDType=\"java.lang.String\"/><NamedData NDName=\"since\" NDType=\"java.util.Date\"/></methodAction>"), pageDef());
  }

  @Test
  public void dropsTrees() throws Exception
  {
    assertEquals("<af:tree id=\"tree1\" rowSelection=\"single\" selectionListener=\"#{bindings.Depts.treeModel.makeCurrent}\""
                 + " value=\"#{bindings.Depts.treeModel}\" var=\"node\"><f:facet name=\"nodeStamp\"><af:outputText id=\"outputText1\""
                 + " value=\"#{node}\"/></f:facet></af:tree>", xml(drop(depts, "tree_adf_faces")));
    // The tree table reuses the page's outputText counter: the tree above took outputText1, so its
    // stamps are outputText2 and outputText3.
    assertTrue(xml(drop(depts, "treetable_adf_faces")).endsWith("<af:column id=\"column1\"><af:outputText id=\"outputText2\""
      + " value=\"#{node}\"/></af:column></f:facet><f:facet name=\"pathStamp\"><af:outputText id=\"outputText3\" value=\"#{node}\"/>"
      + "</f:facet></af:treeTable>"));
    // One tree binding holds a nodeDefinition per level. Dept lists Dname and the accessor Staff,
    // and the nested HR.Depts.Dept.Staff.Emp lists all four Emp attributes.
    assertTrue(pageDef().contains("<tree IterBinding=\"DeptsIterator\" id=\"Depts\"><nodeDefinition DefName=\"HR.Depts.Dept\"><AttrNames>"
      + "<Item Value=\"Dname\"/></AttrNames><Accessors><Item Value=\"Staff\"/></Accessors></nodeDefinition>"
      + "<nodeDefinition DefName=\"HR.Depts.Dept.Staff.Emp\"><AttrNames><Item Value=\"Empno\"/><Item Value=\"Ename\"/>"
      + "<Item Value=\"Hiredate\"/><Item Value=\"Manager\"/></AttrNames></nodeDefinition></tree>"), pageDef());
  }

  @Test
  public void dropsForm() throws Exception
  {
    // The label drop creates the Ename binding first, so the form can later be checked for reusing
    // it.
    drop(ename, "outputlabel_adf_faces");
    String before = page() + pageDef();
    // Pressing Cancel must make drop() return null and leave the form and page definition exactly
    // as they were.
    answer(false, null, "Include Navigation Controls");
    assertNull(drop(emps, "navigationform_adf_faces"));
    assertEquals(before, page() + pageDef());

    answer(true, null, "Include Navigation Controls", "Include Submit Button");
    String form = xml(drop(emps, "navigationform_adf_faces"));
    // The dialog offered one row per Emp attribute: Empno, Ename, Hiredate, Manager.
    assertEquals(4, rows.size());
    // split yields one more piece than there are matches, so 4 means four "<af:input" elements,
    // one per row.
    assertEquals(4, form.split("<af:input").length - 1);
    assertTrue(form.startsWith("<af:panelFormLayout id=\"panelFormLayout1\"><af:inputText id=\"inputText1\""
      + " label=\"#{bindings.Empno.hints.label}\" shortDesc=\"#{bindings.Empno.hints.tooltip}\" value=\"#{bindings.Empno.inputValue}\"/>"), form);
    assertTrue(form.contains("<af:inputDate id=\"inputDate1\" label=\"#{bindings.Hiredate.hints.label}\""), form);
    // With Submit ticked, the footer is a vertical group that wraps a horizontal group of
    // navigation buttons.
    assertTrue(form.contains("<f:facet name=\"footer\"><af:panelGroupLayout id=\"panelGroupLayout1\" layout=\"vertical\">"
      + "<af:panelGroupLayout id=\"panelGroupLayout2\" layout=\"horizontal\"><af:commandButton actionListener=\"#{bindings.First.execute}\""), form);
    // The navigation buttons First, Previous, Next and Last take commandButton1 to 4, so Submit is
    // commandButton5.
    assertTrue(form.endsWith("text=\"Last\"/></af:panelGroupLayout><af:commandButton id=\"commandButton5\" text=\"Submit\"/>"
      + "</af:panelGroupLayout></f:facet></af:panelFormLayout>"), form);
    String pd = pageDef();
    for (String id : new String[] { "Empno", "Ename", "Hiredate", "Manager" })
      assertTrue(pd.contains("<attributeValues IterBinding=\"EmpsIterator\" id=\"" + id + "\">"), id);
    for (String id : new String[] { "First", "Previous", "Next", "Last" })
      assertTrue(pd.contains("IterBinding=\"EmpsIterator\" RequiresUpdateModel=\"true\" id=\"" + id + "\"/>"), id);
    // The form reused the Ename binding made by the label drop rather than adding Ename1.
    assertFalse(pd.contains("Ename1"), pd);
  }

  @Test
  public void dropsParameterForm() throws Exception
  {
    // No options are ticked; the parameter form has no navigation choices.
    answer(true, null);
    assertEquals("<af:panelFormLayout id=\"panelFormLayout1\"><af:inputText id=\"inputText1\" label=\"#{bindings.name.hints.label}\""
                 + " shortDesc=\"#{bindings.name.hints.tooltip}\" value=\"#{bindings.name.inputValue}\"/><af:inputDate id=\"inputDate1\""
                 + " label=\"#{bindings.since.hints.label}\" shortDesc=\"#{bindings.since.hints.tooltip}\" value=\"#{bindings.since.inputValue}\"/>"
                 + "<af:commandButton actionListener=\"#{bindings.findEmps.execute}\" disabled=\"#{!bindings.findEmps.enabled}\""
                 + " id=\"commandButton1\" text=\"findEmps\"/></af:panelFormLayout>", xml(drop(findEmps, "parameterform_adf_faces")));
    // One dialog row per findEmps parameter: name and since.
    assertEquals(2, rows.size());
    // Parameter bindings name the methodAction id findEmps as their IterBinding and follow the
    // methodAction directly.
    assertTrue(pageDef().contains("</methodAction><attributeValues IterBinding=\"findEmps\" id=\"name\"><AttrNames><Item Value=\"name\"/>"
      + "</AttrNames></attributeValues><attributeValues IterBinding=\"findEmps\" id=\"since\">"), pageDef());
  }

  @Test
  public void dropsTables() throws Exception
  {
    // The edit groups rows 1 and 2 (Ename, Hiredate) before OK. The table should show column1 for
    // Empno, then column2 "Column Group" nesting their two columns.
    answer(true, p -> p.groupItems(new Item[] { (Item)p.getRows().get(1), (Item)p.getRows().get(2) }),
           "Single Row", "Enable Sorting");
    String table = xml(drop(emps, "custom_table_adf_faces"));
    assertEquals(4, rows.size());
    assertTrue(table.contains(" rowSelection=\"single\" rows=\"#{bindings.Emps.rangeSize}\""
      + " selectedRowKeys=\"#{bindings.Emps.collectionModel.selectedRow}\" selectionListener=\"#{bindings.Emps.collectionModel.makeCurrent}\""
      + " value=\"#{bindings.Emps.collectionModel}\" var=\"row\"><af:column headerText=\"#{bindings.Emps.hints.Empno.label}\""
      + " id=\"column1\" sortProperty=\"Empno\" sortable=\"true\"><af:inputText id=\"inputText1\""
      + " label=\"#{bindings.Emps.hints.Empno.label}\" shortDesc=\"#{bindings.Emps.hints.Empno.tooltip}\""
      + " value=\"#{row.bindings.Empno.inputValue}\"/></af:column><af:column headerText=\"Column Group\" id=\"column2\"><af:column"), table);
    assertTrue(table.contains("<af:inputDate id=\"inputDate1\" label=\"#{bindings.Emps.hints.Hiredate.label}\""
      + " shortDesc=\"#{bindings.Emps.hints.Hiredate.tooltip}\" value=\"#{row.bindings.Hiredate.inputValue}\"/></af:column></af:column>"), table);
    // The table's tree binding has a single node definition listing all four attributes, grouping
    // included.
    assertTrue(pageDef().contains("<bindings><tree IterBinding=\"EmpsIterator\" id=\"Emps\"><nodeDefinition DefName=\"HR.Emps.Emp\">"
      + "<AttrNames><Item Value=\"Empno\"/><Item Value=\"Ename\"/><Item Value=\"Hiredate\"/><Item Value=\"Manager\"/></AttrNames>"
      + "</nodeDefinition></tree></bindings>"), pageDef());

    answer(true, null);
    // The filtered table comes from the criteria parameter, whose definition parent is Emps. It is
    // the page's second table, hence table2.
    table = xml(drop(empByName, "filtered_table_adf_faces"));
    assertTrue(table.contains(" filterModel=\"#{bindings.EmpByNameQuery.queryDescriptor}\" filterVisible=\"true\""
      + " id=\"table2\" queryListener=\"#{bindings.EmpByNameQuery.processQuery}\""), table);
    // The Emps id is taken by the first table's tree binding, so this table's binding becomes
    // Emps1.
    assertTrue(table.contains("<af:column filterable=\"true\" headerText=\"#{bindings.Emps1.hints.Empno.label}\""), table);
    // The search region binds the existing EmpsIterator and takes its id from the criteria name
    // plus Query.
    assertTrue(pageDef().contains("<searchRegion Binds=\"EmpsIterator\" Criteria=\"EmpByName\""
      + " Customizer=\"oracle.jbo.uicli.binding.JUSearchBindingCustomizer\" id=\"EmpByNameQuery\"/>"), pageDef());
  }

  @Test
  public void dropsMessages() throws Exception
  {
    drop(ename, "inputtext_adf_faces");
    drop(hiredate, "inputdate_adf_faces");
    // Drops on an ADF Faces page insert af:messages into af:document, ahead of af:form.
    assertTrue(xml(page.getModel().getDocument()).contains("<af:document id=\"d1\"><af:messages/><af:form id=\"f1\"><af:inputText"));
    // Two drops still leave exactly one af:messages element.
    assertEquals(1, page.getModel().getDocument().getElementsByTagNameNS(AF, "messages").getLength());
    // The JSF creator yields null here because it is not among the widgets for an ADF Faces page.
    assertNull(drop(ename, "inputtext_jsf_spec"), "JSF components are not offered on an ADF Faces page");

    // open() replaces page, so later drops go to this plain JSF page.
    open("j.jspx", JSF_PAGE, false);
    drop(ename, "inputtext_jsf_spec");
    // On a JSF page, h:messages with showDetail goes into body before h:form, and h:inputText gets
    // no id.
    assertTrue(xml(page.getModel().getDocument()).contains("<body><h:messages showDetail=\"true\"/><h:form id=\"f1\">"
      + "<h:inputText value=\"#{bindings.Ename.inputValue}\"/></h:form></body>"));

    // With the project's JSF-components setting on, the JSF creator is offered on an ADF Faces
    // page as well.
    open("k.jspx", TestHost.jsfPage(""), true);
    assertTrue(offered(ename).contains("inputtext_jsf_spec"));
  }

  @Test
  public void dropsFormWithPreCommitHook() throws Exception
  {
    List<Object> visited = new ArrayList<Object>();
    // The factory returns a visitor that records each form item and marks it required through the
    // primitive:addRequired property.
    ADFCollectionVisitorFactory hook = ctx -> item -> {
      visited.add(item);
      item.addProperty("primitive:addRequired", "true");
    };
    ADFCollectionEditorHooks.registerFormPreCommitHook(hook);
    try
    {
      answer(true, null);
      String form = xml(drop(emps, "navigationform_adf_faces"));
      // The hook visits exactly the items the dialog showed, in the same order.
      assertEquals(rows, visited);
      // Empno is inputText1, so Ename is inputText2. addRequired adds required bound to
      // hints.mandatory.
      assertTrue(form.contains("<af:inputText id=\"inputText2\" label=\"#{bindings.Ename.hints.label}\""
        + " required=\"#{bindings.Ename.hints.mandatory}\""), form);
    }
    finally
    {
      // The hook is registered through a static call, so it is removed even on failure. Removal
      // must report that it was still registered.
      assertTrue(ADFCollectionEditorHooks.unregisterFormPreCommitHook(hook));
    }
  }
}
