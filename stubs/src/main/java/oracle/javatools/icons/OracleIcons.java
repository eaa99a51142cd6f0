// Stand-in for the host IDE's shared icon set: every name gives a blank 16x16 icon.
package oracle.javatools.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

public final class OracleIcons {
    private static final Map<String, Icon> icons = new ConcurrentHashMap<>();

    private OracleIcons() {
    }

    public static Icon getIcon(String name) {
        return icons.computeIfAbsent(name, BlankIcon::new);
    }

    // Paints nothing; toString gives the icon name.
    private static final class BlankIcon implements Icon {
        private final String name;

        BlankIcon(String name) {
            this.name = name;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }

        public String toString() {
            return name;
        }
    }
}
