// Stand-in for the host IDE's performance logger: times named sections and logs them.
package oracle.ide.performance;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PerformanceLogger {
    private static final PerformanceLogger instance = new PerformanceLogger();
    private static final Logger LOGGER = Logger.getLogger(PerformanceLogger.class.getName());

    private final Map<String, Long> starts = new HashMap<>();

    public static PerformanceLogger get() {
        return instance;
    }

    public synchronized void startTiming(String key) {
        starts.put(key, System.nanoTime());
    }

    public void stopTiming(String key, String description) {
        Long start;
        synchronized (this) {
            start = starts.remove(key);
        }
        if (start != null && LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(key + ": " + description + " took " + (System.nanoTime() - start) / 1000000 + " ms");
        }
    }
}
