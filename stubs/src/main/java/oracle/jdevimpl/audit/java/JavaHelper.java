// Stand-in for the host IDE's Java source helper (adds imports to a source file).
package oracle.jdevimpl.audit.java;

import oracle.javatools.parser.java.v2.model.SourceFile;

public class JavaHelper {
    /**
     * Imports the class unless it is already visible: imported by name or by its package's "*",
     * in java.lang, or in the file's own package.
     */
    public static void addImport(SourceFile file, String className) {
        int dot = className.lastIndexOf('.');
        String pkg = dot < 0 ? "" : className.substring(0, dot);
        if (pkg.isEmpty() || pkg.equals("java.lang") || pkg.equals(file.getPackageName())) {
            return;
        }
        if (file.getImports().contains(className) || file.getImports().contains(pkg + ".*")) {
            return;
        }
        file.addImport(className);
    }
}
