/*
 * Builds a PDF Form XObject whose position and size come from an ImageStream. The constructor
 * creates the form's own resource registry and graphics-state stack, then installs that stack as
 * the context's current one, so later drawing goes through this form. The PathPainter and
 * ContentWriter are both given this form, and RenderVisitor calls process, isVisible and
 * writeOperator while walking a drawing tree. writeTo emits the form dictionary with a bounding
 * box and the resources that the content registered.
 */
package app.pdf.render;

import styles.BuiltInTableStyles;
import app.util.ListUtil;
import app.geometry.Transform2D;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.drawing.Matrix2;

public final class FormXObject extends ResourceObject {
    /**
     * The fill and stroke style most recently set by RenderVisitor.visitSpacer, which visitSegment
     * reads to choose the paint operator.
     */
    public SheetModel currentState;
    /**
     * The move that started the current subpath; it is set on each move and cleared after a paint
     * operator.
     */
    public MoveOperation currentText;
    public final Point3 bounds;
    public final SizeF2 matrix;
    public final PathContentWriter fontState;
    public final ResourceRegistry resourceRegistry;
    public final GraphicsStateStack resourceWriter;
    public final PathPainter pathPainter;
    public final ContentWriter textPainter;

    public FormXObject(ImageStream stream, PdfObjectContext context) {
        super(context);
        Point3 point3 = new Point3(stream.position.x, stream.position.y);
        this.bounds = point3;
        this.matrix = new SizeF2(stream.bounds.width, stream.bounds.height);
        this.fontState = new PathContentWriter(this);
        this.resourceRegistry = new ResourceRegistry();
        GraphicsStateStack resourceDictionary = new GraphicsStateStack(context, this.resourceRegistry);
        this.resourceWriter = resourceDictionary;
        // The new stack inherits the clip in force on the outer stack before it replaces that
        // stack.
        resourceDictionary.current.clip = context.stateStack.current.clip;
        // From here on the context draws through this form's stack, and the previous stack is not
        // kept by this object.
        context.stateStack = this.resourceWriter;
        this.pathPainter = new PathPainter(context, context.getResourceTable(), this.resourceRegistry, this.resourceWriter, this);
        this.textPainter = new ContentWriter(context, context.getResourceTable(), this.resourceRegistry, this.resourceWriter, this);
    }

    @Override // app.pdf.render.PdfObject
    public final void writeTo(PdfObjectWriter writer) {
        writer.writeKeyValue("/Type", "/XObject");
        writer.writeKeyValue("/Subtype", "/Form");
        // The BBox runs from one size before the position to two sizes after it. For example, x 10
        // and width 4 give an x range of 6 to 6 + 12 = 18.
        float f = this.bounds.x - this.matrix.width;
        float f2 = this.bounds.y - this.matrix.height;
        float f3 = f + ((this.matrix.width * 2.0f) + this.matrix.width);
        float[] fArr = {f, f2, f3, f2 + ((2.0f * this.matrix.height) + this.matrix.height)};
        StringBuilder sb = new StringBuilder();
        PdfOutputWriter.appendTo(fArr, sb);
        writer.writeKeyValue("/BBox", ListUtil.buildString(sb));
        // Only non-empty resource categories are written inside /Resources.
        writer.writeKey("/Resources");
        writer.beginDictionary();
        this.resourceRegistry.writeAllResources(writer);
        writer.endDictionary();
    }

    public final void process(Drawable2 drawable) {
        // Only stateful drawables get a saved graphics state, and RenderVisitor restores it when
        // the drawable ends (visitPrefix, visitLabel).
        if (BuiltInTableStyles.isStateful(drawable)) {
            GraphicsStateStack graphicsStateStack = this.resourceWriter;
            graphicsStateStack.saveState(this);
            if (BuiltInTableStyles.hasPaint(drawable)) {
                graphicsStateStack.concatMatrix(drawable.getMatrix(), this);
            }
            // The model's transform is applied first, then its state, then the inverse transform.
            // This sets the state under the model transform while leaving the drawable's own
            // matrix in force for drawing.
            if ((drawable.getModel() != null ? 1 : 0) != 0) {
                if (BuiltInTableStyles.hasPaint(drawable.getModel())) {
                    graphicsStateStack.concatMatrix(drawable.getModel().transform, this);
                }
                graphicsStateStack.applyState(drawable.getModel(), this);
                if (BuiltInTableStyles.hasPaint(drawable.getModel())) {
                    Matrix2 copy = drawable.getModel().transform.copy();
                    // The inversion works on a copy, so the model's own transform is left
                    // unchanged.
                    try {
                        Transform2D copy2 = copy.transform;
                        copy2.getClass();
                        Transform2D transform2D = new Transform2D();
                        copy2.matrix.invert(transform2D.matrix);
                        copy.transform.matrix.set(transform2D.matrix);
                    } catch (Exception unused) {
                    }
                    graphicsStateStack.concatMatrix(copy, this);
                }
            }
        }
    }

    public final boolean isVisible(SheetModel shapeStyle) {
        // A style with no fill is never painted as filled.
        if (shapeStyle.fill == null) {
            return false;
        }
        // When the setting is enabled, a ChartPainter fill whose alpha is 0 counts as no fill.
        if (this.context.getSettings().isEnabled()) {
            Paint2 fillStream = shapeStyle.fill;
            if ((fillStream instanceof ChartPainter) && (((ChartPainter) fillStream).color.getAlpha() & 0xff) == 0) {
                return false;
            }
        }
        return true;
    }

    @Override // app.pdf.render.ResourceObject, app.pdf.render.PdfObject
    public final void writeOut(PdfObjectWriter writer) {
        super.writeOut(writer);
    }

    /** A path under its own transform is drawn in a saved state (restored at its end, isStateful). */
    public final void process(SheetModel path) {
        if (BuiltInTableStyles.isStateful(path)) {
            this.resourceWriter.saveState(this);
            this.resourceWriter.concatMatrix(path.transform, this);
        }
    }

    /** An operator (or a line of them) in the form's content. */
    public final void writeOperator(String operator) {
        writeLine(operator);
    }
}
