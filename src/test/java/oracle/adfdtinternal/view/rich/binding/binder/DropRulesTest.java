/*
 * Checks the rules the drop tests rely on. These include which form and table creators the host
 * offers for each kind of definition, the plain JSF and Trinidad output, rebinding elements
 * already on a page, and definitions that have nothing to show. Tests use the fixture's open(),
 * drop(), offered() and answer(), plus a local rebind() that calls a widget's bind() on an
 * existing element. Tests that ask for creators before any drop open a page first, because
 * offered() reads the current page and, unlike drop(), does not open one.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.provider.ADFUserDrivenTableModelProviderFactory;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.OperationReturnDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.criteria.Criteria;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** The rules the drop jobs rest on: what is offered per definition, JSF/Trinidad output, rebinding, no definitions. */
public class DropRulesTest extends DropFixture
{
  /**
   * Form and table creator ids. Other creators, such as inputs or buttons, are left out of the
   * offer comparisons.
   */
  static final List<String> FORMS_AND_TABLES = List.of("form_adf_faces", "navigationform_adf_faces", "creationform_adf_faces",
    "constructorcreationform_adf_faces", "parameterform_adf_faces", "custom_table_adf_faces", "filtered_table_adf_faces");

  List<String> formsAndTables(NamedDefinition def)
  {
    // The filter keeps the host's order, so the assertions compare ordered lists.
    return offered(def).stream().filter(FORMS_AND_TABLES::contains).toList();
  }

  @Test
  public void factoriesOfferBindingsTypesPerDefinition() throws Exception
  {
    open("p.jspx", TestHost.jsfPage(""), false);
    // Boss is added with false as the third argument, while Emps uses true. The assertions expect
    // a plain form for it, but no navigation form and no table.
    AccessorDefinition boss = emp.addAccessor(new AccessorDefinition("Boss", emp(), false));
    OperationDefinition newEmp = hr.addOperation(new OperationDefinition("newEmp"));
    // newEmp is marked as a constructor, takes empno, and returns a structure with its own
    // accessor Items.
    newEmp.setProperty(JSR227Util.CONSTRUCTOR_PROPERTY, Boolean.TRUE);
    newEmp.addParameter(new ParameterDefinition("empno", "java.lang.Integer"));
    StructureDefinition created = emp();
    AccessorDefinition items = created.addAccessor(new AccessorDefinition("Items", emp(), true));
    newEmp.setOperationReturnType(new OperationReturnDefinition("return", created, false));

    assertEquals(List.of("navigationform_adf_faces", "creationform_adf_faces", "custom_table_adf_faces"), formsAndTables(emps));
    assertEquals(List.of("form_adf_faces", "creationform_adf_faces"), formsAndTables(boss));
    assertEquals(List.of("constructorcreationform_adf_faces", "parameterform_adf_faces"), formsAndTables(newEmp));
    assertEquals(List.of("parameterform_adf_faces"), formsAndTables(findEmps));
    assertEquals(List.of("filtered_table_adf_faces"), formsAndTables(empByName));
    // Items lies under a constructor's return type, so it offers only the table.
    assertEquals(List.of("custom_table_adf_faces"), formsAndTables(items), "no form under a constructor");
    assertEquals(List.of(), formsAndTables(ename));
    assertTrue(offered(hiredate).contains("inputdate_adf_faces"));
    // Creators follow the definition's type: Ename is a String attribute, so there is no date
    // input and no button.
    assertTrue(!offered(ename).contains("inputdate_adf_faces") && !offered(ename).contains("commandbutton_adf_faces"));
    assertTrue(offered(findEmps).contains("commandbutton_adf_faces") && !offered(findEmps).contains("inputtext_adf_faces"));
  }

