/*
 * Exercises the public helpers that map and find page definitions, register the phase listener,
 * read binding references and table model providers, and parse binding EL. The page-definition
 * test depends on its order: a mapping added for page a is moved to page b, after which a has
 * none. The data-control test adds a data control to the shared manager and removes it in finally.
 * The expression test needs no host and works on strings only.
 */
package oracle.adfdt.view.rich.binding.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.adfdt.model.DataControlManager;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.CtrlValue;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.rich.binding.provider.TableModelProvider;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.adfdtinternal.view.rich.binding.provider.ADFTableModelProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The public calls of ADFDatabindingUtils, ADFReferenceUtils, BindingReference and JSFExpressionUtils. */
public class PublicUtilsJobsTest
{
  @TempDir
  File dir;

  /**
   * Writes the page under dir/public_html the way TestHost.openPage does, but opens it in the
   * given project p, so pages a and b land in the same project.
   */
  static JDevXmlContext open(Project p, File dir, String name, String body) throws Exception
  {
    File page = new File(dir, "public_html/" + name);
    page.getParentFile().mkdirs();
    Files.writeString(page.toPath(), TestHost.jsfPage(body));
    return JDevXmlContext.open(page, p);
  }

  @Test
  public void pageDefinitionLookupAndMappings() throws Exception
  {
    TestHost.start();
    Project p = TestHost.project(dir, null);
    JDevXmlContext a = open(p, dir, "a.jspx", ""), b = open(p, dir, "b.jspx", "");
    // Before any mapping exists, a lookup without create returns null.
    // addFacesPageDefinitionMapping then maps /a.jspx to aPageDef, which is the page's base name
    // followed by PageDef.
    assertNull(ADFDatabindingUtils.getPageDefintion(a, false));
    assertFalse(ADFDatabindingUtils.hasFacesPageDefintionMapping(a));
    assertTrue(ADFDatabindingUtils.addFacesPageDefinitionMapping(a));
    assertTrue(ADFDatabindingUtils.hasFacesPageDefintionMapping(a));
    Application app = ApplicationManager.findCpxNode(p).getAppDef();
    assertEquals(Map.of("/a.jspx", "aPageDef"), app.getPageMap());
    // With create true the definition is made under the mapped id. A later lookup without create
    // returns that same instance.
    PageDefinition pd = ADFDatabindingUtils.getPageDefintion(a, true);
    assertEquals("aPageDef", pd.getId());
    assertSame(pd, ADFDatabindingUtils.getPageDefintion(a, false));

    // the page moved from a to b: b takes over a's page definition
    assertTrue(ADFDatabindingUtils.migrateFacesPageDefinitionMapping(a.getURL(), b));
    assertEquals(Map.of("/b.jspx", "aPageDef"), app.getPageMap());
    assertFalse(ADFDatabindingUtils.hasFacesPageDefintionMapping(p, a.getURL()));
    assertSame(pd, ADFDatabindingUtils.getPageDefintion(b, false));
    // nothing to take over from a page without a mapping; a project without DataBindings.cpx has none
    assertFalse(ADFDatabindingUtils.migrateFacesPageDefinitionMapping(a.getURL(), b));
    // The second migration finds no mapping for a and returns false. A fresh project under dir/x,
    // which has no DataBindings.cpx, reports no mapping.
    assertFalse(ADFDatabindingUtils.hasFacesPageDefintionMapping(TestHost.project(new File(dir, "x"), null), a.getURL()));
  }

