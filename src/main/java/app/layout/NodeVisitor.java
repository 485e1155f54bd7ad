package app.layout;

/**
 * Callbacks for walking shapes. enter and exit both receive the node they bracket.
 */
public interface NodeVisitor {
    void enter(RenderContext context, BaseShape node);

    void visitNode(RenderContext context);

    void visitLeaf(BaseShape leaf);

    void exit(RenderContext context, BaseShape node);
}
