package app.pdf.render;

import graphics.compat.IntSize;
import app.graphics.SizeF2;
import app.io.SeekableStream;
import app.layout.FontCache;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A TrueType or OpenType face read from a font file: its names and style, the metrics of its
 * head, hhea and hmtx tables, and its character map; widths are measured from them.
 */
public final class FontEntry {
    /** The font file it was read from. */
    public final StreamSource source;
    public final byte[] data;
    /** family name and requested style, the key of its subsets and resources */
    public final String key;
    public final String fontName;
    /** The style asked for (1 bold, 2 italic). */
    public final int style;
    /** The face's own style (1 bold, 2 italic). */
    public int styleFlags;
    public int unitsPerEm = 1000;
    /** The em in the units the extents are in. */
    public int unitSize = 1000;
    public int ascent;
    public int descent;
    /** Ascent to descent, in font units. */
    public float extent;
    /** Ascent to descent plus the line gap, in font units. */
    public float lineHeight;
    /** The size of the font file in bytes. */
    public int fontSize;
    /** The licence forbids embedding (OS/2 fsType restricted). */
    public boolean restricted;
    public int glyphCount;
    public int[] advances = new int[0];
    public final GlyphMap glyphLookup = new GlyphMap(true);
    /** The segments of a format 4 character map were read. */
    public boolean hasCmapRanges;
    public final CmapTable cmapTable = new CmapTable();

    /** The ranges of the face's character map: format 4 segments and format 12 groups. */
    public static final class CmapTable {
        public int segCountX2;
        public int[] startCodes = new int[0];
        public int[] endCodes = new int[0];
        public boolean hasGroups;
        public int groupCount;
        public int[] groupStarts = new int[0];
        /** The first code past each group. */
        public int[] groupEnds = new int[0];
    }

    public FontEntry(StreamSource source, int style) throws IOException {
        this.source = source;
        SeekableStream stream = source.getStream();
        try {
            this.data = stream.toByteArray();
        } finally {
            stream.close();
        }
        this.style = style;
        this.fontSize = data.length;
        ByteBuffer font = ByteBuffer.wrap(data);
        int base = 0;
        if (font.getInt(0) == 0x74746366) { // 'ttcf': the first face of the collection
            base = font.getInt(12);
        }
        String family = null;
        int tables = font.getShort(base + 4) & 0xffff;
        int head = -1, hhea = -1, hmtx = -1, maxp = -1, cmap = -1, name = -1, os2 = -1;
        for (int i = 0; i < tables; i++) {
            int entry = base + 12 + i * 16;
            String tag = new String(data, entry, 4, StandardCharsets.ISO_8859_1);
            int offset = font.getInt(entry + 8);
            switch (tag) {
                case "head": head = offset; break;
                case "hhea": hhea = offset; break;
                case "hmtx": hmtx = offset; break;
                case "maxp": maxp = offset; break;
                case "cmap": cmap = offset; break;
                case "name": name = offset; break;
                case "OS/2": os2 = offset; break;
                default: break;
            }
        }
        if (head < 0 || hhea < 0 || cmap < 0) {
            throw new IOException("Not a TrueType font: " + source);
        }
        unitsPerEm = font.getShort(head + 18) & 0xffff;
        unitSize = unitsPerEm;
        styleFlags = font.getShort(head + 44) & 3;
        ascent = font.getShort(hhea + 4);
        descent = font.getShort(hhea + 6);
        int lineGap = font.getShort(hhea + 8);
        extent = ascent - descent;
        lineHeight = extent + lineGap;
        glyphCount = maxp >= 0 ? font.getShort(maxp + 4) & 0xffff : 0;
        int metrics = font.getShort(hhea + 34) & 0xffff;
        if (hmtx >= 0 && metrics > 0) {
            advances = new int[Math.max(glyphCount, metrics)];
            for (int i = 0; i < advances.length; i++) {
                advances[i] = font.getShort(hmtx + Math.min(i, metrics - 1) * 4) & 0xffff;
            }
        }
        if (os2 >= 0) {
            restricted = (font.getShort(os2 + 8) & 0x000e) == 2;
        }
        if (name >= 0) {
            family = readName(font, name, 1);
        }
        fontName = family != null ? family : source.toString();
        key = fontName + "_" + style;
        readCmap(font, cmap);
    }

