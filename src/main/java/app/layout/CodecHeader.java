/*
 * Header record whose constructors pick a record type and, for some types, a length and a zeroed
 * data buffer.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class CodecHeader extends BaseLink {

	public CodecHeader() {
		recordType = (short) 255;
	}
	// the second argument is not used
	public CodecHeader(int rt, int dw) {
		// Types 3 and 5 set only the record type, and type 4 sets length 64 without a data buffer.
		// Any other value falls to type 520 with 16 bytes.
		switch (rt) {
		case 1:
			recordType = (short) 4170;
			length = (short) 2;
			data = new byte[2];
			break;
		case 3:
			recordType = (short) 177;
			break;
		case 4:
			recordType = (short) 426;
			length = (short) 64;
			break;
		case 5:
			recordType = (short) 432;
			break;
		default:
			recordType = (short) 520;
			data = new byte[length = (short) 16];
			break;
		}
	}
	public CodecHeader(int rt) {
		recordType = (short) 443;
		data = new byte[length = (short) 2];
		// Copies the first two bytes of LittleEndian.intToBytes(rt), its low-order bytes, so
		// values above 65535 lose their upper bits.
		System.arraycopy(LittleEndian.intToBytes(rt), 0, data, 0, 2);
	}
}
