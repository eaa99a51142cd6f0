// Stand-in for the host IDE's generator of page-definition bindings.
package oracle.adfdt.view.common.binding.utils;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.Executable;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.NamedDefinition;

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
        for (int n = 1; pageDefinition.findBindingObject(id) != null; n++) {
            id = base + n;
        }
        Executable iterator = pageDefinition.addExecutable("iterator", id);
        iterator.setAttribute("Binds", source.getName());
        iterator.setAttribute("DataControl", dataControl == null ? null : dataControl.getId());
        iterator.setAttribute("RangeSize", "25");
        return pageDefinition.findIteratorBinding(id);
    }
}
