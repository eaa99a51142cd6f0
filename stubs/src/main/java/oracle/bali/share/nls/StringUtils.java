// Stand-in for the host IDE's mnemonic helpers: '&' marks the mnemonic, "&&" is a literal '&'.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public class StringUtils {
    private StringUtils() {
    }

    /** The text without its mnemonic marker ("&&" becomes "&"). */
    public static String stripMnemonic(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                i++;
                sb.append(text.charAt(i));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Index of the mnemonic character in the stripped text, or -1. */
    public static int getMnemonicIndex(String text) {
        if (text == null) {
            return -1;
        }
        int stripped = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                if (text.charAt(i + 1) != '&') {
                    return stripped;
                }
                i++;
            }
            stripped++;
        }
        return -1;
    }

    /** Key code of the mnemonic character (KeyEvent.VK_...), or 0 when there is none. */
    public static int getMnemonicKeyCode(String text) {
        int index = getMnemonicIndex(text);
        if (index < 0) {
            return 0;
        }
        char c = Character.toUpperCase(stripMnemonic(text).charAt(index));
        return KeyEvent.getExtendedKeyCodeForChar(c);
    }
}
