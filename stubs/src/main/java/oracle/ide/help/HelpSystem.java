// Stand-in for the host IDE's help system: help topics registered for components.
package oracle.ide.help;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

public class HelpSystem {
    private static final HelpSystem instance = new HelpSystem();

    private final Map<Component, String> topics = new WeakHashMap<>();

    public static HelpSystem getHelpSystem() {
        return instance;
    }

    public synchronized void registerTopic(Component component, String topicId) {
        topics.put(component, topicId);
    }

    public synchronized String getTopic(Component component) {
        return topics.get(component);
    }
}
