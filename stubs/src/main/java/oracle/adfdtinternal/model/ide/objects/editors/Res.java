// Stand-in for the host IDE's binding-editor text table.
package oracle.adfdtinternal.model.ide.objects.editors;

public final class Res {
    private Res() {
    }

    public static String getString(int key) {
        return "Binding editor message " + key;
    }
}
