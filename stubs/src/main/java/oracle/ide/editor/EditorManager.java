// Stand-in for the host IDE's editor manager: keeps editor registrations and the editors opened.
package oracle.ide.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;

public class EditorManager {
    public record EditorRegistration(Object editorAddin, List<Class<?>> nodeTypes) {
    }

    public record LayoutListenerRegistration(Class<?> nodeType, Class<?> editorType, String layoutName,
                                             Object listener) {
    }

    public record OpenedEditor(Class<?> editorType, Context context, Editor editor) {
    }

    private static final EditorManager instance = new EditorManager();

    private final ContextMenu contextMenu = new ContextMenu();
    private final List<EditorRegistration> registrations = new ArrayList<>();
    private final List<LayoutListenerRegistration> layoutListeners = new ArrayList<>();
    private final List<OpenedEditor> openedEditors = new ArrayList<>();

    public static EditorManager getEditorManager() {
        return instance;
    }

    public ContextMenu getContextMenu() {
        return contextMenu;
    }

    public synchronized void register(Object editorAddin, Class<?>[] nodeTypes) {
        registrations.add(new EditorRegistration(editorAddin, List.copyOf(Arrays.asList(nodeTypes))));
    }

    public synchronized List<EditorRegistration> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    public synchronized void registerPreferredLayoutListener(Class<?> nodeType, Class<?> editorType,
                                                             String layoutName, Object listener) {
        layoutListeners.add(new LayoutListenerRegistration(nodeType, editorType, layoutName, listener));
    }

    public synchronized List<LayoutListenerRegistration> getPreferredLayoutListeners() {
        return new ArrayList<>(layoutListeners);
    }

    // Opens an editor of the given type on the context. An Editor subclass with a no-arg
    // constructor is created and given the context; any other type is recorded with no editor.
    public Editor openEditorInFrame(Class<?> editorType, Context context) {
        // Unlike the IDE, which shows the opened editor in its window, this stub displays nothing:
        // it only builds the Editor object, when it can, and logs the call.
        Editor editor = null;
        if (editorType != null && Editor.class.isAssignableFrom(editorType)) {
            try {
                editor = (Editor) editorType.getDeclaredConstructor().newInstance();
                editor.setContext(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create editor " + editorType.getName(), e);
            }
        }
        synchronized (this) {
            openedEditors.add(new OpenedEditor(editorType, context, editor));
        }
        return editor;
    }

    public synchronized List<OpenedEditor> getOpenedEditors() {
        return new ArrayList<>(openedEditors);
    }
}
