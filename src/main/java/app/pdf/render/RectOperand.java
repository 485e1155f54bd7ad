package app.pdf.render;

import app.graphics.Point3;
import app.graphics.Rect3;

/** A rectangle as a closed path (a clip region), neither filled nor stroked. */
public final class RectOperand extends SheetModel {

    public RectOperand(Rect3 rect) {
        MoveOperation figure = new MoveOperation(new Point3(rect.x, rect.y));
        figure.closePath = true;
        float right = rect.x + rect.width;
        float bottom = rect.y + rect.height;
        figure.addChild(new Options2(new float[] {right, rect.y, right, bottom, rect.x, bottom, rect.x, rect.y}));
        addChild(figure);
    }
}
