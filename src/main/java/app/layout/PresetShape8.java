/*
 * Draws three preset shapes on top of ElementDrawer, chosen by variant. Variant 0 is a rectangle
 * with two inner vertical lines and its text kept between them. Variant 2 is a horizontal block
 * arrow with a notched tail, and variant 1 is a vertical block arrow. Arrow proportions come from
 * the widget's style adjustment attributes, scaled against 21600 or 10800 units of the bounds,
 * with fixed fractions when an attribute is missing. widget.depth chooses the arrow's direction,
 * and any other variant falls back to the superclass and yields an empty path.
 */
package app.layout;

import androidx.datastore.preferences.protobuf.i_2;
import androidx.fragment.app.o_2;
import app.util.AdjustValue;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;

public final class PresetShape8 extends ElementDrawer
{
    public final int variant;
    
    @Override
    public final void drawText(final Rect3 rect) {
        switch (this.variant) {
            default: {
                super.drawText(rect);
                return;
            }
            case 0: {
                // Example: x 10 and width 80 give x 20 and width 60, which is the strip between
                // the lines that drawDecorations draws at 1/8 and 7/8.
                super.drawText(new Rect3(rect.x + rect.width / 8.0f, rect.y, rect.width * 3.0f / 4.0f, rect.height));
                return;
            }
        }
    }
    
