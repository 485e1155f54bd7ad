/*
 * Builds a subset TrueType glyf table and its loca offsets from a source font. write reads the
 * source loca offsets, inverts glyphIds (original to new id) into glyphMap ordered by new id, then
 * copies each glyph's bytes into glyphData at 4-byte aligned positions recorded in entries.
 * Composite glyphs are copied component by component with component ids renumbered; components not
 * yet in the subset receive fresh ids and are appended to glyphMap, so the same loop copies them
 * later. offsetTable finally holds entries encoded as short or long loca, while locaData receives
 * per-glyph values taken from glyphSource.
 */
package app.pdf.render;

import app.util.ListUtil;
import app.chart3.CommonUtils;
import app.font.FontInput;
import app.io.ByteArrayBuffer;
import app.io.OutputTarget;
import app.io.SeekableStream;

import java.util.ArrayList;

public final class GlyfTableWriter {
	/**
	 * Source loca offsets in bytes; entry n+1 minus entry n is the length of glyph n.
	 */
	public int[] offsets;
	public SparseObjectArray glyphMap;
	/**
	 * Start position of each output glyph, followed by one final end position.
	 */
	public ArrayList entries;
	public ByteArrayBuffer glyphData;
	public ByteArrayBuffer locaData;
	public ByteArrayBuffer offsetTable;
	/**
	 * Number of records written to locaData.
	 */
	public int entryCount = 0;
	public final FontInput reader;
	public final boolean shortLoca;
	/**
	 * When set, skipped new ids get zero-length entries so that entries stay indexed by new id.
	 */
	public final boolean fillGaps;
	public final MetricsTable glyphSource;

