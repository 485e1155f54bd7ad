/*
 * Plain holder of a width, a height and an offset that starts at zero.
 */
package app.layout;

public final class CellCounter {
	public int width;
	public int height;
	public int offset = 0;
}
