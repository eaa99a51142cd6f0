// Stand-in for the host IDE's Java type (class, primitive or array) seen by the Java model.
package oracle.javatools.parser.java.v2.model;

public interface JavaType {
    /** The simple name, e.g. "String" or "int[]". */
    String getName();
}
