/*
 * Checks that starting the test host registers both add-ins, and that opening pages attaches the
 * binding environment only to JSF pages. The first test reads global registries after
 * TestHost.start(). The second opens a JSF page and a plain JSP page in one temporary folder and
 * compares their contextual action providers, model listeners and namespace listeners. Each test
 * calls TestHost.start() before it reads any registry or opens any page.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import oracle.adfdt.model.objects.DefaultBindingFactoryImpl;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdt.view.rich.creator.MetadataCreatorRegistry;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.adfdtinternal.view.rich.binding.action.ADFBindingRemovalListener;
import oracle.adfdtinternal.view.rich.binding.action.ADFCommandSyncListener;
import oracle.adfdtinternal.view.rich.binding.action.ADFContextualActionProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.model.TechnologyRegistry;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.webapp.build.BuildFeatureManager;
import oracle.mds.dt.MDSDesignTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host loads the extension through its manifest, then opens pages (one project per folder). */
public class ExtensionStartTest
{
  @TempDir
  File dir;

  @Test
  public void bothAddinsRegisterThroughTheManifest() throws Exception
  {
    TestHost.start();
    // headless add-in
    assertEquals(List.of(".jspx", ".jsff"), MDSDesignTime.getInstance().getMarPackagingRegistry().getFileTypes());
    assertEquals(List.of(".jspx", ".jsff"), MDSDesignTime.getInstance().getCustomizationRegistry().getFileTypes());
    // The count is exact, so one deployer listener too many or too few fails the test.
    assertEquals(5, DeploymentManager.getDeployerListeners().size());
    // Creating an instance from the first registered enabler checks that the entry really produces
    // an OJSPFeatureEnabler, not just that something is listed.
    assertEquals(OJSPFeatureEnabler.class,
                 BuildFeatureManager.getBuildFeatureManager().getOJSPNextEnablers().get(0).newInstance().getClass());
    // IDE add-in
    assertTrue(XmlContext.getSetupHooks().stream().anyMatch(h -> h instanceof ADFBindingXmlContextListener));
    // The ADF_OJSP_REGISTRATION technology must be registered as a child of the JSF technology.
    assertEquals("JSF", TechnologyRegistry.getInstance().getTechId("ADF_OJSP_REGISTRATION").getParent().getId());
    // An exact count of eight node customizers is expected.
    assertEquals(8, MetadataCreatorRegistry.getNodeCustomizers().size());
    assertEquals(CtrlCalendar.class, DefaultBindingFactoryImpl.getInstance().getControlType("calendar"));
    // A non-null stream shows the first registered page definition schema can actually be read.
    assertNotNull(PageDefinitionManager.getRegisteredSchemas().get(0).openStream());
  }

  @Test
  public void onlyJsfPagesGetTheBindingEnvironment() throws Exception
  {
    TestHost.start();
    JDevXmlContext jsf = TestHost.openPage(dir, "emp.jspx", TestHost.jsfPage(""));
    // This page declares only the JSP namespace, so it is the page that must not get the binding
    // environment.
    JDevXmlContext plain = TestHost.openPage(dir, "plain.jspx",
      "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\"><p>text</p></jsp:root>");

    assertTrue(jsf.getContextualActionProviders().stream().anyMatch(p -> p instanceof ADFContextualActionProvider));
    assertTrue(jsf.getModel().getModelListeners().stream().anyMatch(l -> l instanceof ADFBindingRemovalListener));
    assertTrue(jsf.getModel().getModelListeners().stream().anyMatch(l -> l instanceof ADFCommandSyncListener));
    assertTrue(jsf.getModel().getModelListeners().stream().anyMatch(l -> l instanceof PageToPageDefinitionSyncModelListener));
    assertFalse(jsf.getModel().getNamespacesChangeListeners().isEmpty());

    // The plain page must get no providers and no model listeners at all, not merely no ADF ones.
    assertTrue(plain.getContextualActionProviders().isEmpty());
    assertTrue(plain.getModel().getModelListeners().isEmpty());
    // both pages of the folder are in its one project
    assertSame(jsf.getProject(), plain.getProject());
  }
}
