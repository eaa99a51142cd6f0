// Stand-in for the host IDE's client settings: one named data holder per name.
package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

public class ClientSetting {
    private static final Map<String, ClientSetting> settings = new HashMap<>();

    private final Map<String, Object> data = new HashMap<>();

    public static synchronized ClientSetting findOrCreate(String name) {
        return settings.computeIfAbsent(name, n -> new ClientSetting());
    }

    public synchronized boolean hasData(String key) {
        return data.containsKey(key);
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }

    public synchronized void putData(String key, Object value) {
        data.put(key, value);
    }
}
