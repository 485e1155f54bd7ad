/*
 * Builds an opcode-201 record from a ShapeNode2: a 23-byte fixed header followed by up to five
 * optional wide strings. A first pass sizes the array and sets one presence bit per non-null
 * string (1, 2, 4, 8, 16). A second pass writes the strings in the same order, so the two passes
 * must stay in step or writes will run past the array end.
 */
package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;

public final class IdentifierBlock extends PacketBuffer {
	public IdentifierBlock(ShapeNode2 source) {
		this.opcode = 201;
		// Bytes 0 to 22 form the fixed header; the strings start at offset 23.
		int size = 23;
		byte flags = 0;
		if (source.title != null) {
			size = ll.countedTextRecordSize(source.title, 2, 4, size);
			flags = (byte) (flags | 1);
		}

		if (source.tag != null) {
			size = ll.countedTextRecordSize(source.tag, 2, 4, size);
			flags = (byte) (flags | 2);
		}

		if (source.text != null) {
			size = ll.countedTextRecordSize(source.text, 2, 4, size);
			flags = (byte) (flags | 4);
		}

		if (source.description != null) {
			size = ll.countedTextRecordSize(source.description, 2, 4, size);
			flags = (byte) (flags | 8);
		}

		if (source.altText != null) {
			size = ll.countedTextRecordSize(source.altText, 2, 4, size);
			flags = (byte) (flags | 16);
		}

		this.data = new byte[size];
		this.data[0] = source.scale;
		this.data[1] = source.phase;
		this.data[2] = source.selected ? (byte) 1 : (byte) 2;
		// Only the first two bytes of the little-endian int are copied, so just the low 16 bits of
		// mode are stored.
		System.arraycopy(LittleEndian.intToBytes(source.mode), 0, this.data, 4, 2);
		System.arraycopy(LittleEndian.shortToBytes(source.kind), 0, this.data, 6, 2);
		this.data[8] = flags;
		System.arraycopy(LittleEndian.intToBytes(source.flags), 0, this.data, 10, 4);
		// Any count outside 1 to 3 is stored as 1.
		switch (source.count) {
			case 1 :
				this.data[14] = 1;
				break;
			case 2 :
				this.data[14] = 2;
				break;
			case 3 :
				this.data[14] = 3;
				break;
			default :
				this.data[14] = 1;
		}

		System.arraycopy(LittleEndian.intToBytes(source.depth), 0, this.data, 18, 4);
		// An order of 3 is stored as 2; any other value not listed leaves byte 22 at the array's
		// initial zero.
		switch (source.order) {
			case 0 :
				this.data[22] = 0;
				break;
			case 1 :
				this.data[22] = 1;
				break;
			case 3 :
				this.data[22] = 2;
		}

		// Each write returns the next free offset; the final return value is not needed because
		// nothing follows altText.
		int offset = 23;
		if (source.title != null) {
			offset = y0_2.writeWideString(offset, source.title, this.data);
		}

		if (source.tag != null) {
			offset = y0_2.writeWideString(offset, source.tag, this.data);
		}

		if (source.text != null) {
			offset = y0_2.writeWideString(offset, source.text, this.data);
		}

		if (source.description != null) {
			offset = y0_2.writeWideString(offset, source.description, this.data);
		}

		if (source.altText != null) {
			y0_2.writeWideString(offset, source.altText, this.data);
		}
	}
}
