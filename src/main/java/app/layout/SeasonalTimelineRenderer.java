/*
 * Draws one preset shape for a form element: fixed point, command and formula tables plus six
 * adjustable values are handed to ShapeFormulas on a 21600 by 21600 grid, and a PathRenderer3
 * draws the result inside the element's bounds before the element's own content is drawn.
 * Adjustment ids 327 to 332 override the six values, and the canvas state is saved before drawing
 * and restored after.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

import java.util.ArrayList;

public final class SeasonalTimelineRenderer extends ShapeBase2 {
   public static final Point2[] timeOffsets = new Point2[]{
      new Point2(0, 0),
      new Point2(21600, 0),
      new Point2(21600, 21600),
      new Point2(0, 21600),
      new Point2(0, 0),
      new Point2(Integer.MIN_VALUE, -2147483647),
      new Point2(-2147483646, -2147483645),
      new Point2(-2147483644, -2147483643)
   };
   public static final int[] ruleFlags = new int[]{4, 24576, 32768, 2, 43520, 32768};
   public static final Point2[] extraOffsets = new Point2[]{
      new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600), new Point2(21600, 10800), new Point2(Integer.MIN_VALUE, -2147483647)
   };
   public static final PathEntry[] zoneRules = new PathEntry[]{
      new PathEntry(8192, 327, 0, 0),
      new PathEntry(8192, 328, 0, 0),
      new PathEntry(8192, 329, 0, 0),
      new PathEntry(8192, 330, 0, 0),
      new PathEntry(8192, 331, 0, 0),
      new PathEntry(8192, 332, 0, 0),
      new PathEntry(8192, 333, 0, 0),
      new PathEntry(8192, 334, 0, 0)
   };
   public static final Bounds[] rangeEntries = new Bounds[]{new Bounds(0, 0, 21600, 21600)};
   /**
    * Six adjustable values fed to ShapeFormulas; replaced on each draw whose element has
    * adjustments and kept from the last draw otherwise.
    */
   public int[] segmentTimes = new int[]{-10080, 24300, -3600, 4050, -1800, 4050};

   @Override
   public final void drawDecorations() {
      FormWidget we = super.element;
      int l = (int)we.left;
      int t = (int)we.top;
      int w = (int)we.width;
      int h = (int)we.height;
      Rect3 bounds = new Rect3(l, t, w, h);
      AbstractCanvas cvs = super.canvas;
      cvs.saveState();
      ArrayList<ArcSegment> segments = we.styleRef.adjustments;
      int defA = -10080;
      int defB = 24300;
      int defC = -3600;
      int defD = 4050;
      int defE = -1800;
      int defF = 4050;
      // Each of the six starts from its default, so an id missing from the list reverts to the
      // default rather than to the previous value; with duplicate ids the last one wins. For
      // example, a single adjustment with id 329 and value 5000 gives -10080, 24300, 5000, 4050,
      // -1800, 4050.
      if (segments.size() > 0) {
         int idx = 0;

         for (int count = segments.size(); idx < count; idx++) {
            ArcSegment seg = segments.get(idx);
            if (seg.id == 327) {
               defA = CommonUtils.toInt(seg.value);
            }

            if (seg.id == 328) {
               defB = CommonUtils.toInt(seg.value);
            }

            if (seg.id == 329) {
               defC = CommonUtils.toInt(seg.value);
            }

            if (seg.id == 330) {
               defD = CommonUtils.toInt(seg.value);
            }

            if (seg.id == 331) {
               defE = CommonUtils.toInt(seg.value);
            }

            if (seg.id == 332) {
               defF = CommonUtils.toInt(seg.value);
            }
         }

         this.segmentTimes = new int[]{defA, defB, defC, defD, defE, defF};
      }

      ShapeFormulas shape = new ShapeFormulas(
         timeOffsets,
         ruleFlags,
         zoneRules,
         this.segmentTimes,
         rangeEntries,
         21600,
         21600,
         Integer.MIN_VALUE,
         Integer.MIN_VALUE,
         extraOffsets
      );
      CalcState st = we.styleState;
      // When the style state needs a default, its settings are set to white before the renderer
      // reads them.
      if (st.needsDefault()) {
         st.settings = Color2.white();
      }

      StyleState2 z = we.zoom;
      PathRenderer3 r = new PathRenderer3(48, w, h, z.font, z.scale, st.settings, shape);
      r.draw(cvs, super.element, bounds);
      this.drawContent();
      cvs.restoreState();
   }

   public SeasonalTimelineRenderer(AbstractCanvas cvs, float dx, float dy, FormWidget we) {
      super(cvs, dx, dy, we);
   }
}
