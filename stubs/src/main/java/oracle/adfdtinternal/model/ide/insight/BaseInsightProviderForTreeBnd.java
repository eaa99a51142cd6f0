// Stand-in for the host IDE's EL code-insight provider of a tree binding.
package oracle.adfdtinternal.model.ide.insight;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.ide.Context;
import oracle.ide.model.Displayable;

public class BaseInsightProviderForTreeBnd {
    private Context _context;
    private ControlBinding _binding;

    public void initProvider(Context context, ControlBinding binding) {
        _context = context;
        _binding = binding;
    }

    public Context getContext() {
        return _context;
    }

    public ControlBinding getBinding() {
        return _binding;
    }

    public Displayable[] getElProperties() {
        List<Displayable> props = new ArrayList<>();
        InsightUtils.getPredefinedELProperties("TreeBinding").forEach(props::add);
        return props.toArray(new Displayable[0]);
    }
}
