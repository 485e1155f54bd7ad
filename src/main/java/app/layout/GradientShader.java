/*
 * Turns a cell's numeric value into one opaque fill color by placing it between configured stop
 * values and blending the stop colors, like a color scale. createEvaluation takes the two-stop
 * path when the stop holder reports no active middle stop, and the three-stop path otherwise. Both
 * paths resolve the range lazily with a borrowed context and give up unless countHits returns 3.
 * They then evaluate the stop expressions, release the context and wrap the blended color in a
 * single FillItem inside a new PathOperation. Failures yield null instead of a fill.
 */
package app.layout;

import app.pdf.render.FillItem;
import app.pdf.render.PathOperation;
import app.graphics.ChartPainter;
import app.graphics.Rect3;
import java.util.ArrayList;

public final class GradientShader extends FormatTerm
{
    /**
     * Supplies the stop value expressions (getTypeOne, getTypeTwo, activeState) and the primary,
     * secondary and tertiary colors that both shading paths read.
     */
    public final StateHolder3 stops;

    public GradientShader(final StateHolder3 stops, final ReferenceWalker host, final CellValue4 range, final ArrayList list) {
        super(host, range, list);
        this.stops = stops;
    }

    /**
     * Blends from tertiary toward primary as the cell value moves from the second stop to the
     * first: a cell equal to the first stop gets primary, and one equal to the second stop gets
     * tertiary.
     */
    public final PathOperation shadeTwoStops(final Rect3 rect3) {
        Object contextOrDefault;
        // The context is taken here only to resolve the range; keeping it in the local lets the
        // early return release it and lets the stop evaluation below reuse it.
        if (this.range == null) {
            contextOrDefault = this.contextOrDefault();
            this.resolveRange((ReferenceWalker)contextOrDefault);
        }
        else {
            contextOrDefault = null;
        }
        final TextCursor range = this.range;
        if (range.countHits() != 3) {
            if (contextOrDefault != null) {
                this.releaseContext((ReferenceWalker)contextOrDefault);
            }
            return null;
        }
        if (contextOrDefault == null) {
            contextOrDefault = this.contextOrDefault();
        }
        final StateHolder3 stops = this.stops;
        final NumberValue evaluate = this.evaluate(stops.getTypeOne(), (ReferenceWalker)contextOrDefault);
        final NumberValue evaluate2 = this.evaluate(stops.getTypeTwo(), (ReferenceWalker)contextOrDefault);
        // Released once both stops are evaluated, because the blending below works only on plain
        // doubles.
        this.releaseContext((ReferenceWalker)contextOrDefault);
        final double value = evaluate.value;
        final double value2 = evaluate2.value;
        // When both stops are equal there is no span, so the position is forced to 1 for a cell at
        // or above the stop and to 0 below it.
        try {
            // Position of the cell value between the two stops.
            final double n = (value == value2) ? ((((NumberValue)range).value >= value) ? 1.0 : 0.0) : (float)((((NumberValue)range).value - value2) / (value - value2));
            stops.resolvePrimary();
            stops.resolveTertiary();
            stops.resolveTertiary();
            // Each channel is tertiary plus n times (primary minus tertiary), truncated to int,
            // with alpha fixed at 255. For example, stops 100 and 0 with cell 25 give n 0.25, so a
            // red of 200 over 0 becomes 50.
            final Color2 fromArgb = Color2.fromArgb(255,
                    (int)(((stops.resolvePrimary().getRed() & 0xFF) - (stops.resolveTertiary().getRed() & 0xFF)) * n + (stops.resolveTertiary().getRed() & 0xFF)),
                    (int)(((stops.resolvePrimary().getGreen() & 0xFF) - (stops.resolveTertiary().getGreen() & 0xFF)) * n + (stops.resolveTertiary().getGreen() & 0xFF)),
                    (int)((((byte)(stops.resolvePrimary().blue & 0xFF) & 0xFF) - ((byte)(stops.resolveTertiary().blue & 0xFF) & 0xFF)) * n
                            + ((byte)(stops.resolveTertiary().blue & 0xFF) & 0xFF)));
            final PathOperation operation = new PathOperation();
            final FillItem fill = new FillItem(rect3);
            fill.painter = new ChartPainter(fromArgb);
            operation.add(fill);
            return operation;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Values above the first stop take solid primary and values below the second stop take solid
     * tertiary. Values in between are blended across whichever half they fall in, with the
     * secondary color at the middle stop.
     */
    public final PathOperation shadeMultiStops(final Rect3 rect3) {
        Object contextOrDefault;
        if (this.range == null) {
            contextOrDefault = this.contextOrDefault();
            this.resolveRange((ReferenceWalker)contextOrDefault);
        }
        else {
            contextOrDefault = null;
        }
        if (this.range.countHits() != 3) {
            if (contextOrDefault != null) {
                this.releaseContext((ReferenceWalker)contextOrDefault);
            }
            return null;
        }
        if (contextOrDefault == null) {
            contextOrDefault = this.contextOrDefault();
        }
        final StateHolder3 stops = this.stops;
        final NumberValue evaluate = this.evaluate(stops.getTypeOne(), (ReferenceWalker)contextOrDefault);
        final NumberValue evaluate2 = this.evaluate(stops.getTypeTwo(), (ReferenceWalker)contextOrDefault);
        final NumberValue evaluate3 = this.evaluate(stops.activeState, (ReferenceWalker)contextOrDefault);
        this.releaseContext((ReferenceWalker)contextOrDefault);
        try {
            Color2 resolvePrimary = stops.resolvePrimary();
            Color2 resolveTertiary = stops.resolveTertiary();
            new Color2();
            final double value = ((NumberValue)this.range).value;
            double value2 = evaluate.value;
            final Color2 color;
            if (value > value2) {
                color = Color2.withAlpha(255, resolvePrimary);
            }
            else {
                double value3 = evaluate2.value;
                if (value < value3) {
                    color = Color2.withAlpha(255, resolveTertiary);
                }
                else {
                    // The middle stop replaces the nearer end of the range.
                    final double value4 = evaluate3.value;
                    // At or above the middle stop, the blend runs from secondary at the middle
                    // value up to primary at the first stop. For example, stops 0, 50 and 100 with
                    // cell 75 give n = (75-50)/(100-50) = 0.5.
                    if (value >= value4) {
                        // When the middle stop equals the lower stop and the cell sits exactly on
                        // it, both ends stay unchanged, so n becomes 0 and the cell gets tertiary.
                        if (value4 != value3 || value != value3) {
                            resolveTertiary = stops.secondary.resolveColor(stops.host);
                            if (value4 > value3 && value4 < value2) {
                                value3 = value4;
                            }
                        }
                    }
                    else {
                        // Below the middle stop, the blend runs from tertiary at the lower stop up
                        // to secondary. Stops 0, 50 and 100 with cell 25 give n 0.5.
                        resolvePrimary = stops.secondary.resolveColor(stops.host);
                        if (value4 < value2) {
                            value2 = value4;
                        }
                    }
                    double n;
                    // A zero-width span after narrowing forces n to 1 when the middle value is at
                    // or below the top, and to 0 otherwise.
                    if (value2 == value3) {
                        if (value4 <= value2) {
                            n = 1.0;
                        }
                        else {
                            n = 0.0;
                        }
                    }
                    else {
                        n = (float)((value - value3) / (value2 - value3));
                    }
                    final int red = (int)(((resolvePrimary.getRed() & 0xFF) - (resolveTertiary.getRed() & 0xFF)) * n + (resolveTertiary.getRed() & 0xFF));
                    final int green = (int)(((resolvePrimary.getGreen() & 0xFF) - (resolveTertiary.getGreen() & 0xFF)) * n + (resolveTertiary.getGreen() & 0xFF));
                    final int blue = (byte)(resolvePrimary.blue & 0xFF) & 0xFF;
                    final int blue2 = (byte)(resolveTertiary.blue & 0xFF) & 0xFF;
                    color = Color2.fromArgb(255, red, green, (int)((blue - blue2) * n + blue2));
                }
            }
            final PathOperation operation = new PathOperation();
            final FillItem fill = new FillItem(rect3);
            fill.painter = new ChartPainter(color);
            operation.add(fill);
            return operation;
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public final ArrayList listOperands(final Rect3 rect3) {
        return null;
    }

    @Override
    public final boolean isConstant() {
        return true;
    }

    /**
     * Ignores the array and both ints. This catch also turns exceptions raised outside the shading
     * methods' own try blocks, such as during range resolution or stop evaluation, into null.
     */
    @Override
    public final PathOperation createEvaluation(final Rect3 rect3, final double[] array, final int n, final int n2) {
        new ArrayList();
        try {
            final StateHolder3 stops = this.stops;
            if (!stops.hasActive()) {
                return this.shadeTwoStops(rect3);
            }
            return this.shadeMultiStops(rect3);
        }
        catch (Exception ex) {
            return null;
        }
    }
}
