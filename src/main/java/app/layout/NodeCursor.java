/*
 * Tracks one current node for a reference walker: containsCell and overlapsCell update it, and the
 * three getters hand it back unchanged. withContext yields a fresh cursor for each non-null
 * walker, while bindContext copies another walker's row and column into the held context.
 */
package app.layout;

public final class NodeCursor implements NodeSpec {
    public TextCursor currentNode = EmptyNode.INSTANCE;
    public final ReferenceWalker context;

    public NodeCursor(ReferenceWalker context) {
        this.context = context;
    }

    @Override
    public final boolean containsCell(TextCursor node) {
        // The node is sliced against the held context first. A closed slice is kept and yields
        // false, and an active one is kept and yields true. Anything else is replaced by the empty
        // node but still yields true.
        currentNode = node.slice(context);

        if (currentNode.isClosed()) {
            return false;
        }

        if (currentNode.isActive()) {
            return true;
        }

        currentNode = EmptyNode.INSTANCE;
        return true;
    }

    @Override
    public final void bindContext(ReferenceWalker other) {
        if (other == context) {
            return;
        }

        context.row = other.row;
        context.column = other.column;
    }

    @Override
    public final TextCursor getBoundary(boolean inclusive) {
        return currentNode;
    }

    @Override
    public final TextCursor getFirstCell() {
        return currentNode;
    }

    @Override
    public final TextCursor getState() {
        return currentNode;
    }

    @Override
    public final MarkupToken withContext(ReferenceWalker walker) {
        if (walker == null) {
            return this;
        }

        return new NodeCursor(walker);
    }

    @Override
    public final boolean isComplete() {
        return true;
    }

    @Override
    public final boolean isInclusive() {
        return true;
    }

    @Override
    public final int getDepth() {
        return 6;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final boolean overlapsCell(TextCursor node) {
        if (node == BooleanLiteral.TERMINATOR) {
            currentNode = EmptyNode.INSTANCE;
            return true;
        }

        return false;
    }
}
