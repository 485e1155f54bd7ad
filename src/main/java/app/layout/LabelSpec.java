/*
 * Holds the settings for one label: its text, font, a Color2 value kept in sizeSpec, a kind code,
 * margins that start at zero and an optional fill style. The constructor lowers kind 2 to kind 1
 * when the text is null or empty.
 */
package app.layout;

import graphics.compat.Font;
import app.graphics.Rect2;
import app.graphics.SizeF2;

public final class LabelSpec {
    public int kind;
    public final Color2 sizeSpec;
    public String text;
    public Rect2 margins = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    public final Font fontSpec;
    public SizeF2 fillStyle;

    public LabelSpec(String text, Font fontSpec, Color2 sizeSpec, int kind) {
        this.text = text;
        this.fontSpec = fontSpec;
        this.sizeSpec = sizeSpec;
        this.kind = kind;
        // kind 2 needs text; without it fall back to kind 1
        if (kind == 2 && (text == null || "".equals(text))) {
            this.kind = 1;
        }
    }
}
