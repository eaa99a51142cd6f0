/*
 * These tests check the extra inspector sections shown for the bindings behind a selected page
 * component. Global tag metadata is set once, listing which control binding and iterator
 * properties are promoted for inputText and commandButton. getSections then maps "control" to the
 * promoted attributes of the bound binding and "executable" to those of its iterator. Each section
 * keeps only the rows its own list names and the element carries.
 */
package oracle.adfdtinternal.view.rich.binding.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.adfdt.view.rich.ADFFacesDTConstants;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.inspector.AbstractSecondaryInspectableFactory;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The inspector's extra sections for the bindings of the selected page component. */
public class InspectorJobsTest
{
  private static final String AF = "http://xmlns.oracle.com/adf/faces/rich";
  /**
   * This iterator also carries a ChangeEventPolicy, which no iterator list promotes, so it never
   * shows.
   */
  private static final String ITERATOR =
    "<iterator Binds=\"Emp\" DataControl=\"HRDC\" RangeSize=\"25\" ChangeEventPolicy=\"ppr\" id=\"EmpIterator\"/>";
  private static final String ENAME =
    "<attributeValues IterBinding=\"EmpIterator\" ChangeEventPolicy=\"ppr\" id=\"ename\"/>";

  @TempDir
  File dir;

  /** The ADF Faces tag metadata: the promoted binding properties per component. */
  @BeforeAll
  static void metadata() throws Exception
  {
    TestHost.start();
    MetadataEvaluator md = MetadataEvaluator.getGlobal();
    // inputText promotes ChangeEventPolicy from its binding, and RangeSize and FetchSize from the
    // iterator.
    md.setMetadataItem(ImmutableXmlKey.createElementKey(AF, "inputText"),
                       ADFFacesDTConstants.AFMD_CONTROLBINDINGPROMOTEDPROPERTIES, List.of("ChangeEventPolicy"));
    md.setMetadataItem(ImmutableXmlKey.createElementKey(AF, "inputText"),
                       ADFFacesDTConstants.AFMD_ITERATORPROMOTEDPROPERTIES, List.of("RangeSize", "FetchSize"));
    // commandButton lists RangeSize as a control property as well, so an action binding's own
    // RangeSize can show.
    md.setMetadataItem(ImmutableXmlKey.createElementKey(AF, "commandButton"),
                       ADFFacesDTConstants.AFMD_CONTROLBINDINGPROMOTEDPROPERTIES, List.of("Action", "RangeSize"));
    md.setMetadataItem(ImmutableXmlKey.createElementKey(AF, "commandButton"),
                       ADFFacesDTConstants.AFMD_ITERATORPROMOTEDPROPERTIES, List.of("RangeSize"));
  }

  /** What the inspector shows when the person selects the component. */
  private Map<String, Map<String, String>> inspect(JDevXmlContext page, String id)
  {
    // The component is found by its id attribute in the page.
    return AbstractSecondaryInspectableFactory.getSections(page, TestHost.element(page, id));
  }

  @Test
  public void aBoundInputShowsItsBindingAndIteratorSections() throws Exception
  {
    JDevXmlContext page = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage(
      "<af:inputText id=\"it1\" label=\"Name\" value=\"#{bindings.ename.inputValue}\"/>"));
    TestHost.pageDefinition(page, ITERATOR, ENAME);

    // FetchSize is listed but not present on the iterator, so it gives no row.
    assertEquals(Map.of("control", Map.of("ChangeEventPolicy", "ppr"), "executable", Map.of("RangeSize", "25")),
                 inspect(page, "it1"));
  }

  @Test
  public void sectionsKeepOnlyTheRowsTheComponentsMetadataLists() throws Exception
  {
    JDevXmlContext page = TestHost.openPage(dir, "rows.jspx", TestHost.jsfPage(
      "<af:commandButton id=\"cb1\" actionListener=\"#{bindings.Commit.execute}\"/>"
      + "<af:commandButton id=\"cb2\" actionListener=\"#{bindings.Next.execute}\"/>"
      + "<af:outputText id=\"ot1\" value=\"#{bindings.ename.inputValue}\"/>"
      + "<af:inputText id=\"it2\" value=\"#{bindings.EmpIterator.currentRow}\"/>"
      + "<af:inputText id=\"it3\" value=\"#{pageFlowScope.name}\"/>"));
    TestHost.pageDefinition(page, ITERATOR, ENAME
      + "<action id=\"Commit\" DataControl=\"HRDC\" Action=\"commit\" RequiresUpdateModel=\"true\"/>"
      + "<action IterBinding=\"EmpIterator\" id=\"Next\" Action=\"next\" RangeSize=\"10\"/>");

    // an action binding without an iterator: the control section only; each section keeps its own list
    assertEquals(Map.of("control", Map.of("Action", "commit")), inspect(page, "cb1"));
    // Next has an IterBinding and so also gets the executable section. Commit's
    // RequiresUpdateModel is not listed and is left out.
    assertEquals(Map.of("control", Map.of("Action", "next", "RangeSize", "10"),
                        "executable", Map.of("RangeSize", "25")), inspect(page, "cb2"));
    // a component whose metadata lists nothing: the sections are there, without rows
    assertEquals(Map.of("control", Map.of(), "executable", Map.of()), inspect(page, "ot1"));
    // bound to the iterator itself: the executable section only; unbound: no section
    assertEquals(Map.of("executable", Map.of("RangeSize", "25")), inspect(page, "it2"));
    // A value that is not a binding expression gives an empty map.
    assertEquals(Map.of(), inspect(page, "it3"));
  }
}
