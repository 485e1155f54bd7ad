package app.layout;

/** An operand that holds its value. */
public abstract class ValueSpan extends ValueNode {
    protected ValueSpan(PathRenderer renderer) {
        super(renderer);
    }

    public abstract float getValue();

    @Override
    public float evaluate() {
        return getValue();
    }
}
