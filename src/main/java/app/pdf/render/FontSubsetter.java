package app.pdf.render;

import app.io.ByteArrayBuffer;

/**
 * Writes the font a package embeds. The font file is written whole, every glyph kept, so the
 * character and glyph maps of the text drawn in it need no rewriting.
 */
public final class FontSubsetter {
    public final void subset(FontEntry font, SparseObjectArray charToGlyph, SparseObjectArray glyphRemap,
                             ByteArrayBuffer out, boolean retry) {
        out.write(font.data, 0, font.data.length);
    }
}
