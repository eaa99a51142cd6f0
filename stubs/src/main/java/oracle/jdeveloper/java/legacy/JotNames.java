// Stand-in for the host IDE's Java name rules.
package oracle.jdeveloper.java.legacy;

import javax.lang.model.SourceVersion;

public class JotNames {
    /** True for a Java identifier that is not a keyword or literal. */
    public static boolean isValidIdentifier(String name) {
        return name != null && SourceVersion.isIdentifier(name) && !SourceVersion.isKeyword(name);
    }
}
