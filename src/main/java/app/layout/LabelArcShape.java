/*
 * Draws a preset shape whose three adjust values come from the widget's style segments, using
 * fixed formula and path tables. drawDecorations reads the segments into sectors, builds
 * ShapeFormulas from the static tables and those values, sets white settings when the style state
 * is empty, renders through a PathRenderer3 and draws the content, all between saveState and
 * restoreState. The values live in the sectors field, so a call with no segments reuses the values
 * left by the last call that had some, or 5400, 16200 and 2700 on a new shape.
 */
package app.layout;

import graphics.compat.Point2;
import app.graphics.Rect2;
import java.util.ArrayList;
import app.layout.Bounds;
import app.chart3.CommonUtils;

public final class LabelArcShape extends ShapeBase2 {
   /**
    * These static tables are filled once in the static block and passed unchanged to every
    * ShapeFormulas this class builds.
    */
   public static final Point2[] segmentRanges;
   public static final Bounds[] anglePairs;
   public static final PathEntry[] glyphSpecs;
   public static final int[] glyphCodes;
   public static final Point2[] pairRanges;
   /**
    * The three adjust values handed to ShapeFormulas; only drawDecorations replaces them, and only
    * when segments exist.
    */
   public int[] sectors = new int[]{5400, 16200, 2700};

   public LabelArcShape(AbstractCanvas canvas, float x, float y, FormWidget element) {
      super(canvas, x, y, element);
   }

   @Override
   public final void drawDecorations() {
      // The float bounds are cut to ints for both the drawing rectangle and the renderer size, so
      // fractions are dropped.
      FormWidget widget = this.element;
      int left = (int)widget.left;
      int top = (int)widget.top;
      int width = (int)widget.width;
      int height = (int)widget.height;
      Rect2 bounds = new Rect2(left, top, width, height);
      AbstractCanvas canvas = this.canvas;
      // The method's normal path always reaches restoreState at its end, pairing with this save.
      canvas.saveState();
      if (widget.styleRef.segments.size() > 0) {
         ArrayList segments = widget.styleRef.segments;
         // Starting values for the first two slots; every switch branch assigns the third.
         int firstValue = 5400;
         int secondValue = 16200;
         int thirdValue;
         switch(segments.size()) {
         // A single segment goes by its kind: 327 sets the first value, 328 the second, and any
         // other kind the third, so one segment of kind 329 whose value converts to 4000 gives
         // {5400, 16200, 4000}.
         case 1:
            if (((ArcSegment)segments.get(0)).kind == 327) {
               firstValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
               thirdValue = 2700;
            } else if (((ArcSegment)segments.get(0)).kind == 328) {
               secondValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
               thirdValue = 2700;
            } else {
               thirdValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
            }
            break;
         case 2:
            // The recognised pairs are 327/328, 327/329 and 328/329, in that order. The third
            // value falls back to 2700 when no 329 segment gives it.
            if (((ArcSegment)segments.get(0)).kind == 327 && ((ArcSegment)segments.get(1)).kind == 328) {
               firstValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
               secondValue = CommonUtils.toInt(((ArcSegment)segments.get(1)).value);
               thirdValue = 2700;
            } else if (((ArcSegment)segments.get(0)).kind == 327 && ((ArcSegment)segments.get(1)).kind == 329) {
               firstValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
               thirdValue = CommonUtils.toInt(((ArcSegment)segments.get(1)).value);
            } else if (((ArcSegment)segments.get(0)).kind == 328 && ((ArcSegment)segments.get(1)).kind == 329) {
               secondValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
               thirdValue = CommonUtils.toInt(((ArcSegment)segments.get(1)).value);
            } else {
               // Any other pairing fills each value by its segment's kind; the others keep their defaults.
               thirdValue = 2700;
               // For example, kinds 329 then 327 with values converting to 3000 and 6000 give
               // {6000, 16200, 3000}; a repeated kind keeps the later value, and a kind outside
               // 327 to 329 is ignored.
               for (int n = 0; n < 2; n++) {
                  ArcSegment segment = (ArcSegment)segments.get(n);
                  if (segment.kind == 327) {
                     firstValue = CommonUtils.toInt(segment.value);
                  } else if (segment.kind == 328) {
                     secondValue = CommonUtils.toInt(segment.value);
                  } else if (segment.kind == 329) {
                     thirdValue = CommonUtils.toInt(segment.value);
                  }
               }
            }
            break;
         // Three segments are taken by position, whatever their kinds.
         case 3:
            firstValue = CommonUtils.toInt(((ArcSegment)segments.get(0)).value);
            secondValue = CommonUtils.toInt(((ArcSegment)segments.get(1)).value);
            thirdValue = CommonUtils.toInt(((ArcSegment)segments.get(2)).value);
            break;
         // Four or more segments give the default values again, replacing what sectors held.
         default:
            thirdValue = 2700;
         }

         // A new array replaces sectors, so these values carry into later calls.
         this.sectors = new int[]{firstValue, secondValue, thirdValue};
      }

      // The static tables, the adjust values and the constant sizes go to ShapeFormulas as given;
      // nothing here checks them.
      ShapeFormulas path = new ShapeFormulas(pairRanges, glyphCodes, glyphSpecs, this.sectors, anglePairs, 21600, 21600, 10800, 10800, segmentRanges);
      CalcState style = widget.styleState;
      // The white settings are stored on the widget's own style state, so they remain after this
      // call and the renderer reads them below.
      if (style.isEmpty()) {
         style.settings = Color2.white();
      }

      StyleState2 zoom = widget.zoom;
      // The renderer gets the truncated width and height, the zoom font and scale, the style
      // settings and the path; 108 is passed as given.
      PathRenderer3 renderer = new PathRenderer3(108, width, height, zoom.font, zoom.scale, style.settings, path);
      renderer.draw(canvas, widget, bounds);
      // drawContent runs after the shape is rendered and before the restore, so it still draws
      // inside the saved canvas state.
      this.drawContent();
      canvas.restoreState();
   }

