package app.graphics;

import graphics.compat.Font;

/** A font family's design metrics, in units of a 2048-unit em, per style (through drawing.FontMetrics). */
public final class FontFamily {
    public final String name;

    public FontFamily(String name) {
        this.name = name;
    }

    public static FontFamily of(String name) {
        return new FontFamily(name);
    }

    private drawing.FontMetrics metrics() {
        return new Font(name, 0, 10).metrics;
    }

    public int getCellAscent(int style) {
        return Math.round(metrics().getAscent(style));
    }

    public int getCellDescent(int style) {
        return Math.round(metrics().select(style));
    }

    public int getLineSpacing(int style) {
        return Math.round(metrics().getLineHeight(style));
    }
}
