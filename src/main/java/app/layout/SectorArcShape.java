/*
 * Draws a preset shape from two adjust values read out of the widget's style segments and fixed
 * static tables, between saveState and restoreState. The values are rebuilt from the segments on
 * each call, so nothing carries over between draws.
 */
package app.layout;

import graphics.compat.Point2;
import app.graphics.Rect2;
import java.util.ArrayList;
import app.chart3.CommonUtils;

public final class SectorArcShape extends ShapeBase2 {
   /**
    * Static tables passed unchanged to ShapeFormulas on every draw.
    */
   public static final Point2[] sectorRanges = new Point2[]{new Point2(0, 0), new Point2(21600, 21600), new Point2(Integer.MIN_VALUE, -2147483647), new Point2(-2147483646, -2147483645), new Point2(10800, 10800), new Point2(Integer.MIN_VALUE, -2147483647), new Point2(0, 0), new Point2(21600, 21600), new Point2(Integer.MIN_VALUE, -2147483647), new Point2(-2147483646, -2147483645)};
   public static final int[] sectorCodes = new int[]{42244, 2, 24576, 32788, 42244, 32768};
   public static final Point2[] limitRanges = new Point2[]{new Point2(Integer.MIN_VALUE, -2147483647), new Point2(-2147483646, -2147483645), new Point2(10800, 10800)};
   public static final PathEntry[] sectorStyles = new PathEntry[]{new PathEntry(16384, 10800, 1028, 0), new PathEntry(16384, 10800, 1029, 0), new PathEntry(16384, 10800, 1030, 0), new PathEntry(16384, 10800, 1031, 0), new PathEntry(16394, 10800, 327, 0), new PathEntry(16393, 10800, 327, 0), new PathEntry(16394, 10800, 328, 0), new PathEntry(16393, 10800, 328, 0)};

   public SectorArcShape(AbstractCanvas canvas, float x, float y, FormWidget element) {
      super(canvas, x, y, element);
   }

   @Override
   public final void drawDecorations() {
      FormWidget widget = this.element;
      int left = (int)widget.left;
      int top = (int)widget.top;
      int width = (int)widget.width;
      int height = (int)widget.height;
      Rect2 bounds = new Rect2(left, top, width, height);
      AbstractCanvas canvas = this.canvas;
      canvas.saveState();
      ArrayList segments = widget.styleRef.segments;
      // Both values start at 0, the first takes android.R.integer.config_shortAnimTime as its
      // fallback in the branches that set it, and a 329 segment's value is never read.
      int firstValue = 0;
      int secondValue = 0;
      switch(segments.size()) {
      // A lone 327 sets only the first value, leaving the second at 0; a lone 328 sets the second
      // and puts the fallback in the first; any other kind leaves both at 0.
      case 1:
         if (((ArcSegment)segments.get(0)).kind == 327) {
            firstValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
         } else if (((ArcSegment)segments.get(0)).kind == 328) {
            secondValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
            firstValue = android.R.integer.config_shortAnimTime;
         }
         break;
      case 2:
         // Two segments match as 327/328, 327/329 or 328/329, in that order. Any other pairing
         // fills each value by its segment's kind, a first value none gives as for a lone 328.
         if (((ArcSegment)segments.get(0)).kind == 327 && ((ArcSegment)segments.get(1)).kind == 328) {
            firstValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
            secondValue = CommonUtils.toInt(((ArcSegment)segments.get(1)).value);
         } else if (((ArcSegment)segments.get(0)).kind == 327 && ((ArcSegment)segments.get(1)).kind == 329) {
            firstValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
         } else if (((ArcSegment)segments.get(0)).kind == 328 && ((ArcSegment)segments.get(1)).kind == 329) {
            secondValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
            firstValue = android.R.integer.config_shortAnimTime;
         } else {
            firstValue = android.R.integer.config_shortAnimTime;
            // For example, kinds 329 then 328 with a value converting to 7000 give {fallback,
            // 7000}, since the 329 segment is skipped.
            for (int n = 0; n < 2; n++) {
               ArcSegment segment = (ArcSegment)segments.get(n);
               if (segment.kind == 327) {
                  firstValue = CommonUtils.toInt(segment.value);
               } else if (segment.kind == 328) {
                  secondValue = CommonUtils.toInt(segment.value);
               }
            }
         }
         break;
      // No segments, or three or more, give {fallback, 0}.
      default:
         firstValue = android.R.integer.config_shortAnimTime;
      }

      int[] values = new int[]{firstValue, secondValue};
      // null and the two Integer.MIN_VALUE arguments are passed as given alongside the two values.
      ShapeFormulas path = new ShapeFormulas(sectorRanges, sectorCodes, sectorStyles, values, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, limitRanges);
      StyleState2 zoom = widget.zoom;
      // The style settings are passed as they are, with no white fallback for an empty style
      // state.
      PathRenderer3 renderer = new PathRenderer3(19, width, height, zoom.font, zoom.scale, widget.styleState.settings, path);
      renderer.draw(canvas, widget, bounds);
      canvas.restoreState();
   }
}
