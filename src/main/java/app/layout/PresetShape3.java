/*
 * Builds and draws several preset shapes chosen by an integer kind, and falls back to the base
 * shape behaviour for any kind a method does not handle. render draws kind 0 directly as a filled
 * and outlined ellipse crossed by two lines. createDrawable returns outline paths for kinds 1 to
 * 5, built from the bounds rectangle and optional percentage adjustments on the label. drawLabel,
 * drawText and adjustBounds move or shrink the text area for particular kinds. For kind 4,
 * createDrawable and adjustBounds both call getAdjustedSize, so the corner size and the text inset
 * come from the same value.
 */
package app.layout;

import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.i_2;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.zi;

import java.util.ArrayList;

public final class PresetShape3 extends BaseShape2 {
    /**
     * Fixed at construction and read by every switch. Each method has its own set of handled
     * kinds, and any other value goes to the base class.
     */
    public final int kind;

    @Override
    public final void render() {
        switch (this.kind) {
            case 0:
                AbstractCanvas canvas = this.canvas;
                canvas.saveState();
                ChartContext label = this.label;
                Brush stroke = ShapeBounds.createStrokeStyle(label.border);
                float x = this.x;
                float y = this.y;
                float w = label.width;
                float h = label.height;
                CalcState state = label.fill;
                // The fill is drawn only when the fill state is not ready. The path built here is
                // used only to create the paint, while the ellipse itself is drawn from x, y, w
                // and h.
                if (!state.isReady()) {
                    GraphicsPath fillPath = new GraphicsPath();
                    PathBuilder builder = fillPath.builder;
                    float right = i_2.startBoxOutline(builder, x, y, w, x, y);
                    float bottom = y + h;
                    builder.lineTo(right, bottom);
                    builder.lineTo(x, bottom);
                    builder.close();
                    canvas.drawEllipse(null, ShapeBounds.createPaintForPath(state, fillPath), x, y, w, h);
                }
                if (!label.border.isEmpty()) {
                    // The four points sit at the midpoints of the left, top, right and bottom
                    // edges. Joining 0 to 2 and 1 to 3 gives a horizontal and a vertical line
                    // through the centre; for x=0, y=0, w=100, h=50 the lines run (0,25)-(100,25)
                    // and (50,0)-(50,50).
                    Point3[] diamond = new Point3[]{new Point3(x, y + h / 2.0F), new Point3(x + w / 2.0F, y), new Point3(x + w, y + h / 2.0F), new Point3(x + w / 2.0F, y + h)};
                    canvas.drawEllipse(stroke, null, x, y, w, h);
                    canvas.drawLineSegment(stroke, diamond[0], diamond[2]);
                    canvas.drawLineSegment(stroke, diamond[1], diamond[3]);
                }
                // The label is drawn while the canvas state is still saved, so restoreState comes
                // after it.
                super.drawLabel();
                canvas.restoreState();
                return;
            default:
                super.render();
                return;
        }
    }

    /**
     * With at least one adjustment, the first value, the shorter side of rect and 100000 go to
     * d0_2.scaleValueAt. Otherwise the size is 13% of the height, e.g. 39 for a height of 300.
     * Kind 4 treats a result of zero or less as a plain rectangle.
     */
    public final float getAdjustedSize(Rect3 rect) {
        ChartContext label = this.label;
        float adjust = label.adjustments != null && label.adjustments.values.size() > 0 ? d0_2.scaleValueAt(label.adjustments.values, 0, Math.min(rect.width, rect.height), 100000.0F) : rect.height * 0.13F;
        return adjust;
    }

