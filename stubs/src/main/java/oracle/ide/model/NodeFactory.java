// Stand-in for the host IDE's node cache: one node per URL.
package oracle.ide.model;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NodeFactory {
    private static final Map<String, Node> nodes = new LinkedHashMap<>();

    private NodeFactory() {
    }

    // The node known for the URL, or a new plain Node for it.
    public static synchronized Node findOrCreate(URL url)
        throws IllegalAccessException, InstantiationException {
        return nodes.computeIfAbsent(url.toString(), k -> new Node(url));
    }

    // Makes a node (e.g. a page's source node) the one found for its URL.
    public static synchronized void register(Node node) {
        nodes.put(node.getURL().toString(), node);
    }

    public static synchronized Node find(URL url) {
        return nodes.get(url.toString());
    }
}
