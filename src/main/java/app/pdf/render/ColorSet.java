/*
 * Pairs an optional fill path and stroke path with an IntCounters base started at 0; a null
 * argument leaves its field null.
 */
package app.pdf.render;

import app.drawing.GraphicsPath;
import app.drawing.IntCounters;

public final class ColorSet extends IntCounters {

	public GraphicsPath fillPath = null;
	public GraphicsPath strokePath = null;

	public ColorSet(GraphicsPath fillPath, GraphicsPath strokePath) {
		super(0);
		if (fillPath != null)
			this.fillPath = fillPath;
		if (strokePath != null)
			this.strokePath = strokePath;
	}
}
