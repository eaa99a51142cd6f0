// Stand-in for the host IDE's comment in Java source.
package oracle.javatools.parser.java.v2.model;

public class SourceLexicalComment extends SourceElement {
    private final String comment;

    /** The comment text, with its delimiters ("// x" or a block comment) or without them. */
    public SourceLexicalComment(String comment) {
        this.comment = comment;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        String c = comment == null ? "" : comment;
        if (c.startsWith("//") || c.startsWith("/*")) {
            sb.append(c.replace("\n", "\n" + indent));
        } else if (c.contains("\n")) {
            sb.append("/* ").append(c.replace("\n", "\n" + indent + " * ")).append(" */");
        } else {
            sb.append("// ").append(c);
        }
    }
}
