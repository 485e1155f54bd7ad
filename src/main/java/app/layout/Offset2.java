/*
 * Mutable pair of integer x and y offsets, both starting at zero.
 */
package app.layout;

public final class Offset2 {
	public int offsetX = 0;
	public int offsetY = 0;
}
