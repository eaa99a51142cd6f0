// Stand-in for the host IDE's designer layer stacking positions.
package oracle.jdeveloper.layout.designer.layer;

public final class LayerConstants {
    public static final float DATABINDING_LAYER_INDEX = 500f;

    private LayerConstants() {
    }
}
