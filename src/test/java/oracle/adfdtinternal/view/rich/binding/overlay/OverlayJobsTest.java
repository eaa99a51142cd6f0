/*
 * Tests the data-binding icon layer that the visual editor installs over JSF pages, and the Show
 * actions "Bound Components" and "Unbound Components" that switch it on. Before each test, both
 * shared options are switched off. A BindOrNavigator that logs into _done is registered, and the
 * binding editor is replaced by an answerer that logs too. After each test, the layers are
 * released and both hooks are removed. The open helper builds the page with its page definition
 * and then installs the layers. The regions and icons helpers read the first layer's regions and
 * key each one by the component its press selects.
 */
package oracle.adfdtinternal.view.rich.binding.overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JPanel;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdtinternal.model.ide.objects.editors.JUDTObjectEditor;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.layout.designer.layer.DefaultLayerRegion;
import oracle.jdeveloper.layout.designer.layer.IconLayer;
import oracle.jdeveloper.layout.designer.layer.LayerManager;
import oracle.jdeveloper.webapp.designer.ShowInDesignerSupport;
import oracle.jdeveloper.webapp.faces.BindOrNavigateManager;
import oracle.jdeveloper.webapp.faces.BindOrNavigator;
import oracle.jdevimpl.webapp.editor.jsp.JspEditor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The data-binding overlay of the visual editor and its two Show toggles. */
public class OverlayJobsTest
{
  /**
   * The page definition gets an iterator EmpIterator and an attribute binding ename over it. Page
   * values refer to these as bindings.ename or bindings.EmpIterator.
   */
  private static final String ITERATOR = "<iterator Binds=\"Emp\" DataControl=\"HRDC\" id=\"EmpIterator\"/>";
  private static final String ENAME = "<attributeValues IterBinding=\"EmpIterator\" id=\"ename\"/>";

  @TempDir
  File dir;

  /**
   * Records, in order, what double-clicks triggered: "edit <binding id>" or "bind or navigate
   * <element id>".
   */
  private final List<String> _done = new ArrayList<>();
  private final BindOrNavigator _navigator = new BindOrNavigator()
  {
    public boolean bindOrNavigate(JDevXmlContext context, Element element)
    {
      // ArrayList.add always returns true, so this navigator reports every element as handled.
      return _done.add("bind or navigate " + element.getAttribute("id"));
    }
  };
  private JDevXmlContext _page;
  private JspEditor _editor;
  private LayerManager _layers;

  @BeforeEach
  void start() throws Exception
  {
    TestHost.start();
    // The options are a shared singleton, so they are reset here; every test then starts with no
    // icons.
    DatabindingLayerOptions.getOptions().setShowBoundComponents(false);
    DatabindingLayerOptions.getOptions().setShowUnboundComponents(false);
    BindOrNavigateManager.getBindOrNavigateManager().addBindOrNavigator(_navigator);
    // Logs the id of the edited ControlBinding and returns false, the negation of add's true.
    JUDTObjectEditor.answerer = ed -> !_done.add("edit " + ((ControlBinding)ed.getJUDTObject()).getId());
  }

  @AfterEach
  void reset()
  {
    // Null when the test never called open.
    if (_layers != null)
      _layers.releaseLayers();
    BindOrNavigateManager.getBindOrNavigateManager().removeBindOrNavigator(_navigator);
    JUDTObjectEditor.answerer = null;
  }

  /** Opens the page in the visual editor, which installs the registered layers. */
  private void open(String name, String body) throws Exception
  {
    _page = TestHost.openPage(dir, name, body);
    TestHost.pageDefinition(_page, ITERATOR, ENAME);
    // The editor needs the page and its page definition first, and the layer manager needs the
    // editor.
    _editor = new JspEditor(_page);
    _layers = new LayerManager(_editor);
    _layers.installLayers();
  }

