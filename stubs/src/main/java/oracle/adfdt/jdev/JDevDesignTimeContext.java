// Stand-in for the host IDE's JDeveloper design-time context of one open page.
package oracle.adfdt.jdev;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the page's XmlContext and its IDE Context. The template methods setupEnvironmentForView,
 * generateUniqueIdForView and addAdditionalWebappFilters are called by this class:
 * setupEnvironmentForADFModelController (run when a page definition is first created) calls the
 * first and last, prepareAppendElement calls the second.
 */
public class JDevDesignTimeContext extends ADFDesignTimeContext {
    public static final String ADF_BINDING_FILTER_NAME = "adfBindings";
    public static final String ADF_BINDING_FILTER_CLASS = "oracle.adf.model.servlet.ADFBindingFilter";

    /** Component namespaces whose new elements get an id in prepareAppendElement. */
    private static final List<String> ID_NAMESPACES = Arrays.asList(
        "http://xmlns.oracle.com/adf/faces/rich", "http://myfaces.apache.org/trinidad",
        "http://myfaces.apache.org/trinidad/html");

    private static volatile boolean artifactCreationDisabled;

    private final XmlContext xmlContext;
    private final Context ideContext;
    private TransactionToken transactionToken;

    public JDevDesignTimeContext(XmlContext xmlContext) {
        this.xmlContext = xmlContext;
        this.ideContext = xmlContext instanceof JDevXmlContext
            ? ((JDevXmlContext) xmlContext).createContext() : null;
    }

    public XmlContext getXmlContext() {
        return xmlContext;
    }

    public Context getIdeContext() {
        return ideContext;
    }

    @Override
    public Object getEnvironmentContext() {
        return xmlContext;
    }

    /** When true, no page definition, application or project setup is created. */
    public static boolean isArtifactCreationDisabled() {
        return artifactCreationDisabled;
    }

    public static void setArtifactCreationDisabled(boolean disabled) {
        artifactCreationDisabled = disabled;
    }

    // ---- template methods

    /** Prepares the project for the view technology; nothing by default. */
    public void setupEnvironmentForView() {
    }

    /** A new id unique in the page for the base; null by default (no ids are given). */
    public String generateUniqueIdForView(String baseId) {
        return null;
    }

    /** Adds view-specific filters to web.xml; returns whether it changed. Nothing by default. */
    protected boolean addAdditionalWebappFilters(WebApp webApp) {
        return false;
    }

    /**
     * Prepares the project for ADF model bindings: the application (DataBindings.cpx), the ADF
     * binding filter and its mapping in web.xml plus addAdditionalWebappFilters (committed when
     * changed), then setupEnvironmentForView.
     */
    public void setupEnvironmentForADFModelController() {
        if (artifactCreationDisabled) {
            return;
        }
        findOrCreateApplication();
        Project project = _project();
        if (project != null) {
            WebAppNode webAppNode = WebAppNode.findOrCreateIn(project);
            WebApp webApp = webAppNode.getWebApp();
            boolean changed = false;
            if (webApp.findFilter(ADF_BINDING_FILTER_NAME) == null) {
                webApp.addFilter(ADF_BINDING_FILTER_NAME, ADF_BINDING_FILTER_CLASS);
                changed = true;
            }
            if (webApp.findFilterMapping(ADF_BINDING_FILTER_NAME) == null) {
                webApp.addFilterMappingUrlPattern(ADF_BINDING_FILTER_NAME, "/faces/*");
                changed = true;
            }
            if (addAdditionalWebappFilters(webApp)) {
                changed = true;
            }
            if (changed) {
                webAppNode.commit();
            }
        }
        setupEnvironmentForView();
    }

    /**
     * Gives every new component element of the subtree without an id (or with one already used in
     * the page or the parent's subtree) one from generateUniqueIdForView, and every element without
     * a prefix the prefix the page binds to its namespace at parent (the editor's namespace fix-up).
     */
    @Override
    public void prepareAppendElement(Element parent, Element child) {
        // Ids already used: in the page, and in the not yet appended subtree the parent is part of.
        Set<String> assigned = new HashSet<String>();
        Node top = parent;
        while (top != null && top.getParentNode() instanceof Element) {
            top = top.getParentNode();
        }
        _collectIds(top, child, assigned);
        _collectIds(child.getOwnerDocument().getDocumentElement(), child, assigned);
        _assignIds(child, assigned);
        _fixPrefixes(parent, child);
    }

    private static void _fixPrefixes(Element scope, Element e) {
        String ns = e.getNamespaceURI();
        if (scope != null && ns != null && e.getPrefix() == null && !ns.equals(scope.lookupNamespaceURI(null))) {
            String prefix = scope.lookupPrefix(ns);
            if (prefix != null) {
                e.setPrefix(prefix);
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                _fixPrefixes(scope, (Element) n);
            }
        }
    }

