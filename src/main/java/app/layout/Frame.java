/*
 * Declares three inner classes: a holder of a long array, a subclass of it that adds an int count,
 * and an abstract RunMap sink. Because they are inner classes, creating any of them requires an
 * enclosing Frame instance.
 */
package app.layout;

public final class Frame {
    public class Buffer {
        public long[] values;
    }

    public final class Cursor2 extends Buffer {
        public int count;
    }

    public abstract class Sink implements RunMap {
        public final void apply(int row, int col, long value) {
            throw null;
        }
    }

    public final void setPair(int first, int second) {
        throw null;
    }

    public final void writeBlock(BaseShape shape) {
        throw null;
    }

    public final void writeRegion(int r1, int c1, int r2, int c2, int row, int col) {
        throw null;
    }

    public final void write(int value) {
        throw null;
    }
}
