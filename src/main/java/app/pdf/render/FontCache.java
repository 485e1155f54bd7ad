package app.pdf.render;

import graphics.compat.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The faces of a set of font files, by family name: only a file's names are read until one of its
 * faces is looked up; then it is read whole, once.
 */
public final class FontCache {
    /** Family name (lower case) -> its files and their styles ({source, style bits}). */
    public final LinkedHashMap fontsByName = new LinkedHashMap();
    /** Family name + style -> the drawing font made for it. */
    public final HashMap baseFonts = new HashMap();
    /** Family name + style + size -> a drawing font at that size. */
    public final HashMap derivedFonts = new HashMap();
    /** name + style -> the face chosen for them. */
    public final HashMap entries = new HashMap();
    /** font file + style -> the face read from it. */
    public final HashMap loaded = new HashMap();

    public FontCache(StreamSource[] sources) {
        for (StreamSource source : sources) {
            Object[] names = FontEntry.peek(source);
            if (names == null) {
                // a file that is no TrueType face is left out of the set
                continue;
            }
            String family = ((String) names[0]).toLowerCase();
            ArrayList faces = (ArrayList) fontsByName.get(family);
            if (faces == null) {
                fontsByName.put(family, faces = new ArrayList());
            }
            faces.add(new Object[] {source, names[1]});
        }
    }

    /** The family the name stands for here: itself when present, else the first family held. */
    public final String mapName(String name) {
        String family = name == null ? "" : name.toLowerCase();
        if (fontsByName.containsKey(family)) {
            return family;
        }
        for (Object known : fontsByName.keySet()) {
            if (((String) known).startsWith(family) && family.length() > 0) {
                return (String) known;
            }
        }
        for (String fallback : new String[] {"arial", "liberation sans", "roboto", "dejavu sans", "noto sans"}) {
            if (fontsByName.containsKey(fallback)) {
                return fallback;
            }
        }
        return fontsByName.isEmpty() ? family : (String) fontsByName.keySet().iterator().next();
    }

    /** The face of a family closest to the style (bold 1, italic 2), or null when none is held. */
    public final FontEntry findEntry(int style, String family) {
        ArrayList faces = (ArrayList) fontsByName.get(family == null ? "" : family.toLowerCase());
        if (faces == null || faces.isEmpty()) {
            return null;
        }
        Object[] best = null;
        int bestScore = -1;
        for (Object face : faces) {
            Object[] candidate = (Object[]) face;
            int score = 3 - Integer.bitCount(((Integer) candidate[1] ^ style) & 3);
            if (score > bestScore) {
                best = candidate;
                bestScore = score;
            }
        }
        String key = best[0] + "_" + style;
        FontEntry entry = (FontEntry) loaded.get(key);
        if (entry == null) {
            try {
                entry = new FontEntry((StreamSource) best[0], style);
            } catch (java.io.IOException e) {
                return null;
            }
            loaded.put(key, entry);
        }
        return entry;
    }

    /** The face for a name and style, standing in another family's face when the name is absent. */
    public final FontEntry getEntry(int style, String name) {
        String key = name + "_" + style;
        FontEntry entry = (FontEntry) entries.get(key);
        if (entry == null) {
            entry = findEntry(style, mapName(name));
            if (entry == null) {
                throw new IllegalStateException("No font is available for " + name + ".");
            }
            entries.put(key, entry);
        }
        return entry;
    }

    /** The drawing font of a family and style, at size one. */
    public final Font createFont(int style, String name) {
        Font font = new Font(name, style & 3, 1);
        baseFonts.put(name + style, font);
        return font;
    }
}
