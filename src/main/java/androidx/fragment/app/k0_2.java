package androidx.fragment.app;

import app.layout.Colour;

/**
 * A holder of three parts the build tool gave the engine: as a solid fill (kind 2) it holds the
 * pattern name in {@code v}, the background colour in {@code w} and the foreground colour in
 * {@code x}.
 */
public final class k0_2 {
    public final int kind;
    public Object v;
    public Object w;
    public Object x;

    public k0_2(int kind) {
        this.kind = kind;
        if (kind == 2) {
            this.w = new Colour(false);
            this.x = new Colour(false);
        }
    }
}
