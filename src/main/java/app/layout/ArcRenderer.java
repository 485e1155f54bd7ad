/*
 * Draws one preset shape for a form element. drawDecorations builds a ShapeFormulas from the
 * static path, flag, entry, overlay and offset tables plus a single adjust value, then hands it to
 * a PathRenderer3 with kind 85 and the element's width and height. That renderer draws into the
 * element's box. The canvas state is saved before drawing and restored after, so canvas changes
 * made while drawing do not reach later drawing. The sizes field is replaced on every call and
 * holds the value from the latest draw.
 */
package app.layout;

import app.graphics.Rect2;
import app.geom.StructPoint;
import app.layout.Bounds;
import app.chart3.CommonUtils;

public final class ArcRenderer extends ElementDrawer{

	public ArcRenderer(AbstractCanvas canvas, float zoom, float re, FormWidget e) {
		super(canvas, zoom, re, e);
	}
	
    /**
     * Starting adjust value; each drawDecorations call replaces it, with 1800 or with the
     * element's first style value.
     */
    public int[] sizes = new int[] {1800};

    
    public final static StructPoint[] pathTable =
    	{new StructPoint(21600,0),new StructPoint(10800,0),new StructPoint(0,-2147483645),new StructPoint(0,-2147483647),new StructPoint(0,-2147483646),new StructPoint(0,-2147483644),new StructPoint(10800,21600),new StructPoint(21600,21600),new StructPoint(21600,0),new StructPoint(21600,0),new StructPoint(10800,0),new StructPoint(0,-2147483645),new StructPoint(0,-2147483647),new StructPoint(0,-2147483646),new StructPoint(0,-2147483644),new StructPoint(10800,21600),new StructPoint(21600,21600)};
    public final static int[] flagTable = 
    new int[]{8193,1,8193,1,24576,32788,8193,1,8193,32768} ;
    public final static StructPoint[] offsets =
        new StructPoint[]{new StructPoint(21600, 0),
                       new StructPoint(0, 10800),
                       new StructPoint(21600, 21600)};
    public static final PathEntry[] entries = new PathEntry[] {
            new PathEntry(8193,   327 ,   1 ,   2),
            new PathEntry(8192,   327 ,   0 ,   0),
            new PathEntry(32768,21600 ,   0 , 327),
            new PathEntry(8192,  1024 ,   0,   0),
            new PathEntry(32768,  21600 ,   0,    1024)
    };
	public final static Bounds[] overlays = new Bounds[] {
            new Bounds(new StructPoint(6350,-2147483645), new StructPoint(21600,-2147483644))
    };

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
        int seg= 1800;
        // A non-empty values list is taken to mean items holds at least one entry, whose value
        // CommonUtils.toInt turns into the adjust value.
        if ( e.styleRef.values.size() > 0) {
            seg= CommonUtils.toInt(e.styleRef.items.get(0).value);
        }

        sizes = new int[] {seg};
        
        ShapeFormulas sholetType= new ShapeFormulas(
        		pathTable,
        		flagTable, 
        		entries,
        		sizes,
        		overlays, 
        		21600, 21600,
        		Integer.MIN_VALUE, Integer.MIN_VALUE,
        		offsets);
        CalcState style= e.styleState;

        // An empty style state is given white settings before the colour is read, so color below
        // is not taken from an empty state.
        if(style.isEmpty())
        	style.settings = Color2.white();
        
        Color2 color= style.settings;
        PathRenderer3 shape = 
        		new PathRenderer3(
        				85,
        				width, 
                        height,
                        e.zoom.font, e.zoom.scale, color, sholetType);
        shape.draw(g, e, bounds);
        
        
        g.restoreState();

	}

}
