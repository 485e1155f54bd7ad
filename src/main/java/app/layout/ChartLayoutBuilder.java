/*
 * Draws a form element as a preset shape. It reads two counts from the element's style properties,
 * passes them with fixed path tables to ShapeFormulas, and lets PathRenderer3 draw the resulting
 * path into the element's integer bounds. The tables are static and shared, so only cellCounts
 * differs between drawings.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;

import java.util.ArrayList;

public final class ChartLayoutBuilder extends ElementDrawer {
  public static final Point2[] BOUNDS_TABLE = {
    new Point2(0, 0),
    new Point2(-2147483648, 0),

    new Point2(-2147483647, -2147483646),
    new Point2(-2147483647, -2147483645),
    new Point2(-2147483647, -2147483644),

    new Point2(-2147483643, -2147483642),

    new Point2(-2147483641, -2147483642),

    new Point2(-2147483640, -2147483642),

    new Point2(21600, -2147483639),
    new Point2(21600, 21600)
  };

  public static final int[] FLAG_LIST = {0x2003, 0x8000};

  public static final PathEntry[] ENTRY_TABLE = {
    new PathEntry(8193, 327, 1, 2),
    new PathEntry(8192, 327, 0, 0),
    new PathEntry(8193, 328, 1, 4),
    new PathEntry(8193, 328, 1, 2),
    new PathEntry(8193, 328, 3, 4),

    new PathEntry(24578, 327, 1031, 0),
    new PathEntry(8192, 328, 0, 0),
    new PathEntry(8194, 327, 21600, 0),

    new PathEntry(8194, 1031, 21600, 0),
    new PathEntry(8194, 328, 21600, 0)
  };

  public static final Point2[] EMPTY_BOUNDS = new Point2[0];

  /**
   * Holds the counts that are passed to ShapeFormulas. It stays {0, 0}, or keeps the last counts
   * drawn, when the element has no style items.
   */
  public int[] cellCounts = {0, 0};

  public ChartLayoutBuilder(AbstractCanvas graphicDevice, float x, float y, FormWidget element) {
    super(graphicDevice, x, y, element);
  }

  @Override
  public final void drawDecorations() {
    FormWidget element = this.element;
    int left = (int) element.left;
    int top = (int) element.top;
    int width = (int) element.width;
    int height = (int) element.height;

    Rect3 bounds = new Rect3(left, top, width, height);

    ArrayList<ArcSegment> styles = element.styleRef.items;
    // Each pass through the loop overwrites its count, so when a property id repeats the last
    // value wins. A property id that is missing leaves its count at 0 rather than at the previous
    // value.
    if (styles.size() > 0) {
      int rows = 0;
      int cols = 0;
      for (ArcSegment segment : styles) {
        if (segment.propertyId == 327) {
          rows = CommonUtils.toInt(segment.value);
        }
        if (segment.propertyId == 328) {
          cols = CommonUtils.toInt(segment.value);
        }
      }
      // For example, items with id 327 converting to 3 and id 328 converting to 5 give {3, 5}. A
      // fresh array is assigned so that earlier results are not changed in place.
      this.cellCounts = new int[] {
        rows,
        cols
      };
    }

    // The element's width and height, truncated to int, size the renderer, and bounds places the
    // drawing at the element's left and top.
    ShapeFormulas formulas = new ShapeFormulas(BOUNDS_TABLE, FLAG_LIST, ENTRY_TABLE, cellCounts, null, 21600, 21600, -2147483648, -2147483648, EMPTY_BOUNDS);
    new PathRenderer3(39, width, height, element.zoom.font, element.zoom.scale, element.styleState.settings, formulas).draw(canvas, element, bounds);
  }
}
