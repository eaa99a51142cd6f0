/*
 * Tests project-level setup: adding ADF_OJSP_REGISTRATION to a project's scope writes ADF Library
 * filter and servlet entries into web.xml and adds the ADF Common Web Runtime library. The feature
 * questions follow the library filter. The customizations handler toggles customization mode and
 * configures a project. Creating the first page definition prepares web.xml, libraries and
 * component ids. Most tests build their projects in separate subfolders of the temporary folder,
 * so each folder has its own web.xml. The string constants are expected web.xml fragments with no
 * whitespace between tags, matched as substrings of TestHost.flat output, and PageListenerJobsTest
 * reuses ENTRIES.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.common.binding.utils.JDevRegistrationUtils;
import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdt.view.rich.util.CustomizationsHandler;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.webapp.build.BuildFeatureManager;
import oracle.jdeveloper.webapp.design.DTEManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The jar-resource technology, MDS customization, feature questions, first binding. */
public class ProjectJobsTest
{
  static final String FILTER = "<filter><filter-name>ADFLibraryFilter</filter-name>"
    + "<filter-class>oracle.adf.library.webapp.LibraryFilter</filter-class></filter>";
  /**
   * MAPPING is left open so the closing tag can follow either DISPATCHERS or the url-pattern
   * directly, as Servlet 2.3 files need.
   */
  static final String MAPPING = "<filter-mapping><filter-name>ADFLibraryFilter</filter-name><url-pattern>/*</url-pattern>";
  static final String DISPATCHERS = "<dispatcher>FORWARD</dispatcher><dispatcher>REQUEST</dispatcher>";
  static final String SERVLET = "<servlet><servlet-name>adflibResources</servlet-name>"
    + "<servlet-class>oracle.adf.library.webapp.ResourceServlet</servlet-class></servlet>";
  static final String SERVLET_MAPPING = "<servlet-mapping><servlet-name>adflibResources</servlet-name>"
    + "<url-pattern>/adflib/*</url-pattern></servlet-mapping>";
  /**
   * The expected order is filter, filter mapping with dispatchers, servlet, then servlet mapping.
   */
  static final String ENTRIES = FILTER + MAPPING + DISPATCHERS + "</filter-mapping>" + SERVLET + SERVLET_MAPPING;

  @TempDir
  File dir;

  /** Adds (or removes) the ADF_OJSP_REGISTRATION technology to the project's scope, as Project Properties does. */
  static void scope(Project p, boolean add)
  {
    // Reads the current scope, adds or removes the one technology id, and stores the scope back
    // through the same configuration.
    TechnologyScopeConfiguration tsc = TechnologyScopeConfiguration.getInstance(p);
    TechnologyScope ts = tsc.getTechnologyScope();
    TechId id = TechnologyRegistry.getInstance().getTechId("ADF_OJSP_REGISTRATION");
    if (add) ts.add(id); else ts.remove(id);
    tsc.setTechnologyScope(ts);
  }

  static File webXml(File projectDir)
  {
    return new File(projectDir, "public_html/WEB-INF/web.xml");
  }

  static int count(String text, String part)
  {
    // Pattern.quote makes the part match literally, and the limit -1 keeps trailing empty strings;
    // for example, "abab" split on "ab" gives three empty strings, so the count is 3 - 1 = 2.
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }

  @Test
  public void addingTheTechnologyRegistersTheJarResourceProvider() throws Exception
  {
    TestHost.start();
    Project p = TestHost.project(dir, TestHost.webXml("2.5", "<display-name>app</display-name>"));
    scope(p, true);
    // The entries must come straight after the existing display-name, so they are added after the
    // content already in the file.
    assertTrue(TestHost.flat(webXml(dir)).contains("<display-name>app</display-name>" + ENTRIES),
               TestHost.flat(webXml(dir)));
    assertEquals(List.of("ADF Common Web Runtime"), JProjectLibraries.getInstance(p).getLibraries());
  }

