/*
 * Tests that publishing a contextual event from a page component writes a listener expression onto
 * the component and an event entry into the page definition's bindings. Each test calls open to
 * create a JSPX page and page definition in the temporary directory. It sets
 * ContextualEventEditor.answerer to choose an event name for each request, then reads back
 * component attributes and the bindings XML. The tag registrations in start decide which listener
 * attribute each tag can take. reset clears the static answerers after every test so none carries
 * into the next.
 */
package oracle.adfdtinternal.view.rich.binding.ctxevent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.view.common.ctxevent.ContextualEventEditor;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The host's contextual-event editor publishes an event from a page component. */
public class ContextualEventJobsTest
{
  /**
   * Namespace of the af tags, used when registering which attributes each tag accepts.
   */
  private static final String AF = "http://xmlns.oracle.com/adf/faces/rich";
  /**
   * Default-namespace attribute carried by each serialized events element, spliced into the
   * expected XML strings.
   */
  private static final String EVENTS = " xmlns=\"http://xmlns.oracle.com/adfm/contextualevent\"";

  /**
   * JUnit gives each test a fresh directory, and open writes the page there.
   */
  @TempDir
  File dir;

  /**
   * Set by open; component and the assertions read both fields.
   */
  private JDevXmlContext _page;
  private PageDefinition _pageDef;

  @BeforeEach
  void start() throws Exception
  {
    TestHost.start();
    // the tag library: which listeners each tag accepts
    JspMetadataResolver.registerTagAttributes(AF, "commandButton", "id", "text", "action", "actionListener");
    // inputText accepts only valueChangeListener, so its event goes through a value-change event
    // binding.
    JspMetadataResolver.registerTagAttributes(AF, "inputText", "id", "value", "valueChangeListener");
    // toggle accepts both listener kinds, which lets the third test show which binder takes
    // precedence.
    JspMetadataResolver.registerTagAttributes("urn:custom", "toggle", "id", "actionListener", "valueChangeListener");
    // Every message dialog is answered at once, and MessageDialog.shown still collects the
    // messages the cancel test inspects.
    MessageDialog.answerer = m -> true;
  }

  @AfterEach
  void reset()
  {
    // Both answerers are static, so leaving them set would affect later tests.
    ContextualEventEditor.answerer = null;
    MessageDialog.answerer = null;
  }

  /**
   * executables and bindings become the page definition's content; empty strings give it no
   * bindings.
   */
  private void open(String body, String executables, String bindings) throws Exception
  {
    _page = TestHost.openPage(dir, "events.jspx", TestHost.jsfPage(body));
    _pageDef = TestHost.pageDefinition(_page, executables, bindings);
  }

  private Element component(String id)
  {
    return TestHost.element(_page, id);
  }

  @Test
  public void publishingAnEventBindsTheComponentToANewEventBinding() throws Exception
  {
    open("<af:commandButton id=\"cb1\" text=\"Go\"/><af:inputText id=\"it1\"/>", "", "");
    // Returns goEvent for cb1 and nameChanged for any other component, so each event name shows
    // which component it came from.
    ContextualEventEditor.answerer = r -> "cb1".equals(r.component().getAttribute("id")) ? "goEvent" : "nameChanged";

    assertTrue(ContextualEventEditor.publishEvent(_page, component("cb1")));
    // The second new event binding is named eventBinding1, after eventBinding made by the first
    // publish.
    assertTrue(ContextualEventEditor.publishEvent(_page, component("it1")));

    assertEquals("#{bindings.eventBinding.listener.processAction}", component("cb1").getAttribute("actionListener"));
    assertEquals("#{bindings.eventBinding1.listener.processValueChange}",
                 component("it1").getAttribute("valueChangeListener"));
    // The uimodel default namespace is removed from the serialized bindings, so only element
    // structure and attributes are compared.
    assertEquals("<bindings>"
                 + "<eventBinding Listener=\"javax.faces.event.ActionListener\" id=\"eventBinding\">"
                 + "<events" + EVENTS + "><event name=\"goEvent\"/></events></eventBinding>"
                 + "<eventBinding Listener=\"javax.faces.event.ValueChangeListener\" id=\"eventBinding1\">"
                 + "<events" + EVENTS + "><event name=\"nameChanged\"/></events></eventBinding></bindings>",
                 TestHost.xml(_pageDef.getElement().getElementsByTagNameNS("*", "bindings").item(0))
                   .replace(" xmlns=\"http://xmlns.oracle.com/adfm/uimodel\"", ""));
  }

