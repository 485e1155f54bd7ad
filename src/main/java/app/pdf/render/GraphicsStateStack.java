package app.pdf.render;

import app.drawing.Matrix2;
import app.layout.Color2;
import app.util.ListUtil;
import java.util.ArrayList;

/**
 * The graphics state of one content stream (a page or a form) and the states saved with q:
 * writes the state operators only where they change what is in force.
 */
public final class GraphicsStateStack {
    public final PdfObjectContext context;
    /** The resources the stream's operators name. */
    public final ResourceRegistry resources;
    public GraphicsState current = new GraphicsState();
    public final ArrayList<GraphicsState> saved = new ArrayList<>();

    public GraphicsStateStack(PdfObjectContext context, ResourceRegistry resources) {
        this.context = context;
        this.resources = resources;
    }

    /** q: the state in force is kept to be restored. */
    public final void saveState(ObjectBase output) {
        saved.add(current);
        current = current.copy();
        output.writeLine("q");
    }

    /** Q: back to the state last saved. */
    public final void restoreState(ObjectBase output) {
        if (saved.isEmpty()) {
            throw new IllegalStateException("Graphics state restored more often than saved.");
        }
        current = saved.remove(saved.size() - 1);
        output.writeLine("Q");
    }

    /** rg / RG in DeviceRGB, written when the colour or the colour space differs. */
    public final void setColor(Color2 color, boolean stroking, ObjectBase output) {
        GraphicsState state = current;
        Color2 active = stroking ? state.strokeColor : state.fillColor;
        ColorSpace space = stroking ? state.strokeColorSpace : state.fillColorSpace;
        if (space == ColorSpace.RGB && active != null && active.argb == color.argb) {
            return;
        }
        if (stroking) {
            state.strokeColor = color;
            state.strokeColorSpace = ColorSpace.RGB;
        } else {
            state.fillColor = color;
            state.fillColorSpace = ColorSpace.RGB;
        }
        StringBuilder sb = new StringBuilder(32);
        int argb = color.argb;
        sb.append(PdfOutputWriter.formatNumber(((argb >> 16) & 0xff) / 255f)).append(' ')
                .append(PdfOutputWriter.formatNumber(((argb >> 8) & 0xff) / 255f)).append(' ')
                .append(PdfOutputWriter.formatNumber((argb & 0xff) / 255f))
                .append(stroking ? " RG" : " rg");
        output.writeLine(ListUtil.asString(sb));
    }

    public final void setLineWidth(float width, ObjectBase output) {
        if (width == current.lineWidth) {
            return;
        }
        current.lineWidth = width;
        output.writeLine(PdfOutputWriter.formatNumber(width) + " w");
    }

    public final void setLineCap(int cap, ObjectBase output) {
        if (cap == current.lineCap) {
            return;
        }
        current.lineCap = cap;
        output.writeLine(cap + " J");
    }

    /** cm: the matrix is concatenated to the current transform. */
    public final void concatMatrix(Matrix2 matrix, ObjectBase output) {
        float[] m = matrix.getCoefficients();
        StringBuilder sb = new StringBuilder(64);
        for (float value : m) {
            sb.append(PdfOutputWriter.formatNumber(value)).append(' ');
        }
        output.writeLine(ListUtil.asString(sb.append("cm")));
        GraphicsState state = current;
        if (state.currentTransform == null) {
            state.currentTransform = matrix.copy();
        } else {
            state.currentTransform.multiply(matrix, 0);
        }
    }

    /** W n: the path becomes the clip (W* when its fill rule is even-odd). */
    public final void applyState(SheetModel clip, ObjectBase output) {
        PathContentWriter path = new PathContentWriter(output);
        clip.accept(path);
        output.writeLine(clip.fillRule == 0 ? "W* n" : "W n");
        current.clip = clip;
    }

    /** A stack kept apart from any stream, as an element keeps its graphics state. */
    public GraphicsStateStack() {
        this(null, null);
    }

    /** Takes copies of another stack's state in force and of the states it saved. */
    public final void copyFrom(GraphicsStateStack other) {
        current = other.current.copy();
        saved.clear();
        for (GraphicsState state : other.saved) {
            saved.add(state.copy());
        }
    }
}
