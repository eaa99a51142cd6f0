/*
 * Hooks into the setup of each XML editing context so that JDeveloper pages and fragments gain ADF
 * databinding design-time behaviour. setup filters out contexts that are not JDevXmlContext,
 * unsupported nodes, and non-fragment pages without JSF databinding. For the rest it builds a
 * FacesDesignTimeContext and registers it with a creator filter and a post-insertion task factory,
 * then adds a contextual action provider and four listeners on the XML model. The filter reads
 * flags that initialize computes, so initialize must run before acceptCreatorInfo. The factory's
 * tasks add a messages element at the top of the body or document container when the page has
 * none.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.datatransfer.PostInsertionTask;
import oracle.adfdt.view.common.binding.datatransfer.PostInsertionTaskFactory;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.common.binding.utils.JDevRegistrationUtils;
import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdtinternal.view.common.binding.datatransfer.CreatorInfoFilter;
import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.adfdtinternal.view.rich.binding.FacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.action.ADFBindingRemovalListener;
import oracle.adfdtinternal.view.rich.binding.action.ADFCommandSyncListener;
import oracle.adfdtinternal.view.rich.binding.action.ADFContextualActionProvider;
import oracle.adfdtinternal.view.rich.fragment.FragmentSourceNode;
import oracle.adfdtinternal.view.rich.setting.ADFViewSettings;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Adds Oracle Faces design-time support to the design-time context. Called
 *  when xml content is opened in the xml editor.
 */
public class ADFBindingXmlContextListener implements XmlContextSetupHook
{
  /**
   * Each early return leaves the context with no ADF registration at all. The instanceof test has
   * to come first, because the casts below would throw ClassCastException on a plain XmlContext.
   */
  public void setup(XmlContext context)
  {
    // We only care about JSP files, not generic XML
    if( !( context instanceof JDevXmlContext ))
      return;
  
    // Is this document capable of supporting Oracle Faces design-time?
    Context ideContext =  ( ( JDevXmlContext ) context ).createContext();
    // The cast relies on the instanceof check above.
    XMLSourceNode sourceNode = ( ( JDevXmlContext )
                                                          context ).getIdeDocument();
    // Nodes rejected here get no databinding support, whatever their content.
    if ( !ADFFacesDTUtils.isSupportedNode( ideContext, sourceNode ) )
    {
      return;
    }

    // Fragments are always supported; other pages only if they support
    // JSF databinding.
    AbstractModel sourceModel = context.getSourceModel();
    if( !( sourceNode instanceof FragmentSourceNode ) &&
        !JDevFacesBindingUtils.supportsJSFDatabinding( sourceModel ) )
    {
      return;
    }

    // setup DesignTime
    JDevDesignTimeContext dtContext = new FacesDesignTimeContext( context );
    
    // setup creators and some properties
    JDevRegistrationUtils.registerADFEnvironment(
         dtContext,
         new JSFCreatorInfoFilter(),
         new AddMessagesPostInsertionTaskFactory());
         
    // register our contextual action factory
    context.registerGlobalContextualActionProvider( 
                                  new ADFContextualActionProvider() );
    
    // Each listener below is a new instance per context, so no state is shared between the
    // listeners of different documents.
    XmlModel model = context.getModel();
    
    // listen to changes in namespacing.  This is used to enable
    // jar resource support when a jar resource namespace is added.
    model.addNamespacesChangeListener( new ADFBindingNamespaceListener() );
    
    // Maintains the synchronization of bindings when an EL is removed.
    model.addModelListener( new ADFBindingRemovalListener());
    // Removes data-related properties when command properties are added
    model.addModelListener( new ADFCommandSyncListener() );
    
    // The class is neither imported nor nested here, so Java resolves it from this same package.
    model.addModelListener(new PageToPageDefinitionSyncModelListener());
  }

  // To help determine if the creatorInfo is for ADF or Apache Trinidad.

