// Stand-in for the host IDE's list of expressions (e.g. the arguments of a method call).
package oracle.javatools.parser.java.v2.model.expression;

import java.util.List;
import java.util.stream.Collectors;

public class SourceListExpression extends SourceExpression {
    public SourceListExpression(List<SourceExpression> operands) {
        super(operands.stream().map(SourceExpression::getText).collect(Collectors.joining(", ")));
    }
}