   static {
      // The static block runs once when the class loads, before any instance exists; segmentRanges
      // holds four points and anglePairs a single Bounds.
      segmentRanges = new Point2[]{new Point2(10800, 0), new Point2(2700, -2147483635), new Point2(10800, -2147483612), new Point2(18900, -2147483635)};
      anglePairs = new Bounds[]{new Bounds(-2147483643, -2147483619, -2147483632, -2147483641)};
      glyphSpecs = new PathEntry[]{new PathEntry(24576, 329, 1061, 0), new PathEntry(8193, 327, 1, 3), new PathEntry(24576, 1024, 1063, 0), new PathEntry(8193, 327, 2, 3), new PathEntry(40960, 1030, 0, 1072), new PathEntry(8192, 327, 0, 0), new PathEntry(24576, 1053, 1061, 0), new PathEntry(24576, 1053, 328, 0), new PathEntry(8192, 327, 2700, 0), new PathEntry(24576, 1081, 328, 0), new PathEntry(40960, 1033, 0, 1082), new PathEntry(8192, 1063, 21600, 0), new PathEntry(57345, 1086, 1086, 1071), new PathEntry(24576, 1042, 1088, 0), new PathEntry(32768, 21600, 0, 1025), new PathEntry(32768, 21600, 0, 1027), new PathEntry(32768, 21600, 0, 327), new PathEntry(32768, 21600, 0, 1032), new PathEntry(24576, 1036, 1061, 0), new PathEntry(8192, 327, 900, 0), new PathEntry(24576, 1031, 1093, 0), new PathEntry(8192, 327, 1800, 0), new PathEntry(24576, 1048, 1100, 0), new PathEntry(8192, 327, 2700, 0), new PathEntry(24576, 1097, 328, 0), new PathEntry(24576, 1048, 1061, 0), new PathEntry(32768, 21600, 0, 1043), new PathEntry(32768, 21600, 0, 1045), new PathEntry(32768, 21600, 0, 1047), new PathEntry(57345, 1069, 1069, 1071), new PathEntry(8193, 1091, 2, 3), new PathEntry(24576, 1053, 1094, 0), new PathEntry(8193, 1092, 1, 3), new PathEntry(32768, 21600, 0, 1056), new PathEntry(32768, 21600, 0, 1054), new PathEntry(24576, 328, 1055, 0), new PathEntry(8192, 328, 0, 0), new PathEntry(32768, 21600, 0, 1062), new PathEntry(24576, 328, 329, 0), new PathEntry(24577, 1064, 1065, 1), new PathEntry(16385, 10800, 1066, 1), new PathEntry(8192, 1067, 0, 1), new PathEntry(24577, 329, 1, 5400), new PathEntry(32768, 1, 0, 1068), new PathEntry(8193, 1025, 1, 10800), new PathEntry(32768, 1, 0, 1070), new PathEntry(8193, 327, 1, 10800), new PathEntry(32769, 1, 1, 329), new PathEntry(24577, 1073, 1074, 1), new PathEntry(24577, 1075, 1066, 1), new PathEntry(40960, 1069, 0, 1076), new PathEntry(32768, 10800, 0, 327), new PathEntry(32768, 1, 0, 1077), new PathEntry(8193, 1027, 1, 10800), new PathEntry(57345, 1079, 1079, 1071), new PathEntry(32768, 1, 0, 1080), new PathEntry(8193, 1032, 1, 10800), new PathEntry(24576, 1078, 1061, 0), new PathEntry(24577, 1083, 1084, 1), new PathEntry(24577, 1085, 1066, 1), new PathEntry(40960, 1079, 0, 1069), new PathEntry(32768, 10800, 0, 1032), new PathEntry(32768, 1, 0, 1087), new PathEntry(1, 2700, 1, 10800), new PathEntry(8193, 328, 1, 2), new PathEntry(32768, 1, 0, 1090), new PathEntry(8193, 1054, 1, 10800), new PathEntry(8192, 327, 5400, 0), new PathEntry(8192, 327, 21600, 0), new PathEntry(24577, 1073, 1, -12), new PathEntry(24577, 1073, 1095, 1), new PathEntry(40960, 1089, 0, 1069), new PathEntry(8193, 1043, 1, 10800), new PathEntry(57345, 1098, 1098, 1071), new PathEntry(32768, 1, 0, 1099), new PathEntry(8193, 1047, 1, 10800), new PathEntry(24577, 1101, 1066, -12), new PathEntry(32768, 10800, 0, 1047)};
      glyphCodes = new int[]{8193, 2, 8193, 2, 24576, 32768, 8193, 2, 8193, 2, 24576, 32768, 8193, 2, 24576, 32770, 8193, 2, 24576, 32770, 8194, 1, 8194, 1, 24576, 32768};
      pairRanges = new Point2[]{new Point2(0, Integer.MIN_VALUE), new Point2(-2147483647, -2147483646), new Point2(-2147483645, -2147483644), new Point2(-2147483643, -2147483642), new Point2(-2147483643, -2147483641), new Point2(-2147483640, -2147483639), new Point2(-2147483643, -2147483638), new Point2(-2147483647, -2147483637), new Point2(0, 21600), new Point2(2700, -2147483635), new Point2(0, Integer.MIN_VALUE), new Point2(21600, Integer.MIN_VALUE), new Point2(-2147483634, -2147483646), new Point2(-2147483633, -2147483644), new Point2(-2147483632, -2147483642), new Point2(-2147483632, -2147483641), new Point2(-2147483631, -2147483639), new Point2(-2147483632, -2147483638), new Point2(-2147483634, -2147483637), new Point2(21600, 21600), new Point2(18900, -2147483635), new Point2(21600, Integer.MIN_VALUE), new Point2(-2147483643, -2147483641), new Point2(-2147483629, -2147483628), new Point2(-2147483627, -2147483626), new Point2(-2147483625, -2147483624), new Point2(-2147483625, -2147483623), new Point2(-2147483643, -2147483641), new Point2(-2147483632, -2147483641), new Point2(-2147483622, -2147483628), new Point2(-2147483621, -2147483626), new Point2(-2147483620, -2147483624), new Point2(-2147483620, -2147483623), new Point2(-2147483632, -2147483641), new Point2(-2147483643, -2147483619), new Point2(-2147483618, -2147483617), new Point2(-2147483616, 0), new Point2(10800, 0), new Point2(-2147483615, 0), new Point2(-2147483614, -2147483617), new Point2(-2147483632, -2147483619), new Point2(-2147483632, -2147483641), new Point2(-2147483614, -2147483613), new Point2(-2147483615, -2147483612), new Point2(10800, -2147483612), new Point2(-2147483616, -2147483612), new Point2(-2147483618, -2147483613), new Point2(-2147483643, -2147483641), new Point2(-2147483643, -2147483619)};
   }
}
