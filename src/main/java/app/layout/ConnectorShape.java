/*
 * Draws a preset shape from eight adjustable guide values, fixed vertex and segment tables, and
 * path entries that read those guides. drawDecorations rebuilds the guides from the element's
 * style attributes when there are any. It then builds ShapeFormulas from the tables and guides,
 * renders the path into the element's rectangle and draws the content on top, all between a canvas
 * save and restore.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;
import java.util.ArrayList;
import app.layout.Bounds;

/**
 * Draws preset shape type 43 from its adjustment values and path formulas
 */
public final class ConnectorShape
    extends ShapeBase2
{
	public static final Point2[] VERTEX_POINTS;
	public static final int[] VERTEX_FLAGS = new int[] { 4, 24576, 32784, 3, 43520, 32768 };
    public static final Point2[] SEGMENT_POINTS;
    public static final PathEntry[] PATH_SEGMENTS;
    public static final Bounds[] TEXT_BOUNDS;
    /**
     * Per-instance guides, one for each style id from 327 to 334 in order; kept between draws and
     * replaced only when the element has attributes.
     */
    public int[] guideValues = new int[] { 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050 };
    
    static 
    {
    	VERTEX_POINTS = new Point2[] {
    		new Point2(0, 0), 
            new Point2(21600, 0), 
            new Point2(21600, 21600), 
            new Point2(0, 21600), 
            new Point2(0, 0), 
            new Point2(Integer.MIN_VALUE, -2147483647), 
            new Point2(-2147483646, -2147483645), 
            new Point2(-2147483644, -2147483643), 
            new Point2(-2147483642, -2147483641)
        };
    	
    	SEGMENT_POINTS = new Point2[] {
    		new Point2(10800, 0), 
            new Point2(0, 10800), 
            new Point2(10800, 21600), 
            new Point2(21600, 10800), 
            new Point2(Integer.MIN_VALUE, -2147483647)
        };
    	
    	// Each entry takes one of the ids 327 to 334, the same ids drawDecorations maps to guide
    	// slots.
    	PATH_SEGMENTS = new PathEntry[] {
              new PathEntry(8192, 327, 0, 0), 
              new PathEntry(8192, 328, 0, 0), 
              new PathEntry(8192, 329, 0, 0), 
              new PathEntry(8192, 330, 0, 0), 
              new PathEntry(8192, 331, 0, 0), 
              new PathEntry(8192, 332, 0, 0), 
              new PathEntry(8192, 333, 0, 0), 
              new PathEntry(8192, 334, 0, 0), 
        };
    	
    	TEXT_BOUNDS = new Bounds[] { new Bounds(0, 0, 21600, 21600) };
    }
    
    @Override
    public final void drawDecorations()
    {
        int left = (int)this.element.left;
        int top = (int)this.element.top;
        // right and bottom hold the element's width and height, which is what Rect2 and
        // PathRenderer3 receive.
        int right = (int)this.element.width;
        int bottom = (int)this.element.height;
        Rect2 bounds = new Rect2(left, top, right, bottom);
        
        AbstractCanvas canvas = this.canvas;
        canvas.saveState();
        
        ArrayList adjustments = this.element.styleRef.attributes;
        // With no attributes the previous guideValues are reused; otherwise each draw starts again
        // from these defaults, not from the last values.
        if (adjustments.size() > 0) 
        {
        	int adj1 = 23400;
			int adj2 = 24400;
			int adj3 = 25200;
			int adj4 = 21600;
			int adj5 = 25200;
			int adj6 = 4050;
			int adj7 = 23400;
			int adj8 = 4050;
        	// Each attribute must be an ArcSegment for this cast. Ids outside 327 to 334 are
        	// ignored, and a repeated id keeps its last value; for example, one attribute with id
        	// 328 and value 5000 gives {23400, 5000, 25200, 21600, 25200, 4050, 23400, 4050}.
        	for (ArcSegment adjustment : (ArrayList<ArcSegment>)adjustments) {
        		if (adjustment.id == 327) {
        			adj1 = CommonUtils.toInt(adjustment.value);
                }
        		if (adjustment.id == 328) {
        			adj2 = CommonUtils.toInt(adjustment.value);
                }
        		if (adjustment.id == 329) {
        			adj3 = CommonUtils.toInt(adjustment.value);
                }
        		if (adjustment.id == 330) {
        			adj4 = CommonUtils.toInt(adjustment.value);
                }
        		if (adjustment.id == 331) {
        			adj5 = CommonUtils.toInt(adjustment.value);
                }
        		if (adjustment.id == 332) {
        			adj6 = CommonUtils.toInt(adjustment.value);
                }
        		if (adjustment.id == 333) {
        			adj7 = CommonUtils.toInt(adjustment.value);
                }
        		if (adjustment.id == 334) {
        			adj8 = CommonUtils.toInt(adjustment.value);
                }
        	}
        	this.guideValues = new int[] { adj1, adj2, adj3, adj4, adj5, adj6, adj7, adj8 };
        }
        
        ShapeFormulas equation = new ShapeFormulas(VERTEX_POINTS, VERTEX_FLAGS, PATH_SEGMENTS, this.guideValues, TEXT_BOUNDS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, SEGMENT_POINTS);
        CalcState fillStyle = this.element.styleState;
        // The white default is written onto the element's own style state, so it stays on the
        // element.
        if (fillStyle.needsDefault())
        {
            fillStyle.settings = Color2.white();
        }
        PathRenderer3 renderer = new PathRenderer3(43, right, bottom, this.element.zoom.font, this.element.zoom.scale, fillStyle.settings, equation);
        renderer.draw(this.canvas, this.element, bounds);
        // Content is drawn after the path so it sits over the shape, and before the state is
        // restored.
        this.drawContent();
        canvas.restoreState();
    }
    
    public ConnectorShape(AbstractCanvas canvas, float x, float y, FormWidget element)
    {
        super(canvas, x, y, element);
    }
}
