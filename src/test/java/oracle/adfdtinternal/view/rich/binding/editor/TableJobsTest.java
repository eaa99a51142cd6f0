/*
 * Tests creating, rebinding and inspecting ADF tables bound to the TablesDC data control, and
 * customizing tree tables. Most tests begin with boundTable, which opens a page with table t1 and
 * runs TableCreationPanel. Its answerers pick EmpView1 and delete the Sal column, leaving columns
 * Empno and Ename and a tree binding with the same attribute names. Dialogs and pickers are driven
 * through static answerer functions, each returning what the person would choose; noAnswers clears
 * them after every test. Results are read from the page DOM with byId, column and columns, and
 * from the page definition with pageDef, tree and attrNames. The public static helpers are also
 * used by another rebind test, so their behaviour must stay stable.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import oracle.adfdt.model.DataControlManager;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.rich.creator.MetadataCreatorRegistry;
import oracle.adfdt.view.ui.collection.CollectionSummaryPanel;
import oracle.adfdt.view.ui.collection.Item;
import oracle.adfdt.view.ui.editor.ExpressionOrDefinitionPicker;
import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;
import oracle.adfdtinternal.model.ide.objects.editors.JUDTObjectEditor;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationPanel;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableNodeCustomizer;
import oracle.adfdtinternal.view.rich.metadata.creators.tree.TreeTableCreator;
import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableChangeListener;
import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableGuiComponent;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Create, rebind and inspect bound tables; customize a tree table. */
public class TableJobsTest
{
  static final String AF = "http://xmlns.oracle.com/adf/faces/rich";
  /**
   * A plain JSF data table over the same EmpView1 binding. The customizer test uses it to check
   * that non-ADF tables are also editable.
   */
  static final String DATA_TABLE = "<h:dataTable xmlns:h=\"http://java.sun.com/jsf/html\" id=\"dt\""
    + " value=\"#{bindings.EmpView1.collectionModel}\" var=\"row\"><h:column><h:outputText value=\"#{row.Ename}\"/>"
    + "</h:column></h:dataTable>";
  /**
   * Filled once by dc() and shared by every test in the JVM.
   */
  static DataControl dc;
  static AccessorDefinition empView, noAttributes;

  @TempDir
  File dir;

  /**
   * Each of these answerers is static, so one left set would answer dialogs in the next test.
   */
  @AfterEach
  public void noAnswers()
  {
    ExpressionOrDefinitionPicker.answerer = null;
    TableCreationPanel.answerer = null;
    JEWTDialog.answerer = null;
    JUDTObjectEditor.answerer = null;
    TreeTableCreator.answerer = null;
  }

  @Test
  public void createTablePanelBindsThePickedCollection() throws Exception
  {
    JDevXmlContext ctx = boundTable(dir, "");
    Element table = byId(ctx, "t1");
    assertEquals("#{bindings.EmpView1.collectionModel}", table.getAttribute("value"));
    assertEquals(List.of("Empno", "Ename"), columns(table));
    // Column 1 is Ename, because boundTable deleted Sal, the third row.
    assertEquals("#{row.bindings.Ename.inputValue}", ((Element)column(table, 1).getElementsByTagNameNS(AF, "inputText").item(0)).getAttribute("value"));
    assertEquals("#{bindings.EmpView1.hints.Ename.label}", column(table, 1).getAttribute("headerText"));
    Element iterator = (Element)pageDef(ctx).getElement().getElementsByTagNameNS("*", "iterator").item(0);
    // The new iterator binds EmpView1 from TablesDC.
    assertEquals("EmpView1 TablesDC", iterator.getAttribute("Binds") + " " + iterator.getAttribute("DataControl"));
    // The table's tree binding uses the iterator that creation added.
    assertEquals(iterator.getAttribute("id"), tree(ctx).getIterBindingName());
    assertEquals(List.of("Empno", "Ename"), attrNames(ctx));
  }

