// Stand-in for the host IDE's factory of a control binding's editor.
package oracle.adfdtinternal.model.ide.objects.editors;

import oracle.adfdt.model.objects.ControlBinding;

public interface BindingCustomizer {
    JUDTObjectEditor getBindingEditor(ControlBinding binding);
}