  protected class JSFCreatorInfoFilter implements CreatorInfoFilter
  {
    /**
     * Computes the three flags that acceptCreatorInfo reads. Until this runs all three stay false,
     * so acceptCreatorInfo skips its jsf branch and judges creators only by ignoreforjsf.
     */
    public void initialize( JDevDesignTimeContext jdevDtContext )
    {
      // The project is used only to look up the view settings below.
      Context ideContext = jdevDtContext.getIdeContext();
      Project project = ideContext.getProject();

      XmlContext xmlContext = jdevDtContext.getXmlContext();
      
      // True when the XML context holds a grammar for the ADF Faces rich namespace.
      _isAdfFacesLoaded = 
           JDevBindingUtils.containsGrammarForNamespace( xmlContext,
                                "http://xmlns.oracle.com/adf/faces/rich" );
      
      // Same test for the Trinidad namespace; either flag alone enables the jsf check in
      // acceptCreatorInfo.
      _isTrinidadLoaded = 
           JDevBindingUtils.containsGrammarForNamespace( xmlContext,
                               "http://myfaces.apache.org/trinidad" );

      
      // The JSF-spec-components option comes from this project's view settings.
      ADFViewSettings settings = ADFViewSettings.getInstance( project );
      _showJSFComponents = settings.getUseJsfSpecComps();
    }

    /**
     * Example: with only Trinidad loaded and a creator whose jsf property is "TRUE", the result is
     * _showJSFComponents. With neither library loaded, the same creator falls through and is
     * accepted unless ignoreforjsf is true. A creator with neither property set is always
     * accepted.
     */
    public boolean acceptCreatorInfo( CreatorInfo cInfo )
    {
      // equalsIgnoreCase is called on the literal, so a missing (null) property counts as not true
      // instead of throwing.
      if( ( _isAdfFacesLoaded || _isTrinidadLoaded ) &&
                "true".equalsIgnoreCase( cInfo.getPropertyValue("jsf") ) )
      {
        /* check JSF specification setting */
        return _showJSFComponents;
      }

      // Reached only when no library is loaded or the creator is not a jsf one. A jsf creator
      // under a loaded library returns above, so ignoreforjsf never applies to it.
      if ( "true".equalsIgnoreCase(
        cInfo.getPropertyValue("ignoreforjsf")) )
      {
          // creators flagged to be ignored for JSF are rejected
          return false;
      }

      return true;
    }

    /**
     * All three are written only by initialize and read only by acceptCreatorInfo.
     */
    private boolean _isAdfFacesLoaded;
    private boolean _isTrinidadLoaded;  
    private boolean _showJSFComponents;
  }


  // postinsertiontask for adding messages element on body drop

  protected class AddMessagesPostInsertionTaskFactory implements
                                                        PostInsertionTaskFactory
  {
    /**
     * Builds a fresh task for each call, passing the three arguments through unchanged.
     */
    public PostInsertionTask createPostInsertionTask(
                            ADFDesignTimeContext dtContext,
                            CreationContext creationContext,
                            CreatorInfo creatorInfo)
    {
      return new AddMessagesPostInsertionTask( dtContext,
                                               creationContext,
                                               creatorInfo);
    }
  }

  /**
   * requiresTask decides whether a messages element is needed, and performTask inserts it.
   * performTask searches for the container again rather than relying on the result of
   * requiresTask.
   */
  protected class AddMessagesPostInsertionTask extends PostInsertionTask
  {
    public AddMessagesPostInsertionTask(ADFDesignTimeContext dtContext,
                                        CreationContext creationContext,
                                        CreatorInfo creatorInfo)
    {
      // The first argument is the task's display name, handed to PostInsertionTask.
      super("Add faces messages task", 
            dtContext, 
            creationContext, 
            creatorInfo);
    }

