// Stand-in for the host IDE's panel to pick a managed bean and a method for a method-binding attribute.
package oracle.jdeveloper.webapp.faces;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.audit.java.JavaHelper;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;

import org.w3c.dom.Element;

/**
 * The person picks a managed bean (from the project's faces-config) and types a method name.
 * Answering hook: when set, answerer is called at the end of initialize() in place of the person
 * (it uses setManagedBeanByName / setMethodName); the caller may still fix the bean afterwards.
 */
public class FacesMethodBindingPanel extends JPanel {
    public static Consumer<FacesMethodBindingPanel> answerer;

    private final Element element;
    private final Context context;
    private final MethodBinding methodBinding;
    private final JComboBox<String> beanCombo = new JComboBox<>();
    private final JTextField methodField = new JTextField(20);
    private final JButton newButton = new JButton("New...");
    private FacesConfig facesConfig;

    public FacesMethodBindingPanel(Element element, String attributeValue, Context context,
                                   MethodBinding methodBinding) {
        super(new GridBagLayout());
        this.element = element;
        this.context = context;
        this.methodBinding = methodBinding;
    }

    /** Reads the managed beans and builds the panel. */
    public void initialize() {
        facesConfig = FacesConfigManager.findFacesConfig(context);
        beanCombo.removeAllItems();
        beanCombo.addItem("");
        if (facesConfig != null) {
            for (ManagedBean b : facesConfig.getManagedBeans()) {
                beanCombo.addItem(b.getManagedBeanName());
            }
        }
        beanCombo.addActionListener(e -> firePropertyChange("managedBean", null, getManagedBean()));
        methodField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                firePropertyChange("methodName", null, getMethodName());
            }

            public void removeUpdate(DocumentEvent e) {
                insertUpdate(e);
            }

            public void changedUpdate(DocumentEvent e) {
                insertUpdate(e);
            }
        });
        newButton.setEnabled(false);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        add(new JLabel("Managed Bean:"), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(beanCombo, c);
        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        add(newButton, c);
        c.gridwidth = 1;
        add(new JLabel("Method:"), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        add(methodField, c);
        if (answerer != null) {
            answerer.accept(this);
        }
    }

    /** The chosen managed bean, or null. */
    public ManagedBean getManagedBean() {
        Object name = beanCombo.getSelectedItem();
        return facesConfig == null || name == null ? null : facesConfig.findManagedBean(name.toString());
    }

    public void setManagedBeanByName(String name) {
        beanCombo.setSelectedItem(name);
    }

    public void setManagedBeanChangeable(boolean changeable) {
        beanCombo.setEnabled(changeable);
    }

    /** The typed method name, or null when empty. */
    public String getMethodName() {
        String s = methodField.getText().trim();
        return s.isEmpty() ? null : s;
    }

    public void setMethodName(String name) {
        methodField.setText(name == null ? "" : name);
    }

    public void setNewButtonVisible(boolean visible) {
        newButton.setVisible(visible);
    }

    public void setEditableMode(boolean editable) {
        methodField.setEditable(editable);
    }

    /** On: proposes "<element id>_<attribute>" (e.g. commandButton1_action) when no name is typed. */
    public void setDefaultMethodNameMode(boolean on) {
        String id = element == null ? "" : element.getAttribute("id");
        if (on && getMethodName() == null && !id.isEmpty() && methodBinding != null) {
            setMethodName(id + "_" + methodBinding.getAttributeName());
        }
    }

    /** The Java source class of the chosen bean, or null. */
    public SourceClass getManagedBeanSourceClass() {
        ManagedBean bean = getManagedBean();
        if (bean == null) {
            return null;
        }
        return JavaManager.getJavaManager(context.getProject()).getSourceClass(bean.getManagedBeanClass());
    }

    /**
     * Adds the method (public, with the binding's return and parameter types, returning
     * null/false/0) to the bean's class when it has no such method; returns the edit, else null.
     */
    public UndoableEdit createMethodIfNecessary() {
        SourceClass clazz = getManagedBeanSourceClass();
        String name = getMethodName();
        if (clazz == null || name == null || methodBinding == null) {
            return null;
        }
        List<String> types = methodBinding.getParameterTypes();
        JavaType[] params = new JavaType[types.size()];
        for (int i = 0; i < params.length; i++) {
            params[i] = new SourceTypeReference(types.get(i));
        }
        if (clazz.getSourceMethod(name, params) != null) {
            return null;
        }
        SourceFile file = clazz.getOwningSourceFile();
        SourceTransaction tx = file.beginTransaction();
        try {
            SourceFactory f = file.getFactory();
            List<SourceLocalVariableDeclaration> decls = new ArrayList<>();
            for (String t : types) {
                JavaHelper.addImport(file, t);
                String simple = t.substring(t.lastIndexOf('.') + 1);
                String var = Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
                decls.add(f.createLocalVariableDeclaration(f.createType(simple), var, null));
            }
            SourceBlock block = f.createBlock();
            String ret = methodBinding.getReturnType();
            if (!"void".equals(ret)) {
                String value = "boolean".equals(ret) ? "false" : Character.isLowerCase(ret.charAt(0)) ? "0" : "null";
                f.createReturnStatement(f.createSimpleNameExpression(value)).addSelf(block);
            }
            SourceMethod m = f.createMethod(f.createType(ret.substring(ret.lastIndexOf('.') + 1)), name, decls,
                                            null, block);
            m.setModifiers(Modifier.PUBLIC);
            clazz.getSourceMethods().add(m);
            return tx.commit();
        } catch (RuntimeException e) {
            tx.abort();
            throw e;
        }
    }
}
