/*
 * Draws a donut shape for an element by feeding the static path tables and six adjustment values
 * into ShapeFormulas and rendering them with PathRenderer3. drawDecorations reads the adjustments
 * from style items by property id, falling back to defaults for any id that is absent. The fill is
 * forced to white when it needs a reset. Content is drawn afterwards, inside the same saved canvas
 * state.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

public final class DonutShape extends ShapeBase2
{
	public static final Point2 [] pathPosData = 
	{
		new Point2(0, 0),
		new Point2(21600, 0),
		new Point2(21600, 21600),
		new Point2(0, 21600),		
		new Point2(0, 0),
		new Point2(-2147483648, -2147483647),
		new Point2(-2147483646, -2147483645),
		new Point2(-2147483644, -2147483643) 
	};
	public static final int [] pathPosTypes = 
	{
		0x0004,
		0x6000,
		0x8010,
		0x0002,
		0xAa00,
		0x8000
	};
	public static final Point2 [] pathGuideRefs = 
	{
		new Point2(10800, 0),
		new Point2(0, 10800),
		new Point2(10800, 21600),
		new Point2(21600, 10800),
		new Point2(-2147483648, -2147483647) 
	};	
	public static final PathEntry [] pathCommands = 
	{
		new PathEntry(0x2000, 0x147, 0x0, 0x0),
		new PathEntry(0x2000, 0x148, 0x0, 0x0),
		new PathEntry(0x2000, 0x149, 0x0, 0x0),
		new PathEntry(0x2000, 0x14a, 0x0, 0x0),
		new PathEntry(0x2000, 0x14b, 0x0, 0x0),
		new PathEntry(0x2000, 0x14c, 0x0, 0x0),
		new PathEntry(0x2000, 0x14d, 0x0, 0x0),
		new PathEntry(0x2000, 0x14e, 0x0, 0x0)
	};
	
	/**
	 * These adjustments are replaced only when the element has style items; otherwise the values
	 * from the previous draw on this instance are reused.
	 */
	public int [] adjustValues = { -10080, 24300, -3600, 4050, -1800, 4050 };
	public static final Bounds [] connectionSites = 
	{
		new Bounds(0, 0, 21600, 21600)
	};
	
	public DonutShape(AbstractCanvas canvas, float dpiX, float dpiY, FormWidget element)
	{
		super(canvas, dpiX, dpiY, element);
	}
	
	@Override
	public final void drawDecorations()
	{
		AbstractCanvas g2d = this.canvas;
		FormWidget element = this.element;
		
		int x1 = (int)element.left;
		int y1 = (int)element.top;
		int width = (int)element.width;
		int height = (int)element.height;
		
		Rect3 r = new Rect3(x1, y1, width, height);
		
		g2d.saveState();
		
		if (element.styleRef.items.size() > 0)
		{
			int a1 = -10080, a2 = 24300;
			int a3 = -3600, a4 = 4050;
			int a5 = -1800, a6 = 4050;
			
			// Ids 327 to 332 each set one slot, a later duplicate overrides an earlier one, other
			// ids are ignored, and a missing id keeps its default.
			for(ArcSegment s : element.styleRef.items)
			{
				if (s.propertyId == 327) a1 = CommonUtils.toInt(s.value);
				if (s.propertyId == 328) a2 = CommonUtils.toInt(s.value);
				if (s.propertyId == 329) a3 = CommonUtils.toInt(s.value);
				if (s.propertyId == 330) a4 = CommonUtils.toInt(s.value);
				if (s.propertyId == 331) a5 = CommonUtils.toInt(s.value);
				if (s.propertyId == 332) a6 = CommonUtils.toInt(s.value);
			}
			
			adjustValues = new int[] { a1, a2, a3, a4, a5, a6 };
		} 
	
		ShapeFormulas formulas = new ShapeFormulas( 
			pathPosData, pathPosTypes, pathCommands, 
			adjustValues, connectionSites, 21600, 
			21600, Integer.MIN_VALUE, 
			Integer.MIN_VALUE, pathGuideRefs );
		
		CalcState fill = element.styleState;
		// A fill state that needs a reset is replaced with white before the renderer receives it.
		if (fill.needsReset())
			fill.settings = Color2.white();
		
		PathRenderer3 fd = new PathRenderer3(42, width, height, 
			element.zoom.font, element.zoom.scale, fill.settings, formulas);
		fd.draw(g2d, element, r);
		
		// Content is drawn after the outline, so it sits on top, and before restoreState so both
		// share the saved canvas state.
		drawContent();
			
		g2d.restoreState();
	}
}
