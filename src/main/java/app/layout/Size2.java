/*
 * Mutable integer width and height pair, both starting at zero.
 */
package app.layout;

public final class Size2 {
	public int width = 0;
	public int height = 0;
}
