/*
 * Wires ADF Faces databinding design time into the IDE when the addin is initialized. initialize
 * only performs registrations, in sequence: the XML context setup hook that configures each opened
 * page, page-definition context menus, engine and layout hooks, a technology entry with its
 * listener, a project migrator helper, binding editors and overview layouts, node customizers for
 * rich components, a calendar control type and binding factory, a bindings schema, and contextual
 * event binder factories. No fields are kept. Every object created is handed to a registry or
 * manager, except the migrator helper, which is dropped when no project migrator exists.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import java.net.URL;

import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdt.model.objects.DefaultBindingFactoryImpl;
import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdt.view.rich.binding.ctxevent.ContextualEventUtils;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdt.view.rich.binding.inspector.ADFBindingCustomizer;
import oracle.adfdt.view.rich.creator.MetadataCreatorRegistry;
import oracle.adfdtinternal.model.ide.dbpanel.DbPanelPreferredLayoutListener;
import oracle.adfdtinternal.model.ide.dbpanel.action.JDevGotoPageDefController;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.ide.xmled.editors.client.BindingEditorAddin;
import oracle.adfdtinternal.model.ide.xmled.editors.client.BindingEditorPreferredLayoutListener;
import oracle.adfdtinternal.model.ide.xmled.editors.client.PageDefinitionOverviewEditor;
import oracle.adfdtinternal.view.rich.binding.action.ADFBindOrNavigator;
import oracle.adfdtinternal.view.rich.binding.action.FacesGotoPageDefHandler;
import oracle.adfdtinternal.view.rich.binding.action.NodeToPageDefinitionContextMenuListener;
import oracle.adfdtinternal.view.rich.binding.ctxevent.CommandContextualEventBinderFactory;
import oracle.adfdtinternal.view.rich.binding.ctxevent.ValueContextualEventBinderFactory;
import oracle.adfdtinternal.view.rich.binding.editor.ADFTableCreationDelegateProvider;
import oracle.adfdtinternal.view.rich.binding.editor.ADFTableCustomizer;
import oracle.adfdtinternal.view.rich.binding.editor.ADFTableInspectorDelegateProvider;
import oracle.adfdtinternal.view.rich.binding.editor.ADFTreeTableCustomizer;
import oracle.adfdtinternal.view.rich.binding.extended.CalendarBindingEditor;
import oracle.adfdtinternal.view.rich.binding.extended.ExtendedFacesDtBindingFactory;
import oracle.adfdtinternal.view.rich.binding.migration.JarResourceMigrator;
import oracle.adfdtinternal.view.rich.binding.overlay.DatabindingLayerProvider;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.adfdtinternal.view.rich.fragment.FragmentSourceNode;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableCreationPanel;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TableNodeCustomizer;
import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableGuiComponent;
import oracle.adfdtinternal.view.rich.setting.ADFViewSettingsPanel;
import oracle.bali.share.util.ClassLoaderUtils;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Addin;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.jsp.JspLayoutManager;
import oracle.jdeveloper.layout.designer.layer.LayerProviderRegistry;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.design.DTEManager;
import oracle.jdeveloper.webapp.faces.BindOrNavigateManager;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;

/**
 *  This class is responsible for getting the adf faces design time capabilities
 *  integrated into JDeveloper
 */
