package app.layout;

/**
 * Callbacks for walking shapes. enter and exit both receive the node they bracket.
 */
public interface NodeVisitor {
    void enter(ReferenceWalker context, BaseShape node);

    void visitNode(ReferenceWalker context);

    void visitLeaf(BaseShape leaf);

    void exit(ReferenceWalker context, BaseShape node);
}
