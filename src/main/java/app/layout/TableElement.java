package app.layout;

/** A text style's symbol font entry (SpanFactory kind 3, "sym"): code 3. */
public final class TableElement extends NamedEntry {
    @Override
    public final int getCode() {
        return 3;
    }
}