  @Test
  public void jsfAndTrinidadOutput() throws Exception
  {
    open("j.jspx", JSF_PAGE, false);
    answer(true, null, "Include Navigation Controls", "Include Submit Button");
    // The JSF navigation form uses h:panelGrid with id-less h:inputText. Buttons sit in
    // h:panelGroup and carry their text in value.
    String form = xml(drop(emps, "navigationform_jsf_spec"));
    assertTrue(form.startsWith("<h:panelGrid><h:inputText value=\"#{bindings.Empno.inputValue}\"/>"
      + "<h:inputText value=\"#{bindings.Ename.inputValue}\"/><h:inputText value=\"#{bindings.Hiredate.inputValue}\"/>"), form);
    assertTrue(form.contains("<h:panelGroup><h:commandButton actionListener=\"#{bindings.First.execute}\""
      + " disabled=\"#{!bindings.First.enabled}\" partialSubmit=\"true\" value=\"First\"/>"), form);
    assertTrue(form.endsWith("value=\"Last\"/></h:panelGroup><h:commandButton value=\"Submit\"/></h:panelGrid>"), form);
    answer(true, null);
    assertTrue(xml(drop(findEmps, "parameterform_jsf_spec")).endsWith("<h:commandButton actionListener=\"#{bindings.findEmps.execute}\""
      + " disabled=\"#{!bindings.findEmps.enabled}\" value=\"findEmps\"/></h:panelGrid>"));
    // The navigation form already used the id Manager, so the checkbox's binding is Manager1.
    assertEquals("<h:selectBooleanCheckbox value=\"#{bindings.Manager1.inputValue}\"/>", xml(drop(manager, "selectbooleancheckbox_jsf_spec")));
    answer(true, null);
    String table = xml(drop(emps, "table_jsf_spec"));
    // The first column of the JSF table shows '*' on the current row.
    assertTrue(table.startsWith("<h:dataTable first=\"#{bindings.Emps.rangeStart}\" rows=\"#{bindings.Emps.rangeSize}\""
      + " value=\"#{bindings.Emps.collectionModel}\" var=\"row\"><h:column><h:outputText"
      + " value=\"#{bindings.Emps.collectionModel.rowCurrent ? '*' : ''}\"/></h:column><h:column><f:facet name=\"header\">"
      + "<h:outputText value=\"#{bindings.Emps.hints.Empno.label}\"/></f:facet><h:inputText value=\"#{row.bindings.Empno.inputValue}\"/>"), table);

    // Adds the Trinidad namespace to the page root before opening, so the Trinidad creators write
    // tr: elements.
    open("t.jspx", TestHost.jsfPage("").replace(" version=\"", " xmlns:tr=\"http://myfaces.apache.org/trinidad\" version=\""), false);
    answer(true, null, "Include Navigation Controls");
    form = xml(drop(emps, "navigationform_trinidad"));
    assertTrue(form.startsWith("<tr:panelFormLayout id=\"panelFormLayout1\"><tr:inputText id=\"inputText1\""
      + " label=\"#{bindings.Empno.hints.label}\""), form);
    // Without Submit, the footer holds the horizontal button group directly, with no vertical
    // wrapper.
    assertTrue(form.contains("value=\"#{bindings.Manager.inputValue}\"/><f:facet name=\"footer\"><tr:panelGroupLayout"
      + " id=\"panelGroupLayout1\" layout=\"horizontal\"><tr:commandButton actionListener=\"#{bindings.First.execute}\""), form);
    assertTrue(form.endsWith("text=\"Last\"/></tr:panelGroupLayout></f:facet></tr:panelFormLayout>"), form);
  }

  @Test
  public void rebindingABoundElement() throws Exception
  {
    // it1 already binds Ename and carries a literal label. soc1 has unbound items, cb1 has an
    // action and immediate, and cb2's text is an expression.
    open("p.jspx", TestHost.jsfPage("<af:inputText id=\"it1\" label=\"Name\" value=\"#{bindings.Ename.inputValue}\"/>"
      + "<af:selectOneChoice id=\"soc1\"><f:selectItems value=\"#{old}\"/></af:selectOneChoice>"
      + "<af:commandButton action=\"go\" id=\"cb1\" immediate=\"true\" text=\"Go\"/>"
      + "<af:commandButton id=\"cb2\" text=\"#{bindings.Next.hints.label}\"/>"), false);
    rebind(hiredate, "inputtext_adf_faces", "it1");
    // The second, identical rebind is what the Hiredate1 check below depends on.
    rebind(hiredate, "inputtext_adf_faces", "it1");
    rebind(ename, "selectonechoice_adf_faces", "soc1");
    rebind(emp.getOperationDefinitions().find("Next"), "commandbutton_adf_faces", "cb1");
    rebind(emp.getOperationDefinitions().find("Previous"), "commandbutton_adf_faces", "cb2");
    // After rebinding, it1's literal label is replaced and cb1 loses action and immediate, with
    // its text "Go" becoming Next. cb2 keeps its expression text while its listener moves to
    // Previous.
    assertEquals("<af:form id=\"f1\"><af:inputText id=\"it1\" label=\"#{bindings.Hiredate.hints.label}\""
      + " shortDesc=\"#{bindings.Hiredate.hints.tooltip}\" value=\"#{bindings.Hiredate.inputValue}\"/>"
      + "<af:selectOneChoice id=\"soc1\" label=\"#{bindings.Ename.label}\" value=\"#{bindings.Ename.inputValue}\">"
      + "<f:selectItems value=\"#{bindings.Ename.items}\"/></af:selectOneChoice>"
      + "<af:commandButton actionListener=\"#{bindings.Next.execute}\" disabled=\"#{!bindings.Next.enabled}\" id=\"cb1\""
      + " partialSubmit=\"true\" text=\"Next\"/><af:commandButton actionListener=\"#{bindings.Previous.execute}\""
      + " disabled=\"#{!bindings.Previous.enabled}\" id=\"cb2\" partialSubmit=\"true\" text=\"#{bindings.Next.hints.label}\"/></af:form>",
      page());
    assertTrue(!pageDef().contains("Hiredate1"), pageDef());
  }

