// Stand-in for the host IDE's Java source model element: one node of a source file's tree.
package oracle.javatools.parser.java.v2.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An element is either read from the file text (it has offsets and prints that text) or new
 * (made by a SourceFactory; it prints itself from its parts).
 */
public abstract class SourceElement {
    SourceElement parent;
    SourceFile parsedFrom;
    int start = -1;
    int end = -1;

    public SourceFile getOwningSourceFile() {
        for (SourceElement e = this; e != null; e = e.parent) {
            if (e instanceof SourceFile) {
                return (SourceFile) e;
            }
        }
        return null;
    }

    /** Offset in the saved file text, or -1 for an element not yet committed. */
    public int getStartOffset() {
        return start;
    }

    public boolean isParsed() {
        return parsedFrom != null;
    }

    /** The list of children of an element that holds children (class, block, file), else null. */
    protected List<? extends SourceElement> getChildList() {
        return null;
    }

    /** Appends this element to the children of the parent. */
    public void addSelf(SourceElement parent) {
        children(parent).add(this);
    }

    /** Inserts this element just before the sibling, in the sibling's parent. */
    public void addSelfBefore(SourceElement sibling) {
        List<SourceElement> list = children(sibling.parent);
        int index = list.indexOf(sibling);
        if (index < 0) {
            throw new IllegalArgumentException("not a child of its parent: " + sibling);
        }
        list.add(index, this);
    }

    @SuppressWarnings("unchecked")
    private static List<SourceElement> children(SourceElement parent) {
        List<? extends SourceElement> list = parent == null ? null : parent.getChildList();
        if (list == null) {
            throw new IllegalArgumentException("element cannot hold children: " + parent);
        }
        return (List<SourceElement>) list;
    }

    /** The Java text of this element, including pending (uncommitted) changes. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        print(sb, "");
        return sb.toString();
    }

    void print(StringBuilder sb, String indent) {
        if (parsedFrom != null) {
            sb.append(parsedFrom.renderRange(start, end));
        } else {
            printNew(sb, indent);
        }
    }

    /** Prints a new element; lines after the first start with the indent. */
    protected abstract void printNew(StringBuilder sb, String indent);

    protected static String textOf(SourceElement e, String indent) {
        StringBuilder sb = new StringBuilder();
        e.print(sb, indent);
        return sb.toString();
    }

    @Override
    public String toString() {
        return getText();
    }

    /** A live child list: adding sets the child's parent; only new children can be removed. */
    protected static final class ChildList<T extends SourceElement> extends AbstractList<T> {
        private final SourceElement owner;
        private final Class<T> type;
        private final List<T> items = new ArrayList<>();

        protected ChildList(SourceElement owner, Class<T> type) {
            this.owner = owner;
            this.type = type;
        }

        @Override
        public T get(int index) {
            return items.get(index);
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public void add(int index, T element) {
            T e = type.cast(element);
            if (e.parent != null && e.parent != owner) {
                throw new IllegalStateException("element already has a parent");
            }
            e.parent = owner;
            items.add(index, e);
        }

        @Override
        public T set(int index, T element) {
            T old = remove(index);
            add(index, element);
            return old;
        }

        @Override
        public T remove(int index) {
            T e = items.get(index);
            if (e.isParsed()) {
                throw new UnsupportedOperationException("removing saved source text is not supported");
            }
            items.remove(index);
            e.parent = null;
            return e;
        }

        void reset(List<? extends SourceElement> fresh) {
            items.clear();
            for (SourceElement e : fresh) {
                e.parent = owner;
                items.add(type.cast(e));
            }
        }
    }
}
