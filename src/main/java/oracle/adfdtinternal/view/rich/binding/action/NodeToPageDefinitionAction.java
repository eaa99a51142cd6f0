package oracle.adfdtinternal.view.rich.binding.action;

import java.net.URL;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.action.BaseNodeToPageDefinitionAction;
import oracle.adfdt.view.rich.binding.util.ADFDatabindingUtils;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Project;

/**
 * Open Page Definition action for the JSF databinding extension.
 * 
 *
 */
public class NodeToPageDefinitionAction
  extends BaseNodeToPageDefinitionAction
{
  /**
   * Constructor for NodeToPageDefinitionAction.
   * 
   * @param ideContext
   */
  public NodeToPageDefinitionAction(final Context ideContext)
  {
    super(ideContext);
  }

  /**
   * Finds the page definition associated with the current file, or <code>null</code> if
   * no page definition is found.
   * 
   * @return The PageDefinition associated with the current file, or <code>null</code> 
   * if none is found.
   */
  protected PageDefinition findPageDefinition()
  {
    Context ideContext = getIdeContext();
    XMLSourceNode node = (XMLSourceNode)ideContext.getNode();
    JDevXmlContext jdevXmlContext = XMLSourceNode.getXmlContext(ideContext);

    // The false flag is passed as-is; a null result means no page definition was found for this
    // page.
    return ADFDatabindingUtils.getPageDefintion(jdevXmlContext,false);
  }

  /**
   * Creates the page definition for the current file if one does not already exist.
   * 
   * @return the PageDefinition associated with the current file.
   */
  protected PageDefinition createNewContainer()
  { 
    Context context = getIdeContext();

    Project project = context.getProject(); 
    URL documentUrl = context.getNode().getURL();

    // The usage is resolved for this project and this document URL.
    Application app = ApplicationManager.findOrCreateApplication(project);
    PageDefinitionUsage pdUsage = PageDefinitionManager.findOrCreatePageDefinitionUsage(app, project, documentUrl);

    // Mappings are built from the page's web-context path, not its file URL.
    String normalizedPath = JDevBindingUtils.normalizeNodeUrlToWebContextPath(project, documentUrl);
    ADFBindingUtils.setupPageDefinitionMappingsFromPath(pdUsage, app, normalizedPath);

    XMLSourceNode node = (XMLSourceNode)context.getNode();
    JDevXmlContext jdevXmlContext = XMLSourceNode.getXmlContext(context);    

    // The anonymous subclass makes setupEnvironmentForView do nothing, so only the model and
    // controller environment is prepared before the page definition is created.
    new JDevDesignTimeContext(jdevXmlContext){
      public void setupEnvironmentForView(){}
    }.setupEnvironmentForADFModelController();
        
    // This runs last, after the mappings and environment above are in place.
    return pdUsage.findOrCreatePageDefinition();
  }

  /**
   * Returns the string to be used in the confirmation dialog that asks the user whether
   * a new page definition should be created.
   * 
   * @return String for message text.
   */
  protected String getCreatePageDefinitionDisplayMessage()
  {
    return ADFFacesBindingResources.getResource("ACTION_GOTO_PAGEDEF_MSG_TEXT");
  }
  
}
