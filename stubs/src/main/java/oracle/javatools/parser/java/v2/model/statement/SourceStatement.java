// Stand-in for the host IDE's Java statement; as such, a statement read from the file text.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.SourceElement;

public class SourceStatement extends SourceElement {
    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append(';');
    }
}