    @Override
    public final GraphicsPath newPaint(final Rect3 rect) {
        switch (this.variant) {
            default: {
                return new GraphicsPath();
            }
            case 2: {
                final float left = rect.x;
                final float top = rect.y;
                final float width = rect.width;
                final float height = rect.height;
                float headLength;
                float shaftThickness;
                // With two attributes, the first sets the head length against 21600 of the width
                // and the second sets the shaft thickness against 10800 of the height. With one
                // attribute, id 327 marks it as the head-length value; otherwise it is read as
                // thickness. With none, or more than two, the defaults are about 0.233 of the
                // width and 0.467 of the height. Example: values 16200 and 5400 give a head of
                // 0.25 of the width and a shaft of half the height.
                if (this.widget.styleRef.attributes.size() != 2) {
                    if (this.widget.styleRef.attributes.size() == 1) {
                        if (this.widget.styleRef.attributes.get(0).id != 327) {
                            headLength = width * 0.23333333f;
                            shaftThickness = CommonUtils.toFloat(10800 - this.widget.styleRef.attributes.get(0).value) * height / 10800.0f;
                        }
                        else {
                            headLength = CommonUtils.toFloat(21600 - this.widget.styleRef.attributes.get(0).value) / 21600.0f * width;
                            shaftThickness = 0.46666667f * height;
                        }
                    }
                    else {
                        headLength = width * 0.23333333f;
                        shaftThickness = 0.46666667f * height;
                    }
                }
                else {
                    headLength = CommonUtils.toFloat(21600 - this.widget.styleRef.attributes.get(0).value) / 21600.0f * width;
                    shaftThickness = CommonUtils.toFloat(10800 - this.widget.styleRef.attributes.get(1).value) * height / 10800.0f;
                }
                final GraphicsPath graphicsPath = new GraphicsPath();
                // margin is the gap above and below the shaft. Because margin + halfShaft is half
                // the height, notch equals shaftThickness / height × headLength. Example: height
                // 100, shaft 50 and head 40 give margin 25 and notch 20.
                final float margin = (height - shaftThickness) / 2.0f;
                final float halfShaft = shaftThickness / 2.0f;
                final float notch = halfShaft / (margin + halfShaft) * headLength;
                final Point3[] array = new Point3[8];
                final int depth = this.widget.depth;
                // Depth 3 or 4 puts the tip at the left edge and the notch on the right, and depth
                // 1 or 2 mirrors this. In both cases the points run from the tail's top corner
                // along the shaft, round the head, and end at the notch point at mid-shaft.
                switch (depth) {
                    default: {
                        break;
                    }
                    case 3:
                    case 4: {
                        final float right = width + left;
                        final float shaftTop = top + margin;
                        array[0] = new Point3(right, shaftTop);
                        final float headEnd = headLength + left;
                        array[1] = new Point3(headEnd, shaftTop);
                        array[2] = new Point3(headEnd, top);
                        array[3] = new Point3(left, height / 2.0f + top);
                        final float bottom = top + height;
                        array[4] = new Point3(headEnd, bottom);
                        final float shaftBottom = bottom - margin;
                        array[5] = new Point3(headEnd, shaftBottom);
                        array[6] = new Point3(right, shaftBottom);
                        array[7] = new Point3(right - notch, shaftTop + halfShaft);
                        break;
                    }
                    case 1:
                    case 2: {
                        final float shaftTop = top + margin;
                        array[0] = new Point3(left, shaftTop);
                        final float right = width + left;
                        final float headStart = right - headLength;
                        array[1] = new Point3(headStart, shaftTop);
                        array[2] = new Point3(headStart, top);
                        array[3] = new Point3(right, height / 2.0f + top);
                        final float bottom = top + height;
                        array[4] = new Point3(headStart, bottom);
                        final float shaftBottom = bottom - margin;
                        array[5] = new Point3(headStart, shaftBottom);
                        array[6] = new Point3(left, shaftBottom);
                        array[7] = new Point3(left + notch, shaftTop + halfShaft);
                        break;
                    }
                }
                graphicsPath.addPolygon(array);
                return graphicsPath;
            }
            case 1: {
                final Point3[] array = new Point3[7];
                final GraphicsPath graphicsPath = new GraphicsPath();
                // With two attributes, index 0 sets shaftLength from the height and index 1 sets
                // shaftWidth by taking a fraction of the width off it. With one attribute, id 327
                // marks it as the length value; otherwise it sets the width. With any other count,
                // the defaults are 0.748 of the height and the width minus twice 0.248 of it; for
                // example, width 100 gives a shaftWidth of about 50.31.
                final int size = this.widget.styleRef.attributes.size();
                float shaftWidth;
                float shaftLength;
                if (size != 1) {
                    if (size == 2) {
                        shaftWidth = rect.width - AdjustValue.fraction(this.widget.styleRef.attributes.get(1).value, 21600.0f, 2.0f) * rect.width;
                        shaftLength = o_2.fraction(this.widget.styleRef.attributes.get(0).value, 21600.0f) * rect.height;
                    }
                    else {
                        shaftLength = rect.height * 0.74819446f;
                        shaftWidth = rect.width - 0.24842593f * rect.width * 2.0f;
                    }
                }
                else if (this.widget.styleRef.attributes.get(0).id != 327) {
                    shaftWidth = rect.width - AdjustValue.fraction(this.widget.styleRef.attributes.get(0).value, 21600.0f, 2.0f) * rect.width;
                    shaftLength = rect.height * 0.74819446f;
                }
                else {
                    shaftLength = o_2.fraction(this.widget.styleRef.attributes.get(0).value, 21600.0f) * rect.height;
                    shaftWidth = rect.width - 0.24842593f * rect.width * 2.0f;
                }
                // no shaft and full-length head: draw only a T-shaped outline
                if (shaftWidth <= 0.0f && shaftLength == rect.height) {
                    // The T is three open lines from the top centre, going left, right and down.
                    // It returns before depth is checked, so direction never affects it, and only
                    // four of the seven slots are filled.
                    array[0] = new Point3(rect.x, rect.y);
                    array[1] = new Point3(rect.width / 2.0f + rect.x, rect.y);
                    array[2] = new Point3(rect.width + rect.x, rect.y);
                    array[3] = new Point3(rect.width / 2.0f + rect.x, rect.height + rect.y);
                    graphicsPath.addLine(array[0], array[1]);
                    graphicsPath.addLine(array[1], array[2]);
                    graphicsPath.addLine(array[1], array[3]);
                    return graphicsPath;
                }
                // no shaft at all: draw a plain triangle
                if (shaftWidth <= 0.0f && shaftLength <= 0.0f) {
                    // This triangle points up whatever the depth.
                    array[0] = new Point3(rect.width / 2.0f + rect.x, rect.y);
                    array[1] = new Point3(rect.width + rect.x, rect.height + rect.y);
                    array[2] = new Point3(rect.x, rect.height + rect.y);
                    graphicsPath.addLine(array[0], array[1]);
                    graphicsPath.addLine(array[1], array[2]);
                    graphicsPath.addLine(array[2], array[0]);
                    return graphicsPath;
                }
                // Depth 1 or 4 gives a downward arrow: the shaft spans shaftLength from the top,
                // and the head runs from there to the tip at bottom centre. Depth 2 or 3 gives an
                // upward arrow, with the tip at top centre and a shaft of the same length rising
                // from the bottom edge. Example: height 100, shaftLength 75 and y 0 put the head's
                // base at 75 going down, or at 25 going up.
                switch (this.widget.depth) {
                    case 1:
                    case 4: {
                        final float side = (rect.width - shaftWidth) / 2.0f;
                        final float shaftLeft = side + rect.x;
                        array[0] = new Point3(shaftLeft, rect.y);
                        final float shaftRight = side + shaftWidth + rect.x;
                        array[1] = new Point3(shaftRight, rect.y);
                        final float headTop = shaftLength + rect.y;
                        array[2] = new Point3(shaftRight, headTop);
                        array[3] = new Point3(rect.width + rect.x, headTop);
                        array[4] = new Point3(rect.width / 2.0f + rect.x, rect.height + rect.y);
                        array[5] = new Point3(rect.x, headTop);
                        array[6] = new Point3(shaftLeft, headTop);
                        break;
                    }
                    case 2:
                    case 3: {
                        final float headBase = rect.height - shaftLength + rect.y;
                        array[0] = new Point3(rect.x, headBase);
                        array[1] = new Point3(rect.width / 2.0f + rect.x, rect.y);
                        array[2] = new Point3(rect.width + rect.x, headBase);
                        final float side = (rect.width - shaftWidth) / 2.0f;
                        final float shaftRight = shaftWidth + side + rect.x;
                        array[3] = new Point3(shaftRight, headBase);
                        final float bottom = rect.height + rect.y;
                        array[4] = new Point3(shaftRight, bottom);
                        final float shaftLeft = side + rect.x;
                        array[5] = new Point3(shaftLeft, bottom);
                        array[6] = new Point3(shaftLeft, headBase);
                        break;
                    }
                }
                // Consecutive points are joined, then the last point is joined back to the first,
                // and closePath then closes the figure.
                for (int i = 0; i < array.length - 1; ++i) {
                    graphicsPath.addLine(array[i], array[i + 1]);
                }
                graphicsPath.addLine(array[array.length - 1], array[0]);
                graphicsPath.closePath();
                return graphicsPath;
            }
        }
    }
    
