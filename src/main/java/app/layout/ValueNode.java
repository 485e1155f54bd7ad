package app.layout;

/** An operand of a shape path command: a number, a named value or a formula of the path's renderer. */
public abstract class ValueNode {
    public final PathRenderer renderer;

    protected ValueNode(PathRenderer renderer) {
        this.renderer = renderer;
    }

    public abstract float evaluate();
}
