/*
 * Base for pattern resources. Each pattern gets its own resource dictionary, registry and content
 * writer, which share the context's state stack, and it keeps the base transform and, when one is
 * set, the current transform. createPattern picks the PatternWrapper constructor by paint type,
 * and writeDictionary writes /Type and the subclass's /PatternType.
 */
package app.pdf.render;

import app.drawing.Matrix2;
import app.drawing.PatternBrush;
import app.graphics.BitmapShape;
import app.graphics.Paint2;

public abstract class PatternBase extends ObjectBase {
    public abstract int getPatternType();

    public PatternBase(PdfObjectContext ctx) {
        super(ctx, false);
        this.referenceTable = new ResourceDictionary(ctx);
        this.objectRegistry = new ResourceRegistry();
        this.patternWriter = new ContentWriter(ctx, this.referenceTable, this.objectRegistry, ctx.stateStack, this);
        this.baseMatrix = ctx.stateStack.current.baseTransform.copy();
        Matrix2 currentMatrix = ctx.stateStack.current.currentTransform;
        // matrix stays null when the state has no current transform.
        if (currentMatrix != null) {
            this.matrix = currentMatrix.copy();
        }
    }

    public static PatternWrapper createPattern(Paint2 paint, PdfObjectContext ctx) {
        // Bitmap paints are tested first, and a paint that is neither type yields null, so callers
        // must handle null.
        BitmapShape bitmapShape = (BitmapShape) (BitmapShape.class.isInstance(paint) ? paint : null);
        if (bitmapShape != null) {
            return new PatternWrapper(ctx, bitmapShape);
        }
        PatternBrush pathPatternShape = (PatternBrush) (PatternBrush.class.isInstance(paint) ? paint : null);
        if (pathPatternShape != null) {
            return new PatternWrapper(ctx, pathPatternShape);
        }
        return null;
    }

    @Override
    public final int getResourceKind() {
        return 2;
    }

    @Override
    public void writeDictionary(PdfObjectWriter writer) {
        writer.writeKeyValue("/Type", "/Pattern");
        writer.writeIntEntry("/PatternType", getPatternType());
    }

    public final ResourceDictionary referenceTable;

    public final ResourceRegistry objectRegistry;
    public final Matrix2 baseMatrix;
    public final ContentWriter patternWriter;
    public Matrix2 matrix;
}
