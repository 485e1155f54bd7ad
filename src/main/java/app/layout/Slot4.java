/*
 * Immutable holder of an index, a value and enabled and locked flags, all set once in the
 * constructor.
 */
package app.layout;

public final class Slot4 {
    public final boolean enabled;
    public final Object value;
    public final int index;
    public final boolean locked;

    public Slot4(int index, Object value, boolean enabled, boolean locked) {
        this.enabled = enabled;
        this.value = value;
        this.index = index;
        this.locked = locked;
    }
}
