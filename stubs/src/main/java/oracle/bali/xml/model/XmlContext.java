// Stand-in for the host IDE's XmlContext (an XML document open for editing).
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;

import oracle.bali.xml.grammar.GrammarResolver;
import oracle.bali.xml.model.annotation.AnnotationModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.bali.xml.util.ContextualActionProvider2;

import org.w3c.dom.Node;

/**
 * One XML document open for editing: its model, annotations, transaction token and contextual action
 * providers; plus the static registry of setup hooks.
 */
public class XmlContext {
    private static final List<XmlContextSetupHook> _setupHooks = new CopyOnWriteArrayList<>();
    private static final List<ContextualActionProvider2> _sharedActionProviders = new CopyOnWriteArrayList<>();

    private final XmlModel _model;
    private final AnnotationModel _annotationModel = new AnnotationModel();
    private final GrammarResolver _grammarResolver;
    private final List<ContextualActionProvider2> _actionProviders = new CopyOnWriteArrayList<>();
    private TransactionToken _transactionToken;

    /** A context over model; the model's getContext() becomes this context. */
    public XmlContext(XmlModel model) {
        _model = model;
        _grammarResolver = new GrammarResolver();
        model.setContext(this);
    }

    // ---- setup hooks (static registry) ----

    public static void registerSetupHook(XmlContextSetupHook hook) {
        _setupHooks.add(hook);
    }

    public static List<XmlContextSetupHook> getSetupHooks() {
        return new ArrayList<>(_setupHooks);
    }

    /** Runs every registered setup hook on this context (the editor does it when it opens a page). */
    public void runSetupHooks() {
        for (XmlContextSetupHook hook : _setupHooks) {
            hook.setup(this);
        }
    }

    // ---- model ----

    public XmlModel getModel() {
        return _model;
    }

    /** The model of the source document; the same model here. */
    public AbstractModel getSourceModel() {
        return _model;
    }

    public AnnotationModel getAnnotationModel() {
        return _annotationModel;
    }

    public GrammarResolver getGrammarResolver() {
        return _grammarResolver;
    }

    // ---- transaction token ----

    public synchronized TransactionToken getTransactionToken() {
        return _transactionToken;
    }

    public synchronized void setTransactionToken(TransactionToken token) {
        _transactionToken = token;
    }

    /** The token set on this context, or a new one (not set on the context). */
    public synchronized TransactionToken createTransactionToken() {
        return _transactionToken != null ? _transactionToken : new TransactionToken();
    }

    /**
     * Called when the outermost model transaction ends: the token set on the context, when it has no
     * owner or this context owns it, is dispatched (committed or abandoned) and taken off the context.
     */
    void modelTransactionFinished(boolean committed) {
        TransactionToken token;
        synchronized (this) {
            token = _transactionToken;
            if (token == null || (token.getOwner() != null && token.getOwner() != this)) {
                return;
            }
            _transactionToken = null;
        }
        token.dispatch(token.getOwner(), committed);
    }

    // ---- contextual actions ----

    /** Adds a provider asked for the context-menu actions of this context's nodes. */
    public void registerGlobalContextualActionProvider(ContextualActionProvider2 provider) {
        _actionProviders.add(provider);
    }

    public List<ContextualActionProvider2> getContextualActionProviders() {
        return new ArrayList<>(_actionProviders);
    }

    /** Adds a provider asked for the context-menu actions of every context (e.g. from the extension manifest). */
    public static void registerContextualActionProvider(ContextualActionProvider2 provider) {
        _sharedActionProviders.add(provider);
    }

    public static List<ContextualActionProvider2> getSharedContextualActionProviders() {
        return new ArrayList<>(_sharedActionProviders);
    }

    /** The actions the shared and this context's providers offer for node (the context menu). */
    public List<Action> getContextualActions(Node node) {
        ContextualActionProvider2.Param param = new ContextualActionProvider2.Param(this, node);
        List<Action> actions = new ArrayList<>();
        List<ContextualActionProvider2> providers = new ArrayList<>(_sharedActionProviders);
        providers.addAll(_actionProviders);
        for (ContextualActionProvider2 provider : providers) {
            List<Action> provided = provider.getContextualActions(param);
            if (provided != null) {
                actions.addAll(provided);
            }
        }
        return actions;
    }
}
