// Stand-in for the host IDE's backing-bean helpers of faces pages.
package oracle.jdevimpl.webapp.faces.backingfile;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BackingFileUtils {
    /** The page comment that names the page's auto-binding backing bean. */
    public static final String AUTO_BINDING_COMMENT = "oracle-jdev-comment:auto-binding-backing-bean-name:";

    /**
     * The method binding of the element's "action" attribute (String m()) when the page's
     * resolver says its tag has one, else null.
     */
    public static MethodBinding getDefaultMethodBinding(JDevXmlContext xmlContext, Element element) {
        XmlMetadataResolver r = xmlContext.getModel().getXmlMetadataResolver();
        if (r instanceof JspMetadataResolver && ((JspMetadataResolver) r).acceptsAttribute(element, "action")) {
            return new MethodBinding("action", "String");
        }
        return null;
    }

    /** The bean named by the page's auto-binding comment, or null. */
    public static String getAutoBindingBackingBeanName(Document page) {
        return findComment(page);
    }

    private static String findComment(Node node) {
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Comment) {
                String text = ((Comment) c).getData().trim();
                if (text.startsWith(AUTO_BINDING_COMMENT)) {
                    return text.substring(AUTO_BINDING_COMMENT.length()).trim();
                }
            }
            String found = findComment(c);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The source class of the page's auto-binding backing bean (named by the page comment, its
     * class from faces-config, its source from the project); beanName[0] receives the bean name.
     * Null when any of these is missing.
     */
    public static SourceClass findAutoBindingBackingSourceClass(JDevXmlContext xmlContext, Element element,
                                                                String[] beanName) {
        String name = getAutoBindingBackingBeanName(element.getOwnerDocument());
        if (name == null) {
            return null;
        }
        FacesConfig cfg = FacesConfigManager.findFacesConfig(xmlContext.createContext());
        ManagedBean bean = cfg == null ? null : cfg.findManagedBean(name);
        if (bean == null) {
            return null;
        }
        SourceClass c = JavaManager.getJavaManager(xmlContext.getProject()).getSourceClass(bean.getManagedBeanClass());
        if (c != null && beanName != null && beanName.length > 0) {
            beanName[0] = name;
        }
        return c;
    }
}
