/*
 * Tests the listeners attached to an opened JSF page: selecting bound components selects their
 * bindings in the page definition, and inserting an element from a jar-resource namespace enables
 * ADF Library jar resources. start() boots the host and marks LIB_NS as a jar-resource namespace
 * in the global metadata before each test, and the namespace tests depend on that mark. Because
 * the selection sync is asynchronous, its results are polled with await. The namespace effects are
 * checked right after the transaction commits.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.ADFFacesDTConstants;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.model.JProjectLibraries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The page listeners that follow the selection and the namespaces of an opened JSF page. */
public class PageListenerJobsTest
{
  static final String LIB_NS = "http://example.com/adflib/widgets";

  @TempDir
  File dir;

  @BeforeEach
  void start() throws Exception
  {
    TestHost.start();
    // the tag metadata of an ADF Library's tag library marks its namespace as a jar-resource namespace
    MetadataEvaluator.getGlobal().setMetadataItem(ImmutableXmlKey.createNamespaceKey(LIB_NS),
                                                  ADFFacesDTConstants.AFMD_ISJARRESOURCENAMESPACE, Boolean.TRUE);
  }

  @Test
  public void selectingBoundComponentsSelectsTheirBindings() throws Exception
  {
    JDevXmlContext page = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage(
      "<af:commandButton id=\"cb1\" actionListener=\"#{bindings.Delete.execute}\"/>"
      + "<af:outputText id=\"ot1\" value=\"#{bindings.Ename.inputValue}\"/><af:outputText id=\"ot2\" value=\"plain\"/>"));
    // The binding ids Delete and Ename match the EL expressions on cb1 and ot1; ot2 has a literal
    // value, so no binding belongs to it.
    PageDefinition pd = TestHost.pageDefinition(page, "<iterator id=\"EmpIter\"/>",
      "<action id=\"Delete\" IterBinding=\"EmpIter\"/><attributeValues id=\"Ename\" IterBinding=\"EmpIter\"/>");
    XmlModel pdModel = JDevBindingUtils.getModelForAdfmObject(pd);
    List<Boolean> daemon = new ArrayList<>();
    // For every change to the page definition model, the listener records whether it ran on a
    // daemon thread.
    pdModel.addModelListener(e -> daemon.add(Thread.currentThread().isDaemon()));

    page.getModel().getSelection().set(List.of(byId(page, "cb1"), byId(page, "ot1")));

    // Selecting both bound components must select both bindings, in the order shown.
    await(() -> ids(pdModel), "[Delete, Ename]");
    // The string is exactly "[true]", so the two-component selection must produce exactly one page
    // definition model event.
    await(daemon::toString, "[true]");   // the sync's thread does not keep the program from exiting

    page.getModel().getSelection().set(byId(page, "ot2"));   // unbound: the page definition's selection is cleared
    await(() -> ids(pdModel), "[]");
    page.getModel().getSelection().set(byId(page, "ot1"));
    await(() -> ids(pdModel), "[Ename]");
  }

  @Test
  public void addingAJarResourceNamespaceEnablesJarResources() throws Exception
  {
    JDevXmlContext page = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage(""));
    File webXml = new File(dir, "public_html/WEB-INF/web.xml");
    assertFalse(webXml.exists());

    // The assertions follow the commit directly, so web.xml and the library must already be
    // updated when commitTransaction returns.
    page.getModel().startTransaction("Insert widget");
    // The new element uses LIB_NS, which start() marked as a jar-resource namespace.
    byId(page, "f1").appendChild(page.getModel().getDocument().createElementNS(LIB_NS, "w:clock"));
    page.getModel().commitTransaction();

    // ENTRIES must sit directly before the closing web-app tag; the second argument shows the
    // whole file if the check fails.
    assertTrue(TestHost.flat(webXml).contains(ProjectJobsTest.ENTRIES + "</web-app>"), TestHost.flat(webXml));
    assertEquals(List.of("ADF Common Web Runtime"), JProjectLibraries.getInstance(page.getProject()).getLibraries());
  }

  @Test
  public void neitherThePagesInitialFillNorOtherNamespacesEnableJarResources() throws Exception
  {
    // LIB_NS is already in the page's initial content, yet nothing may be enabled, because only
    // namespaces added later count.
    JDevXmlContext page = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage("<w:clock xmlns:w=\"" + LIB_NS + "\"/>"));
    page.getModel().startTransaction("Insert other");
    // This namespace is not marked as a jar-resource namespace, so adding it must change nothing.
    byId(page, "f1").appendChild(page.getModel().getDocument().createElementNS("http://example.com/other", "o:x"));
    page.getModel().commitTransaction();
    assertFalse(new File(dir, "public_html/WEB-INF/web.xml").exists());
    assertTrue(JProjectLibraries.getInstance(page.getProject()).getLibraries().isEmpty());
  }

  static Element byId(JDevXmlContext page, String id)
  {
    return TestHost.element(page, id);
  }

  static String ids(XmlModel model)
  {
    List<String> ids = new ArrayList<>();
    // Each selected node is cast to Element, so a selected node that is not an element would throw
    // ClassCastException.
    for (Node n : model.getSelection().getSelectedNodesList())
      ids.add(((Element) n).getAttribute("id"));
    // List.toString gives text such as "[Delete, Ename]", which await compares as a string.
    return ids.toString();
  }

  /** Waits (at most 5 s) for the asynchronous sync to give the expected value. */
  static void await(Supplier<String> actual, String expected) throws InterruptedException
  {
    // The loop polls up to 100 times at 50 ms each and stops early on a match; the final
    // assertEquals reports the last value read.
    for (int i = 0; i < 100 && !expected.equals(actual.get()); i++)
      Thread.sleep(50);
    assertEquals(expected, actual.get());
  }
}
