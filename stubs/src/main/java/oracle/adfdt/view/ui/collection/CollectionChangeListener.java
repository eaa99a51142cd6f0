// Stand-in for the host IDE's listener told when a collection editor's collection changes.
package oracle.adfdt.view.ui.collection;

public interface CollectionChangeListener {
    void collectionChanged(Collection collection);
}
