// Stand-in for the host IDE's registry of designer layer providers.
package oracle.jdeveloper.layout.designer.layer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LayerProviderRegistry {
    private static final List<LayerProvider> providers = new CopyOnWriteArrayList<>();

    public static void registerLayerProvider(LayerProvider provider) {
        providers.add(provider);
    }

    public static List<LayerProvider> getLayerProviders() {
        return List.copyOf(providers);
    }
}