  @Test
  public void entriesAreAddedOnlyWhereMissing() throws Exception
  {
    TestHost.start();
    // run twice: nothing doubles
    File d1 = new File(dir, "twice");
    Project p1 = TestHost.project(d1, TestHost.webXml("2.4", ""));
    scope(p1, true);
    String once = TestHost.flat(webXml(d1));
    // Removing and re-adding the technology runs the registration again; identical text afterwards
    // shows that no entry was inserted twice.
    scope(p1, false);
    scope(p1, true);
    assertEquals(once, TestHost.flat(webXml(d1)));
    assertTrue(once.contains(ENTRIES), once); // Servlet 2.4 gets the dispatchers

    // Servlet 2.3, the filter already there: it stays single, the mapping has no dispatchers
    File d2 = new File(dir, "old");
    Project p2 = TestHost.project(d2, TestHost.webXml("2.3", FILTER));
    scope(p2, true);
    String old = TestHost.flat(webXml(d2));
    // A count of one shows that the filter already in the file was not added a second time.
    assertEquals(1, count(old, "<filter-name>ADFLibraryFilter</filter-name><filter-class>"));
    // For Servlet 2.3 the mapping closes right after its url-pattern, with no dispatcher elements.
    assertTrue(old.contains(FILTER + MAPPING + "</filter-mapping>" + SERVLET + SERVLET_MAPPING), old);
  }

  @Test
  public void providerAlreadyUsedOrReadOnlyWebXml() throws Exception
  {
    TestHost.start();
    // the jsp servlet already uses the jar-resource JSP provider: left alone
    String jsp = "<servlet><servlet-name>jsp</servlet-name><servlet-class>oracle.jsp.runtimev2.JspServlet</servlet-class>"
      + "<init-param><param-name>page_provider</param-name>"
      + "<param-value>oracle.adf.library.webapp.ADFJspResourceProvider</param-value></init-param></servlet>";
    File d1 = new File(dir, "used");
    Project p1 = TestHost.project(d1, TestHost.webXml("2.5", jsp));
    // The raw file text is compared, not the flattened text, so even the formatting must stay
    // untouched.
    String before = Files.readString(webXml(d1).toPath());
    scope(p1, true);
    assertEquals(before, Files.readString(webXml(d1).toPath()));
    // With the provider already configured, the library list also stays empty.
    assertEquals(List.of(), JProjectLibraries.getInstance(p1).getLibraries());

    // a read-only web.xml is not changed, the library is still added
    File d2 = new File(dir, "readonly");
    Project p2 = TestHost.project(d2, TestHost.webXml("2.5", ""));
    // The check makes sure the file really became read-only, so the rest of the case tests what it
    // claims to.
    assertTrue(webXml(d2).setWritable(false));
    scope(p2, true);
    // The file must still equal the text it was created from, while the library is added below
    // regardless.
    assertEquals(TestHost.webXml("2.5", ""), Files.readString(webXml(d2).toPath()));
    assertEquals(List.of("ADF Common Web Runtime"), JProjectLibraries.getInstance(p2).getLibraries());
  }

  @Test
  public void featureQuestionsFollowTheLibraryFilter() throws Exception
  {
    TestHost.start();
    Project with = TestHost.project(new File(dir, "with"), TestHost.webXml("2.5", FILTER));
    Project without = TestHost.project(new File(dir, "without"), TestHost.webXml("2.5", ""));
    // A null argument gives a project without a web.xml; the final check shows that asking the
    // feature questions does not create one.
    Project none = TestHost.project(new File(dir, "none"), null);
    for (Project p : List.of(with, without, none))
    {
      // Only the project whose web.xml has the library filter must answer true to both questions;
      // the long label names the failing project.
      boolean expected = p == with;
      assertEquals(expected, BuildFeatureManager.getBuildFeatureManager().isOJSPNextEnabled(p), p.getLongLabel());
      assertEquals(expected, DTEManager.getInstance().isLoadResourcesFromClassLoaderEnabled(p), p.getLongLabel());
    }
    assertFalse(webXml(new File(dir, "none")).exists());
  }

