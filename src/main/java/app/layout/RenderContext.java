/*
 * Holds a graphics path, a paint and render options together as one fixed value passed to
 * rendering code.
 */
package app.layout;

import app.graphics.Paint2;
import app.drawing.GraphicsPath;

public final class RenderContext {
	public final GraphicsPath dataSource;
	public final Paint2 projection;

	public final RenderOptions options;

	public RenderContext(GraphicsPath path, Paint2 projection, RenderOptions o) {
		this.dataSource = path;
		this.projection = projection;
		this.options = o;
	}
}
