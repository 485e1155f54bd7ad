package app.pdf.render;

/** A character's glyph in a font: its glyph id, and status 0 when the font has it. */
public final class GlyphInfo {
    public int glyphId;
    public int status;
}