    /**
     * Returns true only when none of the three messages names is found and one of the three
     * container names is. Example: a page with af:document and no messages gives true, while the
     * same page that also holds an h:messages gives false.
     */
    protected boolean requiresTask(AbstractModel model)
    {
      // look for existing messages at this point
      TreeTraversal traversal = model.getTreeTraversal();
      Element root = model.getDocument().getDocumentElement();
      QualifiedName hMessages = 
                XMLUtils.createFacesHtmlQualifedName( "messages" );
      QualifiedName afMessages = 
           XMLUtils.createADFFacesQualifedName( "messages" );
      QualifiedName trMessages = 
              oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.XMLUtils.createTrinidadQualifedName( "messages" );

      // Finding any one of the three messages kinds is enough to skip the task.
      if( XMLUtils.findAnyElement( traversal,
                                   root, 
          new QualifiedName[]{ hMessages, trMessages, afMessages } ) != null)
      {
        // messages already exists.
        return false;
      }

      // First, look for "h:body".
      QualifiedName body = 
       XMLUtils.createHTMLNamespacedQualifiedName( "body", model );
      // The Trinidad HTML body and af:document count as containers alongside the HTML body.
      QualifiedName trhBody = 
               oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.XMLUtils.createTrinidadHtmlQualifedName( "body" );
      QualifiedName afDocument = 
                 XMLUtils.createADFFacesQualifedName( "document" );

      // If the containing element (body) does not already exist, then
      // we don't add.
      boolean hasValidContainer = false;
      // The if/else only mirrors the null test, so hasValidContainer equals findAnyElement(...) !=
      // null.
      if( XMLUtils.findAnyElement( traversal, 
                                   root,
                                   new QualifiedName[] { body, 
                                                         trhBody, 
                                                         afDocument } ) != null)
      {
        hasValidContainer = true;
      }
      else
      {
        hasValidContainer = false;
      }

      return hasValidContainer;
    }

    /**
     * Inserts messages as the container's first child, in a namespace chosen from the creator's
     * jsf and tr properties, and then restores the previous selection.
     */
    protected void performTask( AbstractModel targetModel ) 
                                             throws XmlCommitException
    {
      TreeTraversal traversal = targetModel.getTreeTraversal();
      Element root = targetModel.getDocument().getDocumentElement();
      QualifiedName body = 
     XMLUtils.createHTMLNamespacedQualifiedName( "body", 
                                                 targetModel );
      QualifiedName trhBody = 
              oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.XMLUtils.createTrinidadHtmlQualifedName( "body" );
      QualifiedName afDocument = 
              XMLUtils.createADFFacesQualifedName( "document" );
      
      // Uses the same three names as requiresTask; the element that findAnyElement returns is
      // where messages goes.
      Element container = 
          XMLUtils.findAnyElement( traversal,
                                   root,
                                   new QualifiedName[] { body, 
                                                         trhBody, 
                                                         afDocument } );
      
      // Repeats the container test from requiresTask, so the task returns quietly instead of
      // inserting with no position.
      if( container == null )
      {
        // no container to insert the messages into
        return;
      }

      // Both flags are false when the property is missing, because equalsIgnoreCase(null) returns
      // false.
      boolean isJSF = "true".equalsIgnoreCase( getCreatorInfo().
                                                         getPropertyValue("jsf") );
      boolean isTrinidad = "true".equalsIgnoreCase( getCreatorInfo().
                                                         getPropertyValue("tr") );
      // The new element's namespace depends only on these two flags.
      String mNamespace = FacesBindingUtils.findProperNamespace( isJSF, 
                                                                isTrinidad);
      XmlKey newMessagesKey = ImmutableXmlKey.createElementKey( 
                                                             mNamespace,
                                                             "messages" );
      DomPosition domPosition = null;
      
      // If the container has a child, the new element goes before it and so becomes the first
      // child.
      Node bodyChild = container.getFirstChild();
      if ( bodyChild != null )
      {
        // insert before the first child
        domPosition = DomPositionFactory.before( bodyChild );
      }
      // Equivalent to bodyChild == null: in an empty container the element is placed inside it.
      if ( domPosition == null )
      {
        //append
        domPosition = DomPositionFactory.inside( container );
      }

      Selection modelSelection = targetModel.getSelection();
      
      // The selection is captured before the insert so that the same nodes can be selected again
      // afterwards.
      Node[] selectedNodes = modelSelection.getSelectedNodesArray();
      
      // The cast assumes insertXmlKey returns an Element for an element key.
      Element newMessagesElem = (Element)targetModel.insertXmlKey( 
                                                        newMessagesKey, 
                                                        domPosition );
      // Only the plain JSF variant gets showDetail="true", and it is set with no namespace.
      if( isJSF )
      {
        newMessagesElem.setAttributeNS( null, 
                                        "showDetail", 
                                        "true" );
      }
      
      // Clearing and re-adding leaves the selection equal to the array saved before the insert.
      modelSelection.clear();
      for ( int i = 0; i < selectedNodes.length; i++ )
      {
        modelSelection.add( selectedNodes[i] );
      }
    }
  }
}
