// Stand-in for the host IDE's if statement in Java source.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceIfStatement extends SourceStatement {
    private final SourceExpression condition;
    private final SourceStatement thenStatement;

    public SourceIfStatement(SourceExpression condition, SourceStatement thenStatement) {
        this.condition = condition;
        this.thenStatement = thenStatement;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append("if (").append(textOf(condition, indent)).append(") ")
          .append(textOf(thenStatement, indent));
    }
}
