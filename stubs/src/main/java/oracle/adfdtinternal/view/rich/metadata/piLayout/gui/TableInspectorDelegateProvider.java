// Stand-in for the host IDE's provider of table property-inspector delegates.
package oracle.adfdtinternal.view.rich.metadata.piLayout.gui;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

public interface TableInspectorDelegateProvider {
    TableInspectorDelegate createDelegate(XmlContext context, Element table);
}
