/*
 * Draws a curved up-arrow shape from fixed geometry tables and three adjust values. The static
 * arrays hold points, flags, path entries and one bounds entry, and all instances share them.
 * drawDecorations picks the three values from the element's style attributes and bundles them with
 * the tables into a ShapeFormulas. It passes that to a PathRenderer3 together with the element's
 * size, zoom and style settings. The path drawing and the drawContent call that follows both run
 * between a paired saveState and restoreState on the canvas.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

public final class CurvedUpArrowShape extends ShapeBase2 {

  /**
   * The shown code builds these tables once and never changes them; every draw hands them to
   * ShapeFormulas as they are.
   */
  public static final Point2[] zoneOffsets;
  public static final int[] flagTable;
  public static final Point2[] altOffsets;
  public static final PathEntry[] segments;
  public static final Bounds[] extras;

  static {
    zoneOffsets = new Point2[]{new Point2(0, -21600),
      new Point2(-2147483643, 21600),
      new Point2(0, 0),
      new Point2(-2147483639, 21600),
      new Point2(-2147483640, 21600),
      new Point2(-2147483642, -21600),
      new Point2(-2147483634, 21600),
      new Point2(-2147483640, 21600),
      new Point2(-2147483642, 0),
      new Point2(0, 0),
      new Point2(0, -21600),
      new Point2(-2147483643, 21600),
      new Point2(-2147483633, -2147483636),
      new Point2(-2147483637, -2147483646),
      new Point2(-2147483631, -2147483646),
      new Point2(-2147483629, 0),
      new Point2(-2147483630, -2147483646),
      new Point2(-2147483632, -2147483646),
      new Point2(-2147483642, -21600),
      new Point2(-2147483634, 21600),
      new Point2(-2147483632, -2147483646),
      new Point2(-2147483633, -2147483636)};
    flagTable = new int[]{41732, 1, 42244, 1, 24576, 32770, 41732, 4, 42244, 24576,
      32768};
    altOffsets = new Point2[]{new Point2(-2147483629, 0),
      new Point2(-2147483631, -2147483646),
      new Point2(-2147483626, 0),
      new Point2(-2147483633, 21600),
      new Point2(-2147483630, -2147483646)};
    segments = new PathEntry[]{new PathEntry(8192, 327, 0, 0),
      new PathEntry(8192, 328, 0, 0),
      new PathEntry(8192, 329, 0, 0),
      new PathEntry(32768, 21600, 0, 328),
      new PathEntry(8192, 329, 0, 0),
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
      new PathEntry(8193, 1030, 1, 2)};
    extras = new Bounds[]{new Bounds(-2147483628, 2900, -2147483627, 18700)};
  }

  /**
   * Holds the three adjust values for the next draw. The constructor sets the defaults, and
   * drawDecorations replaces them only when the style has attributes. With no attributes, whatever
   * was set last stays in place.
   */
  public int[] defaultSizes;

  public CurvedUpArrowShape(AbstractCanvas canvas, float width, float height, FormWidget obj) {
    super(canvas, width, height, obj);
    this.defaultSizes = new int[]{13000, 19400, 7200};
  }

  @Override
  public final void drawDecorations() {
    // The size is truncated to int for both the bounds rectangle and the renderer, so any
    // fractional part is dropped.
    int width = (int) element.width;
    int height = (int) element.height;
    Rect3 bounds = new Rect3((int) (element.left), (int) (element.top),
        width, height);
    AbstractCanvas p2d = canvas;
    // Paired with the restoreState at the end of the method, after both the shape path and
    // drawContent have drawn.
    p2d.saveState();

    Bounds[] args = CurvedUpArrowShape.extras;
    // Adjust values come from the style attributes, keyed 327, 328 and 329.
    if (element.styleRef.attributes.size() > 0) {
      // The attribute count picks the case. One or two attributes replace only the slots their ids
      // match and keep the defaults in the rest. Three replace every slot, and any other count
      // resets to the defaults. For example, a single attribute with id 327 gives {its value,
      // 19400, 7200}.
      switch (element.styleRef.attributes.size()) {
        default:
          defaultSizes = new int[]{13000, 19400, 7200};
          break;
        case 1:
          if (element.styleRef.attributes.get(0).id == 327) {
            defaultSizes =
              new int[]{CommonUtils.toInt(element.styleRef.attributes.get(
                0).raw), 19400, 7200};
            break;
          } else if (element.styleRef.attributes.get(
            0).kind == 328) {
            defaultSizes =
              new int[]{13000, CommonUtils.toInt(element.styleRef.attributes.get(
                0).raw), 7200};
            break;
          } else {
            defaultSizes =
              new int[]{13000, 19400, CommonUtils.toInt(element.styleRef.attributes.get(
                0).raw)};
            break;
          }
        case 2:
          if (element.styleRef.attributes.get(0).id == 327
            && element.styleRef.attributes.get(1).id == 328) {
            defaultSizes =
              new int[]{CommonUtils.toInt(element.styleRef.attributes.get(
                0).raw),
                CommonUtils.toInt(element.styleRef.attributes.get(1).value),
                7200};
            break;
          } else if (element.styleRef.attributes.get(0).id == 327
            && element.styleRef.attributes.get(1).id == 329) {
            defaultSizes =
              new int[]{CommonUtils.toInt(element.styleRef.attributes.get(
                0).raw), 19400,
                CommonUtils.toInt(element.styleRef.attributes.get(1).value)};
            break;
          } else if (element.styleRef.attributes.get(0).id == 328
            && element.styleRef.attributes.get(1).id == 329) {
            defaultSizes =
              new int[]{13000, CommonUtils.toInt(element.styleRef.attributes.get(
                0).raw),
                CommonUtils.toInt(element.styleRef.attributes.get(1).value)};
            break;
          } else {
            defaultSizes = new int[]{0, 0, 0};
            break;
          }
        case 3:
          // With three attributes no id is checked; position alone decides which slot each value
          // fills.
          defaultSizes = new int[]{CommonUtils.toInt(element.styleRef.attributes.get(
            0).raw),
            CommonUtils.toInt(element.styleRef.attributes.get(1).value),
            CommonUtils.toInt(element.styleRef.attributes.get(2).value)};
          break;
      }
    }
    // Built fresh on every draw, so it always uses the adjust values chosen just above.
    ShapeFormulas f = new ShapeFormulas(CurvedUpArrowShape.zoneOffsets, CurvedUpArrowShape.flagTable,
        CurvedUpArrowShape.segments, defaultSizes, args, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE,
        CurvedUpArrowShape.altOffsets);
    CalcState cache = element.styleState;
    // An unset style state gets white settings first, so the renderer always reads settings
    // assigned here or earlier.
    if (cache.isUnset()) {
      cache.settings = Color2.white();
    }

    // draw renders into the bounds rectangle built at the start, using the element's zoom font and
    // scale.
    PathRenderer3 renderer = new PathRenderer3(104,
        width, height, element.zoom.font, element.zoom.scale,
        cache.settings, f);
    renderer.draw(p2d, element, bounds);

    // Runs after the shape path, still inside the saved canvas state.
    drawContent();

    p2d.restoreState();

  }
}
