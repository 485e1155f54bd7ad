/*
 * Builds the outline of a box joined to an arrow as one 11-point polygon. The polygon is sized
 * from the label's frame and its optional value list, and placed at the shape's anchor.
 * createDrawable also stores the box part as textBounds, and adjustBounds hands that back. So
 * adjustBounds returns the box from the latest createDrawable call, or an empty Rect3 before the
 * first one.
 */
package app.layout;

import androidx.activity.d0_2;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Point3;
import app.graphics.Rect3;
import java.util.ArrayList;

public final class AdjustableShape extends BaseShape2 {
    /**
     * Replaced on each createDrawable call; until then adjustBounds returns this default empty
     * rectangle.
     */
    public Rect3 textBounds = new Rect3();

    public AdjustableShape(AbstractCanvas canvas, float x, float y, ChartContext label) {
        super(canvas, x, y, label);
    }

    @Override // app.layout.BaseShape2
    public final GraphicsPath createDrawable(Rect3 rect3) {
        ChartContext label = this.label;
        float width = label.getFrame().width;
        float height = label.getFrame().height;
        float minSide = Math.min(width, height);
        ValueList valueList = label.valueList;
        float stemHeight;
        float headHalfHeight;
        float headLength;
        float boxWidth;
        // With no values, stem height, head half-height and head length all become a quarter of
        // the shorter side, and the box takes 0.64616 of the width. A 200 by 100 frame gives 25,
        // 25, 25 and about 129.2.
        if (valueList == null || valueList.items.size() <= 0) {
            stemHeight = minSide * 0.25f;
            headHalfHeight = stemHeight;
            headLength = headHalfHeight;
            boxWidth = width * 0.64616f;
        } else {
            // Values are in 100000ths: a first value of 50000 on a shorter side of 100 gives a
            // stem 50 high. Values 1 to 3 go to d0_2.scaleValueAt with the shorter side or the
            // width and the same 100000 divisor.
            stemHeight = (CommonUtils.toFloat(label.valueList.items.get(0)) / 100000.0f) * minSide;
            headHalfHeight = d0_2.scaleValueAt(label.valueList.items, 1, minSide, 100000.0f);
            headLength = d0_2.scaleValueAt(label.valueList.items, 2, minSide, 100000.0f);
            boxWidth = d0_2.scaleValueAt(label.valueList.items, 3, width, 100000.0f);
        }
        // Continuing the 200 by 100 example: headStart is 175, halfHeight 50, headInset 25 and
        // stemInset 37.5. The stem then spans y 37.5 to 62.5 and the head's base spans 25 to 75.
        float headStart = width - headLength;
        float halfHeight = height / 2.0f;
        float headInset = halfHeight - headHalfHeight;
        float stemInset = halfHeight - (stemHeight / 2.0f);
        GraphicsPath graphicsPath = new GraphicsPath();
        Point3[] points = new Point3[11];
        int shapeType = label.shapeType;
        float x = this.anchorX;
        float y = this.anchorY;
        if (shapeType == 1 || shapeType == 2) {
            // Box on the right, arrow pointing left
            float right = width + x;
            float boxLeft = right - boxWidth;
            points[0] = new Point3(boxLeft, y);
            points[1] = new Point3(right, y);
            float bottom = height + y;
            points[2] = new Point3(right, bottom);
            points[3] = new Point3(boxLeft, bottom);
            float stemBottom = bottom - stemInset;
            points[4] = new Point3(boxLeft, stemBottom);
            float headBase = headLength + x;
            points[5] = new Point3(headBase, stemBottom);
            points[6] = new Point3(headBase, bottom - headInset);
            points[7] = new Point3(x, halfHeight + y);
            points[8] = new Point3(headBase, headInset + y);
            float stemTop = y + stemInset;
            points[9] = new Point3(headBase, stemTop);
            points[10] = new Point3(boxLeft, stemTop);
        } else if (shapeType == 3 || shapeType == 4) {
            // Box on the left, arrow pointing right
            points[0] = new Point3(x, y);
            float boxRight = boxWidth + x;
            points[1] = new Point3(boxRight, y);
            float stemTop = y + stemInset;
            points[2] = new Point3(boxRight, stemTop);
            float headBase = headStart + x;
            points[3] = new Point3(headBase, stemTop);
            points[4] = new Point3(headBase, y + headInset);
            points[5] = new Point3(width + x, halfHeight + y);
            float bottom = y + height;
            points[6] = new Point3(headBase, bottom - headInset);
            float stemBottom = bottom - stemInset;
            points[7] = new Point3(headBase, stemBottom);
            points[8] = new Point3(boxRight, stemBottom);
            points[9] = new Point3(boxRight, bottom);
            points[10] = new Point3(x, bottom);
        }
        // Points 0 and 1 form the box's top edge in both layouts, so this rectangle covers just
        // the box at full height and leaves the arrow out of the text area.
        this.textBounds = new Rect3(points[0].x, points[0].y, points[1].x - points[0].x, height);
        graphicsPath.addPolygon(points);
        return graphicsPath;
    }

    @Override // app.layout.BaseShape2
    public final Rect3 adjustBounds(Rect3 rect3) {
        return this.textBounds;
    }
}
