/*
 * Builds the path for a rectangle shape with a bent leader line. createDrawable adds the rectangle
 * and, unless the shape is being painted, a two-segment leader whose start, bend and end points
 * are offsets from the rectangle's top-left corner. The points come from the chart context's
 * adjustment values when there are any, otherwise from fixed fractions of its scale. The rectangle
 * is kept in bounds so that drawLabel draws the text inside the most recently built one.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Rect3;

import java.util.ArrayList;

public final class ArrowGeometry
extends BaseShape2 {
  /**
   * Replaced on each createDrawable call; before the first call drawLabel gets an empty Rect3.
   */
  public Rect3 bounds = new Rect3();

  @Override
  public final GraphicsPath createDrawable(Rect3 rect3) {
    GraphicsPath graphicsPath = new GraphicsPath();
    float left = rect3.x;
    float top = rect3.y;
    float right = rect3.width;
    float bottom = rect3.height;
    ChartContext chartContext = this.label;
    ValueList valueList = chartContext.valueList;
    float endX;
    float endY;
    float startX;
    float startY;
    float midX;
    float midY;
    if (valueList != null && valueList.values.size() > 0) {
      // Adjustment values come in y/x pairs: indexes 0 and 1 give the start point, 2 and 3 the
      // bend, 4 and 5 the end, each multiplied by the matching axis scale.
      endX = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.valueList.values, 5, 100000.0F) * chartContext.scaleX;
      endY = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.valueList.values, 4, 100000.0F) * chartContext.scaleY;
      startX = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.valueList.values, 1, 100000.0F) * chartContext.scaleX;
      startY = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.valueList.values, 0, 100000.0F) * chartContext.scaleY;
      midX = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.valueList.values, 3, 100000.0F) * chartContext.scaleX;
      midY = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.valueList.values, 2, 100000.0F) * chartContext.scaleY;
    } else {
      float scaleX = chartContext.scaleX;
      float scaleY = chartContext.scaleY;
      // The defaults put the leader to the left of the shape: with scaleX 120 and scaleY 80 the
      // start is (-10, 15), the bend (-20, 15) and the end (-56, 90), relative to the top-left
      // corner.
      startY = scaleY * 0.1875F;
      midX = scaleX * -0.16667F;
      endX = -0.46667F * scaleX;
      startX = -0.08333F * scaleX;
      endY = 1.125F * scaleY;
      midY = scaleY * 0.1875F;
    }
    graphicsPath.addRect(this.bounds = new Rect3(left, top, right, bottom));
    // The leader is left out while the fill is painted (it is only stroked). closeFigure keeps
    // the leader separate from the rectangle.
    if (true != this.painting) {
      graphicsPath.closeFigure();
      float bendX = midX + left;
      float bendY = midY + top;
      graphicsPath.addLineCoords(startX + left, startY + top, bendX, bendY);
      graphicsPath.addLineCoords(bendX, bendY, left + endX, top + endY);
    }
    return graphicsPath;
  }

  public ArrowGeometry(AbstractCanvas abstractCanvas, float f, float f2, ChartContext chartContext) {
    super(abstractCanvas, f, f2, chartContext);
  }

  @Override
  public final void drawLabel() {
    this.drawText(this.bounds);
  }
}
