/*
 * Holds an integer value with bounds of 0 and 255; the constructor stores the value without
 * checking it against them.
 */
package app.layout;

public final class ByteRange2 {
	public int min;
	public int max;
	public int value;

	public ByteRange2(int value) {
		this.min = 0;
		this.max = 255;
		this.value = value;
	}
}
