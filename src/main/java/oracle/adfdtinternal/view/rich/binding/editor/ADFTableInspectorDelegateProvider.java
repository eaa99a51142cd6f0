/*
 * Creates a new ADFTableInspectorDelegate for each request, for the given table element and XML
 * context; whether that delegate can serve the table is left to its canProvideDelegation.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableInspectorDelegate;
import oracle.adfdtinternal.view.rich.metadata.piLayout.gui.TableInspectorDelegateProvider;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;

public class ADFTableInspectorDelegateProvider implements TableInspectorDelegateProvider {
    public ADFTableInspectorDelegateProvider() {
    }

    public TableInspectorDelegate createDelegate(XmlContext context, Element table) {
        return new ADFTableInspectorDelegate(context, table);
    }

}
