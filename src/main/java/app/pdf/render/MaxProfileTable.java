/*
 * Reads a 'maxp' font table from FontInput and writes it back in the same layout. The constructor
 * reads a 32-bit version and a 16-bit glyph count, stops there for version 0.5, reads thirteen
 * more 16-bit limits for version 1.0, and throws for any other version. serialize writes the
 * version and the glyph count, then the thirteen limits unless the version is 0.5, so the limits
 * come out in the order they were read.
 */
package app.pdf.render;

import app.font.FontInput;
import app.io.ByteArrayBuffer;
import app.io.OutputTarget;
import app.io.SeekableStream;

/**
 * Raw 'maxp' table.
 */
public final class MaxProfileTable {

	/**
	 * Kept as the raw 32-bit value; each check masks it with 0xFFFFFFFF so it is compared as an
	 * unsigned number.
	 */
	public final long version;

	// Number of glyphs in the font.
	public int numGlyphs;

	// Present only in version 1.0 tables
	public int maxPoints;
	public int maxContours;
	public int maxCompositePoints;
	public int maxCompositeContours;
	public int maxZones;
	public int maxTwilightPoints;
	public int maxStorage;
	public int maxFunctionDefs;
	public int maxInstructionDefs;
	public int maxStackElements;
	public int maxSizeOfInstructions;
	public int maxComponentElements;
	public int maxComponentDepth;

	public MaxProfileTable(FontInput fontData) {
		version = fontData.readUInt32();
		// Not final, so the count written by serialize is whatever it holds at that time.
		numGlyphs = fontData.readUInt16();

		// Version 0.5 tables end after the glyph count.
		if ((version & 0xFFFFFFFFL) == 0x00005000L)
			return;
		// For version 0.5 the early return has already happened, leaving every limit at 0.
		if ((version & 0xFFFFFFFFL) != 0x00010000L)
			throw new UnsupportedOperationException("Unsupported maximum profile version.");

		maxPoints = fontData.readUInt16();
		maxContours = fontData.readUInt16();
		maxCompositePoints = fontData.readUInt16();
		maxCompositeContours = fontData.readUInt16();
		maxZones = fontData.readUInt16();
		maxTwilightPoints = fontData.readUInt16();
		maxStorage = fontData.readUInt16();
		maxFunctionDefs = fontData.readUInt16();
		maxInstructionDefs = fontData.readUInt16();
		maxStackElements = fontData.readUInt16();
		maxSizeOfInstructions = fontData.readUInt16();
		maxComponentElements = fontData.readUInt16();
		maxComponentDepth = fontData.readUInt16();
	}

	public final ByteArrayBuffer serialize() {
		ByteArrayBuffer baos = new ByteArrayBuffer();
		ValueHolder t = new ValueHolder(baos);

		t.writeUInt32(version);
		t.writeUInt16(numGlyphs);

		// Mirrors the constructor's branch: any version other than 0.5 writes all thirteen limits.
		if ((version & 0xFFFFFFFFL) != 0x00005000L) {
			t.writeUInt16(maxPoints);
			t.writeUInt16(maxContours);
			t.writeUInt16(maxCompositePoints);
			t.writeUInt16(maxCompositeContours);
			t.writeUInt16(maxZones);
			t.writeUInt16(maxTwilightPoints);
			t.writeUInt16(maxStorage);
			t.writeUInt16(maxFunctionDefs);
			t.writeUInt16(maxInstructionDefs);
			t.writeUInt16(maxStackElements);
			t.writeUInt16(maxSizeOfInstructions);
			t.writeUInt16(maxComponentElements);
			t.writeUInt16(maxComponentDepth);
		}
		SeekableStream bos = ((OutputTarget) t.payload).stream;
		// Flushes the writer's underlying stream so pending bytes are pushed out before baos is
		// returned.
		bos.flush();
		return baos;
	}
}
