/*
 * Draws designer icons over page elements. A bound element gets an edit-binding icon and an
 * element that could be bound gets a bind icon, each chosen by one of two shared options. The
 * static block registers the options and two toggle actions with ShowInDesignerSupport. Toggling
 * an action writes its option and fires a change event; the listener then re-enables the layer,
 * drops the region cache and relays out. Candidate nodes are cached in m_RegionNodes, with their
 * regions created lazily per node, and DOM tree changes clear that cache. Clicking a region
 * selects its element, and a double click creates or edits the binding.
 */
package oracle.adfdtinternal.view.rich.binding.overlay;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.adfdtinternal.view.rich.binding.resource.AdfFacesDatabindingResources;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.layout.designer.layer.DefaultLayerRegion;
import oracle.jdeveloper.layout.designer.layer.IconLayer;
import oracle.jdeveloper.layout.designer.layer.LayerConstants;
import oracle.jdeveloper.layout.designer.layer.LayerManager;
import oracle.jdeveloper.webapp.designer.ShowInDesignerSupport;
import oracle.jdevimpl.webapp.common.addins.BindOrNavigateSupport;
import oracle.jdevimpl.webapp.editor.jsp.JspEditor;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Overlay layer to show the binding information in a JSP/JSF page in the 
 * visual designer.
 */
public class DatabindingLayer extends IconLayer {
  private static final String LAYER_ID = "design.component.binding";
  private static final float LAYER_INDEX =
    LayerConstants.DATABINDING_LAYER_INDEX;

  static {
    // Runs once when the class loads, so the preference source and both toggle actions are
    // registered before any layer instance exists.
    ShowInDesignerSupport viewShowSupport = ShowInDesignerSupport.getInstance();

    // Show/hide the layer based on the binding options the user selected
    viewShowSupport.addPreferenceSource(DatabindingLayerOptions.getOptions());
    viewShowSupport.addAction(createShowBoundAction());
    viewShowSupport.addAction(createShowUnboundAction());
  }

  DatabindingLayer() {
    super(LAYER_ID, LAYER_INDEX);
  }

  /**
   * @param layerManager the designer's layer manager delegate
   */
  public void installLayer(LayerManager layerManager) {
    // Initialize the Show (Bound| UnBound) actions
    DatabindingLayerOptions options = DatabindingLayerOptions.getOptions();
    // The layer is enabled when either option is on; with both off it stays installed but
    // disabled.
    boolean showBinding =
        options.getShowBoundComponents() || options.getShowUnboundComponents();
    setEnabled(showBinding);
    super.installLayer(layerManager);
    // The listener added here is removed again in releaseLayer, so the shared options object does
    // not keep notifying a released layer.
    options.addChangeListener(m_OptionsListener);
  }

  public void releaseLayer(LayerManager layerManager) {
    DatabindingLayerOptions.getOptions().removeChangeListener(m_OptionsListener);
  }

  /**
   * Invalidate potential nodes and regions
   *
   * @see DesignerLayer#handleViewChange
   */
  public void handleViewChange(XmlModelEvent event) {
    // A disabled layer ignores model events, and only DOM tree changes clear the cache; other
    // events keep the cached regions.
    if (isEnabled()) {
      if (event.isDomTreeChanged()) {
        m_RegionNodes = null;
        getLayerManager().relayoutLayers();
      }
    }
  }

  /**
   * On first use after the cache is cleared, every candidate from the superclass is stored with a
   * null region, to be filled by getRegionForNode; iteration follows HashMap order.
   */
  protected Iterator<Node> getPotentialNodesWithIcons() {
    if (m_RegionNodes == null) {
      m_RegionNodes = new HashMap<Node, DefaultLayerRegion>();

      Iterator<Node> regionNodes = super.getPotentialNodesWithIcons();
      while (regionNodes.hasNext()) {
        m_RegionNodes.put(regionNodes.next(), null);
      }
    }

    return m_RegionNodes.keySet().iterator();
  }

