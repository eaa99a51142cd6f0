// Stand-in for the host IDE's string helpers.
package oracle.javatools.util;

public final class StringUtil {
    private StringUtil() {
    }

    // Removes the mnemonic marker '&' ("&&" stands for a literal '&').
    public static String stripMnemonic(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') {
                if (i + 1 < s.length() && s.charAt(i + 1) == '&') {
                    sb.append('&');
                    i++;
                }
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
