/*
 * Draws a preset shape driven by two adjust values for a form element. drawDecorations picks the
 * pair from the element's style items by their ids and builds a ShapeFormulas from the static
 * SEGMENTS, FLAGS and ENTRIES tables with that pair. It draws the shape with a PathRenderer3 of
 * kind 91, then the element's text through drawContent, all between one saveState and
 * restoreState. Unlike the other renderers here, it builds ShapeFormulas without overlay or offset
 * tables.
 */
package app.layout;

import app.graphics.Rect2;
import app.geom.StructPoint;
import app.layout.Bounds;
import app.chart3.CommonUtils;

public final class TrackRenderer extends ElementDrawer{
	
    public TrackRenderer(AbstractCanvas canvas, float zoom, float re, FormWidget e) {
		super(canvas, zoom, re, e);
	}

	/**
	 * Starting pair; drawDecorations replaces it only when the element has style values, so
	 * otherwise the pair from an earlier draw is kept.
	 */
	public int[] sizes = new int[] {15100, 2900};

    
    public final static StructPoint[] SEGMENTS =
    	{new StructPoint(0,21600),new StructPoint(0,12160),new StructPoint(12427,-2147483647),new StructPoint(-2147483648,-2147483647),new StructPoint(-2147483648,0),new StructPoint(21600,6079),new StructPoint(-2147483648,12158),new StructPoint(-2147483648,-2147483646),new StructPoint(12427,-2147483646),new StructPoint(-2147483644,12160),new StructPoint(-2147483644,21600)};
    public final static int[] FLAGS = new int[] {1, 43009, 6, 42753, 1, 24576, 32768}; 
    public static final PathEntry[] ENTRIES = new PathEntry[] {
	    new PathEntry( 8192, 327, 0, 0 ),
	    new PathEntry( 8192, 328, 0, 0 ),
	    new PathEntry( 32768, 12158, 0, 328 ),
	    new PathEntry( 32768, 6079, 0, 328 ),
	    new PathEntry( 8193, 1027, 2, 1 ),
	    new PathEntry( 32768, 21600, 0, 1030 ),
	    new PathEntry( 24576, 1032, 1031, 6079 ),
	    new PathEntry( 32768, 6079, 0, 328 ),
	    new PathEntry( 32768, 21600, 0, 327 )
    };

    // these objects are built but never kept
    static {
    	new StructPoint(-2147483648,0);
    	new StructPoint(-2147483648,12158);
    	new StructPoint(-2147483645,21600);
    	new StructPoint(21600,6079);
    	new Bounds(12427,-2147483647,-2147483643,-2147483646);
    }
    
	@Override
	public final void drawDecorations() {
		FormWidget e= element;
        int x= (int) e.left, y= (int) e.top;      
        int width = (int) e.width
            , height = (int) e.height;
        Rect2 rec= new Rect2(x, y, width, height);
        Rect2 bounds = rec;
        AbstractCanvas g = canvas;
        g.saveState();
        if ( e.styleRef.values.size() > 0) {
            int seg= 15100, cnt;
            // One item with id 327 sets the first value and fixes the second at 2100. One item
            // with id 328 sets the second and keeps 15100 as the first. Any other single id gives
            // 0 and 0.
            switch( e.styleRef.values.size()) {
            case 1:
            	if (e.styleRef.items.get(0).id == 327) {
            		seg= CommonUtils.toInt(e.styleRef.items.get(0).value);
            		cnt= 2100;
            	}
            	else
            	if (e.styleRef.items.get(0).id == 328)
            		cnt= CommonUtils.toInt(e.styleRef.items.get(0).value);
            	else {
            		seg= 0;
            		cnt= 0;
            	}
                break;
            // Two items are matched in order. 327 then 328 set both; e.g. 12000 and 3000 give
            // {12000, 3000}. 327 then 329 set the first and use 2100 for the second, and 328 then
            // 329 set the second from the first item and keep 15100. The value of a 329 item is
            // not read, and any other pair gives 0 and 0.
            case 2:
            	if (e.styleRef.items.get(0).id == 327 && e.styleRef.items.get(1).id == 328) {
            		seg= CommonUtils.toInt(e.styleRef.items.get(0).value);
            		cnt= CommonUtils.toInt(e.styleRef.items.get(1).value);
            	}
            	else
            	if (e.styleRef.items.get(0).id == 327 && e.styleRef.items.get(1).id == 329) {
            		seg= CommonUtils.toInt(e.styleRef.items.get(0).value);
            		cnt= 2100;
            	}
            	else
            	if (e.styleRef.items.get(0).id == 328 && e.styleRef.items.get(1).id == 329) {
            		cnt= CommonUtils.toInt(e.styleRef.items.get(0).value);
            	}
            	else {
            		seg= 0;
            		cnt= 0;
            	}
                break;
            // Three or more items keep 15100 as the first value and use 2100 for the second,
            // reading none of the items.
            default:
            	cnt= 2100;
            	break;
            }
            sizes = new int[] {seg, cnt};
        }
        
        ShapeFormulas sholetType= new ShapeFormulas(
        		SEGMENTS,
        		FLAGS, 
        		ENTRIES,
        		sizes,
        		21600,
        		21600);
        CalcState style= e.styleState;
        // An empty style state is given white settings before the colour is read.
        if(style.isEmpty())
        	style.settings = Color2.white();
        Color2 color= style.settings;
        PathRenderer3 shape = 
        		new PathRenderer3(
        				91,
        				width, 
                        height,
                        e.zoom.font, e.zoom.scale, color, sholetType);
        shape.draw(g, e, bounds);
        // Text is drawn after the shape and before restoreState, so it lands on top of the shape
        // within the same saved canvas state.
        drawContent();
        g.restoreState();
	}

}