  @Test
  public void customizationHandlerReadsWritesAndConfigures() throws Exception
  {
    TestHost.start();
    JDevXmlContext page = TestHost.openPage(dir, "cust.jspx", TestHost.jsfPage(""));
    CustomizationsHandler handler = ADFFacesDTUtils.getCustomizationsHandler();
    // Customization mode starts off for a new page and must follow each call to
    // setCustomizationMode in both directions.
    assertFalse(handler.supportsCustomization(page));
    handler.setCustomizationMode(page, true);
    assertTrue(handler.supportsCustomization(page));
    handler.setCustomizationMode(page, false);
    assertFalse(handler.supportsCustomization(page));

    Project p = page.getProject();
    handler.configureProjectForCustomizations(p);
    String xml = TestHost.flat(webXml(dir));
    // The MDS JSP provider context parameter must be followed directly by the jar-resource
    // entries.
    assertTrue(xml.contains("<context-param><param-name>oracle.adf.jsp.provider.0</param-name>"
                            + "<param-value>oracle.mds.jsp.MDSJSPProviderHelper</param-value></context-param>" + ENTRIES), xml);
    assertEquals(List.of("ADF Common Web Runtime", "ADF Faces Runtime 11", "ADF Faces Databinding Runtime",
                         "ADF Controller Runtime"), JProjectLibraries.getInstance(p).getLibraries());
    // Filtering by project ignores restart calls made for other projects; exactly one stop
    // followed by one start is expected.
    assertEquals(List.of(new DTEManager.AutoRestartCall("stop", p), new DTEManager.AutoRestartCall("start", p)),
                 DTEManager.getInstance().getAutoRestartCalls().stream().filter(c -> c.project() == p).toList());
  }

  static JDevDesignTimeContext designTimeContext(JDevXmlContext page)
  {
    // Finds the registered environment whose design-time context belongs to this page; orElseThrow
    // fails the test if the page has none.
    return JDevRegistrationUtils.getRegisteredEnvironments().stream()
      .map(JDevRegistrationUtils.Environment::getDesignTimeContext)
      .filter(c -> c.getXmlContext() == page).findFirst().orElseThrow();
  }

  @Test
  public void firstBindingPreparesTheProject() throws Exception
  {
    TestHost.start();
    JDevXmlContext rich = TestHost.openPage(new File(dir, "rich"), "dept.jspx",
                                            TestHost.jsfPage("<af:inputText id=\"inputText1\"/>"));
    JDevDesignTimeContext dt = designTimeContext(rich);
    // Creating the page's first page definition is the step expected to change web.xml and the
    // libraries checked below.
    dt.findOrCreatePageDefinition();
    String xml = TestHost.flat(webXml(new File(dir, "rich")));
    // The client state-saving context parameter must be followed directly by the adfBindings
    // filter.
    assertTrue(xml.contains("<context-param><param-name>javax.faces.STATE_SAVING_METHOD</param-name>"
                            + "<param-value>client</param-value></context-param><filter><filter-name>adfBindings</filter-name>"), xml);
    assertTrue(xml.contains("<filter-name>trinidad</filter-name>"), xml);
    // A rich page gets exactly these three libraries, without ADF Common Web Runtime.
    assertEquals(List.of("ADF Faces Runtime 11", "ADF Faces Databinding Runtime", "ADF Page Flow Runtime"),
                 JProjectLibraries.getInstance(rich.getProject()).getLibraries());
    // unique ids for new components
    Element form = (Element)rich.getModel().getDocument().getElementsByTagNameNS("*", "form").item(0);
    Element input = rich.getModel().getDocument().createElementNS("http://xmlns.oracle.com/adf/faces/rich", "af:inputText");
    // inputText1 already exists on the page, so the appended input must receive the next free id,
    // inputText2.
    dt.prepareAppendElement(form, input);
    assertEquals("inputText2", input.getAttribute("id"));

    // A Trinidad page in its own folder gets its own project, so its libraries are counted apart
    // from the rich page's.
    JDevXmlContext trinidad = TestHost.openPage(new File(dir, "tr"), "emp.jspx",
      "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\" xmlns:f=\"http://java.sun.com/jsf/core\""
      + " xmlns:tr=\"http://myfaces.apache.org/trinidad\"><f:view><tr:document/></f:view></jsp:root>");
    designTimeContext(trinidad).findOrCreatePageDefinition();
    // The Trinidad page must get only the two Trinidad libraries, not the rich ADF Faces ones.
    assertEquals(List.of("Trinidad Databinding Runtime", "Trinidad Runtime 11"),
                 JProjectLibraries.getInstance(trinidad.getProject()).getLibraries());
  }
}
