/*
 * Holds four double edges, raw image bytes and a cropped flag that starts false.
 */
package app.layout;

public final class ImageFrame {
	public double left;
	public double top;
	public double right;
	public double bottom;
	public byte[] imageData;
	public boolean cropped;

	public ImageFrame() {
		this.cropped = false;
	}
}
