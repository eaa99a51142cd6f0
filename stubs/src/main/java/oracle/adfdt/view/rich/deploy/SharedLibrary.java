// Stand-in for the host IDE's shared-library reference (name and version).
package oracle.adfdt.view.rich.deploy;

public class SharedLibrary {
    private final String _name;
    private final String _version;

    public SharedLibrary(String name, String version) {
        _name = name;
        _version = version;
    }

    public String getName() {
        return _name;
    }

    public String getVersion() {
        return _version;
    }
}
