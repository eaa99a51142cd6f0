// Stand-in for the host IDE's image loading helper.
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageUtils {
    private ImageUtils() {
    }

    /** The image resource next to the class (Class.getResource), or null when missing/unreadable. */
    public static Image getImageResource(Class<?> owner, String name) {
        URL url = owner.getResource(name);
        if (url == null) {
            return null;
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            return null;
        }
    }
}
