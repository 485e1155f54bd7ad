package androidx.lifecycle;

import app.geometry.Transform2D;

/**
 * A small holder the build tool shared among engine and app types: the state a graphics context
 * reports (its transform; identity when it keeps none) and the callback a ping is sent with.
 */
public class t_2 {
    /** What this holder is for: 1 a graphics state, 2 a ping callback. */
    public final int kind;
    /** The transform of a graphics state, or the sender a ping reports to. */
    public final Object value;

    public t_2(int kind) {
        this(kind, null);
    }

    public t_2(Transform2D transform) {
        this(1, transform);
    }

    public t_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The transform of the graphics state: a copy of the one given, or the identity. */
    public Transform2D getTransform() {
        return this.value instanceof Transform2D ? new Transform2D((Transform2D) this.value) : new Transform2D();
    }
}
