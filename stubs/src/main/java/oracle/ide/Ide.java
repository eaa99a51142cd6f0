// Stand-in for the host IDE's global access point (main window, wait cursor, command ids).
package oracle.ide;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdt.model.objects.DefaultBindingFactoryImpl;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.provider.ADFModelProviderFactory;
import oracle.adfdt.view.common.binding.provider.BindingsType;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdt.view.rich.creator.MetadataCreatorRegistry;
import oracle.adfdtinternal.model.ide.dbpanel.action.JDevGotoPageDefController;
import oracle.adfdtinternal.model.ide.insight.BaseInsightProviderForTreeBnd;
import oracle.adfdtinternal.model.ide.insight.InsightUtils;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.ide.objects.editors.BindingCustomizer;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationPanel;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableNodeCustomizer;
import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableGuiComponent;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.inspector.AbstractSecondaryInspectableFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.ContextualActionProvider2;
import oracle.ide.controls.WaitCursor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.jsp.JspLayoutManager;
import oracle.jdeveloper.layout.designer.layer.LayerProviderRegistry;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.webapp.build.BuildFeatureManager;
import oracle.jdeveloper.webapp.design.DTEManager;
import oracle.jdeveloper.webapp.faces.BindOrNavigateManager;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.mds.dt.MDSDesignTime;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Ide {
    private static JFrame mainWindow;
    private static final WaitCursor waitCursor = new WaitCursor();
    private static final Map<String, Integer> cmdIds = new LinkedHashMap<>();
    private static int nextCmdId = 1000;

    private Ide() {
    }

    // A hidden frame used as dialog owner; null when there is no display.
    public static synchronized JFrame getMainWindow() {
        if (mainWindow == null && !GraphicsEnvironment.isHeadless()) {
            mainWindow = new JFrame("IDE");
        }
        return mainWindow;
    }

    public static WaitCursor getWaitCursor() {
        return waitCursor;
    }

    public static synchronized int findOrCreateCmdID(String name) {
        Integer id = cmdIds.get(name);
        if (id == null) {
            id = nextCmdId++;
            cmdIds.put(name, id);
        }
        return id;
    }

    /**
     * The host's start, as one short example: reads the extension manifest from the class path,
     * creates and initializes its add-ins (headless first), opens each page named on the command
     * line as the editor would, and prints what the extension registered.
     */
    public static void main(String[] args) throws Exception {
        Document manifest = loadExtension();
        System.out.println(describeExtension(manifest));
        List<JDevXmlContext> pages = new ArrayList<>();
        for (String arg : args) {
            File page = new File(arg).getAbsoluteFile();
            pages.add(JDevXmlContext.open(page, projectOf(page)));
        }
        System.out.print(describeRegistrations());
        for (JDevXmlContext page : pages) {
            System.out.println("Page opened: " + page.getIdeDocument().getURL()
                               + "\n  contextual action providers: " + page.getContextualActionProviders()
                               + "\n  model listeners: " + page.getModel().getModelListeners()
                               + "\n  namespace listeners: " + page.getModel().getNamespacesChangeListeners());
        }
    }

    /** Reads META-INF/extension.xml and starts its add-ins, headless ones first. */
    public static Document loadExtension() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document manifest = f.newDocumentBuilder()
            .parse(Ide.class.getClassLoader().getResource("META-INF/extension.xml").toString());
        // The host's own JSF technology, the parent of technologies that extensions register.
        TechnologyRegistry registry = TechnologyRegistry.getInstance();
        if (registry.getTechId("JSF") == null) {
            registry.registerTechnology("JSF", "JSF", "JavaServer Faces", null);
        }
        registerHooks(manifest);
        NodeList addins = manifest.getElementsByTagNameNS("*", "addin");
        for (boolean headless : new boolean[] { true, false }) {
            for (int i = 0; i < addins.getLength(); i++) {
                Element addin = (Element)addins.item(i);
                if (Boolean.parseBoolean(addin.getAttribute("headless")) == headless) {
                    ((Addin)Class.forName(addin.getTextContent().trim()).getDeclaredConstructor()
                        .newInstance()).initialize();
                }
            }
        }
        return manifest;
    }

    /**
     * Registers the manifest's declarative hooks in the host registries: creators, binding
     * editors and contextual action providers.
     */
    static void registerHooks(Document manifest) throws Exception {
        for (Element c : children(manifest, "creator")) {
            Map<String, String> properties = new LinkedHashMap<>();
            for (Element p : children(c, "property")) {
                properties.put(p.getAttribute("name"), p.getAttribute("value"));
            }
            List<String> contexts = new ArrayList<>();
            for (Element ic : children(c, "inclusion-context")) {
                contexts.add(ic.getTextContent().trim());
            }
            CreatorInfo info = new CreatorInfo(c.getAttribute("id"), c.getAttribute("namespace"),
                                               c.getAttribute("local-name"),
                                               c.getAttribute("description"), properties);
            CreationContext.ProviderSource source = c.hasAttribute("factory")
                ? CreationContext.ProviderSource.of(
                      (ADFModelProviderFactory)newInstance(c.getAttribute("factory")),
                      BindingsType.create(c.getAttribute("bindings-type"), c.getAttribute("bindings-type")))
                : c.hasAttribute("provider")
                ? CreationContext.ProviderSource.ofClass(
                      Class.forName(c.getAttribute("provider")).asSubclass(ModelProvider.class))
                : null;
            CreationContext.registerCreator(info, Class.forName(c.getAttribute("binder")).asSubclass(Binder.class),
                                            source, contexts);
        }
        for (Element e : children(manifest, "binding-editor")) {
            JDevBindingUtils.registerBindingEditor(Class.forName(e.getAttribute("binding-class")),
                                                   (BindingCustomizer)newInstance(e.getAttribute("editor-class")));
        }
        for (Element e : children(manifest, "contextual-action-provider")) {
            XmlContext.registerContextualActionProvider(
                (ContextualActionProvider2)newInstance(e.getAttribute("class")));
        }
        for (Element e : children(manifest, "secondary-inspectable-factory")) {
            AbstractSecondaryInspectableFactory.registerFactory(
                (AbstractSecondaryInspectableFactory)newInstance(e.getAttribute("class")));
        }
        for (Element e : children(manifest, "insight-provider")) {
            InsightUtils.registerInsightProvider(Class.forName(e.getAttribute("binding-class")),
                Class.forName(e.getAttribute("provider-class")).asSubclass(BaseInsightProviderForTreeBnd.class));
        }
    }

    private static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static List<Element> children(org.w3c.dom.Node parent, String localName) {
        NodeList nodes = parent instanceof Document
            ? ((Document)parent).getElementsByTagNameNS("*", localName)
            : ((Element)parent).getElementsByTagNameNS("*", localName);
        List<Element> result = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add((Element)nodes.item(i));
        }
        return result;
    }

    /** The extension's id, name and owner, the last two from its resource bundle. */
    public static String describeExtension(Document manifest) {
        Element root = manifest.getDocumentElement();
        ResourceBundle bundle = ResourceBundle.getBundle(root.getAttribute("rsbundle-class"));
        return "Extension " + root.getAttribute("id") + ": "
            + bundle.getString(((Element)root.getElementsByTagNameNS("*", "name").item(0)).getAttribute("rskey"))
            + ", owner "
            + bundle.getString(((Element)root.getElementsByTagNameNS("*", "owner").item(0)).getAttribute("rskey"));
    }

    /**
     * The project of a page: the folder above public_html, else the page's own folder. There is one
     * project per folder: the node registered with NodeFactory for its project file.
     */
    public static synchronized Project projectOf(File page) throws Exception {
        File base = page.getAbsoluteFile().toPath().normalize().toFile().getParentFile();
        for (File d = base; d != null; d = d.getParentFile()) {
            if ("public_html".equals(d.getName())) {
                base = d.getParentFile();
                break;
            }
        }
        URL url = new File(base, base.getName() + ".jpr").toURI().toURL();
        if (!(NodeFactory.find(url) instanceof Project)) {
            NodeFactory.register(new Project(url));
        }
        return (Project)NodeFactory.find(url);
    }

    /** What each host registry holds now. */
    public static String describeRegistrations() {
        Map<String, Object> r = new LinkedHashMap<>();
        EditorManager em = EditorManager.getEditorManager();
        r.put("XmlContext setup hooks", XmlContext.getSetupHooks());
        r.put("Creators", CreationContext.getRegisteredCreators().stream()
                              .map(c -> c.getCreatorInfo().getId()).toList());
        r.put("Binding editors", JDevBindingUtils.getBindingEditors());
        r.put("Contextual action providers", XmlContext.getSharedContextualActionProviders());
        r.put("Secondary inspectable factories", AbstractSecondaryInspectableFactory.getRegisteredFactories());
        r.put("Insight providers", InsightUtils.getInsightProviders());
        r.put("Editor context menu", em.getContextMenu().getRegistrations());
        r.put("Explorer context menu", ExplorerManager.getExplorerManager().getContextMenu().getRegistrations());
        r.put("Navigator context menu",
              NavigatorManager.getApplicationNavigatorManager().getContextMenu().getRegistrations());
        r.put("Goto page definition handlers", JDevGotoPageDefController.getGotoPageDefHandlers());
        r.put("Design-time engine ignored filters", DesignTimeEngine.getInstance().getIgnoredFilterClassNames());
        r.put("JSP layout listeners", JspLayoutManager.getInstance().getLayoutListeners());
        r.put("Bind-or-navigators", BindOrNavigateManager.getBindOrNavigateManager().getBindOrNavigators());
        r.put("Layer providers", LayerProviderRegistry.getLayerProviders());
        r.put("Table creation delegate provider", TableCreationPanel.getTableCreationDelegateProvider());
        r.put("Table inspector delegate provider", TableGuiComponent.getProvider());
        r.put("Technologies", TechnologyRegistry.getInstance().getTechIds());
        Map<String, Object> techListeners = new LinkedHashMap<>();
        for (String id : JProjectTechnologyNotifier.getTechnologyIds()) {
            techListeners.put(id, JProjectTechnologyNotifier.getTechnologyListeners(id));
        }
        r.put("Technology listeners", techListeners);
        r.put("Load-resources feature enablers",
              DTEManager.getInstance().getLoadResourcesFromClassLoaderFeatureEnablers());
        r.put("OJSP-next enablers", BuildFeatureManager.getBuildFeatureManager().getOJSPNextEnablers());
        r.put("Customizations handler", ADFFacesDTUtils.getCustomizationsHandler());
        NodeMigrator migrator = NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
        r.put("Project migrator helpers", migrator == null ? null : migrator.getHelpers());
        r.put("Editors", em.getRegistrations());
        r.put("Preferred-layout listeners", em.getPreferredLayoutListeners());
        r.put("Table customizer delegate", TableNodeCustomizer.getTableCustomizerDelegate());
        r.put("Node customizers", MetadataCreatorRegistry.getNodeCustomizers());
        r.put("Control types", DefaultBindingFactoryImpl.getInstance().getControlTypes());
        r.put("Binding factories", FactoryManager.getInstance().getFactories());
        r.put("Page-definition schemas", PageDefinitionManager.getRegisteredSchemas());
        r.put("MAR file types", MDSDesignTime.getInstance().getMarPackagingRegistry().getFileTypes());
        r.put("Customization file types", MDSDesignTime.getInstance().getCustomizationRegistry().getFileTypes());
        r.put("Deployer listeners", DeploymentManager.getDeployerListeners());
        StringBuilder sb = new StringBuilder();
        r.forEach((k, v) -> sb.append("  ").append(k).append(": ").append(v).append('\n'));
        return sb.toString();
    }
}
