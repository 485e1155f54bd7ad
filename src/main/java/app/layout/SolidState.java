package app.layout;

import app.state.BaseState;

/**
 * The solid fill of a drawing shape (fill kind 2): the fill colour with its transparency and the
 * line (back) colour, resolved against the workbook and, for a chart's shape, the chart's style.
 */
public class SolidState extends BaseState {
    public Colour fillPaint;
    public Colour linePaint;
    public final EffectHolder source;
    public final Workbook context;

    public SolidState(EffectHolder source, Workbook context) {
        super(3);
        this.source = source;
        this.context = context;
        this.fillPaint = new Colour(true);
        this.linePaint = new Colour(true);
    }

    @Override
    public int getKind() {
        return 2;
    }

    /** A theme colour from another workbook is taken over as the RGB it has there. */
    @Override
    public void copyFrom(BaseState other, SheetCopier callback) {
        SolidState solid = (SolidState) other;
        copyPaint(solid.fillPaint, solid.context, this.fillPaint);
        copyPaint(solid.linePaint, solid.context, this.linePaint);
    }

    private void copyPaint(Colour from, Workbook fromBook, Colour to) {
        if (from.getType() == 3 && fromBook != this.context) {
            to.setType(2, from.getRgb(fromBook));
        } else {
            to.copyFrom(from);
        }
    }

    @Override
    public Object getHost() {
        return source == null ? null : source.owner.parent;
    }

    /** The chart whose style the colours resolve against, when the shape belongs to one. */
    public final Chart getTargetShape() {
        Object host = getHost();
        if (host instanceof Drawable2) {
            return ((Drawable2) host).owner;
        }
        if (host instanceof DrawingShape2 && ((DrawingShape2) host).isChartChild()) {
            return (Chart) ((DrawingShape2) host).container.chart;
        }
        return null;
    }

    /** The fill colour as drawn. */
    public final Color2 buildStyle() {
        return fillPaint.resolveWith(context, getTargetShape());
    }

    public final Color2 getColor() {
        return buildStyle();
    }

    /** The opacity of the fill, 0 clear to 1 opaque. */
    public final double getMeasure() {
        return 1.0d - Colour.getTransparency(fillPaint);
    }

    public final double getAlpha() {
        return getMeasure();
    }

    public final void updateFill(Color2 color) {
        fillPaint.setType(2, color.argb);
    }

    public final void updateLine(Color2 color) {
        linePaint.setType(2, color.argb);
    }
}
