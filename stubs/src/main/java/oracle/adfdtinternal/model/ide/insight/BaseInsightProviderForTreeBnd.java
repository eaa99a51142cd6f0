// Stand-in for the host IDE's EL code-insight provider of a tree binding.
package oracle.adfdtinternal.model.ide.insight;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.ide.Context;
import oracle.ide.model.Displayable;

public class BaseInsightProviderForTreeBnd {
    /** Called once the provider is made for a binding; subclasses keep what they need. */
    public void initProvider(Context context, ControlBinding binding) {
    }

    public Displayable[] getElProperties() {
        List<Displayable> props = new ArrayList<>();
        InsightUtils.getPredefinedELProperties("TreeBinding").forEach(props::add);
        return props.toArray(new Displayable[0]);
    }
}
