// Stand-in for the host IDE's generator of page-definition bindings.
package oracle.adfdt.view.common.binding.utils;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ADFBindingGenerator {
    private ADFBindingGenerator() {
    }

    /**
     * Adds an iterator over the source definition of the data control to the page definition's
     * executables: id "<source>Iterator" (numbered when taken), Binds the source name,
     * DataControl the data control id, RangeSize 25. Returns the new iterator.
     */
    public static IteratorBinding createUniqueIteratorBinding(Application application,
                                                              PageDefinition pageDefinition,
                                                              DataControl dataControl,
                                                              NamedDefinition source) {
        String base = source.getName() + "Iterator";
        String id = base;
        for (int n = 1; pageDefinition.findIteratorBinding(id) != null
                        || pageDefinition.findControlBinding(id) != null; n++) {
            id = base + n;
        }
        Element root = pageDefinition.getElement();
        String ns = root.getNamespaceURI();
        Element executables = null;
        for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && "executables".equals(c.getLocalName())) {
                executables = (Element)c;
                break;
            }
        }
        if (executables == null) {
            executables = root.getOwnerDocument().createElementNS(ns, "executables");
            root.appendChild(executables);
        }
        Element iterator = root.getOwnerDocument().createElementNS(ns, "iterator");
        iterator.setAttributeNS(null, "id", id);
        iterator.setAttributeNS(null, "Binds", source.getName());
        if (dataControl != null) {
            iterator.setAttributeNS(null, "DataControl", dataControl.getId());
        }
        iterator.setAttributeNS(null, "RangeSize", "25");
        executables.appendChild(iterator);
        return pageDefinition.findIteratorBinding(id);
    }
}
