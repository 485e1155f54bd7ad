package app.layout;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the children of a node in order. */
public final class NodeIterator implements Iterator {
    private BaseNode next;

    public NodeIterator(NodeSource source) {
        this.next = source.firstChild();
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        BaseNode node = next;
        next = node.nextSibling();
        return node;
    }
}
