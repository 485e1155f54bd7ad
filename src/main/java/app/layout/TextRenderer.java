/*
 * Draws a preset shape with text for a form element. drawDecorations builds a ShapeFormulas from
 * the static tables and one adjust value and draws it with a PathRenderer3 of kind 186. It then
 * calls drawContent, all between one saveState and restoreState. drawContent derives a text box
 * from the element bounds using the adjust value scaled to the smaller side and the zoom scale. It
 * then shifts that box for some alignments and passes it to ShapeFactory.drawText.
 */
package app.layout;

import app.graphics.Rect2;
import app.geom.StructPoint;
import app.layout.Bounds;
import app.chart3.CommonUtils;

public final class TextRenderer extends ElementDrawer{

	public TextRenderer(AbstractCanvas canvas, float zoom, float re, FormWidget e) {
		super(canvas, zoom, re, e);
	}
    /**
     * Starting adjust value; each drawDecorations call replaces it with 1800 or the element's
     * first style value.
     */
    public int[] sizes = new int[] {1800};

    
    public final static StructPoint[] pathTable = 
            new StructPoint[]{
            	new StructPoint(-2147483644, 0),new StructPoint(-2147483648, -2147483647),new StructPoint(-2147483648, -2147483642),new StructPoint(0, 10800),new StructPoint(-2147483648, -2147483641),new StructPoint(-2147483648, -2147483646),new StructPoint(-2147483644, 21600),new StructPoint(-2147483640, 21600),new StructPoint(-2147483645, -2147483646),new StructPoint(-2147483645, -2147483641),new StructPoint(21600, 10800),new StructPoint(-2147483645, -2147483642),new StructPoint(-2147483645, -2147483647),new StructPoint(-2147483640, 0)
    			, new StructPoint(-2147483644, 0), new StructPoint(-2147483644, 0),new StructPoint(-2147483648, -2147483647),new StructPoint(-2147483648, -2147483642),new StructPoint(0, 10800),new StructPoint(-2147483648, -2147483641),new StructPoint(-2147483648, -2147483646),new StructPoint(-2147483644, 21600),new StructPoint(-2147483640, 21600),new StructPoint(-2147483645, -2147483646),new StructPoint(-2147483645, -2147483641),new StructPoint(21600, 10800),new StructPoint(-2147483645, -2147483642),new StructPoint(-2147483645, -2147483647),new StructPoint(-2147483640, 0)
            };
	public final static int[] flagTable =
            new int[]{42753,1,43009,42753,1,43009,1,42753,1,43009,42753,1,43009,1,24576,32784,42753,1,43009,42753,1,43009,32768,42753,1,43009,42753,1,43009,32768
    };
	public final static StructPoint[] offsets =
            new StructPoint[]{new StructPoint(10800, 0),
                           new StructPoint(0, 10800),
                           new StructPoint(10800, 21600),
                           new StructPoint(21600, 10800)};
    public static final PathEntry[] entries = new PathEntry[] {
        new PathEntry( 24576, 320, 327, 0 ),
        new PathEntry( 24576, 321, 327, 0 ),
        new PathEntry( 40960, 323, 0, 327 ),
        new PathEntry( 40960, 322, 0, 327 ),
        new PathEntry( 8193, 1024, 2, 1 ),
        new PathEntry( 8193, 327, 2, 1 ),
        new PathEntry( 32768, 10800, 0, 327 ),
        new PathEntry( 32768, 21600, 0, 1030 ),
        new PathEntry( 40960, 322, 0, 1029 ),
        new PathEntry( 8193, 327, 1, 3 ),
        new PathEntry( 24576, 1033, 327, 0 ),
        new PathEntry( 24576, 320, 1034, 0 ),
        new PathEntry( 24576, 321, 1033, 0 ),
        new PathEntry( 40960, 322, 0, 1034 ),
        new PathEntry( 40960, 323, 0, 1033 )                
        };
	public final static Bounds[] overlays = new Bounds[] {
            new Bounds(new StructPoint(-2147483637,-2147483636),new StructPoint(-2147483635,-2147483634))
        };
	
	@Override
	public final void drawContent() {
        FormWidget e= element;
		Rect2 source= e.getBounds();
        float width = e.getBounds().width;
        float height = e.getBounds().height;
        // The adjust value comes from the first style item, or 1736 when there is none; this
        // default differs from the 1800 drawDecorations uses. It is multiplied by the smaller side
        // and divided by 21600; e.g. a 200 by 100 element with 1736 gives 1736*100/21600 ≈ 8.04.
        float siz= (e.styleRef.values.size() > 0
                ? CommonUtils.toFloat(Integer.valueOf(e.styleRef.items.get(0).value))
                : 1736.0F) * (width > height ? height : width) / 21600.0F;
        // Skipped when the zoom reports hidden. Otherwise inset takes negated halves: scale*16
        // plus siz across, scale*16 down; e.g. scale 1 and siz 8 give -12 and -8.
        if(!e.zoom.isHidden()) {
        	float scale= e.zoom.scale;
        	source.inset(-((scale*16.0F + siz)/2.0F), -(scale*16.0F/2.0F));
        }
        // A quarter of the font size is the shift. Aligns 7 and 9 move the left edge right when
        // there is no left inset, and aligns 0 and 8 narrow the width when there is no right
        // inset; other aligns are left as they are.
        float fh = e.font.getSize()/4;
        switch (e.align) {
        case 7:
        case 9:
            if(e.insets.left==0) source.x+= fh;
            break;
        case 0:
        case 8:
            if(e.insets.right==0) source.width-= fh;
            break;
        }
        // A text that is exactly one newline is not drawn, though the box has already been worked
        // out.
        if(e.text.equals("\n")) return;
        ShapeFactory.drawText(canvas, e, source, e.text, e.stroke, e.font, e.color, e.align, e.valign);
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
        int seg= 1800;
        // A non-empty values list is taken to mean items holds at least one entry, whose value
        // becomes the single adjust value.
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
        // An empty style state is given white settings before the colour is read.
        if(style.isEmpty())
        	style.settings = Color2.white();
        
        Color2 color= style.settings;
        PathRenderer3 shape = 
        		new PathRenderer3(
        				186,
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
