// Stand-in for the host IDE's Integer cache helper.
package oracle.bali.share.util;

public class IntegerUtils {
    private IntegerUtils() {
    }

    public static Integer getInteger(int value) {
        return Integer.valueOf(value);
    }
}
