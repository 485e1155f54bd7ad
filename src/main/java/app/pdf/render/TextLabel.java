/*
 * A text element with optional decoration lines. accept always calls visitLabel first; mode then
 * decides whether the same visitor also receives one or two line paths, each built as SheetModel,
 * then MoveOperation, then Options2, stroked in fillColor under the label's transform. Both
 * measure methods return the text width measured by the style font and the style size as the
 * height.
 */
package app.pdf.render;

import app.drawing.Matrix2;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.layout.Color2;

/** Text label element with optional decoration lines. */
public final class TextLabel extends ContentOperation implements Drawable2 {

    public Color2 fillColor;
    public Color2 strokeColor;

    public Annotation style;
    public Point3 position;
    public String text;
    public Matrix2 transform;
    public float lineWidth = 0;

    public boolean bold = false;
    public boolean italic = false;

    /**
     * 0 draws no lines, 1 and 3 draw one line, 2 and 4 draw two lines; any other value also draws
     * none.
     */
    public int mode = 0;

    // End x of the decoration lines, 0 means the end of the measured text
    public float spacing = 0;

    /**
     * height / (height / size) reduces to size: a lineHeight of 20 and size 10 give 20 / 2 = 10,
     * while a lineHeight of 0 gives NaN.
     */
    public final SizeF2 measureBounds() {
        String text = this.text;
        Annotation style = this.style;
        float height = style.font.lineHeight;
        float size = style.size;
        float width = style.font.measureWidth(text, size);
        return new SizeF2(width, height / (height / size));
    }

    @Override
    public final void accept(ElementVisitor visitor)
    {
        visitor.visitLabel(this);

        if (mode == 0)
            return;

        // For example, with spacing 0, position.x 10 and a measured width of 40, the lines end at
        // x 50.
        float width = spacing;
        if (width == 0)
            width = position.x + measureTextBounds().width;

        SheetModel svgPath;
        if (mode == 2 || mode == 4) {
            // Two parallel lines
            float scale = style.getHeight() / 15;

            float y1 = position.y + scale;
            Point3 p1 = new Point3(position.x, y1);
            SheetModel svgPath2 = new SheetModel();
            MoveOperation move1 = new MoveOperation(p1);
            svgPath2.addChild(move1);
            move1.addChild(new Options2(new float[] { width, y1 }));
            // Both lines share this one StrokeStyle, so setting its width again below changes
            // both.
            StrokeStyle stroke = new StrokeStyle(fillColor);
            svgPath2.stroke = stroke;
            svgPath2.transform = transform;
            stroke.width = scale;

            // The first line is visited here; the second is visited at the end through svgPath.
            svgPath2.accept(visitor);

            float y2 = 2 * scale + position.y;
            Point3 p2 = new Point3(position.x, (scale > 1 ? scale : 1) + y2);
            float y2End = y2 + (scale > 1 ? scale : 1);
            svgPath = new SheetModel();
            MoveOperation move2 = new MoveOperation(p2);
            svgPath.addChild(move2);
            move2.addChild(new Options2(new float[] { width, y2End }));

            svgPath.transform = transform;
            svgPath.stroke = stroke;
            stroke.width = scale;
        } else if (mode == 1 || mode == 3) {
            if (visitor instanceof PdfRenderer2 && mode == 1)
                return;

            // A style height of 25.4 gives width 1, or 1.65 when bit 1 of the style flags is set.
            float scale = style.getHeight() / 25.4f;

            if ((style.flags & 1) != 0)
                scale = scale * 1.65f;

            // Start and end both sit half the line width above y + lineOffset, so the line is
            // horizontal.
            Point3 p1 = new Point3(position.x, (position.y + style.lineOffset) - (scale / 2));

            svgPath = new SheetModel();
            MoveOperation move = new MoveOperation(p1);
            svgPath.addChild(move);
            move.addChild(new Options2(new float[] { width, position.y + style.lineOffset - (scale / 2) }));

            StrokeStyle stroke = svgPath.stroke = new StrokeStyle(fillColor);
            svgPath.transform = transform;
            stroke.width = scale;
        } else {
            return;
        }

        svgPath.accept(visitor);
    }

    public final SizeF2 measureTextBounds() {
        String text = this.text;
        Annotation style = this.style;
        float glyphHeight = style.font.lineHeight;
        float size = style.size;
        float h = style.font.measureWidth(text, size);
        // Same calculation as measureBounds; accept uses this one for the line end.
        return new SizeF2(h, glyphHeight / (glyphHeight / size));
    }

    public TextLabel(Annotation style, Color2 c, Point3 p, String text, boolean isBold, boolean isItalic) {
        this.style = style;
        this.fillColor = c;
        // strokeColor is always a new Color2, and lineWidth stays 0 unless the five-argument
        // constructor sets it.
        this.strokeColor = new Color2();
        this.position = p;
        this.text = text;

        this.italic = isItalic;
        this.bold = isBold;
    }

    public TextLabel(Annotation style, Color2 c, Point3 offset, String text) {
        this.style = style;
        this.fillColor = c;
        this.strokeColor = new Color2();
        this.position = offset;
        this.text = text;
    }

    public TextLabel(Annotation style, Color2 c, Point3 offset, float lineWidth, String text) {
        this.style = style;
        this.fillColor = c;
        this.strokeColor = new Color2();
        this.position = offset;
        this.text = text;
        this.lineWidth = lineWidth;
    }

    /**
     * Leaves style, position and text null; accept and the measure methods need style, and
     * position once mode is not 0.
     */
    public TextLabel() {
    }

    @Override
    public final Matrix2 getMatrix() {
        return transform;
    }

    @Override
    public final SheetModel getModel() {
        // A label has no model and is never composite.
        return null;
    }

    @Override
    public final boolean isComposite() {
        return false;
    }
}
