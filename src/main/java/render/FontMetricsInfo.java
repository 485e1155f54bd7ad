package render;

import app.layout.FontCache;
import app.pdf.render.DisplayInfo;
import app.pdf.render.FontEntry;

/**
 * A font face's measures at the screen's resolution, as the workbook's default widths read them:
 * the line height of a size and the advance of a character, both in pixels.
 */
public final class FontMetricsInfo {
    public final FontEntry face;
    /** the line height of the size the measures were made for, in pixels */
    public int height;

    public FontMetricsInfo(FontEntry face) {
        this.face = face;
    }

    public static FontMetricsInfo create(String fontName, float size, int style) {
        FontMetricsInfo info = new FontMetricsInfo(FontCache.get().getEntry(style, fontName));
        info.height = Math.round(info.face.lineHeight * size / info.face.unitsPerEm * DisplayInfo.getDpi() / 72.0F);
        return info;
    }

    /** The advance of a character at a point size, in pixels. */
    public float charWidth(char c, int pointSize) {
        return this.face.getCharWidth(c, pointSize) * DisplayInfo.getDpi() / 72.0F;
    }
}