  @Test
  public void refusesCollectionsWithoutAttributesAndCancelChangesNothing() throws Exception
  {
    TestHost.start();
    // The page binds t1 to an Old binding but has no page definition, so the test can check that
    // none gets created.
    JDevXmlContext ctx = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage("<af:table id=\"t1\" value=\"#{bindings.Old.collectionModel}\"><af:column id=\"c0\"/></af:table>"));
    String page = TestHost.xml(ctx.getModel().getDocument());
    List<ExpressionOrDefinitionPicker> pickers = new ArrayList<>();
    // Picking Audit1, which has no attributes, is rejected, and the picker records the rejection
    // reason.
    ExpressionOrDefinitionPicker.answerer = p -> { pickers.add(p); return new DataControlTreeNode(dc(), noAttributes); };
    assertFalse(panel(ctx).run());
    assertEquals(ADFFacesBindingResources.getResource("ADF_TABLE_BAD_DEF_REASON"), pickers.get(0).getRejectionReason());
    assertEquals(ADFFacesBindingResources.getResource("ADF_TABLE_PICKER_TITLE"), pickers.get(0).getTitle());
    // A null pick means the picker was closed, so run returns false.
    ExpressionOrDefinitionPicker.answerer = p -> null;
    assertFalse(panel(ctx).run());
    // the person picks the collection, then presses Cancel in the create-table dialog
    ExpressionOrDefinitionPicker.answerer = p -> new DataControlTreeNode(dc(), empView);
    TableCreationPanel.answerer = p -> false;
    assertFalse(panel(ctx).run());
    assertEquals(page, TestHost.xml(ctx.getModel().getDocument()));
    // Cancelling the create dialog must not create a page definition.
    assertNull(new FacesDesignTimeContext(ctx).findPageDefinition());
    // a typed expression is the panel's own business
    ExpressionOrDefinitionPicker.answerer = p -> "#{pageFlowScope.rows}";
    TableCreationPanel.answerer = p -> true;
    TableCreationPanel panel = panel(ctx);
    assertTrue(panel.run());
    assertEquals("#{pageFlowScope.rows}", byId(ctx, "t1").getAttribute("value"));
    assertTrue(panel.isElementTypeEditorEnabled());
    // a panel for delegate expressions only refuses a typed expression
    pickers.clear();
    ExpressionOrDefinitionPicker.answerer = p -> { pickers.add(p); return "#{pageFlowScope.rows}"; };
    Element table = byId(ctx, "t1");
    // With useDelegateExpressionsOnly the picker runs in DEFINITION_ONLY mode, so a typed
    // expression makes run return false.
    assertFalse(new TableCreationPanel(ctx, ctx.createContext(), table, Map.of("useDelegateExpressionsOnly", Boolean.TRUE)).run());
    assertEquals(ExpressionOrDefinitionPicker.Mode.DEFINITION_ONLY, pickers.get(0).getMode());
  }

  @Test
  public void customizingBoundTablesRebindsColumnsInOneTransaction() throws Exception
  {
    JDevXmlContext ctx = boundTable(dir, DATA_TABLE);
    NodeCustomizer customizer = new TableNodeCustomizer();
    assertTrue(customizer.isNodeCustomizable(ctx, byId(ctx, "t1"), null));
    // assertRebindsEnameToSal also checks that the rebind commits exactly one transaction.
    assertRebindsEnameToSal(ctx, () -> assertTrue(customizer.customizeNode(ctx, byId(ctx, "t1"), null)));
    // A single undo therefore reverts the whole rebind, bringing back Ename.
    ctx.getModel().undo();
    assertEquals(List.of("Empno", "Ename"), columns(byId(ctx, "t1")));

    // the h:dataTable over the same binding: the dialog shows its column; OK adds the JSF currency column
    Element dataTable = byId(ctx, "dt");
    assertTrue(customizer.isNodeCustomizable(ctx, dataTable, null));
    List<String> shown = new ArrayList<>();
    // Records the dialog title and its row count. add returns true, which the dialog takes as OK.
    JEWTDialog.answerer = d -> shown.add(d.getTitle() + " " + summary(d.getContent()).getRows().size());
    assertTrue(customizer.customizeNode(ctx, dataTable, null));
    // The data table has one column, so the dialog shows one row.
    assertEquals(List.of("Edit Table Columns 1"), shown);
    // OK adds first bound to rangeStart and a currency marker in the output text.
    assertEquals("#{bindings.EmpView1.rangeStart}", dataTable.getAttribute("first"));
    assertEquals("#{bindings.EmpView1.collectionModel.rowCurrent ? '*' : ''}",
                 ((Element)dataTable.getElementsByTagNameNS("*", "outputText").item(0)).getAttribute("value"));
  }

  @Test
  public void cancelChangesNothingUnboundIsNotCustomizableSameSourceKeepsColumns() throws Exception
  {
    JDevXmlContext ctx = boundTable(dir, "<af:table id=\"t2\"/>");
    Element table = byId(ctx, "t1");
    NodeCustomizer customizer = new TableNodeCustomizer();
    // An unbound af:table is not customizable, and neither is the element with id f1.
    assertFalse(customizer.isNodeCustomizable(ctx, byId(ctx, "t2"), null));
    assertFalse(customizer.isNodeCustomizable(ctx, byId(ctx, "f1"), null));
    assertCancelChangesNothing(ctx, () -> assertTrue(customizer.customizeNode(ctx, table, null)));

    // rebinding to the same source keeps the existing columns and their cell components as written
    Element cell = (Element)column(table, 0).getElementsByTagNameNS(AF, "inputText").item(0);
    // A hand-made attribute on a cell component, used to show that rebinding to the same source
    // keeps existing cells.
    cell.setAttributeNS(null, "inlineStyle", "color:red");
    JEWTDialog.answerer = d -> true;
    assertTrue(customizer.customizeNode(ctx, table, null));
    assertEquals(List.of("Empno", "Ename"), columns(table));
    assertEquals(List.of("Empno", "Ename"), attrNames(ctx));
    Element kept = (Element)column(table, 0).getElementsByTagNameNS(AF, "inputText").item(0);
    // The cell keeps both its inlineStyle and its id, so it was not recreated.
    assertEquals("color:red " + cell.getAttribute("id"), kept.getAttribute("inlineStyle") + " " + kept.getAttribute("id"));

    // a hand-written column the binder does not know: its component cell opens
    Element own = (Element)table.appendChild(ctx.getModel().getDocument().createElementNS(AF, "af:column"));
    own.appendChild(ctx.getModel().getDocument().createElementNS(AF, "af:commandLink"));
    List<Integer> offered = new ArrayList<>();
    JEWTDialog.answerer = d -> {
      JTable rows = TestHost.components(d.getContent(), JTable.class).get(0);
      // Row 2 is the hand-written column; its column-2 cell must open an editor with a combo box.
      assertTrue(rows.editCellAt(2, 2));
      offered.add(((JComboBox<?>)rows.getEditorComponent()).getItemCount());
      return false;
    };
    assertTrue(customizer.customizeNode(ctx, table, null));
    assertEquals(List.of(0), offered);   // nothing to offer until the row gets a value
  }

  @Test
  public void dialogSwitchesSelectionSortingAndFiltering() throws Exception
  {
    JDevXmlContext ctx = boundTable(dir, "");
    Element table = byId(ctx, "t1");
    // Multiple selection, with sorting and filtering toggled on.
    rebind(ctx, "ADF_EDITOR_OPTION_SELECTION_MULTI", true);
    assertEquals("multiple #{bindings.EmpView1.collectionModel.makeCurrent}",
                 table.getAttribute("rowSelection") + " " + table.getAttribute("selectionListener"));
    assertFalse(table.hasAttribute("selectedRowKeys"));
    // Turning filtering on adds a query model, a query listener, a visible filter row and
    // varStatus to the table, and a searchRegion to the page definition.
    assertEquals("#{bindings.ImplicitViewCriteriaQuery.queryDescriptor} #{bindings.ImplicitViewCriteriaQuery.processQuery} true vs",
                 table.getAttribute("filterModel") + " " + table.getAttribute("queryListener") + " "
                 + table.getAttribute("filterVisible") + " " + table.getAttribute("varStatus"));
    assertEquals("true true", column(table, 0).getAttribute("sortable") + " " + column(table, 1).getAttribute("filterable"));
    Element search = (Element)pageDef(ctx).getElement().getElementsByTagNameNS("*", "searchRegion").item(0);
    // The searchRegion binds the table's iterator.
    assertEquals(tree(ctx).getIterBindingName(), search.getAttribute("Binds"));

    // Single selection without toggling swaps the selection attributes but leaves filtering on.
    rebind(ctx, "ADF_EDITOR_OPTION_SELECTION_SINGLE", false);
    assertEquals("single #{bindings.EmpView1.collectionModel.selectedRow}",
                 table.getAttribute("rowSelection") + " " + table.getAttribute("selectedRowKeys"));
    assertTrue(table.hasAttribute("filterModel"));

    // Toggling again turns sorting and filtering off, and no selection removes all of these
    // attributes.
    rebind(ctx, "ADF_EDITOR_OPTION_SELECTION_NONE", true);
    for (String a : new String[] { "rowSelection", "selectionListener", "selectedRowKeys", "filterModel", "queryListener", "filterVisible", "varStatus" })
      assertFalse(table.hasAttribute(a), a);
    // sortable is written as false, while filterable is removed.
    assertEquals("false false", column(table, 0).getAttribute("sortable") + " " + column(table, 1).hasAttribute("filterable"));
  }

  @Test
  public void boundTableShowsColumnSummaryUnboundNoDelegation() throws Exception
  {
    JDevXmlContext ctx = boundTable(dir, "<af:table id=\"t2\"/>");
    String page = TestHost.xml(ctx.getModel().getDocument());
    // For a bound table the inspector GUI is a column summary panel with the table decorator and a
    // change listener.
    CollectionSummaryPanel panel = assertInstanceOf(CollectionSummaryPanel.class, TableGuiComponent.createGui(ctx, byId(ctx, "t1")));
    assertInstanceOf(ADFPITableDecorator.class, panel.getDecorator());
    List<Object> values = new ArrayList<>();
    for (int r = 0; r < panel.getTable().getRowCount(); r++)
      values.add(String.valueOf(panel.getTable().getValueAt(r, 1)));
    assertEquals(List.of("Empno", "Ename"), values);
    assertInstanceOf(TableChangeListener.class, panel.getListeners().get(0));
    // Building the GUI only reads the page; the document must stay unchanged.
    assertEquals(page, TestHost.xml(ctx.getModel().getDocument()));
    // An unbound table gets no GUI.
    assertNull(TableGuiComponent.createGui(ctx, byId(ctx, "t2")));
  }

  @Test
  public void boundTreeTableOpensBindingEditorUnboundGoesToTreeTableCreator() throws Exception
  {
    JDevXmlContext ctx = boundTable(dir, "<af:treeTable id=\"tt1\" value=\"#{bindings.EmpView1.treeModel}\" var=\"node\"/><af:treeTable id=\"tt2\"/>");
    // The customizer is looked up in the registry by the af:treeTable element key.
    NodeCustomizer customizer = MetadataCreatorRegistry.createNodeCustomizer(ImmutableXmlKey.createElementKey(AF, "treeTable"));
    List<Object> edited = new ArrayList<>();
    JUDTObjectEditor.answerer = e -> edited.add(e.getJUDTObject());
    List<Node> created = new ArrayList<>();
    TreeTableCreator.answerer = (c, n) -> created.add(n);
    // A bound tree table opens the binding editor on the page's EmpView1 tree binding.
    assertTrue(customizer.isNodeCustomizable(ctx, byId(ctx, "tt1"), null));
    assertTrue(customizer.customizeNode(ctx, byId(ctx, "tt1"), null));
    assertEquals(1, edited.size());
    assertSame(tree(ctx).getElement(), ((CtrlHier)edited.get(0)).getElement());
    assertTrue(customizer.isNodeCustomizable(ctx, byId(ctx, "tt2"), null));
    // An unbound tree table goes to TreeTableCreator, and the binding editor is not opened again.
    assertTrue(customizer.customizeNode(ctx, byId(ctx, "tt2"), null));
    assertEquals(List.of(byId(ctx, "tt2")), created);
    assertEquals(1, edited.size());
  }

  // ---- helpers (also used by the table rebind test)

  /** The data control TablesDC (registered with the host): collection EmpView1 (Empno, Ename, Sal) and Audit1 without attributes. */
  public static synchronized DataControl dc()
  {
    // Builds the definitions once: EmpView1 over Empno, Ename and Sal, and Audit1 over an empty
    // structure.
    if (dc == null)
    {
      StructureDefinition root = new StructureDefinition("TablesDC"), emp = new StructureDefinition("EmpView");
      for (String name : new String[] { "Empno", "Ename", "Sal" })
        emp.addAttribute(new VariableDefinition(name, "java.lang.String"));
      empView = root.addAccessor(new AccessorDefinition("EmpView1", emp, true));
      noAttributes = root.addAccessor(new AccessorDefinition("Audit1", new StructureDefinition("Audit"), true));
      dc = new DataControl("TablesDC", root);
    }
    // Registers the control again whenever the manager's TablesDC is not this exact instance.
    if (DataControlManager.getInstance().findDataControl("TablesDC") != dc)
      DataControlManager.getInstance().addDataControl(dc);
    return dc;
  }

  public static NamedDefinition attribute(String name)
  {
    // Called first so that empView is set.
    dc();
    return empView.getStructure().getAttributeDefinitions().find(name);
  }

  /** Table creation on a new page: the person picks EmpView1 and deletes the Sal column before OK. */
  public static JDevXmlContext boundTable(File dir, String moreBody) throws Exception
  {
    TestHost.start();
    JDevXmlContext ctx = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage("<af:table id=\"t1\"/>" + moreBody));
    ExpressionOrDefinitionPicker.answerer = p -> new DataControlTreeNode(dc(), empView);
    TableCreationPanel.answerer = p -> {
      CollectionSummaryPanel columns = summary(p.getTablePanel());
      // Deleting row 2, Sal, leaves Empno and Ename as the table's columns.
      columns.deleteItems(new Item[] { columns.getRows().get(2) });
      return true;
    };
    TableCreationPanel panel = panel(ctx);
    assertTrue(panel.run());
    assertEquals("#{bindings.EmpView1.collectionModel}", panel.getExpression());
    // A picked collection disables the element-type editor.
    assertFalse(panel.isElementTypeEditorEnabled());
    return ctx;
  }

  static TableCreationPanel panel(JDevXmlContext ctx)
  {
    // Every panel here targets t1 with no options map.
    return new TableCreationPanel(ctx, ctx.createContext(), byId(ctx, "t1"), null);
  }

  /** Rebinds t1 through its customizer, choosing a selection option and maybe toggling sorting and filtering. */
  static void rebind(JDevXmlContext ctx, String selection, boolean toggleSortingAndFiltering)
  {
    JEWTDialog.answerer = d -> {
      option(d, selection).setSelected(true);
      if (toggleSortingAndFiltering)
        for (String key : new String[] { "ADF_EDITOR_OPTION_SORTING_1", "ADF_EDITOR_OPTION_FITLERING_2" })
          option(d, key).setSelected(!option(d, key).isSelected());
      return true;
    };
    assertTrue(new TableNodeCustomizer().customizeNode(ctx, byId(ctx, "t1"), null));
  }

  public static Element byId(JDevXmlContext ctx, String id)
  {
    return TestHost.element(ctx, id);
  }

  public static Element column(Element table, int index)
  {
    return (Element)table.getElementsByTagNameNS(AF, "column").item(index);
  }

  /** The attributes the table's columns sort on, in column order. */
  public static List<String> columns(Element table)
  {
    List<String> result = new ArrayList<>();
    // Stops at the first missing index, where NodeList.item returns null.
    for (int i = 0; column(table, i) != null; i++)
      result.add(column(table, i).getAttribute("sortProperty"));
    return result;
  }

  public static PageDefinition pageDef(XmlContext ctx)
  {
    return new FacesDesignTimeContext(ctx).findPageDefinition();
  }

  public static CtrlHier tree(XmlContext ctx)
  {
    return (CtrlHier)pageDef(ctx).findControlBinding("EmpView1");
  }

  public static List<String> attrNames(XmlContext ctx)
  {
    // Reads the attribute names of the tree binding's first type binding.
    return Arrays.asList(tree(ctx).getTypeBindings().get(0).getAttrNames());
  }

  static CollectionSummaryPanel summary(Component c)
  {
    return TestHost.components(c, CollectionSummaryPanel.class).get(0);
  }

  /** The dialog's radio button or check box labelled with the resource key's text. */
  static AbstractButton option(Component c, String key)
  {
    // Every & is removed from the resource text before it is matched against button labels.
    return TestHost.button(c, ADFFacesBindingResources.getResource(key).replace("&", ""));
  }

  /** Rebinds t1 (bound by boundTable) in the dialog: the person swaps the Ename column for Sal and presses OK. */
  public static void assertRebindsEnameToSal(JDevXmlContext ctx, Runnable rebind)
  {
    // Counts transactions beforehand so that only the ones committed by this rebind are checked.
    int committed = ctx.getModel().getCommittedTransactions().size();
    JEWTDialog.answerer = d -> {
      CollectionSummaryPanel columns = summary(d.getContent());
      // Deletes row 1, Ename, then sets Sal as attribute column 1 of a new row.
      columns.deleteItems(new Item[] { columns.getRows().get(1) });
      columns.setCellValue(columns.newItem(), 1, attribute("Sal"));
      return true;
    };
    rebind.run();
    assertEquals(List.of("Empno", "Sal"), columns(byId(ctx, "t1")));
    assertEquals(List.of("Empno", "Sal"), attrNames(ctx));
    List<String> transactions = ctx.getModel().getCommittedTransactions();
    // The whole rebind must be exactly one transaction named "Rebind Table".
    assertEquals(List.of("Rebind Table"), transactions.subList(committed, transactions.size()));
  }

  /** Rebinds t1 in the dialog: the person deletes a column, then presses Cancel; nothing changes. */
  public static void assertCancelChangesNothing(JDevXmlContext ctx, Runnable rebind) throws Exception
  {
    String page = TestHost.xml(ctx.getModel().getDocument()), bindings = TestHost.xml(pageDef(ctx).getElement());
    int committed = ctx.getModel().getCommittedTransactions().size();
    JEWTDialog.answerer = d -> {
      // Deletes the first row before Cancel, so a change that was already applied would show up in
      // the comparisons below.
      summary(d.getContent()).deleteItems(new Item[] { summary(d.getContent()).getRows().get(0) });
      return false;
    };
    rebind.run();
    assertEquals(page, TestHost.xml(ctx.getModel().getDocument()));
    assertEquals(bindings, TestHost.xml(pageDef(ctx).getElement()));
    // Cancel commits no transaction.
    assertEquals(committed, ctx.getModel().getCommittedTransactions().size());
  }
}