  @Test
  public void phaseListenerAndBindingFilterName() throws Exception
  {
    TestHost.start();
    JDevXmlContext page = TestHost.openPage(dir, "f.jspx", TestHost.jsfPage(""));
    ADFDatabindingUtils.registerADFPhaseListener(page.createContext());
    // It is called a second time so the count below can show that repeating the registration adds
    // no second lifecycle element.
    ADFDatabindingUtils.registerADFPhaseListener(page.createContext());
    String faces = TestHost.flat(new File(dir, "public_html/WEB-INF/faces-config.xml"));
    assertTrue(faces.contains("<lifecycle><phase-listener>oracle.adf.controller.faces.lifecycle.ADFPhaseListener"
                              + "</phase-listener></lifecycle></faces-config>"), faces);
    // Splitting on the tag yields one more piece than there are occurrences, so 1 means exactly
    // one lifecycle element.
    assertEquals(1, faces.split("<lifecycle>").length - 1);

    // the binding filter's name, once the first binding prepared the project; null without it
    Project p = page.getProject();
    // Before any page definition exists, the web app has no binding filter and the name is null.
    // Creating the page definition with create true adds the filter that is then read as
    // adfBindings.
    assertNull(ADFDatabindingUtils.getADFBindingFilterName(WebAppNode.findOrCreateIn(p).getWebApp()));
    ADFDatabindingUtils.getPageDefintion(page, true);
    assertEquals("adfBindings", ADFDatabindingUtils.getADFBindingFilterName(WebAppNode.findInElement(p).getWebApp()));
  }

  @Test
  public void boundComponentsTablesAndTypes() throws Exception
  {
    TestHost.start();
    // Builds the data control UtilsDC with an accessor DeptView1 of Dept, which has the single
    // String attribute Dname. The table provider and the value's Java type are derived from this
    // structure.
    StructureDefinition dept = new StructureDefinition("Dept");
    dept.addAttribute(new VariableDefinition("Dname", "java.lang.String"));
    StructureDefinition root = new StructureDefinition("UtilsDC");
    root.addAccessor(new AccessorDefinition("DeptView1", dept, true));
    DataControl dc = new DataControl("UtilsDC", root);
    DataControlManager.getInstance().addDataControl(dc);
    try
    {
      JDevXmlContext page = TestHost.openPage(dir, "d.jspx", TestHost.jsfPage(
        "<af:table id=\"t1\" value=\"#{bindings.DeptView1.collectionModel}\" var=\"row\"/>"
        + "<af:commandButton id=\"b1\" text=\"#{bindings.Dname.label}\" action=\"#{bindings.Commit.execute}\""
        + " actionListener=\"#{bindings.Missing.execute}\"/>"
        + "<af:table id=\"t2\" value=\"#{bindings.Dname.inputValue}\"/><af:table id=\"t3\"/>"));
      PageDefinition pd = ADFDatabindingUtils.getPageDefintion(page, true);
      // The bindings are added in code after the page opens: an iterator over DeptView1, a tree
      // binding DeptView1, an attributeValues binding Dname over Dname, and an action Commit. No
      // binding named Missing is ever added.
      pd.addExecutable("iterator", "DeptView1Iterator").setAttribute("DataControl", "UtilsDC");
      pd.findIteratorBinding("DeptView1Iterator").setAttribute("Binds", "DeptView1");
      pd.addControlBinding("tree", "DeptView1").setIterBindingName("DeptView1Iterator");
      CtrlValue dname = (CtrlValue)pd.addControlBinding("attributeValues", "Dname");
      dname.setIterBindingName("DeptView1Iterator");
      dname.setAttrNames("Dname");
      pd.addControlBinding("action", "Commit");

      // references of a component: only those naming an existing binding; the action ranks over the value
      Element b1 = TestHost.element(page, "b1");
      // Each reference is flattened to attribute=bindingId. The actionListener naming Missing
      // drops out because no binding has that id.
      Set<String> refs = ADFReferenceUtils.getBindingReferences(page, b1).stream()
        .map(r -> r.getAttributeSource() + "=" + r.getBindingId()).collect(Collectors.toSet());
      assertEquals(Set.of("text=Dname", "action=Commit"), refs);
      // Both text and action resolve, and the action's Commit is chosen. The reference also
      // carries Commit's element and an XML context whose document is the page definition's.
      BindingReference ranking = ADFReferenceUtils.getRankingBindingReference(page, b1);
      assertEquals("Commit", ranking.getBindingId());
      assertSame(pd.findControlBinding("Commit").getElement(), ranking.getBindingElement());
      assertSame(pd.getDocument(), ranking.getBindingXmlContext().getModel().getDocument());
      // Passing one attribute node limits the search to that attribute, and Missing yields an
      // empty set. t3 has no attributes with EL, so it has no ranking reference.
      assertEquals(Set.of(), ADFReferenceUtils.getBindingReferences(page, b1.getAttributeNode("actionListener")));
      assertNull(ADFReferenceUtils.getRankingBindingReference(page, TestHost.element(page, "t3")));

      // the table model provider of a bound table; none for a table bound to a non-tree binding or unbound
      TableModelProvider provider = ADFDatabindingUtils.getTableModelProvider(
        ADFDatabindingUtils.createFacesDesignTimeContext(page), TestHost.element(page, "t1"));
      // t1's value names the tree binding DeptView1, so a provider is returned, and its display
      // name is DeptView1.
      assertEquals("DeptView1", ((ADFTableModelProvider)provider).getDisplayName());
      // t2's value names the attributeValues binding Dname rather than a tree binding, so no
      // provider is returned.
      assertNull(ADFDatabindingUtils.getTableModelProvider(ADFDatabindingUtils.createFacesDesignTimeContext(page), TestHost.element(page, "t2")));

      // the Java type of a value binding over one attribute
      assertEquals("java.lang.String", ADFDatabindingUtils.getJavaType(dname));
      dname.setAttrNames("Dname", "Loc");
      assertNull(ADFDatabindingUtils.getJavaType(dname));
    }
    finally
    {
      // The manager is one shared instance, so the data control is removed even when an assertion
      // fails, and no other test sees UtilsDC.
      DataControlManager.getInstance().removeDataControl(dc);
    }
  }

