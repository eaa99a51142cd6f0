// Stand-in for the host IDE's local variable declaration in Java source ("Type name = init;").
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceLocalVariableDeclaration extends SourceElement {
    private final SourceTypeReference type;
    private final String name;
    private final SourceExpression initializer;

    public SourceLocalVariableDeclaration(SourceTypeReference type, String name,
                                          SourceExpression initializer) {
        this.type = type;
        this.name = name;
        this.initializer = initializer;
    }

    public SourceTypeReference getSourceType() {
        return type;
    }

    /** As a formal parameter (no initializer, no semicolon). */
    String parameterText() {
        return type.getName() + " " + name;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append(type.getName()).append(' ').append(name);
        if (initializer != null) {
            sb.append(" = ").append(textOf(initializer, indent));
        }
        sb.append(';');
    }
}
