package app.pdf.render;

import app.layout.Color2;

/** A vertex of a metafile gradient fill: where it stands and its colour. */
public final class BorderState {
    public final float x;
    public final float y;
    public final Color2 color;

    public BorderState(float x, float y, Color2 color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
