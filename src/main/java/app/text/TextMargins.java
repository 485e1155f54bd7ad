package app.text;

import app.layout.BaseRecord;

/**
 * The insets of a shape's text body (its body properties' margins, in EMU), as the drawing writer
 * writes them on a:bodyPr. source is the shape.
 */
public final class TextMargins {
    public final int kind;
    public final Object source;

    public TextMargins(int kind, BaseRecord shape) {
        this.kind = kind;
        this.source = shape;
    }

    public int getLeft() {
        return ((BaseRecord) this.source).getBodyFormat().leftMargin;
    }

    public int getTop() {
        return ((BaseRecord) this.source).getBodyFormat().topMargin;
    }

    public int getRight() {
        return ((BaseRecord) this.source).getBodyFormat().rightMargin;
    }

    public int getBottom() {
        return ((BaseRecord) this.source).getBodyFormat().bottomMargin;
    }
}
