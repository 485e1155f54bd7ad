/*
 * Draws a FormWidget as a shape path. drawDecorations feeds the static tables, plus one value
 * taken from the element's first style item, into ShapeFormulas. PathRenderer3 then draws inside
 * the element's bounds, and the content is drawn after it. The canvas state is saved first and
 * restored last, so everything drawn here runs inside that saved state.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

public final class LayoutRenderer extends ElementDrawer {
   /**
    * Static tables built once and shared by every instance; drawDecorations passes them unchanged
    * to ShapeFormulas.
    */
   public static final Point2[] zoneOffsets;
   public static final int[] zoneKeys;
   public static final Point2[] cityCoords;
   public static final PathEntry[] ruleTable;
   public static final Bounds[] ruleCoords;
   /**
    * One-element array passed to ShapeFormulas; it is rebuilt on every draw and holds 2700 when
    * the element has no style items.
    */
   public int[] scriptCodes;

   static {
      zoneOffsets = new Point2[]{new Point2(0, 0), new Point2(21600, 21600), new Point2(Integer.MIN_VALUE, Integer.MIN_VALUE), new Point2(-2147483647, -2147483647), new Point2(-2147483639, -2147483638), new Point2(-2147483637, -2147483636), new Point2(Integer.MIN_VALUE, Integer.MIN_VALUE), new Point2(-2147483647, -2147483647), new Point2(-2147483635, -2147483634), new Point2(-2147483633, -2147483632)};
      zoneKeys = new int[]{41730, 41988, 24576, 41988, 24576, 32768};
      cityCoords = new Point2[]{new Point2(10800, 0), new Point2(3160, 3160), new Point2(0, 10800), new Point2(3160, 18440), new Point2(10800, 21600), new Point2(18440, 18440), new Point2(21600, 10800), new Point2(18440, 3160)};
      ruleTable = new PathEntry[]{new PathEntry(8192, 327, 0, 0), new PathEntry(32768, 21600, 0, 327), new PathEntry(32768, 10800, 0, 327), new PathEntry(8193, 327, 1, 2), new PathEntry(41088, 1027, 0, 1026), new PathEntry(32768, 10800, 0, 1027), new PathEntry(16384, 10800, 1027, 0), new PathEntry(32768, 10800, 0, 1028), new PathEntry(16384, 10800, 1028, 0), new PathEntry(24705, 1029, 1031, 450), new PathEntry(24706, 1029, 1031, 450), new PathEntry(24705, 1029, 1032, 450), new PathEntry(24706, 1029, 1032, 450), new PathEntry(24705, 1030, 1032, 450), new PathEntry(24706, 1030, 1032, 450), new PathEntry(24705, 1030, 1031, 450), new PathEntry(24706, 1030, 1031, 450)};
      ruleCoords = new Bounds[]{new Bounds(3200, 3200, 18400, 18400)};
   }

   public LayoutRenderer(AbstractCanvas canvas, float x, float y, FormWidget element) {
      super(canvas, x, y, element);
      this.scriptCodes = new int[]{2700};
   }

   @Override
   public final void drawDecorations() {
      FormWidget element = this.element;
      // The float bounds are truncated to int, so a left of 12.9 becomes 12.
      int left = (int)element.left;
      int top = (int)element.top;
      int width = (int)element.width;
      int height = (int)element.height;
      Rect3 bounds = new Rect3(left, top, width, height);
      AbstractCanvas canvas = this.canvas;
      canvas.saveState();
      // Only the first style item is read, and its value is turned into an int by
      // CommonUtils.toInt.
      if (element.styleRef.items.size() > 0) {
         Object value = element.styleRef.items.get(0).value;
         this.scriptCodes = new int[]{CommonUtils.toInt(value)};
      } else {
         this.scriptCodes = new int[]{2700};
      }

      ShapeFormulas formulas = new ShapeFormulas(zoneOffsets, zoneKeys, ruleTable, this.scriptCodes, ruleCoords, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, cityCoords);
      CalcState styleState = element.styleState;
      // A dirty style state has its settings replaced with white before they are handed to the
      // renderer.
      if (styleState.isDirty()) {
         styleState.settings = Color2.white();
      }

      StyleState2 zoom = element.zoom;
      PathRenderer3 renderer = new PathRenderer3(57, width, height, zoom.font, zoom.scale, styleState.settings, formulas);
      renderer.draw(canvas, element, bounds);
      // Content is drawn after the shape path and before restoreState, so it also runs inside the
      // saved state.
      this.drawContent();
      canvas.restoreState();
   }
}
