// Stand-in for the host IDE's factory of new Java source elements (of one source file).
package oracle.javatools.parser.java.v2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceLexicalBlankline;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceBlockStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceIfStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;

public class SourceFactory {
    /** Unary operator codes known here (the host's operator table; 41 is logical not). */
    private static final Map<Integer, String> UNARY_OPERATORS = Map.of(41, "!");

    public SourceExpression createSimpleNameExpression(String name) {
        return new SourceExpression(name);
    }

    /** The Java text given, taken as an expression (e.g. a literal "\"x\""). */
    public SourceExpression createExpression(String text) {
        return new SourceExpression(text);
    }

    /** target.name(arguments); a null target calls the method unqualified, null arguments none. */
    public SourceExpression createMethodCall(SourceExpression target, String name,
                                             SourceListExpression arguments) {
        StringBuilder sb = new StringBuilder();
        if (target != null) {
            sb.append(target.getText()).append('.');
        }
        sb.append(name).append('(').append(arguments == null ? "" : arguments.getText()).append(')');
        return new SourceExpression(sb.toString());
    }

    public SourceListExpression createArgumentList(SourceExpression... arguments) {
        return new SourceListExpression(Arrays.asList(arguments));
    }

    public SourceExpression createUnaryExpression(int operator, SourceExpression operand) {
        // Only the operator codes listed in UNARY_OPERATORS are accepted here, and any other code
        // throws IllegalArgumentException. The host IDE's factory accepts the full set of unary
        // operator codes.
        String op = UNARY_OPERATORS.get(operator);
        if (op == null) {
            throw new IllegalArgumentException("unknown unary operator code " + operator);
        }
        return new SourceExpression(op + operand.getText());
    }

    public SourceReturnStatement createReturnStatement(SourceExpression value) {
        return new SourceReturnStatement(value);
    }

    public SourceBlock createBlock() {
        return new SourceBlock();
    }

    public SourceBlockStatement createBlockStatement(SourceBlock block) {
        return new SourceBlockStatement(block);
    }

    public SourceIfStatement createIfStatement(SourceExpression condition, SourceStatement thenStatement) {
        return new SourceIfStatement(condition, thenStatement);
    }

    public SourceTypeReference createType(String name) {
        return new SourceTypeReference(name);
    }

    public SourceLocalVariableDeclaration createLocalVariableDeclaration(SourceTypeReference type,
                                                                         String name,
                                                                         SourceExpression initializer) {
        return new SourceLocalVariableDeclaration(type, name, initializer);
    }

    /** A method; parameters and exceptions may be null (none). Modifiers are set afterwards. */
    public SourceMethod createMethod(SourceTypeReference returnType, String name,
                                     List<SourceLocalVariableDeclaration> parameters,
                                     List<SourceTypeReference> exceptions, SourceBlock block) {
        return new SourceMethod(returnType, name, parameters, exceptions, block);
    }

    public SourceLexicalBlankline createBlankline() {
        return new SourceLexicalBlankline();
    }

    public SourceLexicalComment createComment(String comment) {
        return new SourceLexicalComment(comment);
    }
}
