/*
 * Packs two repeating sequences of pattern values into one int at two bits per entry and decodes
 * them for SizedNode.SpanSource. Bits 0-1 hold size minus 2 and bits 2-3 hold the first pattern.
 * From bit 4 come six pairs, a code from pattern and then one from pattern2. 32 is stored as 1, 96
 * as 2 and anything else as 0, which decodes back as 64. Positions past the six stored entries
 * repeat the last size entries.
 */
package app.layout;

public final class SpanCodec implements SizedNode.SpanSource {

	private static final int FLAG_NORMAL = 0, FLAG_START = 1, FLAG_END = 2;

	public final int flags;

	public final byte rowSpan, colSpan;

	public SpanCodec(int patternX, int[] pattern, int[] pattern2, byte rs, byte cs, int size) {

		int p = 0;
		p |= size - 2;

		switch (patternX) {
		case 32:
			p |= FLAG_START << 2;
			break;
		case 96:
			p |= FLAG_END << 2;
			break;
		}

		for (int i = 0, shift = 4; i < 6; i++) {
			final int c1;
			if (i < pattern.length)
				c1 = pattern[i];
			else
				c1 = pattern[pattern.length - (size - (i - pattern.length) % size)];
			if (c1 == 32)
				p |= FLAG_START << shift;
			else if (c1 == 96)
				p |= FLAG_END << shift;
			shift += 2;
			final int c2;
			if (i < pattern2.length)
				c2 = pattern2[i];
			else
				c2 = pattern2[pattern2.length - (size - (i - pattern2.length) % size)];
			if (c2 == 32)
				p |= FLAG_START << shift;
			else if (c2 == 96)
				p |= FLAG_END << shift;
			shift += 2;
		}

		flags = p;
		this.rowSpan = rs;
		this.colSpan = cs;
	}

	// two-bit code at the given shift: 0 -> 64, 2 -> 96, otherwise 32
	public final int decodePattern(int shift) {
		final int flag = flags & (3 << shift);
		switch (flag >> shift) {
		case FLAG_NORMAL:
			return 64;
		case FLAG_END:
			return 96;
		default:
			return 32;
		}
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	@Override
	public final int getRowSpan() {
		return rowSpan & 0xff;
	}

	@Override
	public final int getColSpan() {
		return colSpan & 0xff;
	}

	@Override
	public final int getRowAt(int i) {
		if (i >= 6) {
			final int size = (flags & 3) + 2;
			// Indexes from 6 onward cycle through the last size stored entries, so size 2 maps 6,
			// 7 and 8 to 4, 5 and 4.
			i = 6 - (size - ((i - 6) % size));
		}
		final int id = i * 4 + 6;
		return decodePattern(id);
	}

	@Override
	public final int getColumnAt(int i) {
		if (i >= 6) {
			final int size = (flags & 3) + 2;
			i = 6 - (size - ((i - 6) % size));
		}
		final int id = i * 4 + 4;
		return decodePattern(id);
	}

	@Override
	public final int getFirstPattern() {
		return decodePattern(2);
	}
}
