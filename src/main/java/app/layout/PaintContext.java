package app.layout;

/** What a recorded history item (an IndexedValue) is applied to when a state is replayed. */
public interface PaintContext {
    void apply(Object item);
}
