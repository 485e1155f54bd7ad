/*
 * Wraps a caller's Object array without copying it, together with a dirty flag.
 */
package app.layout;

public final class ObjectBuffer {
    public final Object[] slots;
    public boolean dirty;

    public ObjectBuffer(Object[] slots) {
        this.slots = slots;
    }
}
