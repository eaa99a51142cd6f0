// Stand-in for the host IDE's bind-panels text table.
package oracle.adfdtinternal.model.ide.objects.bindpanels;

public final class BindPanelsArb {
    private BindPanelsArb() {
    }

    public static String getString(int key) {
        return "Bind panel message " + key;
    }
}