    private static void _collectIds(Node node, Element exclude, Set<String> ids) {
        if (node instanceof Element && node != exclude) {
            if (((Element) node).hasAttributeNS(null, "id")) {
                ids.add(((Element) node).getAttributeNS(null, "id"));
            }
            for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
                _collectIds(n, exclude, ids);
            }
        }
    }

    private void _assignIds(Element e, Set<String> assigned) {
        String own = e.getAttributeNS(null, "id");
        if (!own.isEmpty() && !assigned.contains(own)) {
            assigned.add(own);
        } else if (ID_NAMESPACES.contains(e.getNamespaceURI())) {
            // No id yet, or one another new element already has (subtrees built apart)
            String base = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
            String id = own.isEmpty() ? generateUniqueIdForView(base) : own;
            // A taken id gets the next free number after its own (inputText2 -> inputText3).
            String stem = id == null ? null : id.replaceFirst("\\d+$", "");
            for (int k = id == null || stem.equals(id) ? 1 : Integer.parseInt(id.substring(stem.length()));
                 id != null && assigned.contains(id); ) {
                id = stem + (++k);
            }
            if (id != null && !assigned.contains(id)) {
                e.setAttributeNS(null, "id", id);
                assigned.add(id);
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                _assignIds((Element) n, assigned);
            }
        }
    }

    // ---- application and page definition

    /** The page's web-context path, e.g. "/main.jspx". */
    public String getNormalizedPagePath() {
        Project project = _project();
        URL url = _url();
        return (project == null || url == null) ? null
            : JDevBindingUtils.normalizeNodeUrlToWebContextPath(project, url);
    }

    public Application findOrCreateApplication() {
        Project project = _project();
        return project == null ? null : _join(ApplicationManager.findOrCreateApplication(project));
    }

    public PageDefinitionUsage findOrCreatePageDefinitionUsage(Application application) {
        Project project = _project();
        return project == null ? null
            : PageDefinitionManager.findOrCreatePageDefinitionUsage(application, project, _url());
    }

    /** The page's page definition, or null when it has none. */
    public PageDefinition findPageDefinition() {
        return ideContext == null ? null
            : _join(PageDefinitionManager.findPageDefinition(ideContext));
    }

    /**
     * The page's page definition. When missing (and artifact creation is enabled): prepares the
     * project (setupEnvironmentForADFModelController), finds or creates the usage, maps the page
     * path to it and creates the page definition.
     */
    public PageDefinition findOrCreatePageDefinition() {
        PageDefinition pd = findPageDefinition();
        if (pd != null || artifactCreationDisabled) {
            return pd;
        }
        setupEnvironmentForADFModelController();
        Application app = findOrCreateApplication();
        if (app == null) {
            return null;
        }
        PageDefinitionUsage usage = findOrCreatePageDefinitionUsage(app);
        if (usage == null) {
            return null;
        }
        String path = getNormalizedPagePath();
        if (path != null && app.findPageMapEntry(path) == null) {
            app.addPageMapEntry(path, usage.getId());
        }
        return _join(usage.findOrCreatePageDefinition());
    }

    // ---- transactions

    /**
     * Keeps the given token (page definitions and applications this context hands out afterwards
     * join it, so rollbackAllTransactions undoes their edits); with null, keeps (creating it from the XmlContext when needed) this
     * context's own token. Returns the kept token.
     */
    public TransactionToken ensureTokenSet(TransactionToken token) {
        if (token != null) {
            transactionToken = token;
        } else if (transactionToken == null) {
            transactionToken = xmlContext.createTransactionToken();
            transactionToken.setOwnerIfUnset(this);
        }
        return transactionToken;
    }

    public TransactionToken getTransactionToken() {
        return transactionToken;
    }

    /** Commits the token's transactions (dispatch with commit = true). */
    public void commitAllTransactions() {
        if (transactionToken != null) {
            transactionToken.dispatch(this, true);
        }
    }

    /** Abandons the token's transactions (dispatch with commit = false). */
    public void rollbackAllTransactions() {
        if (transactionToken != null) {
            transactionToken.dispatch(this, false);
        }
    }

    /**
     * Lets the object's transaction manager join this context's token or, with none set, the token
     * the page's XmlContext carries (the page's design-time transaction), if any.
     */
    private <T extends BaseElementObject> T _join(T object) {
        TransactionToken token = transactionToken != null ? transactionToken : xmlContext.getTransactionToken();
        if (object != null && token != null && object.getTransactionManager() != null) {
            object.getTransactionManager().setTransactionToken(token);
        }
        return object;
    }

    private Project _project() {
        return ideContext == null ? null : ideContext.getProject();
    }

    private URL _url() {
        return xmlContext instanceof JDevXmlContext ? ((JDevXmlContext) xmlContext).getURL() : null;
    }
}
