package app.layout;

/** The formula walker a colour scale evaluates its cell value and thresholds in. */
public final class EvalContext {
    public final ReferenceWalker walker;

    public EvalContext(ReferenceWalker walker) {
        this.walker = walker;
    }
}
