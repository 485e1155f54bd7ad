package app.layout;

import app.graphics.Rect3;
import app.graphics.SizeF2;
import graphics.compat.Font;

/**
 * One run of a FlexLayout: kind 0 is a line break, 1 a whitespace run, 2 a word. A word cut at the
 * line end keeps its remainder in tailText, which text() then gives.
 */
public final class FlexItem {
    private final String text;
    public String tailText;
    public final Font font;
    public final Color2 color;
    public final StyleFlags flags;
    public final int kind;
    public Rect3 box = new Rect3();
    public SizeF2 size = new SizeF2();

    public FlexItem(String text, Font font, Color2 color, StyleFlags flags, int kind) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.flags = flags;
        this.kind = kind;
    }

    public String text() {
        return tailText != null ? tailText : text;
    }
}