    /**
     * The family name and style bits of a font file, read from its table directory, name and head
     * tables alone; null when it is no TrueType face.
     */
    public static Object[] peek(StreamSource source) {
        SeekableStream stream = source.getStream();
        try {
            byte[] header = readAt(stream, 0, 12);
            int base = 0;
            if (ByteBuffer.wrap(header).getInt(0) == 0x74746366) {
                base = ByteBuffer.wrap(readAt(stream, 12, 4)).getInt(0);
                header = readAt(stream, base, 12);
            }
            int tables = ByteBuffer.wrap(header).getShort(4) & 0xffff;
            ByteBuffer directory = ByteBuffer.wrap(readAt(stream, base + 12, tables * 16));
            int nameAt = -1, nameLength = 0, headAt = -1;
            for (int i = 0; i < tables; i++) {
                int tag = directory.getInt(i * 16);
                if (tag == 0x6e616d65) { // name
                    nameAt = directory.getInt(i * 16 + 8);
                    nameLength = directory.getInt(i * 16 + 12);
                } else if (tag == 0x68656164) { // head
                    headAt = directory.getInt(i * 16 + 8);
                }
            }
            if (nameAt < 0 || headAt < 0) {
                return null;
            }
            byte[] name = readAt(stream, nameAt, nameLength);
            int macStyle = ByteBuffer.wrap(readAt(stream, headAt + 44, 2)).getShort(0) & 3;
            String family = readName(name, ByteBuffer.wrap(name), 0, 1);
            return family == null ? null : new Object[] {family, macStyle};
        } catch (RuntimeException e) {
            return null;
        } finally {
            stream.close();
        }
    }

    private static byte[] readAt(SeekableStream stream, long offset, int length) {
        byte[] bytes = new byte[length];
        stream.setPosition(offset);
        int done = 0;
        while (done < length) {
            int n = stream.read(bytes, done, length - done);
            if (n <= 0) {
                throw new IllegalArgumentException("Font file ends early.");
            }
            done += n;
        }
        return bytes;
    }

    private String readName(ByteBuffer font, int table, int nameId) {
        return readName(data, font, table, nameId);
    }

    private static String readName(byte[] data, ByteBuffer font, int table, int nameId) {
        int count = font.getShort(table + 2) & 0xffff;
        int strings = table + (font.getShort(table + 4) & 0xffff);
        String mac = null;
        for (int i = 0; i < count; i++) {
            int record = table + 6 + i * 12;
            int platform = font.getShort(record) & 0xffff;
            int id = font.getShort(record + 6) & 0xffff;
            int length = font.getShort(record + 8) & 0xffff;
            int offset = strings + (font.getShort(record + 10) & 0xffff);
            if (id != nameId) {
                continue;
            }
            if (platform == 3 || platform == 0) {
                return new String(data, offset, length, StandardCharsets.UTF_16BE);
            }
            if (platform == 1 && mac == null) {
                mac = new String(data, offset, length, StandardCharsets.ISO_8859_1);
            }
        }
        return mac;
    }