  /**
   * canBeBoundToAdfBinding already rejects bound nodes, so the two branches never accept the same
   * node for different reasons.
   */
  protected boolean acceptsNode(Node n) {
    DatabindingLayerOptions options = DatabindingLayerOptions.getOptions();
    // only show bind to adf action for components which can be bound to an ADF Binding
    if (options.getShowUnboundComponents() && canBeBoundToAdfBinding(n)) {
      return true;
    } else if (options.getShowBoundComponents() && isBoundToAdfBinding(n)) {
     return true;
    }
    return false;
  }

  /**
   * With no cache the region is built fresh each call. With a cache, a missing region is built and
   * stored. createLayerRegion can return null, and then a null is stored and rebuilt on the next
   * call.
   */
  protected DefaultLayerRegion getRegionForNode(Node node) {
    if (m_RegionNodes == null) {
      return createLayerRegion(node);
    } else {
      DefaultLayerRegion region = m_RegionNodes.get(node);
      if (region == null) {
        region = createLayerRegion(node);
        m_RegionNodes.put(node, region);
      }
      return region;
    }
  }

  /**
   * The bound case is tested first. For example, for a bound node with only show-unbound on, the
   * first test fails on the option and canBeBoundToAdfBinding returns false, so no region is
   * created.
   */
  protected DefaultLayerRegion createLayerRegion(Node node) {
    Icon icon = null;
    boolean createBinding = true;
    String message = "";
    
    DatabindingLayerOptions options = DatabindingLayerOptions.getOptions();
    if (options.getShowBoundComponents() && isBoundToAdfBinding(node)) {
      // edit binding for bound components
      createBinding = false;
      icon = OracleIcons.getIcon("bindingcontext.png");
      message = ADFFacesBindingResources.getResource("ACTION_EDIT_BINDING_TITLE");
    } else if (options.getShowUnboundComponents() && canBeBoundToAdfBinding(node)) {
        // bind to adf binding for components which can be bound to an ADF binding
        createBinding = true;
        icon = OracleIcons.getIcon("unbounded.png");
        message = ADFFacesBindingResources.getResource("BIND_TO_ADF_TITLE");
    } else {
      // no region needs to be displayed
      return null;
    }

    // The resource text may carry a mnemonic marker, which is stripped because it is used as a
    // tooltip here.
    message = StringUtils.stripMnemonic(message);
    return new BindOrNavigateLayerRegion(node, icon, message, createBinding);
  }


  /**
   * Return a boolean representing whether the current node is bound to a binding. 
   * @param n a DOM node
   * @return boolean whether node is bound to an ADF Binding in a bindings.xml
   */
  private boolean isBoundToAdfBinding(Node n) {
    // Only elements can carry a binding reference; any other node type counts as unbound.
    if (n.getNodeType() != Node.ELEMENT_NODE) {
      return false;
    }
    XmlContext xmlContext = getLayerManager().getDesignerContext();
    return !ADFReferenceUtils.getBindingReferences(xmlContext, n).isEmpty();
  }
  
  /**
   * Return a boolean representing whether the node is bindable to an ADF Binding.
   * We should not consider any component as bindable for which there is already
   * an ADF binding associated with it.
   * @param n a DOM node
   * @return boolean whether the node can be bound to an ADF Binding
   */
  private boolean canBeBoundToAdfBinding(Node n) {
    // The bound check comes first so that an element already bound is never offered a second
    // binding.
    if (isBoundToAdfBinding(n)) return false;
    
    if (n.getNodeType() != Node.ELEMENT_NODE) {
        return false;
    }
    // The same node is passed both as a Node and as the Element to rebind.
    Element toRebind = (Element)n;
    
    XmlContext xmlContext =
      getLayerManager().getDesignerContext();
    
    return JDevFacesBindingUtils.supportsRebinding(xmlContext, n, toRebind);
  }

  private void selectNode(Node n) {
    // Selects the element in the designer view, as the first click on a region does.
    XmlDomUtils.setSelection(getLayerManager().getDesignerView(), n);
  }

  private void createBinding(Node n) {
    // Used on double click of a bind icon to start binding the element.
    BindOrNavigateSupport.bindOrNavigate(n, getLayerManager().getDesignerContext());
  }

