/*
 * Maps code points of a font to glyph ids, memoizing each result in charToGlyph. The constructor
 * primes the map by resolving every code in the cmap segment ranges and, if present, its groups,
 * or only U+FFFF when the font has no ranges. glyphRemap records each glyph id seen, mapped to
 * itself here, and getGlyphId returns whatever value it holds.
 */
package app.pdf.render;

public final class GlyphMapper {
	public final FontEntry fontEntry;
	public final SparseObjectArray charToGlyph = new SparseObjectArray();
	public final SparseObjectArray glyphRemap = new SparseObjectArray();

	public GlyphMapper(FontEntry fontEntry) {
		this.fontEntry = fontEntry;
		if (fontEntry.hasCmapRanges) {
			int i;
			for (i = 0; i < fontEntry.cmapTable.segCountX2 / 2; ++i) {
				for (int code = fontEntry.cmapTable.startCodes[i]; code <= fontEntry.cmapTable.endCodes[i]; ++code) {
					char ch = (char) code;
					this.getGlyphId(ch);
				}
			}

			if (fontEntry.cmapTable.hasGroups) {
				for (i = 0; i < fontEntry.cmapTable.groupCount; ++i) {
					for (int code = fontEntry.cmapTable.groupStarts[i]; code < fontEntry.cmapTable.groupEnds[i]; ++code) {
						this.getGlyphId(code);
					}
				}
			}
		} else {
			this.getGlyphId('\uffff');
		}

	}

	public final int getGlyphId(int codePoint) {
		Object cached = this.charToGlyph.getByKey(codePoint);
		if (cached != null) {
			return (Integer) cached;
		} else {
			GlyphInfo info = this.fontEntry.glyphLookup.lookup(codePoint);
			if (info.status == 0) {
				// Status 0 means no glyph; -1 is returned without caching, so later calls for that
				// code look it up again.
				return -1;
			} else {
				int glyphId = info.glyphId;
				Object remapped = this.glyphRemap.getByKey(glyphId);
				if (remapped != null) {
					glyphId = (Integer) remapped;
				} else {
					this.glyphRemap.put(glyphId, glyphId);
				}

				this.charToGlyph.put(codePoint, glyphId);
				return glyphId;
			}
		}
	}
}
