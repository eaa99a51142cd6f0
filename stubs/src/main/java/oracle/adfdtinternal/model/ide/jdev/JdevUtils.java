// Stand-in for the host IDE's JDeveloper helpers of the ADF model design time.
package oracle.adfdtinternal.model.ide.jdev;

import java.util.IdentityHashMap;
import java.util.Map;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;

public final class JdevUtils {
    private static final Map<PageDefinition, BindingContainerXmlNode> _nodes = new IdentityHashMap<>();

    private JdevUtils() {
    }

    /** The node of the page definition's file (src/<package path>/<id>.xml of its application's project). */
    public static synchronized BindingContainerXmlNode getPageDefinitionNode(PageDefinition pageDef) {
        return _nodes.computeIfAbsent(pageDef, pd -> {
            CpxNode cpx = pd.getApplication() == null ? null : ApplicationManager.findCpxNode(pd.getApplication());
            return new BindingContainerXmlNode(cpx == null ? null :
                ApplicationManager.sourceUrl(cpx.getProject(), pd.getFullName().replace('.', '/') + ".xml"), pd);
        });
    }
}