    @Override
    public final GraphicsPath createDrawable(Rect3 rect) {
        // Kinds 3 and 4 place their points from these offsets rather than from rect.x and rect.y.
        // Kinds 1, 2 and 5 use rect.x and rect.y.
        float originX = this.offsetX;
        float originY = this.offsetY;
        ChartContext label = this.label;
        switch (this.kind) {
            case 1: {
                float xx = rect.x;
                float y2 = rect.y;
                float width = rect.width;
                float height = rect.height;
                GraphicsPath dowel = new GraphicsPath();
                // Directions 1 or 2 and directions 3 or 4 give the two orientations, and any other
                // direction returns the path still empty.
                int i2 = label.direction;
                if (i2 == 1 || i2 == 2) {
                    // Two arcs 30% of the width wide are joined by straight top and bottom edges
                    // from 15% to 85% of the width. For width 200 at x 0, the arcs are 60 wide and
                    // start at 0 and 170, and the edges run from 30 to 170.
                    float arcWidth = 0.3f * width;
                    dowel.addArc(xx, y2, arcWidth, height, 90.0f, 180.0f);
                    float lineStart = 0.15f * width + xx;
                    float lineEnd = width * 0.85f + xx;
                    dowel.addLineCoords(lineStart, y2, lineEnd, y2);
                    dowel.addArc(lineEnd, y2, arcWidth, height, 270.0f, -180.0f);
                    float bottom = y2 + height;
                    dowel.addLineCoords(lineEnd, bottom, lineStart, bottom);
                    return dowel;
                } else if (i2 != 3 && i2 != 4) {
                    return dowel;
                } else {
                    // This orientation adds the edges and arcs in a different order. Its arcs sit
                    // at 70% of the width and at 15% of the width to the left of x.
                    float inset = 0.15f * width;
                    dowel.addLineCoords(xx, y2, xx + inset, y2);
                    float arcLeft = rect.width * 0.7f + xx;
                    float arcWidth = width * 0.3f;
                    dowel.addArc(arcLeft, y2, arcWidth, height, 270.0f, 180.0f);
                    float bottom = y2 + height;
                    dowel.addLineCoords(width * 0.85f + xx, bottom, xx, bottom);
                    dowel.addArc(xx - inset, y2, arcWidth, height, 90.0f, -180.0f);
                    return dowel;
                }
            }
            case 2: {
                float xx = rect.x;
                float y2 = rect.y;
                float width = rect.width;
                float height = rect.height;
                // The notch depth is the first adjustment divided by 100000, times the shorter
                // side. Without adjustments it is half the shorter side. For 200x100 with
                // adjustment 25000 the depth is 25; with no adjustment it is 50.
                float adj = Math.min(width, height);
                adj = (label.adjustments == null || label.adjustments.values.size() <= 0) ? adj * 0.5f : (CommonUtils.toFloat(label.adjustments.values.get(0)) / 100000.0f) * adj;
                GraphicsPath chevron = new GraphicsPath();
                Point3[] points = new Point3[6];
                int i = label.direction;
                // The chevron points right, with its tip at mid-height on the right edge and the
                // notch cut into the left edge at depth adj.
                if (i == 1 || i == 2) {
                    points[0] = new Point3(xx, y2);
                    points[1] = new Point3((xx + width) - adj, y2);
                    points[2] = new Point3(xx + width, (y2 + (height / 2.0f)));
                    points[3] = new Point3((xx + width) - adj, y2 + height);
                    points[4] = new Point3(xx, y2 + height);
                    points[5] = new Point3(xx + adj, (y2 + (height / 2.0f)));
                    chevron.addPolygon(points);
                    return chevron;
                } else if (i != 3 && i != 4) {
                    return chevron;
                } else {
                    // The mirrored chevron points left, and is added as six separate line segments
                    // instead of a polygon.
                    points[0] = new Point3(xx + width, y2);
                    points[1] = new Point3(xx + adj, y2);
                    points[2] = new Point3(xx, (y2 + (height / 2.0f)));
                    points[3] = new Point3(xx + adj, y2 + height);
                    points[4] = new Point3(xx + width, y2 + height);
                    points[5] = new Point3((xx + width) - adj, (y2 + (height / 2.0f)));
                    chevron.addLine(points[0], points[1]);
                    chevron.addLine(points[1], points[2]);
                    chevron.addLine(points[2], points[3]);
                    chevron.addLine(points[3], points[4]);
                    chevron.addLine(points[4], points[5]);
                    chevron.addLine(points[5], points[0]);
                    return chevron;
                }
            }
            case 3: {
                GraphicsPath drawable = new GraphicsPath();
                Point3[] pointArr = new Point3[12];
                float adjust;
                // The arm thickness comes from the first adjustment scaled against the shorter
                // side, or 24.153% of the shorter side by default; a 414x500 rect gives about 100.
                if (label.adjustments == null || label.adjustments.values.size() <= 0) {
                    adjust = Math.min(rect.width, rect.height) * 0.24153f;
                } else {
                    adjust = d0_2.scaleValueAt(label.adjustments.values, 0, Math.min(rect.width, rect.height), 100000.0f);
                }
                // A thickness of zero or less reduces the cross to two lines between points inset
                // 13.5% from each side, each closed as its own figure.
                if (adjust <= 0.0f) {
                    float width = rect.width;
                    float height = rect.height;
                    float midY = height / 2.0f + originY;
                    pointArr[0] = new Point3(width * 0.135f + originX, midY);
                    float midX = width / 2.0f + originX;
                    pointArr[1] = new Point3(midX, 0.135f * height + originY);
                    pointArr[2] = new Point3(width * 0.865f + originX, midY);
                    pointArr[3] = new Point3(midX, height * 0.865f + originY);
                    drawable.addLine(pointArr[0], pointArr[2]);
                    drawable.closeFigure();
                    drawable.addLine(pointArr[1], pointArr[3]);
                    drawable.closeFigure();
                } else {
                    // The twelve points trace a plus sign whose arms of thickness adjust are
                    // centred both ways and reach from 13.5% to 86.5% of the width and height. For
                    // width 200 and adjust 40, the arm edges fall at 80 and 120 and the outer ends
                    // at 27 and 173, each plus originX.
                    float width = rect.width;
                    float outerLeft = width * 0.135f + originX;
                    float height = rect.height;
                    float insetY = (height - adjust) / 2.0f;
                    float armTop = insetY + originY;
                    pointArr[0] = new Point3(outerLeft, armTop);
                    float insetX = (width - adjust) / 2.0f;
                    float armLeft = insetX + originX;
                    pointArr[1] = new Point3(armLeft, armTop);
                    float outerTop = 0.135f * height + originY;
                    pointArr[2] = new Point3(armLeft, outerTop);
                    float armRight = insetX + adjust + originX;
                    pointArr[3] = new Point3(armRight, outerTop);
                    pointArr[4] = new Point3(armRight, armTop);
                    float outerRight = width * 0.865f + originX;
                    pointArr[5] = new Point3(outerRight, armTop);
                    float armBottom = insetY + adjust + originY;
                    pointArr[6] = new Point3(outerRight, armBottom);
                    pointArr[7] = new Point3(armRight, armBottom);
                    float outerBottom = height * 0.865f + originY;
                    pointArr[8] = new Point3(armRight, outerBottom);
                    pointArr[9] = new Point3(armLeft, outerBottom);
                    pointArr[10] = new Point3(armLeft, armBottom);
                    pointArr[11] = new Point3(outerLeft, armBottom);
                    drawable.addLine(pointArr[0], pointArr[1]);
                    drawable.addLine(pointArr[1], pointArr[2]);
                    drawable.addLine(pointArr[2], pointArr[3]);
                    drawable.addLine(pointArr[3], pointArr[4]);
                    drawable.addLine(pointArr[4], pointArr[5]);
                    drawable.addLine(pointArr[5], pointArr[6]);
                    drawable.addLine(pointArr[6], pointArr[7]);
                    drawable.addLine(pointArr[7], pointArr[8]);
                    drawable.addLine(pointArr[8], pointArr[9]);
                    drawable.addLine(pointArr[9], pointArr[10]);
                    drawable.addLine(pointArr[10], pointArr[11]);
                    drawable.addLine(pointArr[11], pointArr[0]);
                    drawable.closeAllFigures();
                }
                return drawable;
            }
            case 4: {
                GraphicsPath drawable3 = new GraphicsPath();
                Point3[] pointArr = new Point3[8];
                // The corner size comes from getAdjustedSize, the same value adjustBounds uses for
                // the text inset. A size of zero or less gives the plain rectangle with no rounded
                // corners.
                float adj = getAdjustedSize(rect);
                if (adj <= 0.0f) {
                    drawable3.addRect(rect);
                    drawable3.closeAllFigures();
                } else {
                    float diameter = adj * 2.0f;
                    // rect is changed in place, so getTopLeft returns (originX - adj, originY -
                    // adj), the box of the first corner arc. The caller's rectangle keeps this new
                    // position after the call.
                    rect.x = -adj + originX;
                    rect.y = -adj + originY;
                    Point3 corner = rect.getTopLeft();
                    float cornerX = corner.x;
                    float cornerY = corner.y;
                    float innerLeft = adj + originX;
                    pointArr[0] = new Point3(innerLeft, originY);
                    float width = rect.width;
                    float innerRight = width - adj + originX;
                    pointArr[1] = new Point3(innerRight, originY);
                    float right = width + originX;
                    float innerTop = adj + originY;
                    pointArr[2] = new Point3(right, innerTop);
                    float height = rect.height;
                    float innerBottom = height - adj + originY;
                    pointArr[3] = new Point3(right, innerBottom);
                    float bottom = height + originY;
                    pointArr[4] = new Point3(innerRight, bottom);
                    pointArr[5] = new Point3(innerLeft, bottom);
                    pointArr[6] = new Point3(originX, innerBottom);
                    pointArr[7] = new Point3(originX, innerTop);
                    // Straight edges alternate with 90-degree arcs whose boxes are 2*adj square,
                    // e.g. 20x20 for adj 10. The arcs use the shifted rect.x and rect.y for their
                    // corners.
                    drawable3.addLine(pointArr[6], pointArr[7]);
                    drawable3.addArc(cornerX, cornerY, diameter, diameter, 90.0f, -90.0f);
                    drawable3.addLine(pointArr[0], pointArr[1]);
                    float arcRight = rect.x + rect.width;
                    drawable3.addArc(arcRight, cornerY, diameter, diameter, 180.0f, -90.0f);
                    drawable3.addLine(pointArr[2], pointArr[3]);
                    float arcBottom = rect.y + rect.height;
                    drawable3.addArc(arcRight, arcBottom, diameter, diameter, 270.0f, -90.0f);
                    drawable3.addLine(pointArr[4], pointArr[5]);
                    drawable3.addArc(rect.x, arcBottom, diameter, diameter, 360.0f, -90.0f);
                    drawable3.addLine(pointArr[6], pointArr[7]);
                }
                return drawable3;
            }
            case 5: {
                GraphicsPath drawable = new GraphicsPath();
                Point3[] pointArr = new Point3[32];
                float minSize = Math.min(rect.width, rect.height);
                float hawse;
                float headLength;
                float neckWidth;
                float stemHeight;
                float stemWidth;
                // Without adjustments, the shaft thickness and the head length are both 18.515% of
                // the shorter side and the neck width equals the head length. The stem box is
                // 48.123% of the height and of the width. For minSize 200 these give 37.03.
                if (label.adjustments == null || label.adjustments.values.size() <= 0) {
                    hawse = minSize * 0.18515f;
                    headLength = minSize * 18515.0f / 100000.0f;
                    stemHeight = rect.height * 48123.0f / 100000.0f;
                    stemWidth = rect.width * 48123.0f / 100000.0f;
                    neckWidth = headLength;
                } else {
                    // With adjustments, index 0 sets the shaft thickness, 1 the head half-width, 2
                    // the neck depth from each edge, and 3 is applied to both stem height and stem
                    // width.
                    hawse = (CommonUtils.toFloat(label.adjustments.values.get(0)) / 100000.0f) * minSize;
                    headLength = d0_2.scaleValueAt(label.adjustments.values, 1, minSize, 100000.0f);
                    neckWidth = d0_2.scaleValueAt(label.adjustments.values, 2, minSize, 100000.0f);
                    stemHeight = d0_2.scaleValueAt(label.adjustments.values, 3, rect.height, 100000.0f);
                    stemWidth = d0_2.scaleValueAt(label.adjustments.values, 3, rect.width, 100000.0f);
                }
                float left = rect.x;
                float top = rect.y;
                float height = rect.height;
                float centerY = height / 2.0f + top;
                // The 32 points run from the left tip to the top tip, right tip and bottom tip,
                // then back towards the start. Between the heads, the shaft lies halfShaft either
                // side of each centre line and steps around a central stem box.
                pointArr[0] = new Point3(left, centerY);
                float leftNeckX = left + neckWidth;
                float sideHeadTopY = centerY - headLength;
                pointArr[1] = new Point3(leftNeckX, sideHeadTopY);
                float halfShaft = hawse / 2.0f;
                float shaftTopY = centerY - halfShaft;
                pointArr[2] = new Point3(leftNeckX, shaftTopY);
                float width = rect.width;
                float stemInsetX = (width - stemWidth) / 2.0f;
                float stemLeftX = stemInsetX + left;
                pointArr[3] = new Point3(stemLeftX, shaftTopY);
                float stemTopY = gk1.centred(height, stemHeight, 2.0f, top);
                pointArr[4] = new Point3(stemLeftX, stemTopY);
                float centerX = width / 2.0f + left;
                float shaftLeftX = centerX - halfShaft;
                pointArr[5] = new Point3(shaftLeftX, stemTopY);
                float topNeckY = top + neckWidth;
                pointArr[6] = new Point3(shaftLeftX, topNeckY);
                float topHeadLeftX = (width - headLength * 2.0f) / 2.0f + left;
                pointArr[7] = new Point3(topHeadLeftX, topNeckY);
                pointArr[8] = new Point3(centerX, top);
                float topHeadRightX = centerX + headLength;
                pointArr[9] = new Point3(topHeadRightX, topNeckY);
                float shaftRightX = centerX + halfShaft;
                pointArr[10] = new Point3(shaftRightX, topNeckY);
                pointArr[11] = new Point3(shaftRightX, stemTopY);
                float stemRightX = width - stemInsetX + left;
                pointArr[12] = new Point3(stemRightX, stemTopY);
                pointArr[13] = new Point3(stemRightX, shaftTopY);
                float right = left + width;
                float rightNeckX = right - neckWidth;
                pointArr[14] = new Point3(rightNeckX, shaftTopY);
                pointArr[15] = new Point3(rightNeckX, sideHeadTopY);
                pointArr[16] = new Point3(right, centerY);
                float sideHeadBottomY = headLength + centerY;
                pointArr[17] = new Point3(rightNeckX, sideHeadBottomY);
                float shaftBottomY = centerY + halfShaft;
                pointArr[18] = new Point3(rightNeckX, shaftBottomY);
                pointArr[19] = new Point3(stemRightX, shaftBottomY);
                // The bottom of the stem box is its top plus stemHeight, so the box's height is
                // stemHeight wherever gk1.centred places its top.
                float stemBottomY = stemTopY + stemHeight;
                pointArr[20] = new Point3(stemRightX, stemBottomY);
                pointArr[21] = new Point3(shaftRightX, stemBottomY);
                float bottom = top + height;
                float bottomNeckY = bottom - neckWidth;
                pointArr[22] = new Point3(shaftRightX, bottomNeckY);
                pointArr[23] = new Point3(topHeadRightX, bottomNeckY);
                pointArr[24] = new Point3(centerX, bottom);
                pointArr[25] = new Point3(topHeadLeftX, bottomNeckY);
                pointArr[26] = new Point3(shaftLeftX, bottomNeckY);
                pointArr[27] = new Point3(shaftLeftX, stemBottomY);
                pointArr[28] = new Point3(stemLeftX, stemBottomY);
                pointArr[29] = new Point3(stemLeftX, shaftBottomY);
                pointArr[30] = new Point3(leftNeckX, shaftBottomY);
                pointArr[31] = new Point3(leftNeckX, sideHeadBottomY);
                // All 32 points are added as a single polygon.
                drawable.addPolygon(pointArr);
                return drawable;
            }
            default:
                // Kind 0 and any unknown kind return an empty path.
                return new GraphicsPath();
        }
    }

