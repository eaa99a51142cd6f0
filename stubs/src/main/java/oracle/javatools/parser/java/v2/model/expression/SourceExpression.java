// Stand-in for the host IDE's expression in Java source; holds the expression's Java text.
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceElement;

public class SourceExpression extends SourceElement {
    private final String expression;

    public SourceExpression(String expression) {
        this.expression = expression;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append(expression);
    }
}
