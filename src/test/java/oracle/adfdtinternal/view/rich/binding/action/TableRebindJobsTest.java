/*
 * Tests that a bound table's context menu offers a Rebind Table action that rebinds its columns,
 * and that an unbound table and a non-table element get no such action. Each test builds a page
 * with boundTable, picks the actions out with rebindAction, and passes the action's invocation to
 * shared assertions from TableJobsTest.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import static oracle.adfdtinternal.view.rich.binding.editor.TableJobsTest.assertCancelChangesNothing;
import static oracle.adfdtinternal.view.rich.binding.editor.TableJobsTest.assertRebindsEnameToSal;
import static oracle.adfdtinternal.view.rich.binding.editor.TableJobsTest.boundTable;
import static oracle.adfdtinternal.view.rich.binding.editor.TableJobsTest.byId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.Action;

import oracle.adfdt.view.ui.editor.ExpressionOrDefinitionPicker;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationPanel;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rebind Table from a bound table's context menu (provider declared in the manifest). */
public class TableRebindJobsTest
{
  @TempDir
  File dir;

  @AfterEach
  public void noAnswers()
  {
    // The answerers are static fields, so they outlive a test; clearing all three after each test
    // keeps a scripted answer from reaching the next one.
    ExpressionOrDefinitionPicker.answerer = null;
    TableCreationPanel.answerer = null;
    JEWTDialog.answerer = null;
  }

  @Test
  public void contextMenuRebindsTheTableColumns() throws Exception
  {
    JDevXmlContext ctx = boundTable(dir, "");
    // get(0) throws if t1 offers no TableRebindAction, so a missing action fails the test here.
    Action rebind = rebindAction(ctx, "t1").get(0);
    assertEquals("Rebind Table...", rebind.getValue(Action.NAME));
    assertRebindsEnameToSal(ctx, () -> rebind.actionPerformed(null));
  }

  @Test
  public void unboundTableHasNoRebindAndCancelChangesNothing() throws Exception
  {
    // The extra markup adds a table t2 with no binding next to the bound table t1.
    JDevXmlContext ctx = boundTable(dir, "<af:table id=\"t2\"/>");
    assertTrue(rebindAction(ctx, "t2").isEmpty());
    assertTrue(rebindAction(ctx, "f1").isEmpty());
    // Cancelling the rebind dialog of the bound t1 must leave the page as it was.
    assertCancelChangesNothing(ctx, () -> rebindAction(ctx, "t1").get(0).actionPerformed(null));
  }

  /** The Rebind Table actions of the element's context menu. */
  static List<Action> rebindAction(JDevXmlContext ctx, String id)
  {
    // Of all contextual actions, only those of type TableRebindAction are kept; an empty list
    // means the menu offers no rebind.
    return ctx.getContextualActions(byId(ctx, id)).stream().filter(a -> a instanceof TableRebindAction).toList();
  }
}
