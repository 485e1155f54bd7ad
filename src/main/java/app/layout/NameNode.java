package app.layout;

/** An operand that names a value: '$' an adjust constant, '?' a formula of the path. */
public final class NameNode extends ValueNode {
    public final String id;

    public NameNode(PathRenderer renderer, String id) {
        super(renderer);
        this.id = id;
    }

    @Override
    public float evaluate() {
        return renderer.evaluate(id);
    }
}
