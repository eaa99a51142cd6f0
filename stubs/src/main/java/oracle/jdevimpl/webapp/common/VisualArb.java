// Stand-in for the host IDE's web designer text table (texts by number).
package oracle.jdevimpl.webapp.common;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class VisualArb {
    private static final Map<Integer, String> texts = new ConcurrentHashMap<>();

    /** Sets the text (a java.text.MessageFormat pattern) of a number. */
    public static void setString(int key, String text) {
        texts.put(key, text);
    }

    /** The text of the number, or "VisualArb.<key>" when none is set. */
    public static String getString(int key) {
        return texts.getOrDefault(key, "VisualArb." + key);
    }

    /** The text with its {0}, {1}… filled; without a text, "VisualArb.<key>: arg, arg". */
    public static String format(int key, Object... args) {
        String pattern = texts.get(key);
        if (pattern != null) {
            return java.text.MessageFormat.format(pattern, args);
        }
        return "VisualArb." + key + ": "
            + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
