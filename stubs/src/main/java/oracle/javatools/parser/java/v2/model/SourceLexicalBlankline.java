// Stand-in for the host IDE's blank line in Java source.
package oracle.javatools.parser.java.v2.model;

public class SourceLexicalBlankline extends SourceElement {
    @Override
    protected void printNew(StringBuilder sb, String indent) {
    }
}
