/*
 * Holds a StyleState (bits 0) or an AxisLevel (bits 1) and counts bits set among bits' low 16.
 */
package app.layout;

public final class BitSetHolder {
	public Object first;

	public BitSetHolder(StyleState bb) {
		this.first = bb;
	}

	public int bits;
	public Object second;

	public BitSetHolder(AxisLevel f) {
		second = f;
		bits = 1;
	}

	/**
	 * Example: bits 0b1011 gives 3.
	 */
	public short countSetBits() {
		if (bits == 1) {
			return 1;
		}
		if (bits == 0) {
			return 0;
		}
		var i = 0;
		var x = 0;
		while (i < 16) {
			x += (bits & 0xffff) >> i & 1;
			i++;
		}
		return (short) x;
	}

}
