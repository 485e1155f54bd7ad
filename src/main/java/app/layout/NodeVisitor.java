package app.layout;

/**
 * Callbacks for walking shapes. enter and exit both receive the node they bracket.
 */
public interface NodeVisitor {
    void enter(FormulaEvalContext context, BaseShape node);

    void visitNode(FormulaEvalContext context);

    void visitLeaf(BaseShape leaf);

    void exit(FormulaEvalContext context, BaseShape node);
}
