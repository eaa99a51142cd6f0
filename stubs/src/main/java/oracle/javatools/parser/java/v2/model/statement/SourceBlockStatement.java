// Stand-in for the host IDE's block used as a statement (e.g. the body of an if).
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.SourceBlock;

public class SourceBlockStatement extends SourceStatement {
    private final SourceBlock block;

    public SourceBlockStatement(SourceBlock block) {
        this.block = block;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append(textOf(block, indent));
    }
}
