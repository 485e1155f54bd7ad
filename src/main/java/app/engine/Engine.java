package app.engine;

/**
 * The common base type of the engine's objects (axes, canvases, sheets, readers, text sinks):
 * a reference held as Engine may point at any of them.
 */
public interface Engine {
    /** Frees what the object holds once it is done with; objects that hold nothing keep this. */
    default void dispose() {
    }

    /** The same end of use, as the shapes and slices name it. */
    default void close() {
        dispose();
    }

    default void onClose() {
        dispose();
    }

    default void release() {
        dispose();
    }

    /** Puts back what the object took over for its use (its end of use, as the saved states name it). */
    default void restore() {
        dispose();
    }

    /** Writes out what is still pending; objects that keep nothing pending keep this. */
    default void flush() {
    }
}
