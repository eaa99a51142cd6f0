// Stand-in for the host IDE's node of a page definition document.
package oracle.adfdtinternal.model.ide.navigator.nodes;

import java.net.URL;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.bali.xml.addin.XMLSourceNode;

public class BindingContainerXmlNode extends XMLSourceNode {
    private final PageDefinition _container;

    public BindingContainerXmlNode(URL url, PageDefinition container) {
        super(url);
        _container = container;
    }

    public PageDefinition getContainer() {
        return _container;
    }
}
