// Stand-in for the host IDE's contextual-event editor (Publish Contextual Event on a page component).
package oracle.adfdtinternal.view.common.ctxevent;

import java.util.function.Function;

import javax.swing.JOptionPane;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.rich.binding.ctxevent.ContextualEventBinder;
import oracle.adfdt.view.rich.binding.ctxevent.ContextualEventBindingWorker;
import oracle.adfdt.view.rich.binding.ctxevent.ContextualEventUtils;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Ide;

import org.w3c.dom.Element;

/**
 * The editor asks the binder of the component (ContextualEventUtils) to bind the event; its worker
 * makes the page definition's side: a new &lt;eventBinding&gt;, or, for a component already bound,
 * the existing binding, gets an &lt;events&gt;&lt;event name="..."/&gt;&lt;/events&gt; entry with
 * the name the person types in the Publish Contextual Event dialog.
 */
public final class ContextualEventEditor {
    public static final String EVENTS_NAMESPACE = "http://xmlns.oracle.com/adfm/contextualevent";

    /** The dialog's question: the component publishing the event and the binding that gets it. */
    public record Request(Element component, ControlBinding binding) {
    }

    /** Answers the Publish Contextual Event dialog (the event name; null = Cancel); null shows it. */
    public static volatile Function<Request, String> answerer;

    private ContextualEventEditor() {
    }

    /** Whether the editor offers publishing an event from the component. */
    public static boolean canPublishEvent(JDevXmlContext context, Element component) {
        return ContextualEventUtils.supportsBinding(context, component);
    }

    /** Publishes an event from the component; true when the binding was made (committed). */
    public static boolean publishEvent(JDevXmlContext context, Element component) {
        ContextualEventBinder binder = ContextualEventUtils.getBinder(context, component);
        return binder != null && binder.bindEvent(new Worker(context, component));
    }

    private static final class Worker extends ContextualEventBindingWorker {
        private final JDevXmlContext _context;
        private final Element _component;

        Worker(JDevXmlContext context, Element component) {
            _context = context;
            _component = component;
        }

        @Override
        protected String getTransactionName() {
            return "Publish Contextual Event";
        }

        @Override
        protected ControlBinding configureEventBindingImpl(TransactionToken token) {
            PageDefinition pageDef = PageDefinitionManager.findPageDefinition(_context.createContext());
            if (pageDef == null) {
                throw new CancelCreationException("The page has no page definition.");
            }
            pageDef.getTransactionManager().setTransactionToken(token);
            String id = "eventBinding";
            for (int n = 1; pageDef.findBindingObject(id) != null; n++) {
                id = "eventBinding" + n;
            }
            ControlBinding binding = pageDef.addControlBinding("eventBinding", id);
            _addEvent(binding);
            return binding;
        }

        @Override
        protected void configureEventBindingImpl(TransactionToken token, ControlBinding binding) {
            binding.getTransactionManager().setTransactionToken(token);
            _addEvent(binding);
        }

        private void _addEvent(ControlBinding binding) {
            Request request = new Request(_component, binding);
            Function<Request, String> hook = answerer;
            String name = hook != null ? hook.apply(request)
                : JOptionPane.showInputDialog(Ide.getMainWindow(), "Event name:", "Publish Contextual Event",
                                              JOptionPane.PLAIN_MESSAGE);
            if (name == null) {
                throw new CancelCreationException();
            }
            if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
                throw new CancelCreationException("\"" + name + "\" is not a valid event name.");
            }
            Element binder = binding.getElement();
            Element events = null;
            for (org.w3c.dom.Node n = binder.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && "events".equals(n.getLocalName())) {
                    events = (Element)n;
                }
            }
            if (events == null) {
                events = binder.getOwnerDocument().createElementNS(EVENTS_NAMESPACE, "events");
                binder.appendChild(events);
            }
            Element event = binder.getOwnerDocument().createElementNS(EVENTS_NAMESPACE, "event");
            event.setAttributeNS(null, "name", name);
            events.appendChild(event);
        }
    }
}