  private static IdeAction action(String label)
  {
    for (IdeAction action : ShowInDesignerSupport.getInstance().getActions())
      if (label.equals(action.getValue(Action.NAME)))
        return action;
    // An unknown label fails the test with that label as the message.
    throw new IllegalArgumentException(label);
  }

  /** The person opens the Show menu (the host updates its items) and clicks the item. */
  private static IdeAction tick(String label, Context context)
  {
    IdeAction action = action(label);
    // updateAction runs first, as when the host opens the menu. It sets "show-hide-cmd-enabled",
    // and performAction then flips the option.
    action.updateAction(context);
    action.performAction(context);
    return action;
  }

  private void changePage(String id, String attribute, String value)
  {
    // The edit is wrapped in a model transaction, and committing it delivers the DOM change to the
    // layer's listeners.
    _page.getModel().startTransaction("edit " + id);
    TestHost.element(_page, id).setAttributeNS(null, attribute, value);
    _page.getModel().commitTransaction();
  }

  private void mouse(DefaultLayerRegion region, int id, int clicks)
  {
    // The event has a throwaway panel as its source, time 0, no modifiers, position (1,1), the
    // given click count, and no popup trigger.
    _layers.dispatchMouseEvent(region, new MouseEvent(new JPanel(), id, 0, 0, 1, 1, clicks, false));
  }

  /** Icon and tooltip per component id; a press on a region selects its component. */
  private Map<String, DefaultLayerRegion> regions()
  {
    // A TreeMap iterates in id order, so repeated calls visit regions the same way.
    Map<String, DefaultLayerRegion> byId = new TreeMap<>();
    for (DefaultLayerRegion region : ((IconLayer)_layers.getLayers().get(0)).getRegions())
    {
      // Pressing selects the region's component, so this helper also changes the page selection.
      // The first selected element's id becomes the key.
      mouse(region, MouseEvent.MOUSE_PRESSED, 1);
      byId.put(((Element)_page.getModel().getSelection().getSelectedNodesList().get(0)).getAttribute("id"), region);
    }
    return byId;
  }

  private Map<String, String> icons()
  {
    Map<String, String> icons = new TreeMap<>();
    // Each value is the icon and the tooltip joined by a space, for example "bindingcontext.png
    // Edit Binding...".
    regions().forEach((id, r) -> icons.put(id, r.getIcon() + " " + r.getToolTipText()));
    return icons;
  }

  @Test
  public void theShowTogglesPutEditAndBindIconsOverTheComponents() throws Exception
  {
    open("emp.jspx", TestHost.jsfPage("<af:inputText id=\"it1\" value=\"#{bindings.ename.inputValue}\"/>"
                                      + "<af:inputText id=\"it2\" label=\"Name\"/><af:spacer id=\"s1\"/>"));
    String edit = "bindingcontext.png Edit Binding...";
    // Both options were switched off in start.
    assertEquals(Map.of(), icons()); // off until a Show item is ticked

    IdeAction bound = tick("Bound Components", _editor.getContext());
    assertEquals(Boolean.TRUE, bound.getValue("show-hide-cmd-enabled"));
    assertEquals(Map.of("it1", edit), icons());
    tick("Unbound Components", _editor.getContext());
    // it2 has no value binding, so it gets the unbound icon. The spacer s1 gets no icon under
    // either option.
    assertEquals(Map.of("it1", edit, "it2", "unbounded.png Bind to ADF Control"), icons());

    // double-click: the bound one opens its binding editor, the unbound one goes to bind-or-navigate
    Map<String, DefaultLayerRegion> regions = regions();
    mouse(regions.get("it1"), MouseEvent.MOUSE_CLICKED, 2);
    mouse(regions.get("it2"), MouseEvent.MOUSE_CLICKED, 2);
    // it1's binding is ename, so its binding editor logs "edit ename". it2 goes to the registered
    // navigator.
    assertEquals(List.of("edit ename", "bind or navigate it2"), _done);

    // a DOM change lays the icons out again
    int layouts = _layers.getLayoutCount();
    // Binding it2 to ename causes exactly one new layout, after which it2 shows the edit icon as
    // well.
    changePage("it2", "value", "#{bindings.ename.inputValue}");
    assertEquals(layouts + 1, _layers.getLayoutCount());
    assertEquals(Map.of("it1", edit, "it2", edit), icons());

    // Ticking each item again switches it off, and all icons go away.
    tick("Bound Components", _editor.getContext());
    tick("Unbound Components", _editor.getContext());
    assertEquals(Map.of(), icons());
  }

