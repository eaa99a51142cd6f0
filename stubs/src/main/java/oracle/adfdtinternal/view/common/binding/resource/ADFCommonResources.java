// Stand-in for the host IDE's common ADF text table (readable text made from the key).
package oracle.adfdtinternal.view.common.binding.resource;

public final class ADFCommonResources {
    private ADFCommonResources() {
    }

    /** "CREATE_OP_ERROR" gives "Create Op Error"; arguments are appended as ": a, b". */
    public static String getResource(String key, Object... args) {
        StringBuilder text = new StringBuilder();
        if (key != null) {
            for (String word : key.split("_")) {
                if (word.isEmpty()) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(Character.toUpperCase(word.charAt(0)))
                    .append(word.substring(1).toLowerCase());
            }
        }
        if (args != null && args.length > 0) {
            text.append(':');
            for (int i = 0; i < args.length; i++) {
                text.append(i == 0 ? " " : ", ").append(args[i]);
            }
        }
        return text.toString();
    }
}
