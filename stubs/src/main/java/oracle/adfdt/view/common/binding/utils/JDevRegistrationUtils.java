// Stand-in for the host IDE's per-page registration of the ADF drop environment.
package oracle.adfdt.view.common.binding.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.view.common.binding.datatransfer.PostInsertionTaskFactory;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.view.common.binding.creator.CancelCreationException;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.datatransfer.PostInsertionTask;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdtinternal.view.common.binding.datatransfer.CreatorInfoFilter;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Element;

public final class JDevRegistrationUtils {
    /** What one page registered: its context, the creator filter and the post-insertion factory. */
    public static final class Environment {
        private final JDevDesignTimeContext _dtContext;
        private final CreatorInfoFilter _filter;
        private final PostInsertionTaskFactory _taskFactory;

        Environment(JDevDesignTimeContext dtContext, CreatorInfoFilter filter,
                    PostInsertionTaskFactory taskFactory) {
            _dtContext = dtContext;
            _filter = filter;
            _taskFactory = taskFactory;
        }

        public JDevDesignTimeContext getDesignTimeContext() {
            return _dtContext;
        }

        public CreatorInfoFilter getCreatorInfoFilter() {
            return _filter;
        }
    }

    private static final List<Environment> _environments = new CopyOnWriteArrayList<>();

    private JDevRegistrationUtils() {
    }

    /** Initializes the filter for the page and keeps the registration. */
    public static void registerADFEnvironment(JDevDesignTimeContext dtContext,
                                              CreatorInfoFilter filter,
                                              PostInsertionTaskFactory taskFactory) {
        if (filter != null) {
            filter.initialize(dtContext);
        }
        _environments.add(new Environment(dtContext, filter, taskFactory));
    }

    /** Every registration, oldest first. */
    public static List<Environment> getRegisteredEnvironments() {
        return new ArrayList<>(_environments);
    }

    /**
     * The latest registration made for the same page (same environment context) as dtContext,
     * or null when that page registered nothing.
     */
    public static Environment findEnvironment(ADFDesignTimeContext dtContext) {
        if (dtContext == null) {
            return null;
        }
        Object page = dtContext.getEnvironmentContext();
        for (int i = _environments.size() - 1; i >= 0; i--) {
            Environment env = _environments.get(i);
            if (env._dtContext == dtContext
                || (page != null && Objects.equals(page, env._dtContext.getEnvironmentContext()))) {
                return env;
            }
        }
        return null;
    }

    /**
     * The host's drop of a data-control node onto an open page: the creator (one the page's filter
     * accepts and that is offered for the definition) makes its component, bound by its binder,
     * and it is appended under parent; its configurations run, then the page's post-insertion
     * task. All of it runs in one transaction of the page's model and of the design-time
     * context's token: a cancel (or failure) undoes the page and the page definition. Returns the
     * new element, or null when the creator is not offered here or the person cancelled.
     */
    public static Element drop(XmlContext page, DataControl dataControl, NamedDefinition definition,
                               String creatorId, Element parent) {
        Environment env = null;
        for (Environment e : _environments) {
            if (e._dtContext.getEnvironmentContext() == page) {
                env = e;
            }
        }
        if (env == null) {
            throw new IllegalStateException("No ADF environment registered for " + page);
        }
        JDevDesignTimeContext dtContext = env._dtContext;
        CreationContext creationContext = CreationContext.getCreationContext(dtContext);
        Widget widget = null;
        for (Widget w : creationContext.getAvailableWidgets(dataControl, definition)) {
            if (w.getCreator().getId().equals(creatorId)) {
                widget = w;
            }
        }
        if (widget == null) {
            return null;
        }
        String name = "Drop " + widget;
        TransactionToken token = new TransactionToken(name);
        token.setOwnerIfUnset(dtContext);
        dtContext.ensureTokenSet(token);
        page.setTransactionToken(token);
        XmlModel model = page.getModel();
        model.startTransaction(name);
        Element element;
        try {
            element = (Element)widget.create(parent, null, null).getFirstChild();
            dtContext.prepareAppendElement(parent, element);
            parent.appendChild(element);
            widget.runConfigurations();
            PostInsertionTask task = env._taskFactory == null ? null
                : env._taskFactory.createPostInsertionTask(dtContext, creationContext, widget.getCreator());
            if (task != null) {
                task.run(model);
            }
            model.commitTransaction();
        } catch (CancelCreationException e) {
            model.rollbackTransaction();
            dtContext.rollbackAllTransactions();
            return null;
        } catch (RuntimeException | Error e) {
            model.rollbackTransaction();
            dtContext.rollbackAllTransactions();
            throw e;
        } finally {
            page.setTransactionToken(null);
        }
        dtContext.commitAllTransactions();
        return element;
    }
}
