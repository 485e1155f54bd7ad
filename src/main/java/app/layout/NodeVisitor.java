package app.layout;

/**
 * Callbacks for walking shapes. enter and exit both receive the node they bracket.
 */
public interface NodeVisitor {
    void enter(ReferenceWalker context, BaseShape node);

    void visitNode(ReferenceWalker context);

    void visitLeaf(BaseShape leaf);

    void exit(ReferenceWalker context, BaseShape node);

    /** The names the calculation walker calls them by: visit evaluates, abort writes the error. */
    default void visit(ReferenceWalker context, BaseShape node) {
        enter(context, node);
    }

    default void abort(ReferenceWalker context, BaseShape node) {
        exit(context, node);
    }

    default void stop(BaseShape node) {
        visitLeaf(node);
    }

    default void finish(ReferenceWalker context) {
        visitNode(context);
    }
}
