// Stand-in for the host IDE's bindings type (a named kind of binding a drop can create).
package oracle.adfdt.view.common.binding.provider;

public final class BindingsType {
    private final String _displayName;
    private final String _id;

    private BindingsType(String displayName, String id) {
        _displayName = displayName;
        _id = id;
    }

    public static BindingsType create(String displayName, String id) {
        return new BindingsType(displayName, id);
    }

    /** Two types are the same when their ids are equal; the display name plays no part. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BindingsType && java.util.Objects.equals(_id, ((BindingsType)o)._id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(_id);
    }

    @Override
    public String toString() {
        return _displayName;
    }
}
