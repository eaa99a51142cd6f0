/*
 * Checks that configuring the faces binding factory leaves exactly one uimodel factory, and that
 * it names the faces factory class. It also exercises the JDev helpers that decide databinding
 * support, tag-library presence, rebinding and managed-bean creation. The helpers test opens three
 * pages, declaring the rich namespace, only trinidad, and no faces namespace. It then adds a
 * filter to the databinding check before querying again.
 */
package oracle.adfdtinternal.view.rich.binding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.Factory;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** FacesBindingUtils.configureFacesBindingFactory and the JDevFacesBindingUtils helpers. */
public class FacesUtilsJobsTest
{
  /**
   * The factory element's nameSpace attribute must hold this value, and its className must name
   * FACES_FACTORY.
   */
  static final String UIMODEL = "http://xmlns.oracle.com/adfm/uimodel";
  static final String FACES_FACTORY = "oracle.adfinternal.view.faces.model.binding.FacesBindingDefFactoryImpl";

  @TempDir
  File dir;

  @Test
  public void facesBindingFactoryIsConfiguredOnce() throws Exception
  {
    Application app = ApplicationManager.findOrCreateApplication(TestHost.project(dir, null));
    FacesBindingUtils.configureFacesBindingFactory(app);
    // It is called twice, so the count of 1 shows the second call finds the existing factory and
    // adds no other.
    FacesBindingUtils.configureFacesBindingFactory(app);
    NodeList factories = app.getDocument().getElementsByTagNameNS(Application.NAMESPACE, "factory");
    assertEquals(1, factories.getLength());
    assertEquals(UIMODEL, ((Element)factories.item(0)).getAttribute("nameSpace"));
    assertEquals(FACES_FACTORY, ((Element)factories.item(0)).getAttribute("className"));

    // a uimodel factory of another class is switched over, not doubled
    Factory f = app.findFactory(UIMODEL);
    // Pointing the existing factory at another class makes the next call rewrite its class name,
    // while the factory count stays at 1.
    f.setClassName("other.Factory");
    FacesBindingUtils.configureFacesBindingFactory(app);
    assertEquals(1, app.getFactories().size());
    assertEquals(FACES_FACTORY, app.findFactory(UIMODEL).getClassName());
  }

  @Test
  public void jdevFacesBindingHelpers() throws Exception
  {
    TestHost.start();
    JDevXmlContext rich = TestHost.openPage(dir, "r.jspx", TestHost.jsfPage("<af:inputText id=\"it1\"/>"));
    JDevXmlContext trinidad = TestHost.openPage(dir, "t.jspx",
      "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\" xmlns:tr=\"http://myfaces.apache.org/trinidad\"><tr:document/></jsp:root>");
    JDevXmlContext plain = TestHost.openPage(dir, "p.jspx",
      "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\"><p/></jsp:root>");
    assertTrue(JDevFacesBindingUtils.supportsJSFDatabinding(rich.getModel()));
    // The rich page supports databinding. The page with only the JSP namespace does not.
    assertFalse(JDevFacesBindingUtils.supportsJSFDatabinding(plain.getModel()));
    // another extension's filter can turn databinding off for a page
    JDevFacesBindingUtils.addSupportsDatabindingFilter(page -> page != trinidad.getModel());
    // The added filter returns false only for the trinidad page's model, so that page is refused
    // while the rich page still passes.
    assertFalse(JDevFacesBindingUtils.supportsJSFDatabinding(trinidad.getModel()));
    assertTrue(JDevFacesBindingUtils.supportsJSFDatabinding(rich.getModel()));

    // Only the rich page declares the ADF Faces rich namespace, and only it is reported as
    // containing the ADF tag library.
    assertTrue(JDevFacesBindingUtils.containsADFTagLibrary(rich));
    assertFalse(JDevFacesBindingUtils.containsADFTagLibrary(trinidad));

    Element input = (Element)rich.getModel().getDocument().getElementsByTagNameNS("*", "inputText").item(0);
    // The arguments are the parent and then the child. inputText under its form passes, and the
    // reversed pair fails.
    assertTrue(JDevFacesBindingUtils.supportsRebinding(rich, input.getParentNode(), input));
    assertFalse(JDevFacesBindingUtils.supportsRebinding(rich, input, (Element)input.getParentNode()));

    // managed beans: none without a faces-config, then the bean with its property and its EL
    assertFalse(JDevFacesBindingUtils.createManagedBeanWithProperty(rich, "dept", "view.Dept", "view", "name", "#{bindings.Dname}"));
    FacesConfigManager.findOrCreate(rich.createContext());
    assertTrue(JDevFacesBindingUtils.createManagedBeanWithProperty(rich, "dept", "view.Dept", "view", "name", "#{bindings.Dname}"));
    assertTrue(JDevFacesBindingUtils.createManagedBeanWithProperty(rich, "emp", "view.Emp", "request", "id", "1"));
    assertTrue(TestHost.flat(new File(dir, "public_html/WEB-INF/faces-config.xml")).contains(
      "<managed-bean><managed-bean-name>dept</managed-bean-name><managed-bean-class>view.Dept</managed-bean-class>"
      + "<managed-bean-scope>view</managed-bean-scope><managed-property><property-name>name</property-name>"
      + "<value>#{bindings.Dname}</value></managed-property></managed-bean>"));
    FacesConfig cfg = FacesConfigManager.findFacesConfig(rich.createContext());
    // The view-scoped bean's EL gets the viewScope prefix, while the request-scoped emp is
    // addressed by its name alone.
    assertEquals("#{viewScope.dept.value}", JDevFacesBindingUtils.createManagedBeanBinding(cfg.findManagedBean("dept"), "value"));
    assertEquals("#{emp.value}", JDevFacesBindingUtils.createManagedBeanBinding(cfg.findManagedBean("emp"), "value"));
  }
}
