/*
 * Draws a preset shape controlled by a single adjustment value. drawDecorations saves the canvas
 * state and sets the adjustment from the element's first style attribute. It then builds a
 * ShapeFormulas on a 21600 by 21600 grid from the static tables, renders the path with
 * PathRenderer3 and draws the content before restoring the canvas.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

public final class GuidedShapeB extends ElementDrawer
{
  public static final Point2[] guidePoints = new Point2[] {
            new Point2( 21600, 0 ),
            new Point2( -2147483645, -2147483644 ),
            new Point2( Integer.MIN_VALUE, 5080 ),
            new Point2( Integer.MIN_VALUE, 10800 ),
            new Point2( Integer.MIN_VALUE, 16520 ),
            new Point2( -2147483645, -2147483643 ),
            new Point2( 21600, 21600 ),
            new Point2( 9740, 21600 ),
            new Point2( 0, 16730 ),
            new Point2( 0, 10800 ),
            new Point2( 0, 4870 ),
            new Point2( 9740, 0 ),
            new Point2( 21600, 0 ) };
  public static final int[] pathKinds = new int[]
    {
    8196, 
    24576, 
    32768
    };
  /**
   * Final and assigned only in the static block below.
   */
  public static final PathEntry[] pathCommands;

    /**
     * One value; drawDecorations replaces it on every call.
     */
    public int[] adjustments = 
   {
      10800
   };

    static
    {
      new Point2(21600, 0);
      new Point2(0, 10800);
      new Point2(21600, 21600);
      new Point2(Integer.MIN_VALUE, 10800);
      pathCommands = new PathEntry[] { new PathEntry(8192, 327, 0, 0), new PathEntry(32768, 21600, 0, 327), new PathEntry(8193, 1025, 1, 2), new PathEntry(24576, 1026, 327, 0), new PathEntry(8193, 327, 1794, 10000), new PathEntry(32768, 21600, 0, 1028), new PathEntry(8193, 327, 4000, 18900), new PathEntry(32897, 0, 10800, 1030), new PathEntry(32898, 0, 10800, 1030), new PathEntry(24576, 1031, 1031, 0), new PathEntry(32768, 21600, 0, 1032) };
      new Bounds(new Point2(-2147483639, -2147483640), new Point2(Integer.MIN_VALUE, -2147483638));
    }

    /// <summary>
    /// Constructor
    /// </summary>
    /// <param name="canvas">Canvas to draw on</param>
    /// <param name="x">X co-ordinate</param>
    /// <param name="y">Y co-ordinate</param>
    /// <param name="element">Layout Element to draw</param>
    public GuidedShapeB( AbstractCanvas canvas, float x, float y, FormWidget element)
	{
	    super( canvas, x, y, element );
	}

	/// <summary>
	/// Draw decorations
	/// </summary>
	@Override
	public void drawDecorations()
	{
	    //Calculate Rectangle
	    Rect3 rectangle = new Rect3( (int)this.element.left, (int)this.element.top,
		(int)this.element.width, (int)this.element.height );

	    AbstractCanvas pdfCanvas = this.canvas;
	    pdfCanvas.saveState();
            
            // Only the first attribute is read, whatever its type. For example, value 5000 gives
            // {5000}. With no attributes the value is reset to 10800 each time.
            if( this.element.styleRef.attributes.size() > 0 )
            {
              int adjustmentValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value);
          
             //get adjustment attribute
              adjustments = new int[] {adjustmentValue};
              
            }
            else
            {
              //set default 
              adjustments = new int[] {10800};
              
            }
            

	    //Create the shape formulas
	    app.layout.ShapeFormulas formula =
		new app.layout.ShapeFormulas( guidePoints, pathKinds, pathCommands, 
                        adjustments, 21600, 21600);

	    //Check the format is not set
	    CalcState fill2 = this.element.styleState;

	    // A white fill is set on the element's own style state when that state is empty, so the
	    // setting remains afterwards.
	    if( fill2.isEmpty() )
	    {
		fill2.settings = Color2.white();
	    }

	    // Same inputs as the other drawers, with the kind code 0xB8.
	    PathRenderer3 pathDrawer = new 
		    app.layout.PathRenderer3( 0xB8, (int)this.element.width,
                            (int)this.element.height, this.element.zoom.font, this.element.zoom.scale, 
			fill2.settings, formula );

	    // The path is drawn before the content, and restoreState undoes the earlier saveState.
	    pathDrawer.draw( this.canvas, this.element, rectangle );

	    //Draw the Content
	    this.drawContent();

	    //Restore Layout
	    pdfCanvas.restoreState();
	}

}
