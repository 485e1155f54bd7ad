/*
 * Draws a wedge shape from static path tables and a single adjustment value, passing them through
 * ShapeFormulas to PathRenderer3. drawDecorations resets adjustValues on every call, either to the
 * first style item's value or to the default 1800. It then draws the element's content inside the
 * same saved canvas state.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

public final class WedgeShape extends ShapeBase2
{
	public static final Point2 [] pathPosData = 
	{
		new Point2(0, 0),
		new Point2(10800, 0),
		new Point2(21600, -2147483645),
		new Point2(21600, -2147483647),
		new Point2(21600, -2147483646),
		new Point2(21600, -2147483644),
		new Point2(10800, 21600),
		new Point2(0, 21600),
		new Point2(0, 0),
		new Point2(0, 0),
		new Point2(10800, 0),
		new Point2(21600, -2147483645),
		new Point2(21600, -2147483647),
		new Point2(21600, -2147483646),
		new Point2(21600, -2147483644),
		new Point2(10800, 21600),
		new Point2(0, 21600)
	};
	public static final int [] pathPosTypes = 
	{
		0x2001,
		0x0001,
		0x2001,
		0x0001,
		0x6000,
		0x8014,
		0x2001,
		0x0001,
		0x2001,
		0x8000
	};
	public static final Point2 [] pathGuideRefs = 
	{
		new Point2(0, 0),
		new Point2(0, 21600),
		new Point2(21600, 10800) 
	};
	public static final PathEntry [] pathCommands = 
	{
		new PathEntry(0x2001, 0x147, 0x1, 0x2),
		new PathEntry(0x2000, 0x147, 0x0, 0x0),
		new PathEntry(0x8000, 0x5460, 0x0, 0x147),
		new PathEntry(0x2000, 0x400, 0x0, 0x0),
		new PathEntry(0x8000, 0x5460, 0x0, 0x400),		
	};
	public static final Bounds [] connectionSites = 
	{
		new Bounds(new Point2(0, -2147483645), new Point2(15150, -2147483644))
	};
	public int [] adjustValues = { 1800 };
	
	public WedgeShape(AbstractCanvas canvas, float dpiX, float dpiY, FormWidget element)
	{
		super(canvas, dpiX, dpiY, element);
	}
	
	@Override
	public final void drawDecorations()
	{
		AbstractCanvas g2d = this.canvas;
		FormWidget element = this.element;
		
		int left = (int)element.left;
		int top = (int)element.top;
		int width = (int)element.width;
		int height = (int)element.height;
		
		Rect3 r = new Rect3(left, top, width, height);
		g2d.saveState();
		
		if (element.styleRef.items.size() > 0)
		{
			// Only the first item's value is read, whatever its property id; any further items are
			// ignored.
			int a2 = CommonUtils.toInt((element.styleRef.items.get(0)).value);
			adjustValues = new int[]{a2};
		} else
		{
			// Resetting to 1800 on each draw stops an earlier value on this instance from carrying
			// over.
			adjustValues = new int[]{1800};
		}
		
		ShapeFormulas formulas = new ShapeFormulas( 
				pathPosData, pathPosTypes, pathCommands, adjustValues, 
				connectionSites, 21600, 21600, Integer.MIN_VALUE, 
				Integer.MIN_VALUE, pathGuideRefs);
		
		CalcState fill = element.styleState;
		// A fill state that needs a reset is replaced with white before rendering.
		if (fill.needsReset())
			fill.settings = Color2.white();
		
		PathRenderer3 fd = new PathRenderer3(86, width, height, 
			element.zoom.font, element.zoom.scale, fill.settings, formulas);
		fd.draw(g2d, element, r);
		
		// Content is drawn over the wedge before the canvas state is restored.
		drawContent();
		
		g2d.restoreState();
	}
}