  @Test
  public void theLayerFollowsItsOptionsOnlyWhereItApplies() throws Exception
  {
    // no layer outside the supported page types
    open("plain.xml", "<root><p id=\"x\"/></root>");
    // A plain XML page gets no layers. They are released before the second open, which overwrites
    // _layers.
    assertEquals(List.of(), _layers.getLayers());
    _layers.releaseLayers();

    open("emp.jspx", TestHost.jsfPage("<af:outputText id=\"ot1\" value=\"#{bindings.EmpIterator.estimatedRowCount}\"/>"));
    // A second manager on the same page is installed and released at once. It later shows that a
    // released manager ignores option changes.
    LayerManager closed = new LayerManager(new JspEditor(_page));
    closed.installLayers();
    closed.releaseLayers();
    // outside the page editor the Show item is disabled; while the layer is off a DOM change re-lays nothing
    action("Bound Components").updateAction(new Context(_page.getIdeDocument(), _page.getProject()));
    assertEquals(Boolean.FALSE, action("Bound Components").getValue("show-hide-cmd-enabled"));
    int layouts = _layers.getLayoutCount();
    changePage("ot1", "inlineStyle", "color:red");
    // With both options off, the attribute change causes no layout.
    assertEquals(layouts, _layers.getLayoutCount());
    tick("Bound Components", _editor.getContext());
    // Switching the option on lays the icons out once.
    assertEquals(layouts + 1, _layers.getLayoutCount());
    assertEquals(0, closed.getLayoutCount()); // a released layer no longer listens to the options

    // bound to an iterator only: the edit icon, but a double-click opens nothing
    assertEquals(Map.of("ot1", "bindingcontext.png Edit Binding..."), icons());
    mouse(regions().get("ot1"), MouseEvent.MOUSE_CLICKED, 2);
    assertEquals(List.of(), _done);
  }

  @Test
  public void copyingTheOptionsTellsTheCopysListenersOfRealChangesOnly()
  {
    // The shared singleton is changed here, so finally switches both options off again for other
    // tests.
    DatabindingLayerOptions shared = DatabindingLayerOptions.getOptions();
    try
    {
      shared.setShowUnboundComponents(true); // setters do not fire
      // With a null target, copyTo returns a new options object holding the same values.
      DatabindingLayerOptions copy = (DatabindingLayerOptions)shared.copyTo(null);
      assertTrue(copy.getShowUnboundComponents() && !copy.getShowBoundComponents());

      List<Object> events = new ArrayList<>();
      copy.addChangeListener(e -> events.add("copy"));
      javax.swing.event.ChangeListener onShared = e -> events.add("shared");
      shared.addChangeListener(onShared);
      // The values are equal, so this copy notifies no one.
      shared.copyTo(copy);
      shared.setShowBoundComponents(true);
      // Now bound differs, so the copy fires its listener once and copyTo returns the same target.
      // The shared object never fires, so only "copy" is logged.
      assertSame(copy, shared.copyTo(copy));
      shared.removeChangeListener(onShared);
      assertEquals(List.of("copy"), events);
      assertTrue(copy.getShowBoundComponents());
    }
    finally
    {
      shared.setShowUnboundComponents(false);
      shared.setShowBoundComponents(false);
    }
  }
}
