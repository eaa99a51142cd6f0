// Stand-in for the host IDE's block ("{ ... }") in Java source.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public class SourceBlock extends SourceElement {
    private final ChildList<SourceElement> elements = new ChildList<>(this, SourceElement.class);

    /** The statements of the block, in order (live: adding changes the block). */
    public List<SourceElement> getCodeElements() {
        return elements;
    }

    @Override
    protected List<SourceElement> getChildList() {
        return elements;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        String inner = indent + "    ";
        sb.append('{');
        for (SourceElement e : elements) {
            sb.append('\n');
            if (!(e instanceof SourceLexicalBlankline)) {
                sb.append(inner);
                e.print(sb, inner);
            }
        }
        sb.append('\n').append(indent).append('}');
    }
}
