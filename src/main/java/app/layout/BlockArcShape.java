/*
 * Draws a block-arc shape into the element's box, with a text label inside it. drawDecorations
 * first reads start and sweep adjustments from the element's style items. It then takes one of two
 * routes. If both adjustments are positive and fit the box, it strokes and fills a plain ellipse.
 * Otherwise it builds ShapeFormulas from the static path tables and adjustValues and hands them to
 * PathRenderer3. drawText then fits the label inside, and the canvas state saved at the start is
 * restored at the end.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import graphics.compat.Font;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;
import app.pdf.render.Brush;

public final class BlockArcShape extends ShapeBase2
{
	/**
	 * These static tables go unchanged to ShapeFormulas along with adjustValues and a 21600 by
	 * 21600 coordinate space; every instance shares them, so changing an entry changes every block
	 * arc drawn.
	 */
	public static final Point2 [] pathPosData = 
	{
		new Point2(0, 0),
		new Point2(21600, 21600),
		new Point2(-2147483648, -2147483647),
		new Point2(-2147483646, -2147483645),
		new Point2(-2147483644, -2147483643)
	};
	public static final int [] pathPosTypes = 
	{
		0xB504,
		0x0001,
		0x6000,
		0x8000
	};
	public static final Point2 [] pathGuideRefs = 
	{
		new Point2(10800, 0),
		new Point2(3160, 3160),
		new Point2(0, 10800),
		new Point2(3160, 18440),
		new Point2(10800, 21600),
		new Point2(18440, 18440),
		new Point2(21600, 10800),
		new Point2(18440, 3160),
		new Point2(-2147483644, -2147483643) 
	};
	public static final PathEntry [] pathCommands = 
	{
		new PathEntry(0x4000, 0x2a30, 0x406, 0x0),
		new PathEntry(0x4000, 0x2a30, 0x407, 0x0),
		new PathEntry(0x4000, 0x2a30, 0x408, 0x0),
		new PathEntry(0x4000, 0x2a30, 0x409, 0x0),
		new PathEntry(0x2000, 0x147, 0x0, 0x0),
		new PathEntry(0x2000, 0x148, 0x0, 0x0),
		new PathEntry(0x4009, 0x2a30, 0x40a, 0x0),
		new PathEntry(0x400a, 0x2a30, 0x40a, 0x0),
		new PathEntry(0x4009, 0x2a30, 0x40b, 0x0),
		new PathEntry(0x400a, 0x2a30, 0x40b, 0x0),
		new PathEntry(0x200e, 0x40c, 0x0, 0xb),
		new PathEntry(0x200e, 0x40c, 0xb, 0x0),
		new PathEntry(0x6008, 0x40e, 0x40d, 0x0),
		new PathEntry(0x2000, 0x147, 0x0, 0x2a30),
		new PathEntry(0x2000, 0x148, 0x0, 0x2a30)
	};
	
	/**
	 * Holds the last adjustments read from the style; drawDecorations replaces it only when the
	 * element has style items, so otherwise the path branch uses whatever it held, initially 1350
	 * and 25920.
	 */
	public int [] adjustValues = { 1350, 25920 };
	public static final Bounds [] connectionSites = {new Bounds(new Point2(3200, 3200), new Point2(18400, 18400))};

	public BlockArcShape(AbstractCanvas canvas, float dpiX, float dpiY, FormWidget element)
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
		
		// Both stay 0 when there are no style items, which fails the ellipse test below and sends
		// drawing to the path branch.
		int startAdj = 0;
		int sweepAdj = 0;
		if (element.styleRef.items.size() > 0)
		{
			// These defaults are overwritten only by recognised property ids; with three or more
			// items no case matches and 1350 and 25920 stand.
			startAdj = 1350;
			sweepAdj = 25920;
			switch (element.styleRef.items.size())
			{
				// A single item sets the start (id 327) or the sweep (id 328); any other id zeroes
				// both, forcing the path branch.
				case 1:
					if ( (element.styleRef.items.get(0)).propertyId == 327 )
					{
						startAdj = CommonUtils.toInt( (element.styleRef.items.get(0)).value );
					}
					else if ( (element.styleRef.items.get(0)).propertyId == 328 )
					{
						sweepAdj = CommonUtils.toInt((element.styleRef.items.get(0)).value);
					} else
					{
						startAdj = 0;
						sweepAdj = 0;
					}
					break;
				case 2:
				{
					if ( (element.styleRef.items.get(0)).propertyId == 327 &&
						(element.styleRef.items.get(1)).propertyId == 328 )
					{
						startAdj = CommonUtils.toInt( (element.styleRef.items.get(0)).value );
						sweepAdj = CommonUtils.toInt( (element.styleRef.items.get(1)).value );
					}
					else if ( (element.styleRef.items.get(0)).propertyId == 327 &&
						(element.styleRef.items.get(1)).propertyId == 329)
					{
						startAdj = CommonUtils.toInt( (element.styleRef.items.get(0)).value );
					}
					else if ( (element.styleRef.items.get(0)).propertyId == 328 &&
						(element.styleRef.items.get(1)).propertyId == 329 )
					{
						sweepAdj = CommonUtils.toInt((element.styleRef.items.get(0)).value);
					} 
					else
					{
						// Any other pair of ids zeroes both adjustments, which forces the path
						// branch.
						startAdj = 0;
						sweepAdj = 0;
					}
				}
			}
			
			this.adjustValues = new int[] { startAdj, sweepAdj };
		} 
		// Scales each adjustment from the 21600 unit space to the box, e.g. start 1350 on width
		// 200 gives 12.5.
		float piecesheight = Math.abs(((float)startAdj/21600f)*r.width);
		float span = Math.abs(((float)sweepAdj/21600f)*r.height);
		
		CalcState fill = element.styleState;
		Brush stroke = ShapeFactory.createBrush( element.zoom );

		// The ellipse route needs both values positive and inside the box; sweep 25920 on height
		// 100 gives 120, which exceeds 100, so the path route runs instead.
		if (sweepAdj > 0 && startAdj > 0 && piecesheight <= r.width && span <= r.height)
		{
			if (element.zoom.isHidden() == false)
				g2d.strokeEllipse(stroke, r);
			if (fill.isEmpty() == false)
			{
				// The fill paint is built against a rectangle path of the same box that the
				// ellipse fills.
				GraphicsPath c2 = new GraphicsPath();
				c2.addRect(r);
				g2d.fillEllipseRect(ShapeFactory.createPaint(fill, c2), r);
			}
		} else
		{
			ShapeFormulas formulas = new ShapeFormulas( 
					pathPosData, pathPosTypes, pathCommands, adjustValues, 
					connectionSites, 21600, 21600, Integer.MIN_VALUE, 
					Integer.MIN_VALUE, pathGuideRefs);
			
			// A fill state that needs a reset is replaced with white before it reaches the
			// renderer.
			if (fill.needsReset())
				fill.settings = Color2.white();
			
			PathRenderer3 fd = new PathRenderer3(63, width, height, 
				element.zoom.font, element.zoom.scale, fill.settings, formulas);
			fd.draw(g2d, element, r);
		}
		
		// The label is drawn while the saved state is still active, so restoreState undoes changes
		// made by both the shape and the text.
		drawText( element.getBounds() );
		
		g2d.restoreState();
	}
	
	/**
	 * Takes a text box from r2d and, when the element's outline is shown, shifts it up and left by
	 * half the line scale. It then trims a quarter of the font descent on the side that align
	 * selects, if that side has no inset, and subtracts all four insets. A box shorter than one
	 * line moves down by half the shortfall; for example, line height 14 and box height 10 shift
	 * it by 2.
	 */
	@Override
	public final void drawText(Rect3 r2d)
	{
		AbstractCanvas g2d = this.canvas;
		Rect3 tb = com.google.android.gms.internal.measurement.oa_2.ellipseTextBox(r2d);
		
		FormWidget el = this.element;
		if(!el.zoom.isHidden())
		{
			tb.translate( -(el.zoom.scale / 2.0f),
							-(el.zoom.scale / 2.0f));
		}
		
		float descent = el.font.getDescent();
		Font baseFont = ShapeFactory.baseFont;
		float dx = descent/4;
		
		switch (el.align)
		{
			case 0:
			case 8:
			{	
				if (el.insets.right == 0)
				{
					tb.width -= dx;
				}
			}
			break;
			case 7:
			case 9:
			{
				if (el.insets.left == 0)
				{
					tb.x += dx;
				}
			}
			break;
		}
		
		tb.x += (float)el.insets.left;
		tb.width -= (float)(el.insets.left + el.insets.right);
		
		tb.y += (float)el.insets.top;
		tb.height -= (float)(el.insets.top + el.insets.bottom);
		
		if (tb.height < el.font.getLineHeight() )
		{
			float m = (el.font.getLineHeight() - tb.height)/2;
			tb.translate(0 , m );
			
			// After the shift, the height is capped at the element's own height.
			if (tb.height > el.getBounds().height)
			{
				tb.height = el.getBounds().height;
			}
		}
		
		// A text of a single newline draws nothing.
		if (el.text.equals("\n"))
			return;
		
		ShapeFactory.drawLabel(g2d, el, 
			tb, el.text, el.stroke, el.font, el.color, 
			el.align, el.valign);
	}
}
