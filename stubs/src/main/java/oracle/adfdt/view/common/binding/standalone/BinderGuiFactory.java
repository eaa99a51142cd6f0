// Stand-in for the host IDE's factory of hosted binder panels.
package oracle.adfdt.view.common.binding.standalone;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.HostedGuiBinder;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Element;

public final class BinderGuiFactory {
    private BinderGuiFactory() {
    }

    /**
     * Runs the named creator's hosted binder on the element with the provider the creator makes
     * for the definition, and returns the binder's panel.
     */
    public static BinderGui getBinderGui(ADFDesignTimeContext dtContext, DataControl dataControl,
                                         NamedDefinition definition, Element element,
                                         Map properties, String creatorId) {
        CreationContext.Creator creator = CreationContext.findCreator(creatorId);
        if (creator == null) {
            throw new IllegalStateException("No creator registered with id " + creatorId);
        }
        Binder binder = creator.newBinder();
        if (!(binder instanceof HostedGuiBinder)) {
            throw new IllegalStateException("Creator " + creatorId + " has no hosted binder");
        }
        ModelProvider provider = creator.getProviderSource() == null ? null
            : creator.getProviderSource().createModelProvider(dtContext, dataControl, definition,
                                                              null);
        return ((HostedGuiBinder)binder).getBinderGui(dtContext,
                                                      CreationContext.getCreationContext(dtContext),
                                                      provider, element.getParentNode(), element,
                                                      creator.mergeProperties(properties));
    }
}
