/*
 * Draws a preset shape for a form element from fixed point, command, formula and range tables plus
 * three adjustable values, evaluated by ShapeFormulas on a 21600 by 21600 grid and drawn by a
 * PathRenderer3 inside the element's bounds. Before drawing, the adjustments list is mapped onto
 * the three values by its length and ids. The element's own content is drawn after the shape,
 * between a canvas save and restore.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

import java.util.ArrayList;

public final class SunTimelineRenderer extends ShapeBase2 {
   public static final Point2[] timeOffsets = new Point2[]{
      new Point2(0, 0),
      new Point2(-2147483643, 43200),
      new Point2(0, 21600),
      new Point2(-2147483633, -2147483635),
      new Point2(-2147483642, 0),
      new Point2(-2147483634, 43200),
      new Point2(-2147483633, -2147483635),
      new Point2(-2147483642, 21600),
      new Point2(0, 21600),
      new Point2(0, 0),
      new Point2(-2147483643, 43200),
      new Point2(-2147483639, 0),
      new Point2(-2147483637, -2147483646),
      new Point2(-2147483631, -2147483646),
      new Point2(-2147483629, 21600),
      new Point2(-2147483630, -2147483646),
      new Point2(-2147483632, -2147483646),
      new Point2(-2147483642, 0),
      new Point2(-2147483634, 43200),
      new Point2(-2147483632, -2147483646),
      new Point2(-2147483640, 0),
      new Point2(-2147483639, 0)
   };
   public static final int[] ruleFlags = new int[]{
      42244, 41732, 1, 24576, 32770, 42244, 4, 41732, 1, 24576, 32768
   };
   public static final Point2[] extraOffsets = new Point2[]{
      new Point2(-2147483633, 0),
      new Point2(-2147483626, 21600),
      new Point2(-2147483631, -2147483646),
      new Point2(-2147483629, 21600),
      new Point2(-2147483630, -2147483646)
   };
   public static final PathEntry[] zoneRules = new PathEntry[]{
      new PathEntry(8192, 327, 0, 0),
      new PathEntry(8192, 328, 0, 0),
      new PathEntry(8192, 329, 0, 0),
      new PathEntry(32768, 21600, 0, 328),
      new PathEntry(32768, 21600, 0, 329),
      new PathEntry(24576, 327, 1027, 0),
      new PathEntry(57344, 328, 328, 1031),
      new PathEntry(8192, 327, 21600, 0),
      new PathEntry(24576, 1033, 1030, 0),
      new PathEntry(8193, 1029, 1, 2),
      new PathEntry(40975, 1028, 21600, 1033),
      new PathEntry(24576, 1034, 1033, 0),
      new PathEntry(24591, 1030, 1029, 21600),
      new PathEntry(32768, 21600, 0, 1036),
      new PathEntry(24576, 1029, 1030, 0),
      new PathEntry(8193, 1038, 1, 2),
      new PathEntry(24576, 1035, 1030, 0),
      new PathEntry(40960, 1035, 0, 1027),
      new PathEntry(24576, 1040, 1027, 0),
      new PathEntry(24576, 1039, 1033, 0),
      new PathEntry(8193, 327, 2, 7),
      new PathEntry(40960, 328, 0, 1044),
      new PathEntry(8193, 1030, 1, 2)
   };
   public static final Bounds[] rangeEntries = new Bounds[]{
      new Bounds(-2147483628, 2900, -2147483627, 18700)
   };
   /**
    * Three adjustable values fed to ShapeFormulas, matched to ids 327, 328 and 329; replaced on
    * each draw whose element has adjustments and kept from the last draw otherwise.
    */
   public int[] segmentTimes = new int[]{13000, 19400, 14400};

   @Override
   public final void drawDecorations() {
      FormWidget elem = super.element;
      int l = (int)elem.left;
      int t = (int)elem.top;
      int w = (int)elem.width;
      int h = (int)elem.height;
      Rect3 bounds = new Rect3(l, t, w, h);
      AbstractCanvas cvs = super.canvas;
      cvs.saveState();
      ArrayList<ArcSegment> arcs = elem.styleRef.adjustments;
      if (arcs.size() > 0) {
         int defH = 13000;
         int defM = 19400;
         int defS = 14400;
         // The list length picks the mapping: one entry goes by its id, two by their id pair,
         // three by position, and four or more leave all three at their defaults.
         int selector = arcs.size();
         int hVal;
         int mVal;
         int sVal;
         if (selector != 1) {
            if (selector != 2) {
               if (selector != 3) {
                  hVal = defH;
                  mVal = defM;
                  sVal = defS;
               } else {
                  // With three entries the ids are not checked; entries 0, 1 and 2 fill the values
                  // in order.
                  hVal = CommonUtils.toInt(arcs.get(0).value);
                  mVal = CommonUtils.toInt(arcs.get(1).value);
                  sVal = CommonUtils.toInt(arcs.get(2).value);
               }
            } else {
               // Only the ordered pairs 327-328, 327-329 and 328-329 are recognised, and the value
               // not given keeps its default; any other pair, including 328 followed by 327, sets
               // all three to 0.
               boolean hasHm = arcs.get(0).id == 327 && arcs.get(1).id == 328;
               if (hasHm) {
                  hVal = CommonUtils.toInt(arcs.get(0).value);
                  mVal = CommonUtils.toInt(arcs.get(1).value);
                  sVal = defS;
               } else {
                  boolean hasHs = arcs.get(0).id == 327 && arcs.get(1).id == 329;
                  if (hasHs) {
                     hVal = CommonUtils.toInt(arcs.get(0).value);
                     mVal = defM;
                     sVal = CommonUtils.toInt(arcs.get(1).value);
                  } else {
                     boolean hasMs = arcs.get(0).id == 328 && arcs.get(1).id == 329;
                     if (hasMs) {
                        hVal = defH;
                        mVal = CommonUtils.toInt(arcs.get(0).value);
                        sVal = CommonUtils.toInt(arcs.get(1).value);
                     } else {
                        hVal = 0;
                        mVal = 0;
                        sVal = 0;
                     }
                  }
               }
            }
         } else {
            // A lone 327 sets the first value and a lone 328 the second; any other id, not only
            // 329, sets the third. For example, one entry with id 400 and value 5000 gives 13000,
            // 19400, 5000.
            boolean hasH = arcs.get(0).id == 327;
            if (hasH) {
               hVal = CommonUtils.toInt(arcs.get(0).value);
               mVal = defM;
               sVal = defS;
            } else {
               // selector is reused here to hold the entry's id.
               selector = arcs.get(0).id;
               ArcSegment only = arcs.get(0);
               if (selector == 328) {
                  hVal = defH;
                  mVal = CommonUtils.toInt(only.value);
                  sVal = defS;
               } else {
                  hVal = defH;
                  mVal = defM;
                  sVal = CommonUtils.toInt(only.value);
               }
            }
         }

         // The chosen values replace segmentTimes even when they are the zeros from an
         // unrecognised pair.
         this.segmentTimes = new int[]{hVal, mVal, sVal};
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
      CalcState st = elem.styleState;
      // Settings are set to white when the style state needs a default, before the renderer reads
      // them.
      if (st.needsDefault()) {
         st.settings = Color2.white();
      }

      StyleState2 z = elem.zoom;
      PathRenderer3 r = new PathRenderer3(105, w, h, z.font, z.scale, st.settings, shape);
      r.draw(cvs, super.element, bounds);
      this.drawContent();
      cvs.restoreState();
   }

   public SunTimelineRenderer(AbstractCanvas cvs, float dx, float dy, FormWidget elem) {
      super(cvs, dx, dy, elem);
   }
}
