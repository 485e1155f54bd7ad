package app.layout;

/** An operand the renderer computes from the path's view box. */
public abstract class FormulaBase extends ValueNode {
    protected FormulaBase(PathRenderer renderer) {
        super(renderer);
    }
}
