package app.pdf.render;

import app.layout.FontCache;

/**
 * A text font: a face of a family at a size in points, with style flags (1 bold, 2 italic,
 * 4 underline, 8 strikeout).
 */
public final class Annotation {
    public final String familyName;
    public final float size;
    public final int flags;
    /** The style the face is chosen by: bold and italic. */
    public final int styleFlags;
    /** The face's metrics, or null when no font file is at hand. */
    public final FontEntry font;
    /** From the top of the line down to the middle of the lower-case letters, where a strikeout runs. */
    public final float lineOffset;
    /** The height of a line (getHeight), in points. */
    public final float lineSpacing;

    public Annotation(float size, int flags, String familyName) {
        this.familyName = familyName;
        this.size = size;
        this.flags = flags;
        this.styleFlags = flags & 3;
        FontEntry face;
        try {
            face = FontCache.get().getEntry(styleFlags, familyName);
        } catch (RuntimeException e) {
            face = null;
        }
        this.font = face;
        this.lineOffset = getAscent() - size * 0.3f;
        this.lineSpacing = getHeight();
    }

    public static Annotation create(float size, int flags, String familyName) {
        return new Annotation(size, flags, familyName);
    }

    /**
     * The face the text is drawn in: the one found for the family and style, else (unless strict)
     * the family's regular face.
     */
    public final FontEntry resolve(boolean strict) {
        return font != null || strict ? font : FontCache.get().getEntry(0, familyName);
    }

    /** From the top of the line to the baseline, in points. */
    public final float getAscent() {
        return font != null ? font.ascent * size / font.unitsPerEm : size * 0.8f;
    }

    /** The height of a line, in points. */
    public final float getHeight() {
        return font != null ? font.lineHeight * size / font.unitsPerEm : size * 1.15f;
    }
}