  /** Binds the page's element with that id again, as the host's widget of the creator for def. */
  void rebind(NamedDefinition def, String creatorId, String id)
  {
    // get() throws if the host offers no widget with that creator id, failing the test. bind()
    // receives the element's parent together with the element.
    Element target = TestHost.element(page, id);
    CreationContext.getCreationContext(new FacesDesignTimeContext(page)).getAvailableWidgets(dc, def).stream()
      .filter(w -> w.getCreator().getId().equals(creatorId)).findFirst().get().bind(target.getParentNode(), target);
  }

  @Test
  public void loneParameterCriteriaAndDeletedFormRow() throws Exception
  {
    // A single method parameter dropped as an input gets an attributeValues binding whose
    // IterBinding is findEmps.
    assertEquals("<af:inputText id=\"inputText1\" label=\"#{bindings.name.hints.label}\" shortDesc=\"#{bindings.name.hints.tooltip}\""
      + " value=\"#{bindings.name.inputValue}\"/>", xml(drop(findEmps.getOperationParameters().find("name"), "inputtext_adf_faces")));
    assertTrue(pageDef().contains("</methodAction><attributeValues IterBinding=\"findEmps\" id=\"name\"><AttrNames><Item Value=\"name\"/>"), pageDef());
    assertEquals(List.of("filtered_table_adf_faces"), offered(empByName));
    ParameterDefinition found = new ParameterDefinition("Found", emp(), true);   // qualifies for both tables
    found.setProperty(JSR227Util.CRITERIA_DEFINITION_PROPERTY, new Criteria("ByName"));
    // A collection parameter carrying criteria qualifies for both table kinds, plain first.
    assertEquals("[ADF Table, ADF Filtered Table]", new ADFUserDrivenTableModelProviderFactory().getApplicableBindingsTypes(found).toString());
    // Deletes row 0, Empno, so the form starts with Ename. Its id is inputText2 because the
    // parameter drop above took inputText1.
    answer(true, p -> p.deleteItems(new Item[] { (Item)p.getRows().get(0) }));
    assertTrue(xml(drop(emps, "navigationform_adf_faces")).startsWith("<af:panelFormLayout id=\"panelFormLayout1\"><af:inputText id=\"inputText2\""
      + " label=\"#{bindings.Ename.hints.label}\""));
    assertTrue(pageDef().contains("<iterator Binds=\"Emps\" DataControl=\"HR\" RangeSize=\"25\" id=\"EmpsIterator\"/>"), pageDef());
    // The deleted row leaves no binding for Empno in the page definition.
    assertTrue(pageDef().contains("id=\"Ename\"") && !pageDef().contains("id=\"Empno\""), pageDef());
  }

  @Test
  public void noDefinitionsNoFormOrTable() throws Exception
  {
    // None points to a structure with no attributes, and commit takes no parameters.
    AccessorDefinition none = hr.addAccessor(new AccessorDefinition("None", new StructureDefinition("Empty"), true));
    OperationDefinition commit = hr.addOperation(new OperationDefinition("commit"));
    // The label drop opens the page and creates a page definition, so before has something to
    // compare against.
    drop(ename, "outputlabel_adf_faces");
    String before = page() + pageDef();
    assertEquals(List.of(), formsAndTables(none));
    assertEquals(List.of(), formsAndTables(commit));
    assertNull(drop(none, "navigationform_adf_faces"));
    assertNull(drop(none, "custom_table_adf_faces"));
    assertNull(drop(commit, "parameterform_adf_faces"));
    // Each refused drop returned null without changing the page or its page definition.
    assertEquals(before, page() + pageDef());
  }
}
