/*
 * Immutable width and height pair, built from values or from two ints read width first.
 */
package app.layout;

import app.io.DataReader;

public final class Size {
	public final int width;
	public final int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Size(DataReader data) {
		width = data.readInt();
		height = data.readInt();
	}
}
