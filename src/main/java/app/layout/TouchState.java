package app.layout;

/** The marker state of a series, of the kind it is built with. */
public final class TouchState {
    public final int kind;

    public TouchState(int kind) {
        this.kind = kind;
    }
}