    /** The Unicode subtable: format 12 groups when there are, else format 4 segments. */
    private void readCmap(ByteBuffer font, int table) {
        int count = font.getShort(table + 2) & 0xffff;
        int format4 = -1, format12 = -1;
        for (int i = 0; i < count; i++) {
            int record = table + 4 + i * 8;
            int platform = font.getShort(record) & 0xffff;
            int encoding = font.getShort(record + 2) & 0xffff;
            int sub = table + font.getInt(record + 4);
            int format = font.getShort(sub) & 0xffff;
            if (format == 4 && (platform == 3 && (encoding == 1 || encoding == 0) || platform == 0)) {
                format4 = sub;
            } else if (format == 12 && (platform == 3 && encoding == 10 || platform == 0)) {
                format12 = sub;
            }
        }
        if (format4 >= 0) {
            CmapTable map = cmapTable;
            int segCountX2 = font.getShort(format4 + 6) & 0xffff;
            int segments = segCountX2 / 2;
            map.segCountX2 = segCountX2;
            map.startCodes = new int[segments];
            map.endCodes = new int[segments];
            int ends = format4 + 14;
            int starts = ends + segCountX2 + 2;
            int deltas = starts + segCountX2;
            int ranges = deltas + segCountX2;
            for (int s = 0; s < segments; s++) {
                int end = font.getShort(ends + s * 2) & 0xffff;
                int start = font.getShort(starts + s * 2) & 0xffff;
                int delta = font.getShort(deltas + s * 2);
                int rangeOffset = font.getShort(ranges + s * 2) & 0xffff;
                map.startCodes[s] = start;
                map.endCodes[s] = end == 0xffff && start == 0xffff ? 0xfffe : end;
                for (int code = start; code <= end && code != 0xffff; code++) {
                    int glyph;
                    if (rangeOffset == 0) {
                        glyph = (code + delta) & 0xffff;
                    } else {
                        int at = ranges + s * 2 + rangeOffset + (code - start) * 2;
                        glyph = at + 1 < data.length ? font.getShort(at) & 0xffff : 0;
                        if (glyph != 0) {
                            glyph = (glyph + delta) & 0xffff;
                        }
                    }
                    if (glyph != 0) {
                        putGlyph(code, glyph);
                    }
                }
            }
            hasCmapRanges = true;
        }
        if (format12 >= 0) {
            CmapTable map = cmapTable;
            int groups = font.getInt(format12 + 12);
            map.hasGroups = true;
            map.groupCount = groups;
            map.groupStarts = new int[groups];
            map.groupEnds = new int[groups];
            for (int g = 0; g < groups; g++) {
                int group = format12 + 16 + g * 12;
                int start = font.getInt(group);
                int end = font.getInt(group + 4);
                int glyph = font.getInt(group + 8);
                map.groupStarts[g] = start;
                map.groupEnds[g] = end + 1;
                for (int code = start; code <= end; code++) {
                    putGlyph(code, glyph + code - start);
                }
            }
        }
        glyphLookup.fallbackGlyph = glyphLookup.findGlyph(32);
    }

    private void putGlyph(int code, int glyph) {
        GlyphInfo info = new GlyphInfo();
        info.glyphId = glyph;
        info.status = 1;
        glyphLookup.put(code, info);
    }

    /** The advance of a code point in font units; a character the face lacks takes the space's. */
    public final int advanceOf(int codePoint) {
        GlyphInfo glyph = glyphLookup.findGlyph(codePoint);
        if (glyph == null) {
            glyph = glyphLookup.fallbackGlyph;
        }
        int id = glyph == null ? 0 : glyph.glyphId;
        return id < advances.length ? advances[id] : (advances.length > 0 ? advances[advances.length - 1] : unitsPerEm / 2);
    }

    /** The advance of a character at a size, in the size's unit. */
    public final float charWidth(float size, char c, int style) {
        return advanceOf(c) * size / unitsPerEm;
    }

    public final float getCharWidth(int codePoint, double size) {
        return (float) (advanceOf(codePoint) * size / unitsPerEm);
    }

    /** The advance of a text at a size, in the size's unit. */
    public final float measureWidth(String text, float size) {
        long units = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            units += advanceOf(codePoint);
            i += Character.charCount(codePoint);
        }
        return units * size / unitsPerEm;
    }

    /** The line height of a face at a size: the height of the size returned. */
    public static SizeF2 metrics(String fontName, float size, int style) {
        FontEntry entry = FontCache.get().getEntry(style, fontName);
        return new SizeF2(0, entry.lineHeight * size / entry.unitsPerEm);
    }

    /** The face's style: 1 bold, 2 italic. */
    public final int getId() {
        return style;
    }

    public static SizeF2 measure(String fontName, float size, int style) {
        return metrics(fontName, size, style);
    }

    /** The line height of a face at a size, in whole units, rounded up. */
    public static IntSize getMetrics(String fontName, float size, int style) {
        SizeF2 metrics = metrics(fontName, size, style);
        return new IntSize((int) Math.ceil(metrics.width), (int) Math.ceil(metrics.height));
    }

    /** A glyph's advance and the line height at a pixel size (the em), in whole pixels. */
    public final IntSize glyph(int pixelSize, char c, int pointSize, int style) {
        return new IntSize(Math.round(advanceOf(c) * (float) pixelSize / unitsPerEm),
                Math.round(lineHeight * pixelSize / unitsPerEm));
    }

    @Override
    public final String toString() {
        return key;
    }
}
