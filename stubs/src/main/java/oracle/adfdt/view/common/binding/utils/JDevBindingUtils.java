// Stand-in for the host IDE's JDeveloper binding helpers (page-definition models, lookups, binding editors).
package oracle.adfdt.view.common.binding.utils;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.objects.editors.BindingCustomizer;
import oracle.adfdtinternal.model.ide.objects.editors.JUDTObjectEditor;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Ide;
import oracle.ide.model.Project;

import org.w3c.dom.Document;

public final class JDevBindingUtils {
    /** One model per page-definition (or cpx) document, so every caller shares its selection. */
    private static final Map<Document, XmlModel> _models = new WeakHashMap<>();

    /** Binding editors by the binding class they edit. */
    private static final Map<Class<?>, BindingCustomizer> _bindingEditors = new LinkedHashMap<>();

    private JDevBindingUtils() {
    }

    /** True when the page declares or uses the namespace. */
    public static boolean containsGrammarForNamespace(XmlContext context, String namespace) {
        return context != null && context.getModel() != null
            && DomUtils.getNamespacesInSubtree(context.getModel().getDocument()).contains(namespace);
    }

    /**
     * The model over the document holding the ADF model object (the page definition's DOM), the
     * same model for every object of one document; null for a null object.
     */
    public static XmlModel getModelForAdfmObject(BaseElementObject object) {
        if (object == null || object.getElement() == null) {
            return null;
        }
        Document doc = object.getElement().getOwnerDocument();
        synchronized (_models) {
            return _models.computeIfAbsent(doc, XmlModel::new);
        }
    }

    /** The control binding, else the iterator, with that id in the page definition; or null. */
    public static BaseElementObject locateBaseObjectById(String id, PageDefinition pageDefinition) {
        if (pageDefinition == null || id == null) {
            return null;
        }
        BaseElementObject found = pageDefinition.findControlBinding(id);
        return found != null ? found : pageDefinition.findIteratorBinding(id);
    }

    /**
     * The page's path in the web application ("/dir/page.jspx"): relative to the project's
     * public_html folder when the page is inside it, else the file name.
     */
    public static String normalizeNodeUrlToWebContextPath(Project project, URL url) {
        if (url == null) {
            return null;
        }
        String path = _filePath(url);
        if (project != null && project.getURL() != null) {
            File base = new File(_filePath(project.getURL())).getParentFile();
            if (base != null) {
                String root = new File(base, "public_html").getPath().replace('\\', '/') + "/";
                if (path.startsWith(root)) {
                    return "/" + path.substring(root.length());
                }
            }
        }
        int marker = path.lastIndexOf("/public_html/");
        if (marker >= 0) {
            return path.substring(marker + "/public_html".length());
        }
        return "/" + path.substring(path.lastIndexOf('/') + 1);
    }

    private static String _filePath(URL url) {
        try {
            return new File(url.toURI()).getPath().replace('\\', '/');
        } catch (URISyntaxException | IllegalArgumentException e) {
            return url.getPath();
        }
    }

    /** Registers the editor for bindings of the class (and its subclasses). */
    public static void registerBindingEditor(Class<?> bindingClass, BindingCustomizer editor) {
        synchronized (_bindingEditors) {
            _bindingEditors.put(bindingClass, editor);
        }
    }

    public static Map<Class<?>, BindingCustomizer> getBindingEditors() {
        synchronized (_bindingEditors) {
            return new LinkedHashMap<>(_bindingEditors);
        }
    }

    /** The editor registered for the binding's class or its nearest registered superclass. */
    public static BindingCustomizer findBindingEditor(ControlBinding binding) {
        synchronized (_bindingEditors) {
            for (Class<?> c = binding == null ? null : binding.getClass(); c != null;
                 c = c.getSuperclass()) {
                BindingCustomizer editor = _bindingEditors.get(c);
                if (editor != null) {
                    return editor;
                }
            }
        }
        return null;
    }

    /**
     * Opens the registered editor for the binding in a dialog (the host's own binding editor when
     * none is registered for its class); true when the person confirmed it. False for null.
     */
    public static boolean launchBindingEditor(ControlBinding binding) {
        if (binding == null) {
            return false;
        }
        BindingCustomizer customizer = findBindingEditor(binding);
        JUDTObjectEditor editor = customizer != null ? customizer.getBindingEditor(binding)
            : new HostBindingEditor(binding);
        return editor != null && editor.showEditorInDialog(Ide.getMainWindow(),
                                                           "Edit Binding " + binding.getId());
    }

    /** The host's own editor of a binding (tree, attribute, list ...): the person edits the binding's element. */
    public static class HostBindingEditor extends JUDTObjectEditor {
        public HostBindingEditor(ControlBinding binding) {
            super(binding);
        }

        public void initFromDef() {
        }

        public void saveToDef() {
        }

        public void validateEditPanel() {
        }

        protected javax.swing.JPanel createEditPanel() {
            javax.swing.JPanel panel = new javax.swing.JPanel();
            panel.add(new javax.swing.JLabel(((ControlBinding)getJUDTObject()).getId()));
            return panel;
        }
    }
}
