// Stand-in for the host IDE's class-path resource lookup.
package oracle.bali.share.util;

import java.net.URL;

public class ClassLoaderUtils {
    private ClassLoaderUtils() {
    }

    /** The resource (path relative to the class-path root) or null when it does not exist. */
    public static URL getResource(String name) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        URL url = context == null ? null : context.getResource(name);
        if (url == null) {
            ClassLoader own = ClassLoaderUtils.class.getClassLoader();
            url = own == null ? ClassLoader.getSystemResource(name) : own.getResource(name);
        }
        return url;
    }
}
