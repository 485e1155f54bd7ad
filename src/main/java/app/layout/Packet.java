/*
 * Builds binary records, each a record type, a length and a data buffer, in several variants
 * chosen by the constructor. Each constructor sets the type and builds or leaves out the buffer.
 * initBuffer, setType and encodeLabels then fill in bytes, and writeTo serialises the record.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import app.io.ByteSink;
import app.text.ViewFinder;

public final class Packet extends BaseLink {
	// Selects how the packet builds its buffer and serialises itself.
	public final int variant;

	/**
	 * Maps codes 0 to 8 onto fixed byte codes, so mapCode(4) gives 6. Code 6 and any code outside
	 * 0 to 8 give 0.
	 */
	public static byte mapCode(int code) {
		switch(code) {
		case 0:
			return 1;
		case 1:
			return 3;
		case 2:
			return 5;
		case 3:
			return 7;
		case 4:
			return 6;
		case 5:
			return 8;
		case 6:
		default:
			return 0;
		case 7:
			return 2;
		case 8:
			return 4;
		}
	}

	@Override
	public final void writeTo(ByteSink out) {
		// Variant 0 without data (an empty header or footer) writes only the code and a zero length.
		// Every other case is written by the base class.
		switch(this.variant) {
		case 0:
			if (super.data == null) {
				out.writeShort(super.recordType);
				out.writeShort(0);
			} else {
				super.writeTo(out);
			}
			return;
		default:
			super.writeTo(out);
		}
	}

	public final void initBuffer() {
		switch(this.variant) {
		case 4:
			super.recordType = 2057;
			super.length = 16;
			super.data = new byte[16];
			super.data[1] = 6;
			super.data[4] = 124;
			super.data[5] = 32;
			super.data[6] = -51;
			super.data[7] = 7;
			super.data[8] = -55;
			super.data[9] = -64;
			super.data[12] = 6;
			super.data[13] = 4;
			return;
		// Other variants only set byte 16, so their buffer must already exist and hold at least 17
		// bytes.
		default:
			super.data[16] = 1;
		}
	}

	public final void setType(int type) {
		switch(this.variant) {
		case 4:
			if (type == 2) {
				super.data[2] = 32;
				super.data[3] = 0;
				return;
			}

			if (type == 3) {
				super.data[2] = 64;
				super.data[3] = 0;
				return;
			}

			super.data[2] = 16;
			super.data[3] = 0;
			return;
		default:
			// The first two bytes of the little-endian int are its low-order bytes, so only those
			// land at offsets 18 and 19. The buffer needs at least 20 bytes.
			System.arraycopy(LittleEndian.intToBytes(type), 0, super.data, 18, 2);
		}
	}

	/**
	 * A non-null labels array must have at least three entries. If labels is null, the length is 3
	 * and the buffer is left as it was.
	 */
	public final void encodeLabels(String[] labels) {
		byte[][] encoded = new byte[3][];
		// Three bytes are reserved for the two-byte character count and the byte that follows it.
		super.length = 3;
		if (labels != null) {
			int textLength = 0;

			for (int i = 0; i < 3; ++i) {
				String label = labels[i];
				if (label != null && !"".equals(label)) {
					switch (i) {
					case 0:
						if (!label.startsWith("&L")) {
							label = "&L" + label;
						}
						break;
					case 1:
						if (!label.startsWith("&C")) {
							label = "&C" + label;
						}
						break;
					case 2:
						if (!label.startsWith("&R")) {
							label = "&R" + label;
						}
					}

					encoded[i] = ByteEncoder.getInstance().encode(label);
					super.length += (short)encoded[i].length;
					// The count stored at offset 0 is in characters, not encoded bytes. For {"A",
					// null, "B"} it is 6, taken from "&LA" and "&RB".
					textLength += label.length();
				}
			}

			super.data = new byte[super.length];
			System.arraycopy(LittleEndian.shortToBytes((short) textLength), 0, super.data, 0, 2);
			super.data[2] = 1;
			int offset = 3;

			for(int i = 0; i < 3; ++i) {
				if (encoded[i] != null) {
					System.arraycopy(encoded[i], 0, super.data, offset, encoded[i].length);
					offset += encoded[i].length;
				}
			}
		}
	}

	public Packet(int type) {
		this.variant = 4;
		this.initBuffer();
		this.setType(type);
		if (type == 2) {
			// Byte 13 overrides the 4 that initBuffer wrote: 3 for type 2, otherwise 4.
			super.data[13] = 3;
		} else {
			super.data[13] = 4;
		}

	}

	public Packet(int variant, int extra) {
		this.variant = variant;
		// Variants 3 and 5 set only the record type and leave the buffer null. Any variant other
		// than 3 to 6 gets the 12-byte buffer.
		if (variant == 3) {
			super.recordType = 182;
		} else if (variant == 4) {
			this.initBuffer();
			super.data[2] = 5;
			super.data[3] = 0;
		} else if (variant == 5) {
			super.recordType = 433;
		} else if (variant == 6) {
			super.recordType = 4116;
			super.length = 20;
			super.data = new byte[20];
		} else {
			super.recordType = 2137;
			super.length = 12;
			super.data = new byte[12];
			super.data[0] = 89;
			super.data[1] = 8;
			super.data[4] = 1;
		}
	}

	public Packet(boolean isStandard) {
		// No buffer is built, so writeTo writes just the type and a zero length until data is set.
		this.variant = 0;
		super.recordType = (short) (isStandard ? 20 : 21);
	}

	public Packet(EncodedRecord record) {
		this.variant = 2;
		super.recordType = 198;
		int size;
		// Single-byte text takes one byte per character, other text two.
		if (ViewFinder.isSingleByte(record.producer)) {
			// Twenty fixed bytes, then the text, then one more byte. A single-byte "abc" gives 24.
			size = 20 + record.producer.length() + 1;
		} else {
			size = 20 + record.producer.length() * 2 + 1;
		}

		super.length = (short) size;
		super.data = new byte[super.length];
		System.arraycopy(LittleEndian.intToBytes(record.size()), 0, super.data, 0, 4);
		// A row number of 0 is stored as 1.
		if (record.rowNo == 0) {
			System.arraycopy(LittleEndian.intToBytes(1), 0, super.data, 4, 2);
		} else {
			System.arraycopy(LittleEndian.intToBytes(record.rowNo), 0, super.data, 4, 2);
		}

		System.arraycopy(LittleEndian.intToBytes(record.styleIndex), 0, super.data, 6, 2);
		System.arraycopy(LittleEndian.intToBytes(record.codePage), 0, super.data, 8, 2);
		System.arraycopy(LittleEndian.intToBytes(record.count()), 0, super.data, 10, 2);
		ArrayList list = record.children;
		// Without children, bytes 12 and 13 stay zero.
		if (list != null) {
			System.arraycopy(LittleEndian.intToBytes(list.size()), 0, super.data, 12, 2);
		}

		System.arraycopy(LittleEndian.intToBytes(1), 0, super.data, 14, 2);
		System.arraycopy(LittleEndian.intToBytes(record.getType()), 0, super.data, 16, 2);
		String text = record.producer;
		// The stored length is the character count, whatever the byte width.
		System.arraycopy(LittleEndian.shortToBytes((short)text.length()), 0, super.data, 18, 2);
		ViewFinder.writeString(20, text, super.data);
	}

    /** A conditional format rule's comparison operator as the CF record stores it (FormatMappings.operatorCode). */
    public static byte operatorCode(int operator) {
        // The cast keeps only the low eight bits of the mapped code.
        return (byte) FormatMappings.operatorCode(operator);
    }
}
