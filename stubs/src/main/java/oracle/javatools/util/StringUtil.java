// Stand-in for the host IDE's string helpers.
package oracle.javatools.util;

import oracle.bali.share.nls.StringUtils;

public final class StringUtil {
    private StringUtil() {
    }

    // Removes the mnemonic marker '&' ("&&" stands for a literal '&').
    public static String stripMnemonic(String s) {
        return StringUtils.stripMnemonic(s);
    }
}