  /**
   * Opens the binding editor for the reference chosen by getRankingBindingReference. Does nothing
   * for non-elements, when no reference is found or when it names no control binding (an iterator).
   */
  private void edit(Node n) {
    if (Node.ELEMENT_NODE != n.getNodeType()) {
      return;
    }
    
    // Unlike isBoundToAdfBinding, which uses the designer context directly, this builds an IDE
    // context and takes the XmlContext from it.
    Context ideContext = getLayerManager().getDesignerContext().createContext();
    XmlContext xmlContext = JDevXmlContext.getXmlContext(ideContext);
    BindingReference bindingReference = 
      ADFReferenceUtils.getRankingBindingReference(xmlContext, (Element) n);

    if (bindingReference != null && bindingReference.getBinding() instanceof ControlBinding) {
      JDevBindingUtils.launchBindingEditor((ControlBinding) bindingReference.getBinding());
    }
  }

  /**
   * Null means the cache is invalid. Keys are the candidate nodes, and values are their regions,
   * or null until one is built.
   */
  private Map<Node, DefaultLayerRegion> m_RegionNodes;

  /**
   * Icon region for one element, where create, set by createLayerRegion, picks the double-click
   * behaviour: true starts a new binding, false opens the editor.
   */
  private class BindOrNavigateLayerRegion extends DefaultLayerRegion {
    private final Node node;
    private final boolean create;

    public BindOrNavigateLayerRegion(Node node,
                                     Icon icon,
                                     String tooltip,
                                     boolean create) {
      super(DatabindingLayer.this.getLayerManager(), icon, tooltip);

      this.node = node;
      this.create = create;
    }
    
    protected boolean shouldSetDefaultCursor() {
      return true;
    }
    
    protected boolean paintRolloverOnHover() {
      return true;
    }

    public boolean sendMouseEvents() {
      return true;
    }

    public void mousePressed(MouseEvent e) {
      selectNode(node);
      // The press is consumed so the designer does not also handle it.
      getLayerManager().consumeDispatchedEvent();
    }