    @Override
    public final void drawDecorations() {
        switch (this.variant) {
            default: {
                super.drawDecorations();
                return;
            }
            case 0: {
                final float left = this.startX;
                final float top = this.startY;
                final FormWidget formWidget = this.widget;
                final float width = formWidget.getBounds().width;
                final float height = formWidget.getBounds().height;
                final AbstractCanvas canvas = this.canvas;
                // The state is restored only after drawContent, so every step here, text included,
                // runs inside the saved canvas state.
                canvas.saveState();
                final GraphicsPath outline = new GraphicsPath();
                final PathBuilder builder = outline.builder;
                // The value returned here is used as the right edge by both lineTo calls that
                // finish the rectangle.
                final float right = i_2.startBoxOutline(builder, left, top, width, left, top);
                final float bottom = top + height;
                builder.lineTo(right, bottom);
                builder.lineTo(left, bottom);
                builder.closeFigure();
                final CalcState style = formWidget.styleState;
                final Paint2 fill = ShapeFactory.createFill(style, outline);
                final StyleState2 zoom = formWidget.zoom;
                final Brush pen = ShapeFactory.createPen(zoom);
                // Fill and border are checked separately, so either can be drawn without the
                // other. Example: left 10 and width 80 put the inner lines at x 20 and x 80.
                if (!style.isNone()) {
                    canvas.drawRectPath(null, fill, left, top, width, height);
                }
                if (!zoom.isNone()) {
                    this.canvas.strokeRect(pen, left, top, width, height);
                    final float n = width / 8.0f + left;
                    this.canvas.drawLine(pen, n, top, n, bottom);
                    final float n2 = width * 7.0f / 8.0f + left;
                    this.canvas.drawLine(pen, n2, top, n2, bottom);
                }
                this.drawContent();
                canvas.restoreState();
                return;
            }
        }
    }
    
    public PresetShape8(final AbstractCanvas abstractCanvas, final float n, final float n2, final FormWidget formWidget, final int variant) {
        super(abstractCanvas, n, n2, formWidget);
        // variant is assigned only after the superclass constructor has finished.
        this.variant = variant;
    }
}
