/*
 * Draws a preset shape from fixed tables of points, path types, formulas, bounds and point ranges,
 * combined with three adjustment values in a ShapeFormulas on a 21600 by 21600 grid.
 * drawDecorations saves the canvas state and picks the adjustments from the element's style
 * attributes. It then builds the formulas, gives the element a white fill when its style state is
 * empty, renders the path with PathRenderer3, draws the element content and restores the canvas.
 * The adjustments field is only replaced when the element has attributes, so an element without
 * them is drawn with whatever values the field already holds.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

public final class GuidedShapeA extends ElementDrawer
{
   /**
    * Passed as the last ShapeFormulas argument; the entries are used as given.
    */
   public static final Point2[] angleRanges = new Point2[]
   {
     new Point2(10800, -2147483552),
     new Point2(2700, -2147483560),
     new Point2(10800, 21600),
     new Point2(18900, -2147483560)
   };
  /**
   * The single Bounds entry is passed to ShapeFormulas along with the tables.
   */
  public static final Bounds[] pathFlags = new Bounds[]
   {
      new Bounds(-2147483643, -2147483564, -2147483632, -2147483555)
   };
  /**
   * This array goes to ShapeFormulas as the formula table. Entries are kept by position, so
   * inserting or removing one shifts the index of every later entry.
   */
  public static final PathEntry[] pathCommands = new PathEntry[]
  {
    new PathEntry(24576, 1103, 1061, 0), new PathEntry(8193, 327, 1, 3), 
    new PathEntry(24576, 1024, 1063, 0), new PathEntry(8193, 327, 2, 3), 
    new PathEntry(40960, 1030, 0, 1072), new PathEntry(8192, 327, 0, 0), 
    new PathEntry(24576, 1053, 1061, 0), new PathEntry(24576, 1053, 1102, 0), 
    new PathEntry(8192, 327, 2700, 0), new PathEntry(24576, 1081, 1102, 0), 
    new PathEntry(40960, 1033, 0, 1082), new PathEntry(8192, 1063, 21600, 0), 
    new PathEntry(57345, 1086, 1086, 1071), new PathEntry(24576, 1042, 1088, 0), 
    new PathEntry(32768, 21600, 0, 1025), new PathEntry(32768, 21600, 0, 1027), 
    new PathEntry(32768, 21600, 0, 327), new PathEntry(32768, 21600, 0, 1032), 
    new PathEntry(24576, 1036, 1061, 0), new PathEntry(8192, 327, 900, 0), 
    new PathEntry(24576, 1031, 1093, 0), new PathEntry(8192, 327, 1800, 0), 
    new PathEntry(24576, 1048, 1100, 0), new PathEntry(8192, 327, 2700, 0), 
    new PathEntry(24576, 1097, 1102, 0), new PathEntry(24576, 1048, 1061, 0), 
    new PathEntry(32768, 21600, 0, 1043), new PathEntry(32768, 21600, 0, 1045), 
    new PathEntry(32768, 21600, 0, 1047), new PathEntry(57345, 1069, 1069, 1071), 
    new PathEntry(8193, 1091, 2, 3), new PathEntry(24576, 1053, 1094, 0), 
    new PathEntry(8193, 1092, 1, 3), new PathEntry(32768, 21600, 0, 1056), 
    new PathEntry(32768, 21600, 0, 1054), new PathEntry(24576, 1102, 1055, 0), 
    new PathEntry(8192, 1102, 0, 0), new PathEntry(32768, 21600, 0, 1062), 
    new PathEntry(24576, 1102, 1103, 0), new PathEntry(24577, 1064, 1065, 1), 
    new PathEntry(16385, 10800, 1066, 1), new PathEntry(8192, 1067, 0, 1), 
    new PathEntry(24577, 1103, 1, 5400), new PathEntry(32768, 1, 0, 1068), 
    new PathEntry(8193, 1025, 1, 10800), new PathEntry(32768, 1, 0, 1070), 
    new PathEntry(8193, 327, 1, 10800), new PathEntry(32769, 1, 1, 1103), 
    new PathEntry(24577, 1073, 1074, 1), new PathEntry(24577, 1075, 1066, 1), 
    new PathEntry(40960, 1069, 0, 1076), new PathEntry(32768, 10800, 0, 327), 
    new PathEntry(32768, 1, 0, 1077), new PathEntry(8193, 1027, 1, 10800), 
    new PathEntry(57345, 1079, 1079, 1071), new PathEntry(32768, 1, 0, 1080), 
    new PathEntry(8193, 1032, 1, 10800), new PathEntry(24576, 1078, 1061, 0), 
    new PathEntry(24577, 1083, 1084, 1), new PathEntry(24577, 1085, 1066, 1), 
    new PathEntry(40960, 1079, 0, 1069), new PathEntry(32768, 10800, 0, 1032), 
    new PathEntry(32768, 1, 0, 1087), new PathEntry(1, 2700, 1, 10800), 
    new PathEntry(8193, 1102, 1, 2), new PathEntry(32768, 1, 0, 1090), 
    new PathEntry(8193, 1054, 1, 10800), new PathEntry(8192, 327, 5400, 0), 
    new PathEntry(8192, 327, 21600, 0), new PathEntry(24577, 1073, 1, -12), 
    new PathEntry(24577, 1073, 1095, 1), new PathEntry(40960, 1089, 0, 1069), 
    new PathEntry(8193, 1043, 1, 10800), new PathEntry(57345, 1098, 1098, 1071), 
    new PathEntry(32768, 1, 0, 1099), new PathEntry(8193, 1047, 1, 10800), 
    new PathEntry(24577, 1101, 1066, -12), new PathEntry(32768, 10800, 0, 1047), 
    new PathEntry(32768, 21600, 0, 328), new PathEntry(32768, 21600, 0, 329), 
    new PathEntry(32768, 21600, 0, 1024), new PathEntry(32768, 21600, 0, 1026), 
    new PathEntry(32768, 21600, 0, 1028), new PathEntry(32768, 21600, 0, 1030), 
    new PathEntry(32768, 21600, 0, 1031), new PathEntry(32768, 21600, 0, 1033), 
    new PathEntry(32768, 21600, 0, 1034), new PathEntry(32768, 21600, 0, 1035), 
    new PathEntry(32768, 21600, 0, 1037), new PathEntry(32768, 21600, 0, 1044), 
    new PathEntry(32768, 21600, 0, 1046), new PathEntry(32768, 21600, 0, 1048), 
    new PathEntry(32768, 21600, 0, 1049), new PathEntry(32768, 21600, 0, 1053), 
    new PathEntry(32768, 21600, 0, 1055), new PathEntry(32768, 21600, 0, 1059), 
    new PathEntry(32768, 21600, 0, 1060)
  };
  /**
   * Passed to ShapeFormulas right after pointPairs, whose entries it is read alongside.
   */
  public static final int[] pathTypes = new int[]
  {
    8193, 2, 8193, 2, 24576, 32768, 8193, 2, 8193, 2, 24576, 32768, 8193, 2, 
    24576, 32770, 8193, 2, 24576, 32770, 8194, 1, 8194, 1, 24576, 32768
  };
  /**
   * Passed as the first ShapeFormulas argument, in the order written here.
   */
  public static final Point2[] pointPairs = new Point2[]
  {
    new Point2(0, -2147483568), new Point2(-2147483647, -2147483567), 
    new Point2(-2147483645, -2147483566), new Point2(-2147483643, -2147483565), 
    new Point2(-2147483643, -2147483564), new Point2(-2147483640, -2147483563), 
    new Point2(-2147483643, -2147483562), new Point2(-2147483647, -2147483561), 
    new Point2(0, 0), new Point2(2700, -2147483560), 
    new Point2(0, -2147483568), new Point2(21600, -2147483568), 
    new Point2(-2147483634, -2147483567), new Point2(-2147483633, -2147483566), 
    new Point2(-2147483632, -2147483565), new Point2(-2147483632, -2147483564), 
    new Point2(-2147483631, -2147483563), new Point2(-2147483632, -2147483562), 
    new Point2(-2147483634, -2147483561), new Point2(21600, 0), 
    new Point2(18900, -2147483560), new Point2(21600, -2147483568), 
    new Point2(-2147483643, -2147483564), new Point2(-2147483629, -2147483559), 
    new Point2(-2147483627, -2147483558), new Point2(-2147483625, -2147483557), 
    new Point2(-2147483625, -2147483556), new Point2(-2147483643, -2147483564), 
    new Point2(-2147483632, -2147483564), new Point2(-2147483622, -2147483559), 
    new Point2(-2147483621, -2147483558), new Point2(-2147483620, -2147483557), 
    new Point2(-2147483620, -2147483556), new Point2(-2147483632, -2147483564), 
    new Point2(-2147483643, -2147483555), new Point2(-2147483618, -2147483554), 
    new Point2(-2147483616, 21600), new Point2(10800, 21600), 
    new Point2(-2147483615, 21600), new Point2(-2147483614, -2147483554), 
    new Point2(-2147483632, -2147483555), new Point2(-2147483632, -2147483564), 
    new Point2(-2147483614, -2147483553), new Point2(-2147483615, -2147483552), 
    new Point2(10800, -2147483552), new Point2(-2147483616, -2147483552), 
    new Point2(-2147483618, -2147483553), new Point2(-2147483643, -2147483564), 
    new Point2(-2147483643, -2147483555)
  };

  /**
   * Starts at the same three values that drawDecorations falls back to, and is an instance field,
   * so each drawer keeps the last values it computed.
   */
  public int[] adjustments = 
   {
    5400, 5400, 18900
   };
    /// <summary>
    /// Constructor
    /// </summary>
    /// <param name="canvas">Canvas to draw on</param>
    /// <param name="x">X co-ordinate</param>
    /// <param name="y">Y co-ordinate</param>
    /// <param name="element">Layout Element to draw</param>
    public GuidedShapeA( AbstractCanvas canvas, float x, float y, FormWidget element) 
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
            // Paired with restoreState at the end of the method, so the path and content are drawn
            // under the saved state and the canvas returns to it afterwards.
            pdfCanvas.saveState();

            //Calculate the value of the adjust
            if( this.element.styleRef.attributes.size() > 0 )
            {
              // Each slot starts at its default and is overwritten only by a matching attribute
              // below.
              int firstValue = 5400;
              int secondValue = 5400;
              int thirdValue = 18900;

                // A count above 3 matches no case, so all three defaults are kept and still
                // written into adjustments.
                switch (this.element.styleRef.attributes.size())
                {
                    // Type 327 fills the first slot and 328 the second; any other type, not only
                    // 329, fills the third. For example, one attribute of type 400 and value 12000
                    // gives {5400, 5400, 12000}.
                    case 1:
                        if( this.element.styleRef.attributes.get(0).type == 327 )
                        {
                            firstValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value );
                        }
                        else if( this.element.styleRef.attributes.get(0).type == 328 )
                        {
                            secondValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value );
                        }
                        else
                        {
                            thirdValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value );
                        }
                        break;
                    // The pairs 327/328, 327/329 and 328/329 are matched in that order. Any other
                    // pair fills each slot by type, and unrecognised types keep the defaults.
                    case 2:
                        if( this.element.styleRef.attributes.get(0).type == 327 && 
                            this.element.styleRef.attributes.get(1).type == 328 )
                        {
                            firstValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value );
                            secondValue = CommonUtils.toInt( this.element.styleRef.attributes.get(1).value );
                        }
                        else if( this.element.styleRef.attributes.get(0).type == 327 && 
                            this.element.styleRef.attributes.get(1).type == 329 )
                        {
                            firstValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value );
                            thirdValue = CommonUtils.toInt( this.element.styleRef.attributes.get(1).value );
                        }
                        else if( this.element.styleRef.attributes.get(0).type == 328 && 
                            this.element.styleRef.attributes.get(1).type == 329 )
                        {
                            secondValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value );
                            thirdValue = CommonUtils.toInt( this.element.styleRef.attributes.get(1).value );
                        }
                        else
                        {
                            //Other pair of attributes: fill each slot by its type
                            for( int i = 0; i < 2; i++ )
                            {
                                // When both attributes have the same type, the second one
                                // overwrites the first in that slot.
                                ArcSegment attr = this.element.styleRef.attributes.get(i);
                                if( attr.type == 327 )
                                {
                                    firstValue = CommonUtils.toInt( attr.value );
                                }
                                else if( attr.type == 328 )
                                {
                                    secondValue = CommonUtils.toInt( attr.value );
                                }
                                else if( attr.type == 329 )
                                {
                                    thirdValue = CommonUtils.toInt( attr.value );
                                }
                            }
                        }
                        break;
                    // Three attributes are taken by position and their types are not checked.
                    case 3:
                        firstValue = CommonUtils.toInt( this.element.styleRef.attributes.get(0).value );
                        secondValue = CommonUtils.toInt( this.element.styleRef.attributes.get(1).value );
                        thirdValue = CommonUtils.toInt( this.element.styleRef.attributes.get(2).value );
                        break;

                }

                // A new array replaces the field, so the shared default array is not changed.
                this.adjustments = new int[] {firstValue, secondValue, thirdValue};
            }

            //Create the shape formulas
            app.layout.ShapeFormulas formula =
                new app.layout.ShapeFormulas(pointPairs, pathTypes, pathCommands, adjustments,
                  pathFlags, 21600, 21600, 10800, 10800, angleRanges);

            //Check the format is not set
            CalcState fill2 = this.element.styleState;

            // Setting white on the element's own style state means the fill stays on the element
            // after this call.
            if( fill2.isEmpty() )
            {
                fill2.settings = Color2.white();
            }

            // The renderer gets the kind code 0x6B, the element's size cut to whole numbers, the
            // zoom font and scale, the fill and the formulas.
            PathRenderer3 pathDrawer = new 
                app.layout.PathRenderer3( 0x6B, (int)this.element.width, 
                (int)this.element.height, this.element.zoom.font, this.element.zoom.scale, 
                fill2.settings, formula );

            // The path is drawn before drawContent, so the content comes after it on the canvas.
            pathDrawer.draw( this.canvas, this.element, rectangle );

            //Draw the Content
            this.drawContent();

            //Restore Layout
            pdfCanvas.restoreState();
        }

}
