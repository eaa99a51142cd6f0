/*
 * These tests check the EL completions the host offers below the bindings of a page. open starts
 * the host, writes an empty page, and attaches a page definition with EmpIterator and the given
 * bindings. It keeps the page's context for insight, which returns each completion's short label
 * in the order given. Tree bindings offer collectionModel and treeModel. Calendar bindings offer
 * calendarModel, listing the Item values of every node definition, and an empty model when there
 * are none.
 */
package oracle.adfdtinternal.view.rich.binding.insight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import oracle.adfdtinternal.model.ide.insight.InsightUtils;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Displayable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host's EL insight below a tree or calendar binding of the page. */
public class InsightJobsTest
{
  /**
   * These completions are common to tree and calendar bindings, and plus appends the model names
   * that each kind adds.
   */
  private static final List<String> TREE_BINDING =
    List.of("name", "label", "hints", "rangeSize", "rangeStart", "estimatedRowCount", "iteratorBinding");
  /**
   * These are the completions below a single attribute of a model.
   */
  private static final List<String> VALUE_BINDING = List.of("inputValue", "label", "hints", "attributeValue", "name");

  @TempDir
  File dir;

  /**
   * open sets this, so each test must call open before insight.
   */
  private Context _page;

  private List<String> insight(String expression)
  {
    // The order is kept because the tests compare whole lists.
    return InsightUtils.getCompletions(_page, expression).stream().map(Displayable::getShortLabel).toList();
  }

  private static List<String> plus(List<String> a, String... b)
  {
    List<String> all = new java.util.ArrayList<>(a);
    all.addAll(List.of(b));
    return all;
  }

  private void open(String bindings) throws Exception
  {
    TestHost.start();
    JDevXmlContext page = TestHost.openPage(dir, "insight.jspx", TestHost.jsfPage(""));
    // Every binding in the tests refers to this iterator.
    TestHost.pageDefinition(page, "<iterator Binds=\"Emp\" DataControl=\"HRDC\" id=\"EmpIterator\"/>", bindings);
    _page = page.createContext();
  }

  @Test
  public void treeAndCalendarBindingsOfferTheirModels() throws Exception
  {
    open("<tree IterBinding=\"EmpIterator\" id=\"Emp\"><nodeDefinition DefName=\"hr.Emp\"><AttrNames>"
         + "<Item Value=\"Ename\"/><Item Value=\"Sal\"/></AttrNames></nodeDefinition></tree>"
         + "<calendar xmlns=\"http://xmlns.oracle.com/adf/faces/binding\" IterBinding=\"EmpIterator\" id=\"cal\">"
         + "<nodeDefinition DefName=\"hr.Activity\"><AttrNames><Item Type=\"startDate\" Value=\"Start\"/>"
         + "<Item Type=\"title\" Value=\"Title\"/></AttrNames></nodeDefinition></calendar>");

    assertEquals(plus(TREE_BINDING, "collectionModel", "treeModel"), insight("#{bindings.Emp."));
    assertEquals(List.of("Ename", "Sal", "bindings", "selectedRow", "makeCurrent"),
                 insight("#{bindings.Emp.collectionModel."));
    // Only the treeModel adds rootCurrencyRowKey to the attributes.
    assertEquals(List.of("Ename", "Sal", "bindings", "selectedRow", "makeCurrent", "rootCurrencyRowKey"),
                 insight("#{bindings.Emp.treeModel."));
    assertEquals(VALUE_BINDING, insight("#{bindings.Emp.treeModel.Sal."));
    assertEquals(plus(TREE_BINDING, "calendarModel"), insight("#{bindings.cal."));
    // The completions are the Item Values, Start and Title, not their Types.
    assertEquals(List.of("Start", "Title"), insight("#{bindings.cal.calendarModel."));
    assertEquals(VALUE_BINDING, insight("#{bindings.cal.calendarModel.Title."));
  }

  @Test
  public void whatTheModelsListDependsOnTheBinding() throws Exception
  {
    open("<tree IterBinding=\"EmpIterator\" id=\"Dept\"><nodeDefinition DefName=\"hr.Dept\"><AttrNames>"
         + "<Item Value=\"Dname\"/></AttrNames></nodeDefinition><nodeDefinition DefName=\"hr.Emp\"><AttrNames>"
         + "<Item Value=\"Ename\"/></AttrNames></nodeDefinition></tree>"
         + "<tree IterBinding=\"EmpIterator\" id=\"Bare\"/>"
         + "<calendar xmlns=\"http://xmlns.oracle.com/adf/faces/binding\" IterBinding=\"EmpIterator\" id=\"cal\"/>"
         + "<attributeValues IterBinding=\"EmpIterator\" id=\"ename\"/>");

    // every node definition's attributes; "bindings" holds the attributes only
    assertEquals(List.of("Dname", "Ename", "bindings", "selectedRow", "makeCurrent"),
                 insight("#{bindings.Dept.collectionModel."));
    assertEquals(List.of("Dname", "Ename"), insight("#{bindings.Dept.treeModel.bindings."));
    // selectedRow offers nothing below it.
    assertEquals(List.of(), insight("#{bindings.Dept.collectionModel.selectedRow."));
    // no node definitions: no attributes, the calendar model is empty
    assertEquals(List.of("bindings", "selectedRow", "makeCurrent", "rootCurrencyRowKey"),
                 insight("#{bindings.Bare.treeModel."));
    assertEquals(List.of(), insight("#{bindings.cal.calendarModel."));
    // no provider for an attribute binding, nothing for a missing one
    assertEquals(List.of(), insight("#{bindings.ename."));
    assertEquals(List.of(), insight("#{bindings.nothere."));
  }
}
