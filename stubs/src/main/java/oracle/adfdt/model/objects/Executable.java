// Stand-in for the host IDE's page-definition executable (an element under <executables>).
package oracle.adfdt.model.objects;

public class Executable extends BaseElementObject {
    public Executable() {
    }

    /** The page definition holding this executable, or null. */
    public PageDefinition getBindingContainer() {
        return owner instanceof PageDefinition ? (PageDefinition) owner : null;
    }
}
