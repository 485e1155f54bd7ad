package app.layout;

import java.util.Arrays;

/** A filter spec's extra settings, kept as the values they were read as; two match when all are equal. */
public final class GraphicsStateStack {
    public int[] values = new int[0];

    public boolean matches(GraphicsStateStack other) {
        return Arrays.equals(this.values, other.values);
    }

    public void copyFrom(GraphicsStateStack other) {
        this.values = other.values.clone();
    }
}
