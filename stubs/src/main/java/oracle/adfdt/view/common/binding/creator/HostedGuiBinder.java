// Stand-in for the host IDE's binder whose panel the host shows in its own dialog.
package oracle.adfdt.view.common.binding.creator;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.standalone.BinderGui;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface HostedGuiBinder extends Binder {
    BinderGui getBinderGui(ADFDesignTimeContext dtContext, CreationContext creationContext,
                           ModelProvider modelProvider, Node insertionSubtreeRoot, Element root,
                           Map properties);
}
