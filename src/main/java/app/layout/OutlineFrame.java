/*
 * Draws three stacked sheets inside the element's bounds: a front sheet with a curved bottom edge,
 * and the L-shaped strips of two sheets behind it, each shifted one inset up and right.
 * drawDecorations sets the insets from the bounds. It fills the shapes when the fill style is not
 * empty and strokes the same shapes when the stroke style is not empty. It then calls drawContent,
 * all inside one saveState/restoreState pair. drawText narrows the text area by the same insets,
 * so its result depends on the last drawDecorations call.
 */
package app.layout;

import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.drawing.GraphicsPath;
import app.pdf.render.Brush;

public final class OutlineFrame extends ElementDrawer {
    /**
     * Horizontal inset, 7.4% of the bounds width, recomputed by each drawDecorations call and 0
     * before the first.
     */
    public float insetX = 0.0f;
    /**
     * Vertical inset, 9.2% of the bounds height, recomputed by each drawDecorations call and 0
     * before the first.
     */
    public float insetY = 0.0f;

    @Override
    public void drawDecorations() {
        FormWidget element = this.element;
        float w = element.getBounds().width;
        this.insetX = w * 0.074f;
        float h = element.getBounds().height;
        this.insetY = h * 0.092f;
        AbstractCanvas canvas = this.canvas;
        canvas.saveState();
        float startY = this.startY;
        // The front sheet starts two insets below startY, leaving room for the two sheets above
        // it: a 100 × 50 element gives insets 7.4 and 4.6, so top = startY + 9.2, innerWidth 85.2
        // and innerHeight 40.8.
        float top = (this.insetY * 2.0f) + startY;
        float innerWidth = element.getBounds().width - (this.insetX * 2.0f);
        float innerHeight = element.getBounds().height - (this.insetY * 2.0f);
        StyleState2 stroke = element.zoom;
        Brush strokeBrush = ShapeFactory.createStrokeBrush(stroke);
        GraphicsPath shape = new GraphicsPath();
        shape.addRect(element.getBounds());
        CalcState fill = element.styleState;
        Paint2 fillPaint = ShapeFactory.createFillPaint(fill, shape);
        boolean fillEmpty = fill.isEmpty();
        float left = this.startX;
        float centerX = left + (innerWidth / 2.0f);
        // Front sheet: its right side reaches 80% and its left side 93% of innerHeight, and the
        // bottom is a cubic curve whose control points sit at the horizontal centre, the second
        // 113% down. With innerHeight 40.8 these fall at top + 32.64, top + 37.94 and top + 46.10.
        if (!fillEmpty) {
            GraphicsPath outline = new GraphicsPath();
            Point3[] corners = new Point3[4];
            corners[0] = new Point3(left, top);
            corners[1] = new Point3(left + innerWidth, top);
            corners[2] = new Point3(left + innerWidth, top + (innerHeight * 0.8f));
            corners[3] = new Point3(left, top + (innerHeight * 0.93f));
            float bottom = top + (innerHeight * 1.13f);
            outline.addLine(corners[0], corners[1]);
            outline.addLine(corners[1], corners[2]);
            outline.addBezier(corners[2].x, corners[2].y, centerX, corners[2].y, centerX, bottom, corners[3].x, corners[3].y);
            outline.addLine(corners[3], corners[0]);
            outline.closeFigure();
            canvas.drawPath(null, fillPaint, outline);
            // Middle sheet: only the strip left visible above and right of the front sheet is
            // traced, from startY + insetY down to the front sheet's top, and down its right side
            // to 66% of element.height, with the inner corner at left + element.width − 2·insetX.
            GraphicsPath middleSheet = new GraphicsPath();
            float sheetLeft = left + this.insetX;
            float sheetBottom = (this.insetY * 2.0f) + startY;
            float sheetTop = this.insetY + startY;
            float sheetRight = (element.width + left) - this.insetX;
            float sheetTabY = sheetTop + (element.height * 0.66f);
            float sheetTabX = (element.width + left) - (this.insetX * 2.0f);
            Point3[] points = new Point3[6];
            points[0] = new Point3(sheetLeft, sheetBottom);
            points[1] = new Point3(sheetLeft, sheetTop);
            points[2] = new Point3(sheetRight, sheetTop);
            points[3] = new Point3(sheetRight, sheetTabY);
            points[4] = new Point3(sheetTabX, sheetTabY);
            points[5] = new Point3(sheetTabX, sheetBottom);
            middleSheet.addPolygon(points);
            canvas.drawPath(null, fillPaint, middleSheet);
            // Back sheet: the same strip shifted one more inset, from startY to startY + insetY
            // across the top and from left + element.width − insetX to left + element.width down
            // the side.
            GraphicsPath backSheet = new GraphicsPath();
            float backLeft = (this.insetX * 2.0f) + left;
            float backBottom = this.insetY + startY;
            float backRight = left + element.width;
            float backTabY = startY + (element.height * 0.66f);
            float backTabX = backRight - this.insetX;
            Point3[] points2 = new Point3[6];
            points2[0] = new Point3(backLeft, backBottom);
            points2[1] = new Point3(backLeft, startY);
            points2[2] = new Point3(backRight, startY);
            points2[3] = new Point3(backRight, backTabY);
            points2[4] = new Point3(backTabX, backTabY);
            points2[5] = new Point3(backTabX, backBottom);
            backSheet.addPolygon(points2);
            canvas.drawPath(null, fillPaint, backSheet);
        }
        // The stroke pass rebuilds the same three shapes for drawSmoothCurve, so outlines appear
        // even with an empty fill and match the filled shapes only while both blocks compute the
        // same points.
        if (!stroke.isEmpty()) {
            GraphicsPath outline = new GraphicsPath();
            Point3[] corners = new Point3[4];
            corners[0] = new Point3(left, top);
            corners[1] = new Point3(left + innerWidth, top);
            corners[2] = new Point3(left + innerWidth, top + (innerHeight * 0.8f));
            corners[3] = new Point3(left, top + (innerHeight * 0.93f));
            float bottom = top + (innerHeight * 1.13f);
            outline.addLine(corners[0], corners[1]);
            outline.addLine(corners[1], corners[2]);
            outline.addBezier(corners[2].x, corners[2].y, centerX, corners[2].y, centerX, bottom, corners[3].x, corners[3].y);
            outline.addLine(corners[3], corners[0]);
            outline.closeFigure();
            canvas.drawSmoothCurve(strokeBrush, outline);
            GraphicsPath middleSheet = new GraphicsPath();
            float sheetLeft = left + this.insetX;
            float sheetBottom = (this.insetY * 2.0f) + startY;
            float sheetTop = this.insetY + startY;
            float sheetRight = (element.width + left) - this.insetX;
            float sheetTabY = sheetTop + (element.height * 0.66f);
            float sheetTabX = (element.width + left) - (this.insetX * 2.0f);
            Point3[] points3 = new Point3[6];
            points3[0] = new Point3(sheetLeft, sheetBottom);
            points3[1] = new Point3(sheetLeft, sheetTop);
            points3[2] = new Point3(sheetRight, sheetTop);
            points3[3] = new Point3(sheetRight, sheetTabY);
            points3[4] = new Point3(sheetTabX, sheetTabY);
            points3[5] = new Point3(sheetTabX, sheetBottom);
            middleSheet.addPolygon(points3);
            canvas.drawSmoothCurve(strokeBrush, middleSheet);
            GraphicsPath backSheet = new GraphicsPath();
            float backLeft = (this.insetX * 2.0f) + left;
            float backBottom = this.insetY + startY;
            float backRight = left + element.width;
            float backTabY = startY + (element.height * 0.66f);
            float backTabX = backRight - this.insetX;
            Point3[] points4 = new Point3[6];
            points4[0] = new Point3(backLeft, backBottom);
            points4[1] = new Point3(backLeft, startY);
            points4[2] = new Point3(backRight, startY);
            points4[3] = new Point3(backRight, backTabY);
            points4[4] = new Point3(backTabX, backTabY);
            points4[5] = new Point3(backTabX, backBottom);
            backSheet.addPolygon(points4);
            canvas.drawSmoothCurve(strokeBrush, backSheet);
        }
        // Content is drawn after the sheets, on top of them, and before the saved canvas state is
        // restored.
        drawContent();
        canvas.restoreState();
    }

    @Override
    public void drawText(Rect3 area) {
        // Moves the text down two insets, narrows it by two horizontal insets and keeps 90% of the
        // height less two vertical insets: height 50 with insetY 4.6 gives 45 − 9.2 = 35.8.
        super.drawText(new Rect3(area.x, area.y + (2.0f * this.insetY), area.width - (2.0f * this.insetX), (area.height * 0.9f) - (this.insetY * 2.0f)));
    }

    public OutlineFrame(AbstractCanvas canvas, float startX, float startY, FormWidget element) {
        super(canvas, startX, startY, element);
    }
}
