package oracle.adfdtinternal.view.rich.binding.binder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;


import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.utils.JDevRegistrationUtils;
import oracle.adfdt.view.ui.collection.CollectionSummaryPanel;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.adfdtinternal.view.rich.setting.ADFViewSettings;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.binding.meta.criteria.Criteria;
import oracle.ide.Ide;
import oracle.ide.model.Project;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A data control HR, pages to drop on, and the person's answers to the drop dialogs. HR has Emps
 * (Emp: Empno, Ename, Hiredate, Manager; Create, First, Previous, Next, Last; criteria EmpByName),
 * Depts (Dept: Dname, Staff of Emp) and findEmps(name, since).
 */
abstract class DropFixture
{
  static final String AF = "http://xmlns.oracle.com/adf/faces/rich";
  static final String JSF_PAGE = "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\""
    + " xmlns:f=\"http://java.sun.com/jsf/core\" xmlns:h=\"http://java.sun.com/jsf/html\">"
    + "<f:view><html><body><h:form id=\"f1\"></h:form></body></html></f:view></jsp:root>";

  @TempDir
  File dir;

  final StructureDefinition hr = new StructureDefinition("HR");
  final DataControl dc = new DataControl("HR", hr);
  final StructureDefinition emp = emp();
  final AccessorDefinition emps = hr.addAccessor(new AccessorDefinition("Emps", emp, true));
  final NamedDefinition ename = emp.getAttributeDefinitions().find("Ename");
  final NamedDefinition hiredate = emp.getAttributeDefinitions().find("Hiredate");
  final NamedDefinition manager = emp.getAttributeDefinitions().find("Manager");
  final AccessorDefinition depts;
  final OperationDefinition findEmps = hr.addOperation(new OperationDefinition("findEmps"));
  final ParameterDefinition empByName = new ParameterDefinition("EmpByName", new StructureDefinition("EmpVC"), false);
  JDevXmlContext page;
  /** The rows the last form or table dialog showed. */
  List<?> rows;

  DropFixture()
  {
    StructureDefinition dept = new StructureDefinition("Dept");
    dept.addAttribute(new VariableDefinition("Dname", "java.lang.String"));
    dept.addAccessor(new AccessorDefinition("Staff", emp(), true));
    depts = hr.addAccessor(new AccessorDefinition("Depts", dept, true));
    findEmps.addParameter(new ParameterDefinition("name", "java.lang.String"));
    findEmps.addParameter(new ParameterDefinition("since", "java.util.Date"));
    empByName.setProperty(JSR227Util.CRITERIA_DEFINITION_PROPERTY, new Criteria("EmpByName"));
    empByName.setDefinitionParent(emps);
  }

  static StructureDefinition emp()
  {
    StructureDefinition s = new StructureDefinition("Emp");
    s.addAttribute(new VariableDefinition("Empno", "java.lang.Integer"));
    s.addAttribute(new VariableDefinition("Ename", "java.lang.String"));
    s.addAttribute(new VariableDefinition("Hiredate", "java.util.Date"));
    s.addAttribute(new VariableDefinition("Manager", "java.lang.Boolean"));
    for (String op : new String[] { "Create", "First", "Previous", "Next", "Last" })
      s.addOperation(new OperationDefinition(op));
    return s;
  }

  @AfterEach
  void noAnswer()
  {
    JEWTDialog.answerer = null;
  }

  /** Opens the page as the editor would, in a project that shows JSF components or not. */
  JDevXmlContext open(String name, String content, boolean useJsfComponents) throws Exception
  {
    TestHost.start();
    File file = new File(dir, "public_html/" + name);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), content);
    Project project = Ide.projectOf(file);
    ADFViewSettings.getInstance(project).setUseJsfSpecComps(useJsfComponents);
    return page = JDevXmlContext.open(file, project);
  }

  /** Drops the definition onto the page's form (an ADF Faces page opened when none is) with the creator. */
  Element drop(NamedDefinition def, String creatorId) throws Exception
  {
    if (page == null)
      open("p.jspx", TestHost.jsfPage(""), false);
    return JDevRegistrationUtils.drop(page, dc, def, creatorId, form());
  }

  /** The ids of the creators the host offers for the definition on the page. */
  List<String> offered(NamedDefinition def)
  {
    return CreationContext.getCreationContext(new FacesDesignTimeContext(page)).getAvailableWidgets(dc, def)
      .stream().map(w -> w.getCreator().getId()).toList();
  }

  /** The next dialog: the person edits its column table, ticks these options, then presses OK or Cancel. */
  void answer(boolean ok, Consumer<CollectionSummaryPanel> edit, String... ticks)
  {
    JEWTDialog.answerer = d -> {
      CollectionSummaryPanel panel = TestHost.components(d.getContent(), CollectionSummaryPanel.class).get(0);
      rows = panel.getRows();
      if (edit != null)
        edit.accept(panel);
      for (String t : ticks)
        TestHost.button(d.getContent(), t).setSelected(true);
      return ok;
    };
  }

  Element form()
  {
    return (Element)page.getModel().getDocument().getElementsByTagNameNS("*", "form").item(0);
  }

  /** The page's form as XML. */
  String page() throws Exception
  {
    return xml(form());
  }

  /** The page definition as XML ("" when the page has none). */
  String pageDef() throws Exception
  {
    PageDefinition pd = new FacesDesignTimeContext(page).findPageDefinition();
    return pd == null ? "" : xml(pd.getDocument().getDocumentElement());
  }

  static String xml(Node node) throws Exception
  {
    return TestHost.xml(node).replaceAll(" xmlns:\\w+=\"[^\"]*\"", "");
  }
}
