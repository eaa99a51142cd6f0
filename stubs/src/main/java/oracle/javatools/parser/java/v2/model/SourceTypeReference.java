// Stand-in for the host IDE's type reference in Java source (e.g. the return type of a method).
package oracle.javatools.parser.java.v2.model;

public class SourceTypeReference extends SourceElement implements JavaType {
    private final String name;

    public SourceTypeReference(String name) {
        this.name = name;
    }

    /** The name as written, without generic arguments' effect on matching. */
    @Override
    public String getName() {
        return name;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append(name);
    }
}
