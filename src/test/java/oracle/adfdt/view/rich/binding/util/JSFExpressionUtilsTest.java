package oracle.adfdt.view.rich.binding.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.jupiter.api.Test;

/**
 * Rules of JSFExpressionUtils: how expressions are built, and which binding ids are read back
 * from attribute values.
 */
public class JSFExpressionUtilsTest
{
  @Test
  public void buildsAndReadsBindingExpressions()
  {
    // create forms
    assertEquals("#{viewScope.myBean.value}",
                 JSFExpressionUtils.createExpression(new String[] { "viewScope", "myBean", "value" }));
    assertEquals("#{node}", JSFExpressionUtils.createExpression(new String[] { "node" }));
    assertEquals("#{bindings.DeptView1.collectionModel}",
                 JSFExpressionUtils.createBaseExpression("DeptView1", "collectionModel"));
    assertEquals("#{bindings.ev1.listener.processAction}",
                 JSFExpressionUtils.createBaseExpression("ev1", "listener", "processAction"));

    // null, plain text and EL that names no binding
    assertNull(JSFExpressionUtils.getBindingIdFromExpression(null));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression(""));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression("t1"));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression("bindings.Commit.execute"));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression("#{viewScope.myBean.doIt}"));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression("#{row.bindings.Ename.inputValue}"));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression("#{'bindings.X'}"));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression("\\#{bindings.X.label}"));
    assertNull(JSFExpressionUtils.getBindingIdFromExpression("#{bindings.X.label"));
    assertTrue(JSFExpressionUtils.getAllBindingIdsFromExpression(null).isEmpty());
    assertTrue(JSFExpressionUtils.getAllBindingIdsFromExpression("Plain text").isEmpty());

    // nested properties and other forms naming a binding
    assertEquals("Commit", JSFExpressionUtils.getBindingIdFromExpression("#{bindings.Commit.execute}"));
    assertEquals("X", JSFExpressionUtils.getBindingIdFromExpression("#{bindings.X.hints.Y.label}"));
    assertEquals("ev1", JSFExpressionUtils.getBindingIdFromExpression(
                          JSFExpressionUtils.createBaseExpression("ev1", "listener", "processAction")));
    assertEquals("Next", JSFExpressionUtils.getBindingIdFromExpression("#{!bindings.Next.enabled}"));
    assertEquals("Dept", JSFExpressionUtils.getBindingIdFromExpression("#{bindings['Dept'].inputValue}"));

    // several expressions mixed with literal text, in order of appearance and without repeats
    String text = "Name: #{bindings.Ename.inputValue} (#{row.bindings.Job}) " +
                  "#{bindings.Sal.inputValue > 10 ? bindings.Ename.label : 'bindings.No'} ${bindings.Comm}";
    assertEquals("Ename", JSFExpressionUtils.getBindingIdFromExpression(text));
    assertEquals(new LinkedHashSet<String>(Arrays.asList("Ename", "Sal", "Comm")),
                 JSFExpressionUtils.getAllBindingIdsFromExpression(text));
  }
}