    /**
     * A single click selects the element and a double click acts on the binding; any higher click
     * count falls through and is not consumed.
     */
    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 1) {
        selectNode(node);
        getLayerManager().consumeDispatchedEvent();
      } else if (e.getClickCount() == 2) {
        if (create) {
          createBinding(node);
        } else {
          edit(node);
        }
        getLayerManager().consumeDispatchedEvent();
      }
    }

  }

  private ChangeListener m_OptionsListener = new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
      //
      // show/hide the layer based on the user selection
      //
      DatabindingLayerOptions options = DatabindingLayerOptions.getOptions();
      boolean showBinding =options.getShowBoundComponents() || options.getShowUnboundComponents();
      setEnabled(showBinding);
      // Clearing the cache makes every region be rebuilt with the icon and action that match the
      // new options.
      m_RegionNodes = null;
      getLayerManager().relayoutLayers();
    }
  };

  /**
   * Builds the checkable toolbar and menu action that toggles the show-bound option.
   */
  private static IdeAction createShowBoundAction() {
    //
    // ShowAction for showing the Bound Components
    //
    final int SHOW_BOUND_COMP_CMD_ID =
      Ide.findOrCreateCmdID("DatabindingLayer.SHOW_BOUND_COMP_CMD_ID");
    IdeAction action =
        getAction(SHOW_BOUND_COMP_CMD_ID,AdfFacesDatabindingResources.get("OVERLAY_BOUND_COMPONENTS_ACTION_NAME"));
    action.putValueDirectly("toolbar-enabled",Boolean.TRUE);
    action.putValueDirectly("menu-section-id",
                            ShowInDesignerSupport.LAYER_ENABLING_SECTION);
    action.putValueDirectly("show-hide-submenu",
                            AdfFacesDatabindingResources.get("OVERLAY_ACTION_GROUP_NAME"));
    action.addController(new Controller() {
        // The show/hide command is enabled only when the current view is a JspEditor, and the
        // check state is copied from the option on each update.
        public boolean update(IdeAction action, Context context) {
          if (context != null &&
              context.getView() instanceof JspEditor) {
            action.putValueDirectly("show-hide-cmd-enabled", Boolean.TRUE);
          } else {
            action.putValueDirectly("show-hide-cmd-enabled", Boolean.FALSE);
          }
          DatabindingLayerOptions options =
            DatabindingLayerOptions.getOptions();
          if (options != null) {
           action.setState(options.getShowBoundComponents());
          } else {
            action.putValueDirectly("show-hide-cmd-enabled", Boolean.FALSE);
          }
          return true;
        }
        // The action's current check state is written to the option, and the change event reaches
        // the listener of every installed layer.
        public boolean handleEvent(IdeAction action, Context context) {
          DatabindingLayerOptions options =
            DatabindingLayerOptions.getOptions();
          if (options != null) {
            options.setShowBoundComponents(action.getState());
            options.fireChangeEvent();
          }
          return true;
        }
      });
    return action;

  }
  /**
   * Builds the matching action for the show-unbound option, with the same enablement and state
   * handling as the bound one.
   */
  private static IdeAction createShowUnboundAction() {
    //
    // ShowAction for showing the unbound core components
    //
    final int SHOW_UNBOUND_COMP_CMD_ID =
      Ide.findOrCreateCmdID("DatabindingLayer.SHOW_UNBOUND_COMP_CMD_ID");
    IdeAction action =
        getAction(SHOW_UNBOUND_COMP_CMD_ID, 
                  AdfFacesDatabindingResources.get("OVERLAY_UNBOUND_COMPONENTS_ACTION_NAME"));
    action.putValueDirectly("toolbar-enabled",Boolean.TRUE);
    action.putValueDirectly("menu-section-id",
                            ShowInDesignerSupport.LAYER_ENABLING_SECTION);
    action.putValueDirectly("show-hide-submenu",
                            AdfFacesDatabindingResources.get("OVERLAY_ACTION_GROUP_NAME"));
    action.addController(new Controller() {
        public boolean update(IdeAction action, Context context) {
          if (context != null &&
              context.getView() instanceof JspEditor) {
            action.putValueDirectly("show-hide-cmd-enabled", Boolean.TRUE);
          } else {
            action.putValueDirectly("show-hide-cmd-enabled", Boolean.FALSE);
          }
          DatabindingLayerOptions options =
            DatabindingLayerOptions.getOptions();
          if (options != null) {
            action.setState(options.getShowUnboundComponents());
          } else {
            action.putValueDirectly("show-hide-cmd-enabled", Boolean.FALSE);
          }
          return true;
        }
        public boolean handleEvent(IdeAction action, Context context) {
          DatabindingLayerOptions options =
            DatabindingLayerOptions.getOptions();
         if (options != null) {
            options.setShowUnboundComponents(action.getState());
            options.fireChangeEvent();
         }
          return true;
        }
      });

    return action;
  }

  /**
   * When the label contains a mnemonic marker, its key code becomes the mnemonic unless it is
   * VK_UNDEFINED, and the marker is removed from the label. A label without a marker is passed on
   * unchanged with a null mnemonic.
   */
  public static IdeAction getAction(int cmdId, String label) {
    Integer mnemonic = null;
    if (StringUtils.getMnemonicIndex(label) != -1) {
      int mnemonicKeyCode = StringUtils.getMnemonicKeyCode(label);
      if (mnemonicKeyCode != KeyEvent.VK_UNDEFINED)
        mnemonic = mnemonicKeyCode;
      label = StringUtils.stripMnemonic(label);
    }
    return getAction(cmdId, label, mnemonic);
  }

  public static IdeAction getAction(int cmdId, String label,
                                    Integer mnemonic) {
    // The action is looked up or created by command id. The "Check" property makes it a checkable
    // item, whose initial true state is overwritten from the options by the controllers' update.
    IdeAction action = IdeAction.get(cmdId, label, mnemonic);
    action.putValue("Check", Boolean.TRUE);
    action.setState(true); // default state
    return action;
  }
}
