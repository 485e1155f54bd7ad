package app.pdf.render;

import java.util.HashMap;

public final class GlyphMap extends HashMap {
    public final boolean useFallback;
    public GlyphInfo fallbackGlyph;

    public final GlyphInfo findGlyph(int code) {
        GlyphInfo g = (GlyphInfo)this.get(code);
        if (g != null) return g;
        if (!useFallback) return null;
        // retry with the code moved out of or into the 0xF020-0xF0FF range
        if (code >= '\uf020' && code <= '\uf0ff') {
            if (code >= '\uf020' && code <= '\uf0ff')
                code -= '\uf000';
        }
        else {
            if (!(code >= '\uf020' && code <= '\uf0ff')) code += '\uf000';
        }
        return (GlyphInfo) this.get(code);
    }

    public final GlyphInfo findGlyphOrDefault(int code) {
        GlyphInfo g = findGlyph(code);
        if (g == null) {
            g = fallbackGlyph;
            if (g == null) {
                g = findGlyph(32);
                if (g == null) {
                    throw new IllegalStateException("Cannot find a glyph for this character code.");
                }
            }
        }
        return g;
    }

    /** The glyph of a code, or a glyph of status 0 when the face has none. */
    public final GlyphInfo lookup(int code) {
        GlyphInfo g = findGlyph(code);
        return g != null ? g : new GlyphInfo();
    }

    public GlyphMap(boolean b) {
        useFallback = b;
    }
}