	public final int write(TableRecord locaTable, TableRecord glyfTable, SparseObjectArray glyphIds) {
		FontInput input = this.reader;
		input.getStream().seek(locaTable.offset);
		int locaLength = locaTable.length;
		int i;
		if (this.shortLoca) {
			this.offsets = new int[locaLength / 2];

			for (i = 0; i < locaLength / 2; ++i) {
				// Short loca stores half the offset: a stored 64 gives byte offset 128.
				this.offsets[i] = (input.readUInt16() & '\uffff') * 2;
			}
		} else {
			this.offsets = new int[locaLength / 4];

			for (i = 0; i < locaLength / 4; ++i) {
				this.offsets[i] = input.readInt32();
			}
		}

		// Maps each new glyph id to the original one.
		this.glyphMap = new SparseObjectArray();

		for (i = 0; i < glyphIds.size; ++i) {
			int originalId = glyphIds.keyAt(i);
			int newId = (Integer) glyphIds.valueAt(i);
			// Only the first original id seen for a given new id is kept.
			boolean found = 0 <= CommonUtils.binarySearch(this.glyphMap.size, newId, this.glyphMap.keys);

			if (!found) {
				this.glyphMap.put(newId, originalId);
			}
		}

		int previousId = -1;
		this.entries = new ArrayList();
		this.glyphData = new ByteArrayBuffer();
		BitArrayOutputStream glyphWriter = new BitArrayOutputStream(this.glyphData);
		this.locaData = new ByteArrayBuffer();
		BitArrayOutputStream locaWriter = new BitArrayOutputStream(this.locaData);

		for (i = 0; i < this.glyphMap.size; ++i) {
			int originalId = (Integer) this.glyphMap.valueAt(i);
			// The last loca value is only an end marker, so ids at or past it have no length to
			// copy and are left out.
			if (originalId >= this.offsets.length - 1) {
				continue;
			}

			int newId = (Integer) glyphIds.getByKey(originalId);
			// Rounds up to a multiple of 4: position 13 becomes 16, while 16 stays 16.
			int position = ((int) glyphWriter.getStream().getPosition() + 3) & ~3;
			// Between consecutive new ids 3 and 6, ids 4 and 5 get zero-length entries at this
			// same position.
			if (this.fillGaps && previousId >= 0) {
				while (++previousId < newId) {
					ListUtil.addToList(position, this.entries);
					locaWriter.writeUInt16(0);
					locaWriter.writeInt16(0);
					++this.entryCount;
				}
			}

			ListUtil.addToList(position, this.entries);
			OffsetEntry entry = this.glyphSource.i(originalId);
			locaWriter.writeUInt16(entry.offset);
			locaWriter.writeInt16(entry.length);
			++this.entryCount;
			byte[] padding = new byte[4];
			// Writes the 0 to 3 zero bytes needed to reach the aligned position.
			glyphWriter.writeBytes(0, padding, position - (int) glyphWriter.getStream().getPosition());
			input.getStream().seek((long) (glyfTable.offset + this.offsets[originalId]));
			int remaining = this.offsets[originalId + 1] - this.offsets[originalId];
			// A zero-length glyph still gets its entry but no data.
			if (remaining > 0) {
				short contourCount = input.readInt16();
				// A negative contour count marks a composite glyph.
				if (contourCount < 0) {
					// Copy the glyph component by component, renumbering each component's glyph id.
					glyphWriter.writeInt16(contourCount);
					remaining -= 2;
					// The 8 bytes after the count are the glyph's bounding box, copied unchanged.
					byte[] header = input.readBytes(8);
					glyphWriter.writeBytes(0, header, header.length);
					remaining -= header.length;

					int flags;
					// Flag bit 5 says another component follows, so the loop runs once per
					// component.
					do {
						flags = input.readUInt16() & '\uffff';
						glyphWriter.writeUInt16(flags);
						remaining -= 2;
						int componentId = input.readUInt16() & '\uffff';
						Object mapped = glyphIds.getByKey(componentId);
						int newComponentId;
						if (mapped != null) {
							newComponentId = (Integer) mapped;
						} else {
							// A component outside the subset gets the id after the current largest
							// and is added to both maps, so the outer loop, which rereads
							// glyphMap.size, copies it as well.
							newComponentId = this.glyphMap.keyAt(this.glyphMap.size - 1) + 1;
							glyphIds.put(componentId, newComponentId);
							this.glyphMap.put(newComponentId, componentId);
						}

						// Argument size follows the composite flags: bit 0 picks word arguments (4
						// bytes) over byte arguments (2), then a single scale (bit 3, 2 bytes), an
						// x and y scale (bit 6, 4 bytes) or a 2x2 matrix (bit 7, 8 bytes).
						int componentDataSize = (flags & 1) != 0 ? 4 : 2;
						if ((flags & 8) != 0) {
							componentDataSize += 2;
						} else if ((flags & 64) != 0) {
							componentDataSize += 4;
						} else if ((flags & 128) != 0) {
							componentDataSize += 8;
						}

						byte[] componentData = input.readBytes(componentDataSize);
						glyphWriter.writeUInt16(newComponentId);
						remaining -= 2;
						glyphWriter.writeBytes(0, componentData, componentData.length);
						remaining -= componentData.length;
					} while ((flags & 32) != 0);

					// Flag bit 8 on the last component means a length-prefixed instruction block
					// follows.
					if ((flags & 256) != 0) {
						int instructionLength = input.readUInt16() & '\uffff';
						byte[] instructions = input.readBytes(instructionLength);
						glyphWriter.writeUInt16(instructionLength);
						remaining -= 2;
						glyphWriter.writeBytes(0, instructions, instructions.length);
						remaining -= instructions.length;
					}

					// Bytes left over from the recorded glyph length are consumed from the source
					// and written as zeros.
					if (remaining > 0) {
						input.readBytes(remaining);
						glyphWriter.writeBytes(0, new byte[20], remaining);
					}
				} else {
					// A simple glyph is copied verbatim, so the stream steps back over the contour
					// count already read.
					input.getStream().seek(input.getStream().getPosition() - 2L);
					byte[] glyph = input.readBytes(remaining);
					glyphWriter.writeBytes(0, glyph, glyph.length);
				}
			}

			previousId = newId;
		}

		// The table end is padded to a 4-byte boundary as well.
		int endPosition = ((int) glyphWriter.getStream().getPosition() + 3) & ~3;
		glyphWriter.writeBytes(0, new byte[4], endPosition - (int) glyphWriter.getStream().getPosition());
		((SeekableStream) glyphWriter.target.stream).flush();
		// Ids after the last copied one, up to the source glyph count, all point at the end
		// position.
		if (this.fillGaps) {
			int firstMissing = previousId + 1;

			int id;
			for (id = previousId + 1; id < this.offsets.length - 1; ++id) {
				ListUtil.addToList(endPosition, this.entries);
			}

			if (firstMissing < this.offsets.length - 1) {
				locaWriter.writeUInt16(0);
				locaWriter.writeInt16(0);
				++this.entryCount;
			}

			for (id = previousId + 2; id < this.offsets.length - 1; ++id) {
				locaWriter.writeInt16(0);
			}
		}

		ListUtil.addToList(endPosition, this.entries);
		((SeekableStream) locaWriter.target.stream).flush();
		this.offsetTable = new ByteArrayBuffer();
		OutputTarget tableWriter = new OutputTarget(this.offsetTable);
		if (this.shortLoca) {
			for (i = 0; i < this.entries.size(); ++i) {
				// Short form stores half the offset, so 128 becomes 64; aligned positions are
				// always even.
				tableWriter.writeShort((short) (CommonUtils.toUInt16((Integer) this.entries.get(i) / 2) & '\uffff'));
			}
		} else {
			for (i = 0; i < this.entries.size(); ++i) {
				tableWriter.writeInt((int) (CommonUtils.toUInt32((Integer) this.entries.get(i)) & 4294967295L));
			}
		}

		tableWriter.stream.flush();
		// Returns the new glyph count: entries minus the trailing end position.
		return this.entries.size() - 1;
	}

	public GlyfTableWriter(FontInput reader, boolean shortLoca, boolean fillGaps, MetricsTable glyphSource) {
		this.reader = reader;
		this.shortLoca = shortLoca;
		this.fillGaps = fillGaps;
		this.glyphSource = glyphSource;
	}
}
