// Stand-in for the host IDE's method declaration in Java source.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class SourceMethod extends SourceElement {
    private final SourceTypeReference returnType;
    private final String name;
    private final List<SourceLocalVariableDeclaration> parameters;
    private final List<SourceTypeReference> exceptions;
    private final List<String> parameterTypes = new ArrayList<>();
    private SourceBlock block;
    private int modifiers;

    /** A method; parameters and exceptions may be null (none). */
    public SourceMethod(SourceTypeReference returnType, String name,
                        List<SourceLocalVariableDeclaration> parameters,
                        List<SourceTypeReference> exceptions, SourceBlock block) {
        this.returnType = returnType;
        this.name = name;
        this.parameters = parameters == null ? new ArrayList<>() : new ArrayList<>(parameters);
        this.exceptions = exceptions == null ? new ArrayList<>() : new ArrayList<>(exceptions);
        for (SourceLocalVariableDeclaration p : this.parameters) {
            parameterTypes.add(p.getSourceType().getName());
        }
        setBlock(block);
    }

    /** A method read from the file text. */
    SourceMethod(String name, List<String> parameterTypes, SourceBlock block) {
        this(null, name, null, null, block);
        this.parameterTypes.addAll(parameterTypes);
    }

    public SourceBlock getBlock() {
        return block;
    }

    private void setBlock(SourceBlock block) {
        this.block = block;
        if (block != null) {
            block.parent = this;
        }
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    public void addModifiers(int modifiers) {
        this.modifiers |= modifiers;
    }

    boolean matches(String methodName, JavaType[] types) {
        if (!name.equals(methodName)) {
            return false;
        }
        JavaType[] t = types == null ? new JavaType[0] : types;
        if (t.length != parameterTypes.size()) {
            return false;
        }
        for (int i = 0; i < t.length; i++) {
            if (!SourceParser.simpleTypeName(t[i].getName())
                    .equals(SourceParser.simpleTypeName(parameterTypes.get(i)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        String mods = Modifier.toString(modifiers);
        if (!mods.isEmpty()) {
            sb.append(mods).append(' ');
        }
        if (returnType != null) {
            sb.append(returnType.getName()).append(' ');
        }
        sb.append(name).append('(');
        for (int i = 0; i < parameters.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(parameters.get(i).parameterText());
        }
        sb.append(')');
        for (int i = 0; i < exceptions.size(); i++) {
            sb.append(i == 0 ? " throws " : ", ").append(exceptions.get(i).getName());
        }
        if (block == null) {
            sb.append(';');
        } else {
            sb.append(' ');
            block.print(sb, indent);
        }
    }
}
