// Stand-in for the host IDE's return statement in Java source.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceReturnStatement extends SourceStatement {
    private final SourceExpression value;

    /** The returned value, or null for "return;". */
    public SourceReturnStatement(SourceExpression value) {
        this.value = value;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append("return");
        if (value != null) {
            sb.append(' ').append(textOf(value, indent));
        }
        sb.append(';');
    }
}
