// Stand-in for the host IDE's wizard/dialog page context handed to migration helpers.
package oracle.ide.panels;

public class TraversableContext {
}
