// Stand-in for the host IDE's XmlContext of a page open in the editor.
package oracle.bali.xml.gui.jdev;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The parsed page (a real, namespace-aware DOM), its source node and project. open(...) is how the
 * editor opens a page: it parses the file and runs every registered XmlContextSetupHook.
 */
public class JDevXmlContext extends GuiXmlContext {
    private static final List<JDevXmlContext> _openContexts = new CopyOnWriteArrayList<>();

    private final XMLSourceNode _ideDocument;
    private final Project _project;

    /** A context over an existing model (e.g. for tests); not registered as open, no hooks run. */
    public JDevXmlContext(XmlModel model, XMLSourceNode ideDocument, Project project) {
        super(model);
        _ideDocument = ideDocument;
        _project = project;
    }

    /**
     * Opens pageFile as the editor does: finds its XMLSourceNode (the one registered with NodeFactory,
     * else a new one, registered: a JspSourceNode for .jsp/.jspx), then see open(XMLSourceNode, Project).
     */
    public static JDevXmlContext open(File pageFile, Project project) throws IOException {
        URL url = pageFile.toURI().toURL();
        Node known = NodeFactory.find(url);
        XMLSourceNode node;
        if (known instanceof XMLSourceNode) {
            node = (XMLSourceNode) known;
        } else {
            // the host's node type by file type: a JSP page (.jsp/.jspx) is a JspSourceNode
            node = url.getPath().matches(".*\\.(jsp|jspx)") ? new oracle.jdeveloper.model.JspSourceNode(url)
                                                            : new XMLSourceNode(url);
            NodeFactory.register(node);
        }
        return open(node, project);
    }

    /**
     * Parses the node's URL (namespace-aware), makes the context over it (a JSP page, .jsp/.jspx/.jsff/.jspf,
     * gets the JspMetadataResolver), adds it to the open contexts, runs every registered
     * XmlContextSetupHook on it, then fills the model's namespace set (the namespace listeners hear it).
     * A page definition (a BindingContainerXmlNode) is not parsed: the context is over the model of its
     * container's own document.
     */
    public static JDevXmlContext open(XMLSourceNode node, Project project) throws IOException {
        XmlModel model = node instanceof BindingContainerXmlNode
            ? JDevBindingUtils.getModelForAdfmObject(((BindingContainerXmlNode) node).getContainer()) : null;
        if (model == null) {
            Document document;
            try (InputStream in = node.getURL().openStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                document = factory.newDocumentBuilder().parse(in, node.getURL().toString());
            } catch (SAXException | ParserConfigurationException e) {
                throw new IOException("cannot parse " + node.getURL() + ": " + e.getMessage(), e);
            }
            model = new XmlModel(document);
        }
        if (node.getURL() != null && node.getURL().getPath().matches(".*\\.(jsp|jspx|jsff|jspf)")) {
            model.setXmlMetadataResolver(new JspMetadataResolver());
        }
        JDevXmlContext context = new JDevXmlContext(model, node, project);
        _openContexts.add(context);
        context.runSetupHooks();
        model.fireNamespacesLoaded();
        return context;
    }

    /** The open context of the IDE context's node, or null. */
    public static JDevXmlContext getXmlContext(Context context) {
        if (context == null || context.getNode() == null) {
            return null;
        }
        Node node = context.getNode();
        for (JDevXmlContext open : _openContexts) {
            if (open._ideDocument == node) {
                return open;
            }
        }
        for (JDevXmlContext open : _openContexts) {
            URL url = open.getURL();
            if (url != null && node.getURL() != null && url.toString().equals(node.getURL().toString())) {
                return open;
            }
        }
        return null;
    }

    /** An IDE context on this page's node and project. */
    public Context createContext() {
        return new Context(_ideDocument, _project);
    }

    public static Context createContext(JDevXmlContext context) {
        return context.createContext();
    }

    public XMLSourceNode getIdeDocument() {
        return _ideDocument;
    }

    public Project getProject() {
        return _project;
    }

    public URL getURL() {
        return _ideDocument == null ? null : _ideDocument.getURL();
    }
}