public class ADFIntegrationAddin implements Addin
{
  public void initialize() 
  {
    // ADFBindingXmlContextListener.setup is what later attaches the ADF design time and the model
    // listeners to each qualifying page's XML context.
    XmlContext.registerSetupHook( 
                  new ADFBindingXmlContextListener() );  
                  
    // This one listener instance is shared by all four context menu registrations below.
    ContextMenuListener pageDefListener = new NodeToPageDefinitionContextMenuListener();
    
    EditorManager editorManager = EditorManager.getEditorManager();   
    ContextMenu edContextMenu = editorManager.getContextMenu();    
    // On the editor menu the listener is registered for both JSP source nodes and XML selection
    // elements.
    edContextMenu.addContextMenuListener( pageDefListener, JspSourceNode.class );   
    edContextMenu.addContextMenuListener( pageDefListener, XmlSelectionElement.class );
    
    ExplorerManager explorerManager = ExplorerManager.getExplorerManager();    
    ContextMenu exContextMenu = explorerManager.getContextMenu();
    // On the explorer menu it is registered only for XML selection elements.
    exContextMenu.addContextMenuListener( pageDefListener, XmlSelectionElement.class );
    
    // Add the View to Model context menu item    
    NavigatorManager.getApplicationNavigatorManager().addContextMenuListener( 
                                                            pageDefListener,
                                                            JspSourceNode.class );
                
    // Adds the Faces handler used by the go-to-page-definition controller.
    JDevGotoPageDefController.addGotoPageDefHandler(
       new FacesGotoPageDefHandler() );
       
    // the design-time engine skips the ADF binding filter
    DesignTimeEngine dtEngine = DesignTimeEngine.getInstance();
    // Naming the filter as a string means this class needs no compile-time reference to
    // ADFBindingFilter.
    dtEngine.ignoreFilterByClassName( 
    "oracle.adf.model.servlet.ADFBindingFilter");

    // The listener is attached to the shared JspLayoutManager instance.
    JspLayoutManager.getInstance().addLayoutListener(new    DbPanelPreferredLayoutListener());    

    BindOrNavigateManager.getBindOrNavigateManager().addBindOrNavigator(new
    ADFBindOrNavigator());

    // Registers the databinding overlay layer provider with the layout designer.
    LayerProviderRegistry.registerLayerProvider(new DatabindingLayerProvider());
    //change the table2.0 dialog to show an alternate delegate
    TableCreationPanel.setTableCreationDelegateProvider(new   ADFTableCreationDelegateProvider());
    // Together with the line above, this switches the table creation panel and the table inspector
    // to the ADF delegate providers.
    TableGuiComponent.setProvider(new ADFTableInspectorDelegateProvider());
    // get the technologyRegistry and register adf ojsp integration
    // as a technology with JSF as its parent.
    TechnologyRegistry technologyRegistry = TechnologyRegistry.getInstance();
    // The id "ADF_OJSP_REGISTRATION" is repeated for the technology listener below, and both
    // strings must stay identical for the listener to be keyed to this technology.
    technologyRegistry.registerTechnology
                                ( "ADF_OJSP_REGISTRATION", // id 
                                  ADFFacesBindingResources.
                                   getResource("TK_ADF_OJSP_INTEG_DN"),
                                  ADFFacesBindingResources.
                                   getResource("TK_ADF_OJSP_INTEG_DESC"), 
                                  technologyRegistry.getTechId("JSF") );

    // JarResourceTechnologyAdapter is notified for the technology registered just above.
    JProjectTechnologyNotifier.registerTechnologyListener( "ADF_OJSP_REGISTRATION", 
                                       new JarResourceTechnologyAdapter() );

    // Registers a feature enabler with DTEManager for loading resources from the class loader.
    DTEManager.getInstance().registerLoadResourcesFromClassLoaderFeatureEnabler(
                                new ResourceFromClassLoaderFeatureEnabler());

    // Turns on the databinding options in the ADF view settings panel.
    ADFViewSettingsPanel.enableDatabindingOptions();
    
    // Sets MDSCustomizationsHandler as the customizations handler in ADFFacesDTUtils.
    ADFFacesDTUtils.setCustomizationsHandler(
          new MDSCustomizationsHandler());
          
   // The migrator is built unconditionally but attached below only if a project migrator exists.
   JarResourceMigrator jrm = new JarResourceMigrator();
   NodeMigrator jprMigrator  = 
             NodeMigrator.getNodeMigrator( ProjectMigrator.MIGRATOR_NAME );
   // Without a migrator under ProjectMigrator.MIGRATOR_NAME the helper is discarded and no error
   // is raised.
   if( jprMigrator != null ) 
   { 
     jprMigrator.addHelper( jrm ); 
   } 
   

   EditorManager em = EditorManager.getEditorManager();
   // Editor registrations are skipped entirely when no editor manager is returned.
   if ( em != null )
   {
     // Binding editor
     em.register( new BindingEditorAddin(), new Class[] {
                                                          JspSourceNode.class,
                                                          FragmentSourceNode.class} );
     
     // Overview  
     em.registerPreferredLayoutListener( JspSourceNode.class,
                                         PageDefinitionOverviewEditor.class, 
                                         "Editing Bindings",
                                         new BindingEditorPreferredLayoutListener());
     
     // Overview for fragments
     em.registerPreferredLayoutListener( FragmentSourceNode.class,
                                         PageDefinitionOverviewEditor.class, 
                                         "Editing Bindings",
                                         new BindingEditorPreferredLayoutListener());
   }
   
   //enables/disables table creator
   TableNodeCustomizer.setTableCustomizerDelegate(new ADFTableCustomizer());
   
   //Set ADF specific customizer
   MetadataCreatorRegistry.
   registerNodeCustomizer(ImmutableXmlKey.createElementKey(
                                  "http://xmlns.oracle.com/adf/faces/rich",
                                  "tree"),
   						   ADFBindingCustomizer.class);
   	       

   // tree uses ADFBindingCustomizer, while treeTable gets its own ADFTreeTableCustomizer.
   MetadataCreatorRegistry.
   	        registerNodeCustomizer(ImmutableXmlKey.createElementKey(
                                  "http://xmlns.oracle.com/adf/faces/rich",
                                  "treeTable"),
   						   ADFTreeTableCustomizer.class);
   
   // The select components and the rich calendar below all share ADFBindingCustomizer.
   MetadataCreatorRegistry.
   	        registerNodeCustomizer(ImmutableXmlKey.createElementKey(
                                  "http://xmlns.oracle.com/adf/faces/rich",
                                  "selectBooleanCheckbox"),
   						   ADFBindingCustomizer.class);
   MetadataCreatorRegistry.
   	        registerNodeCustomizer(ImmutableXmlKey.createElementKey(
                                  "http://xmlns.oracle.com/adf/faces/rich",
                                  "selectOneChoice"),
   						   ADFBindingCustomizer.class);
   MetadataCreatorRegistry.
   	        registerNodeCustomizer(ImmutableXmlKey.createElementKey(
                                  "http://xmlns.oracle.com/adf/faces/rich",
                                  "selectOneListbox"),
   						   ADFBindingCustomizer.class);
   MetadataCreatorRegistry.
   	        registerNodeCustomizer(ImmutableXmlKey.createElementKey(
                                  "http://xmlns.oracle.com/adf/faces/rich",
                                  "selectOneRadio"),
   						   ADFBindingCustomizer.class);
   
   	            
   MetadataCreatorRegistry.
   	registerNodeCustomizer(ImmutableXmlKey.createElementKey(
                                  "http://xmlns.oracle.com/adf/faces/rich",
                                  "calendar"),
   						   ADFBindingCustomizer.class);
   // A second calendar key, in the CtrlCalendar namespace, gets CalendarBindingEditor, so the two
   // calendar elements are customized differently.
   MetadataCreatorRegistry.registerNodeCustomizer(
     ImmutableXmlKey.createElementKey(CtrlCalendar.NAMESPACE, "calendar"), CalendarBindingEditor.class);
      
      DefaultBindingFactoryImpl bindFactory =
      DefaultBindingFactoryImpl.getInstance();
      // The control type name "calendar" maps to CtrlCalendar in the default binding factory.
      bindFactory.addControlType( "calendar" ,
                                  CtrlCalendar.class);
      
     // Adds the extended Faces binding factory to the shared FactoryManager.
     FactoryManager.getInstance().registerFactory( new
        ExtendedFacesDtBindingFactory() );
        
     // The schema is located by classpath path, and registerSchema receives whatever URL comes
     // back.
     URL bindings = ClassLoaderUtils.getResource(
                "oracle/adfdt/view/rich/binding/extended/adf-faces-bindings.xsd");
    
    // Registers the extended bindings schema with the page definition manager.
    PageDefinitionManager.registerSchema( bindings );
    // Command and value contextual event binder factories are registered one after the other.
    ContextualEventUtils.registerFactory( new CommandContextualEventBinderFactory() );
    ContextualEventUtils.registerFactory( new ValueContextualEventBinderFactory() );
  }
}