    @Override
    public final void drawLabel() {
        switch (this.kind) {
            case 2:
                ChartContext label = this.label;
                Rect3 rect = label.getBounds();
                // With a border, the text rectangle is inflated by minus half the border width on
                // each side.
                if (!label.border.isEmpty()) {
                    float offset = -(label.border.width / 2.0f);
                    rect.inflate(offset, offset);
                }
                // A third of the bounds width plus one font-size unit is taken off one side,
                // depending on alignment. Alignments 0 and 8 narrow the width, and 7 and 9 move
                // the left edge right without narrowing. For width 300 and a unit of 12, that
                // amount is 112.
                float offset2 = label.getBounds().width / 3.0f;
                float off = ShapeBounds.getFontSizeUnit(label.font);
                switch (label.horizontalAlign) {
                    case 0:
                    case 8:
                        rect.width -= off + offset2;
                        break;
                    case 7:
                    case 9:
                        rect.x += off + offset2;
                        break;
                }
                // A label whose text is exactly one newline draws nothing.
                if (!label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, label, ShapeFactory.rotateRect(label.textAngle, rect, label.getBounds()), label.text, label.textDirection, label.font, label.textColor, label.horizontalAlign, label.verticalAlign, label.decoration);
                    return;
                } else {
                    return;
                }
            default:
                super.drawLabel();
                return;
        }
    }

    @Override
    public final void drawText(Rect3 rect) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the rectangle through zi.inscribedBox before the base text
                // drawing.
                super.drawText(zi.inscribedBox(rect));
                return;
            case 1:
                // Kind 1 keeps the middle two thirds of the width; for width 120 at x 0 this gives
                // x 20 and width 80.
                super.drawText(new Rect3((rect.width / 6.0f) + rect.x, rect.y, (rect.width * 2.0f) / 3.0f, rect.height));
                return;
            default:
                super.drawText(rect);
                return;
        }
    }

    @Override
    public final Rect3 adjustBounds(Rect3 rect) {
        switch (this.kind) {
            case 4:
                float size = getAdjustedSize(rect);
                // Kind 4 insets every side by size times √2/2, e.g. about 14.14 for size 20, which
                // takes about 28.28 off both width and height.
                float adj = (float) Math.sqrt(2.0) * size / 2.0f;
                rect.x += adj;
                rect.y += adj;
                rect.width -= adj * 2.0f;
                rect.height -= adj * 2.0f;
                return super.adjustBounds(rect);
            default:
                return super.adjustBounds(rect);
        }
    }

    public PresetShape3(AbstractCanvas canvas, float x, float y, ChartContext label, int kind) {
        super(canvas, x, y, label);
        this.kind = kind;
    }
}