  @Test
  public void cancelAndWarningLeavePageAndPageDefinitionUnchanged() throws Exception
  {
    open("<af:commandButton id=\"cb1\" text=\"Go\"/>", "", "");
    // Snapshots of both documents and the message count, compared after the two failed publishes.
    String page = TestHost.xml(_page.getModel().getDocument());
    String pageDef = TestHost.xml(_pageDef.getDocument());
    int shown = MessageDialog.shown.size();

    // Cancel in the dialog: quiet
    ContextualEventEditor.answerer = r -> null;
    // A null answer means Cancel: publish returns false and no message is added.
    assertFalse(ContextualEventEditor.publishEvent(_page, component("cb1")));
    assertEquals(shown, MessageDialog.shown.size());
    // a name the worker refuses: the binder shows the worker's warning
    ContextualEventEditor.answerer = r -> "go event";
    // A name containing a space is refused, and the warning becomes the last entry in
    // MessageDialog.shown.
    assertFalse(ContextualEventEditor.publishEvent(_page, component("cb1")));
    MessageDialog.Message warning = MessageDialog.shown.get(MessageDialog.shown.size() - 1);
    assertEquals("\"go event\" is not a valid event name.", warning.message());
    assertEquals("Could not bind contextual event", warning.title());

    // Neither failure may leave partial edits in the page or the page definition.
    assertEquals(page, TestHost.xml(_page.getModel().getDocument()));
    assertEquals(pageDef, TestHost.xml(_pageDef.getDocument()));
  }

  @Test
  public void existingBindingsGetTheEventAndTheCommandFactoryWins() throws Exception
  {
    open("<af:commandButton id=\"cb1\" text=\"Go\"/>"
         + "<af:inputText id=\"it1\" value=\"#{bindings.ename.inputValue}\"/>"
         + "<toggle xmlns=\"urn:custom\" id=\"tg1\"/><af:outputText id=\"ot1\"/>",
         "<iterator Binds=\"Emp\" DataControl=\"HRDC\" id=\"EmpIterator\"/>",
         "<attributeValues IterBinding=\"EmpIterator\" id=\"ename\"><AttrNames><Item Value=\"ename\"/></AttrNames>"
         + "</attributeValues>");
    // The event name is "ev" plus the id of the binding that receives it. For example, ename
    // yields evename, which shows where each event landed.
    ContextualEventEditor.answerer = r -> "ev" + r.binding().getId();

    // a second event from the same button goes to the event binding its actionListener names
    assertTrue(ContextualEventEditor.publishEvent(_page, component("cb1")));
    assertTrue(ContextualEventEditor.publishEvent(_page, component("cb1")));
    // a bound input: its value binding gets the event, and the component is left as it was
    assertTrue(ContextualEventEditor.publishEvent(_page, component("it1")));
    // it1 already has the ename value binding, so that binding gets the event and no listener
    // attribute is added.
    assertFalse(component("it1").hasAttribute("valueChangeListener"));
    // accepting both listeners: the command binder (registered first) binds it
    assertTrue(ContextualEventEditor.publishEvent(_page, component("tg1")));
    // tg1 gets a new ActionListener binding, eventBinding1, because eventBinding already exists.
    assertEquals("#{bindings.eventBinding1.listener.processAction}", component("tg1").getAttribute("actionListener"));
    assertFalse(component("tg1").hasAttribute("valueChangeListener"));
    // accepting neither: nothing to publish
    assertFalse(ContextualEventEditor.canPublishEvent(_page, component("ot1")));
    assertFalse(ContextualEventEditor.publishEvent(_page, component("ot1")));

    String bindings = TestHost.xml(_pageDef.getElement().getElementsByTagNameNS("*", "bindings").item(0));
    assertTrue(bindings.contains("<AttrNames><Item Value=\"ename\"/></AttrNames><events" + EVENTS
                                 + "><event name=\"evename\"/></events></attributeValues>"), bindings);
    // The two publishes from cb1 leave two identical event entries in eventBinding; they are not
    // merged.
    assertTrue(bindings.contains("id=\"eventBinding\"><events" + EVENTS
                                 + "><event name=\"eveventBinding\"/><event name=\"eveventBinding\"/></events>"),
               bindings);
    assertTrue(bindings.contains("<eventBinding Listener=\"javax.faces.event.ActionListener\" id=\"eventBinding1\">"),
               bindings);
  }
}
