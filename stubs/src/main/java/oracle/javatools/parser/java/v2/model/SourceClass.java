// Stand-in for the host IDE's class declaration in Java source, with its methods.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public class SourceClass extends SourceElement {
    private final String name;
    private final ChildList<SourceMethod> methods = new ChildList<>(this, SourceMethod.class);
    int bodyOpen = -1;
    int bodyClose = -1;

    public SourceClass(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The qualified name, from the owning file's package. */
    public String getQualifiedName() {
        SourceFile f = getOwningSourceFile();
        String pkg = f == null ? "" : f.getPackageName();
        return pkg.isEmpty() ? name : pkg + "." + name;
    }

    /** The methods of the class, in order (live: adding a method adds it to the class). */
    public List<SourceMethod> getSourceMethods() {
        return methods;
    }

    @Override
    protected List<SourceMethod> getChildList() {
        return methods;
    }

    /** The method with that name and parameter types, or null. */
    public SourceMethod getSourceMethod(String methodName, JavaType[] parameterTypes) {
        for (SourceMethod m : methods) {
            if (m.matches(methodName, parameterTypes)) {
                return m;
            }
        }
        return null;
    }

    public SourceMethod getDeclaredMethod(String methodName, JavaType[] parameterTypes) {
        return getSourceMethod(methodName, parameterTypes);
    }

    void resetMethods(List<SourceMethod> fresh) {
        methods.reset(fresh);
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        String inner = indent + "    ";
        sb.append("public class ").append(name).append(" {");
        for (SourceMethod m : methods) {
            sb.append("\n\n").append(inner);
            m.print(sb, inner);
        }
        sb.append('\n').append(indent).append('}');
    }
}
