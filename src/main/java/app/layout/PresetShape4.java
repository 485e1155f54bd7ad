/*
 * Draws a preset shape laid out on a 21600-unit grid. drawDecorations takes four adjust values
 * from the widget's style entries and combines them with the static path, flag, guide,
 * text-rectangle and connection tables in ShapeFormulas. PathRenderer3 then draws the shape and
 * its content inside a saved canvas state.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;
import java.util.ArrayList;

public final class PresetShape4 extends ElementDrawer {
   /**
    * These defaults apply until a widget's style has entries; the array is then replaced as a
    * whole.
    */
   public int[] adjustValues = new int[]{-1800, 24300, -1800, 4050};
   public static final Point2[] pathPresets = new Point2[]{new Point2(0, 0), new Point2(21600, 0), new Point2(21600, 21600), new Point2(0, 21600), new Point2(0, 0), new Point2(Integer.MIN_VALUE, -2147483647), new Point2(-2147483646, -2147483645)};
   public static final int[] pathFlags = new int[]{4, 24576, 32768, 1, 43520, 32768};
   public static final Point2[] connectionPoints = new Point2[]{new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600), new Point2(21600, 10800), new Point2(Integer.MIN_VALUE, -2147483647)};
   public static final PathEntry[] guideDefaults = new PathEntry[]{new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0), new PathEntry(8192, 329, 0, 0), new PathEntry(8192, 330, 0, 0), new PathEntry(8192, 331, 0, 0), new PathEntry(8192, 332, 0, 0), new PathEntry(8192, 333, 0, 0), new PathEntry(8192, 334, 0, 0)};
   public static final Bounds[] textRectangles = new Bounds[]{new Bounds(0, 0, 21600, 21600)};

   public PresetShape4(AbstractCanvas canvas, float offsetX, float offsetY, FormWidget element) {
      super(canvas, offsetX, offsetY, element);
   }

   @Override
   public final void drawDecorations() {
      FormWidget widget = this.element;
      // Position and size are cast to int, so a width of 10.9 is drawn as 10.
      int left = (int)widget.left;
      int top = (int)widget.top;
      int width = (int)widget.width;
      int height = (int)widget.height;
      Rect3 bounds = new Rect3(left, top, width, height);
      AbstractCanvas target = this.canvas;
      // The canvas state is saved before drawing and restored after the content, so changes made
      // while rendering do not carry over to later drawing.
      target.saveState();
      ArrayList entries = widget.styleRef.entries;
      // Ids missing from the entries keep their defaults. If an id appears twice, the later entry
      // wins. The array is rebuilt even when no id matches.
      if (entries.size() > 0) {
         // Adjust values 327..330 override the defaults.
         int adjust1 = -1800;
         int adjust3 = -1800;
         int adjust2 = 24300;
         int adjust4 = 4050;

         for (ArcSegment entry : (ArrayList<ArcSegment>) entries) {
            if (entry.propertyId == 327) {
               adjust1 = CommonUtils.toInt(entry.value);
            }

            if (entry.propertyId == 328) {
               adjust2 = CommonUtils.toInt(entry.value);
            }

            if (entry.propertyId == 329) {
               adjust3 = CommonUtils.toInt(entry.value);
            }

            if (entry.propertyId == 330) {
               adjust4 = CommonUtils.toInt(entry.value);
            }
         }

         this.adjustValues = new int[]{adjust1, adjust2, adjust3, adjust4};
      }

      ShapeFormulas formulas = new ShapeFormulas(pathPresets, pathFlags, guideDefaults, this.adjustValues, textRectangles, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, connectionPoints);
      CalcState styleState = widget.styleState;
      // An empty style state is given white settings before rendering.
      if (styleState.isEmpty()) {
         styleState.settings = Color2.white();
      }

      StyleState2 zoom = widget.zoom;
      (new PathRenderer3(180, width, height, zoom.font, zoom.scale, styleState.settings, formulas)).draw(target, widget, bounds);
      // The content is drawn after the shape and before the canvas state is restored.
      this.drawContent();
      target.restoreState();
   }
}