  @Test
  public void bindingExpressionsAreBuiltAndRead()
  {
    // createExpression joins the parts with dots inside #{...}. createBaseExpression prefixes
    // bindings to the id and the following parts.
    assertEquals("#{viewScope.myBean.value}", JSFExpressionUtils.createExpression(new String[] { "viewScope", "myBean", "value" }));
    assertEquals("#{bindings.ev1.listener.processAction}", JSFExpressionUtils.createBaseExpression("ev1", "listener", "processAction"));

    // no text, no EL, EL naming no binding, a row's bindings, a string literal, an escaped or unclosed expression
    for (String none : new String[] { null, "bindings.Commit.execute", "#{viewScope.myBean.doIt}",
                                      "#{row.bindings.Ename.inputValue}", "#{'bindings.X'}", "\\#{bindings.X.label}",
                                      "#{bindings.X.label" })
      assertNull(JSFExpressionUtils.getBindingIdFromExpression(none), none);
    // The all-ids variant answers null input with an empty collection, not with null.
    assertTrue(JSFExpressionUtils.getAllBindingIdsFromExpression(null).isEmpty());

    // The id is the segment right after bindings, whether it is reached with a dot, after a
    // negation, or through a quoted bracket key.
    assertEquals("Commit", JSFExpressionUtils.getBindingIdFromExpression("#{bindings.Commit.execute}"));
    assertEquals("Next", JSFExpressionUtils.getBindingIdFromExpression("#{!bindings.Next.enabled}"));
    assertEquals("Dept", JSFExpressionUtils.getBindingIdFromExpression("#{bindings['Dept'].inputValue}"));
    // several expressions mixed with literal text, in order of appearance and without repeats
    String text = "Name: #{bindings.Ename.inputValue} (#{row.bindings.Job}) "
      + "#{bindings.Sal.inputValue > 10 ? bindings.Ename.label : 'bindings.No'} ${bindings.Comm}";
    // In the mixed text the first id is Ename. The full list skips row.bindings.Job and the quoted
    // 'bindings.No', counts ${...} like #{...}, and lists Ename once even though it appears twice.
    assertEquals("Ename", JSFExpressionUtils.getBindingIdFromExpression(text));
    assertEquals(List.of("Ename", "Sal", "Comm"), List.copyOf(JSFExpressionUtils.getAllBindingIdsFromExpression(text)));
  }
}
