// Stand-in for the host IDE's name of a use (view) of an XmlContext.
package oracle.bali.xml.model;

public final class XmlUsage {
    public static final XmlUsage PROPERTY_INSPECTOR = new XmlUsage("PropertyInspector");

    private final String _name;

    public XmlUsage(String name) {
        _name = name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
