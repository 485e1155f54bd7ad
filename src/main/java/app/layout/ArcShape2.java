/*
 * Draws a preset shape from fixed static tables plus a per-instance guides array that holds three
 * adjustable values. drawDecorations refreshes guides from the element's style items and builds
 * ShapeFormulas from the tables and guides. It then renders the path into the element's rectangle
 * with PathRenderer3 and draws the element's content, all between a canvas save and restore.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.layout.Bounds;

/**
 * Draws preset shape type 99 from its guide values, path formulas and text box
 */
public final class ArcShape2
    extends ShapeBase2
{
	/**
	 * These five tables are static and shared by every instance; only guides changes per shape,
	 * and drawDecorations passes all of them to ShapeFormulas in one call.
	 */
	public static final Point2[] ADJUST_VALUES;
	public static final Point2[] ADJUST_VALUES_2;
	public static final Bounds[] TEXT_RECT;
	public static final int[] ADJUST_FLAGS;
	public static final PathEntry[] PATH_DEFS;
    /**
     * Three guide values default to 11796480, 0 and 5500; slot 0 pairs with style id 327, slot 1
     * with 328 and slot 2 with 329. The array lives on between draws, so an element with no style
     * attributes reuses the last values set here.
     */
    public int[] guides = new int[] {11796480, 0, 5500};
    
    static 
    {
    	ADJUST_VALUES = new Point2[] {
               new Point2(-2147483645, -2147483645), 
               new Point2(-2147483628, -2147483628), 
               new Point2(-2147483629, -2147483630), 
               new Point2(-2147483631, -2147483632), 
               new Point2(0, 0), 
               new Point2(21600, 21600), 
               new Point2(-2147483639, -2147483640), 
               new Point2(-2147483637, -2147483638), 
               new Point2(-2147483624, -2147483625), 
               new Point2(-2147483617, -2147483618), 
               new Point2(-2147483619, -2147483620)
            };
    	
    	ADJUST_FLAGS = new int[] { 41988, 42244, 3, 24576, 32768 };
    	
    	ADJUST_VALUES_2 =  new Point2[] {
                new Point2(-2147483598, -2147483599), 
                new Point2(-2147483606, -2147483605), 
                new Point2(-2147483596, -2147483597), 
                new Point2(-2147483624, -2147483625), 
                new Point2(-2147483617, -2147483618), 
                new Point2(-2147483619, -2147483620)
            };
    	
    	// The first three entries take ids 327, 328 and 329, the same ids drawDecorations matches
    	// to guide slots.
    	PATH_DEFS = new PathEntry[] { 
              new PathEntry(8192, 327, 0, 0), 
              new PathEntry(8192, 328, 0, 0), 
              new PathEntry(8192, 329, 0, 0), 
              new PathEntry(32768, 10800, 0, 329), 
              new PathEntry(16393, 10800, 327, 0), 
              new PathEntry(16394, 10800, 327, 0), 
              new PathEntry(16393, 10800, 328, 0), 
              new PathEntry(16394, 10800, 328, 0), 
              new PathEntry(8192, 1028, 10800, 0), 
              new PathEntry(8192, 1029, 10800, 0), 
              new PathEntry(8192, 1030, 10800, 0), 
              new PathEntry(8192, 1031, 10800, 0), 
              new PathEntry(24585, 1026, 327, 0), 
              new PathEntry(24586, 1026, 327, 0), 
              new PathEntry(24585, 1026, 328, 0), 
              new PathEntry(24586, 1026, 328, 0), 
              new PathEntry(8192, 1036, 10800, 0), 
              new PathEntry(8192, 1037, 10800, 0), 
              new PathEntry(8192, 1038, 10800, 0), 
              new PathEntry(8192, 1039, 10800, 0), 
              new PathEntry(32768, 21600, 0, 1027), 
              new PathEntry(16393, 13500, 328, 0), 
              new PathEntry(16394, 13500, 328, 0), 
              new PathEntry(8192, 1045, 10800, 0), 
              new PathEntry(8192, 1046, 10800, 0), 
              new PathEntry(8192, 329, 0, 2700), 
              new PathEntry(24585, 1049, 328, 0), 
              new PathEntry(24586, 1049, 328, 0), 
              new PathEntry(8192, 1050, 10800, 0), 
              new PathEntry(8192, 1051, 10800, 0), 
              new PathEntry(24576, 1058, 1060, 0), 
              new PathEntry(24576, 1059, 1061, 0), 
              new PathEntry(24585, 1063, 328, 0), 
              new PathEntry(24586, 1063, 328, 0), 
              new PathEntry(8192, 1056, 10800, 0), 
              new PathEntry(8192, 1057, 10800, 0), 
              new PathEntry(24585, 1065, 1062, 0), 
              new PathEntry(24586, 1065, 1062, 0), 
              new PathEntry(8206, 328, 90, 0), 
              new PathEntry(32768, 10800, 0, 1064), 
              new PathEntry(8193, 1027, 1, 2), 
              new PathEntry(8192, 1064, 2700, 0), 
              new PathEntry(24578, 1041, 1033, 0), 
              new PathEntry(24578, 1040, 1032, 0), 
              new PathEntry(24578, 1024, 1080, 0), 
              new PathEntry(16393, 10800, 1068, 0), 
              new PathEntry(16394, 10800, 1068, 0), 
              new PathEntry(24585, 1026, 1068, 0), 
              new PathEntry(24586, 1026, 1068, 0), 
              new PathEntry(8192, 1069, 10800, 0), 
              new PathEntry(8192, 1070, 10800, 0), 
              new PathEntry(8192, 1071, 10800, 0), 
              new PathEntry(8192, 1072, 10800, 0), 
              new PathEntry(40960, 1025, 0, 1024),
              new PathEntry(8206, 0, 360, 0),
              new PathEntry(40966, 1077, 0, 1078),
              new PathEntry(24576, 1025, 1079, 0),
        };
    	
    	TEXT_RECT = new Bounds[] { new Bounds(3200, 3200, 18400, 18400) };
    }
    
    @Override
    public final void drawDecorations()
    {
        // right and bottom hold the element's width and height, which is what both Rect2 and
        // PathRenderer3 receive.
        int left = (int)this.element.left;
        int top = (int)this.element.top;
        int right = (int)this.element.width;
        int bottom = (int)this.element.height;
        Rect2 bounds = new Rect2(left, top, right, bottom);
        
        AbstractCanvas canvas = this.canvas;
        // Paired with restoreState at the end, so everything the renderer and drawContent do runs
        // inside one saved canvas state.
        canvas.saveState();
        
        // The number of attributes picks the case, while values are read from items in order; with
        // no attributes, guides is left as it was.
        if (this.element.styleRef.attributes.size() > 0) 
        {
        	// A single value replaces one slot and the other two go back to their defaults: id 327
        	// fills slot 0, 328 fills slot 1 and any other id fills slot 2. For example, one item
        	// with id 328 and value 5000 gives {11796480, 5000, 5500}.
        	if(this.element.styleRef.attributes.size() == 1) {
        		if(this.element.styleRef.items.get(0).id == 327) {
        			this.guides = new int[] {CommonUtils.toInt(this.element.styleRef.items.get(0).value), 0, 5500};
        		} else if(this.element.styleRef.items.get(0).id == 328) {
        			this.guides = new int[] {11796480, CommonUtils.toInt(this.element.styleRef.items.get(0).value), 5500};
        		} else {
        			this.guides = new int[] {11796480, 0, CommonUtils.toInt(this.element.styleRef.items.get(0).value)};
        		}
        	} else if(this.element.styleRef.attributes.size() == 2) {
        		// Two values are recognised only as the ordered pairs 327/328, 327/329 and
        		// 328/329, and the unnamed slot keeps its default; any other pair, a reversed
        		// order included, sets all three slots to 0.
        		if(this.element.styleRef.items.get(0).id == 327 && this.element.styleRef.items.get(1).id == 328) {
        			this.guides = new int[] {CommonUtils.toInt(this.element.styleRef.items.get(0).value), CommonUtils.toInt(this.element.styleRef.items.get(1).value), 5500};
        		} else if(this.element.styleRef.items.get(0).id == 327 && this.element.styleRef.items.get(1).id == 329) {
        			this.guides = new int[] {CommonUtils.toInt(this.element.styleRef.items.get(0).value), 0, CommonUtils.toInt(this.element.styleRef.items.get(1).value)};
        		} else if(this.element.styleRef.items.get(0).id == 328 && this.element.styleRef.items.get(1).id == 329) {
        			this.guides = new int[] {11796480, CommonUtils.toInt(this.element.styleRef.items.get(0).value), CommonUtils.toInt(this.element.styleRef.items.get(1).value)};
        		} else {
        			this.guides = new int[] {0, 0, 0};
        		}
        	} else if(this.element.styleRef.attributes.size() == 3) {
        		// Three values are taken by position, whatever their ids.
        		this.guides = new int[] {CommonUtils.toInt(this.element.styleRef.items.get(0).value), CommonUtils.toInt(this.element.styleRef.items.get(1).value), CommonUtils.toInt(this.element.styleRef.items.get(2).value)};
        	} else {
        		// More than three attributes fall back to the defaults.
        		this.guides = new int[] {11796480, 0, 5500};
        	}
        }
        
        ShapeFormulas equation = new ShapeFormulas(ADJUST_VALUES, ADJUST_FLAGS, PATH_DEFS, this.guides, ArcShape2.TEXT_RECT, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, ADJUST_VALUES_2);
        CalcState fillStyle = this.element.styleState;
        // The white default is written onto the element's own style state, so it stays on the
        // element after this draw.
        if (fillStyle.needsDefault())
        {
            fillStyle.settings = Color2.white();
        }
        PathRenderer3 renderer = new PathRenderer3(99, right, bottom, this.element.zoom.font, this.element.zoom.scale, fillStyle.settings, equation);
        renderer.draw(this.canvas, this.element, bounds);
        // Content is drawn after the path so it lands on top of the shape, and before the canvas
        // state is restored.
        this.drawContent();
        canvas.restoreState();
    }
    
    public ArcShape2(AbstractCanvas canvas, float x, float y, FormWidget element)
    {
        super(canvas, x, y, element);
    }
}
