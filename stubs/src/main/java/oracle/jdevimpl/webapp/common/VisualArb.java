// Stand-in for the host IDE's web designer text table (texts by number).
package oracle.jdevimpl.webapp.common;

import java.util.Arrays;
import java.util.stream.Collectors;

public class VisualArb {
    /** "VisualArb.<key>". */
    public static String getString(int key) {
        return "VisualArb." + key;
    }

    /** "VisualArb.<key>: arg, arg". */
    public static String format(int key, Object... args) {
        return getString(key) + ": "
            + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
