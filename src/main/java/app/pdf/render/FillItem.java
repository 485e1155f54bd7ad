package app.pdf.render;

import app.graphics.ChartPainter;
import app.graphics.Point3;
import app.graphics.Rect3;

/** A rectangle filled with one painter (a cell's colour-scale fill), drawn as a closed filled path. */
public final class FillItem extends ContentOperation {
    public final Rect3 rect;
    public ChartPainter painter;

    public FillItem(Rect3 rect) {
        this.rect = rect;
    }

    /** The rectangle as a closed path from its top-left corner, filled with the painter. */
    public SheetModel toPath() {
        SheetModel node = new SheetModel();
        MoveOperation start = new MoveOperation(new Point3(rect.x, rect.y));
        start.closePath = true;
        node.addChild(start);
        float right = rect.x + rect.width;
        float bottom = rect.y + rect.height;
        start.addChild(new Options2(new float[] {right, rect.y, right, bottom, rect.x, bottom}));
        node.fill = painter;
        return node;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        toPath().accept(visitor);
    }
}
