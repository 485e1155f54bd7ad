/*
 * Lays out and paints a three-dimensional pie chart as an array of PieSlice objects. layout turns
 * each value's share of the total into a sweep angle and takes an explode offset from the series
 * point percentages. It orders the slices starting with the one that crosses 270 degrees and can
 * rescale them so their union fills the given width and height. draw, drawSortedSlices and
 * drawLabels all read the slices array that layout fills, so layout has to run before any of them.
 * drawLabels places each label by its kind and, in one case, joins the label to its slice with a
 * leader line; dispose releases the slices once, guarded by the disposed flag.
 */
package app.layout;

import app.engine.Engine;
import app.drawing.ColorUtil;
import app.drawing.Location;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.drawing.SystemColor;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.geometry.PathFactory;
import app.paths.PathOperations;
import app.pdf.render.Brush;
import app.pdf.render.ContentProvider;
import app.text.FontTypes;
import app.util.ListUtil;
import com.google.android.gms.internal.ads.gk1;

import java.util.ArrayList;

/**
 * Final geometry fields are fixed at construction. startAngle, percents, slices and sliceIndexes
 * are rewritten by each layout call, and every drawing method reads them.
 */
public final class PieLayout implements Engine {
    /**
     * Fixed to 1 by the constructor and passed unchanged to every PieSlice.
     */
    public final float scale;
    /**
     * Set to true by the constructor, so layout rescales the slice union into width by height.
     */
    public final boolean autoFit;
    public final int stride;
    /**
     * Target top-left corner for the slice union when autoFit rescales it; layout also passes
     * these values to computeCoordinate for each slice.
     */
    public final float originX, originY;
    public final float width;
    public final float height;
    /**
     * Fraction of the layout height taken as slice depth instead of ellipse height, in both
     * getLayoutBounds and layout. draw calls drawSortedSlices only when it is above 0.
     */
    public float explodeOffset;

    /**
     * Kept in the range 0 up to but not including 360 by layout; the first slice starts here.
     */
    public float startAngle = 0f;

    /**
     * Indexed by value index, so it needs at least as many entries as values.
     */
    public final String[] labels;

    /**
     * Fixed at -1, so no value index matches it and every slice takes the branch that attaches a
     * series cell.
     */
    public final int highlightIndex;


    /**
     * Holds the value index of each entry of slices, in the same order. layout clears and refills
     * it together with the slice list.
     */
    public final ArrayList sliceIndexes = new ArrayList();
    /**
     * Each slice's sweep is its value divided by the sum of all values, times 360.
     */
    public double[] values = new double[0];
    /**
     * Source of the Cell3 for each value index; if it is null, every slice gets a null cell.
     */
    public PointSet series = null;
    /**
     * Slices in the order layout builds them: from the slice crossing 270 degrees onward, then the
     * earlier slices.
     */
    public PieSlice[] slices;
    /**
     * Palette cycled per slice, wrapping back to index 0 after the last entry. The constructor
     * replaces it with its colors argument.
     */
    public Color2[] fills = {
            Color2.red(),
            Color2.green(),
            Color2.blue(),
            ColorUtil.toColor(SystemColor.Yellow),
            ColorUtil.toColor(SystemColor.Purple),
            ColorUtil.toColor(SystemColor.Olive),
            ColorUtil.toColor(SystemColor.Navy),
            ColorUtil.toColor(SystemColor.Aqua),
            ColorUtil.toColor(SystemColor.Lime),
            ColorUtil.toColor(SystemColor.Maroon),
            ColorUtil.toColor(SystemColor.Teal),
            ColorUtil.toColor(SystemColor.Fuchsia)
    };
    /**
     * Read by maxFraction and getLayoutBounds; layout replaces it with one entry per series point.
     */
    public float[] percents = {0f}; // percent / 100
    /**
     * Set by dispose(boolean) so slices are disposed at most once.
     */
    public boolean disposed = false;

    /**
     * Stores the geometry and data; scale, stride, autoFit and highlightIndex are fixed here
     * rather than taken as arguments. layout cycles through whatever colors array is passed, so it
     * needs at least one entry.
     */
    public PieLayout(float originX,
                     float originY,
                     float width,
                     float height,
                     double[] values,
                     Color2[] colors,
                     float explodeOffset,
                     String[] labels,
                     PointSet series) {
        Color2 defaultColor = Color2.defaultColor();
        scale = 1f;
        stride = 1;
        autoFit = true;
        highlightIndex = -1;

        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;

        this.values = values;
        this.explodeOffset = explodeOffset;
        this.fills = colors;
        this.labels = labels;
        this.series = series;
    }

    /**
     * Builds slices and sliceIndexes from values, the series point percentages and the entry's
     * rotation, then optionally fits them into width by height. It must run before any draw
     * method, since those read slices.
     */
    public final void layout(EntryStyle entry) {
        // Example: rotation 30 gives (30 - 90) % 360 = -60, which the check below turns into 300.
        startAngle = (entry.style.rotation - 90) % 360f;
        if (startAngle < 0) {
            startAngle += 360;
        }

        PointSet points = entry.series;

        // Example: a point percent of 25 is stored as 0.25, the explode fraction for that point.
        float[] percents = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            percents[i] = points.getPoint(i).getPercent() / 100f;
        }
        this.percents = percents;

        TextLayout gs = entry.shape;
        gs.component.refresh();
        gs.component.clearState();

        double sum = 0;
        for (double d : values) {
            sum += d;
        }

        // Ellipse size shared by all slices: width and height divided by 1 plus the largest
        // explode fraction, with height further reduced by explodeOffset.
        SizeF2 sizeF2 = getLayoutBounds();

        // rx and ry are the room reserved for exploding, i.e. the ellipse size times the largest
        // fraction.
        float maxFraction = maxFraction();
        float rx = getLayoutBounds().width * maxFraction;
        float ry = getLayoutBounds().height * maxFraction;

        // pi stops at this index, so values beyond the last series point reuse the last point's
        // fraction.
        int lastSliceIndex = percents.length - 1;
        maxFraction();

        ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
        ArrayList indexes = sliceIndexes;
        indexes.clear();

        double a0 = startAngle;
        int ci = 0;
        int pi = 0;

        int minLeftIndex = -1;

        for (int vi = 0; vi < values.length; vi++) {
            double percent = values[vi] / sum;
            double sweep = percent * 360d;

            float sliceFraction = percents[pi];
            float drilldownFraction = sliceFraction;

            // offset of an exploded slice along its middle angle
            if (sliceFraction > 0f) {
                // Middle angle of the slice in degrees. Example: a0 300 and sweep 90 give 345.
                float ma = (float) (sweep / 2d + a0);
                SizeF2 offset;
                if (drilldownFraction == 0) {
                    offset = SizeF2.create();
                } else {
                    double mangle = ma * Math.PI / 180d;
                    // Example: bounds width 160, fraction 0.25 and middle angle 0 give w = 160 *
                    // 0.25 / 2 * cos 0 = 20, and h = 0.
                    float w = (float) (getLayoutBounds().width * drilldownFraction / 2f * Math.cos(mangle));
                    float h = (float) (getLayoutBounds().height * drilldownFraction / 2f * Math.sin(mangle));
                    offset = new SizeF2(w, h);
                }

                // From here the two floats hold the x and y offsets rather than fractions. For a
                // fraction of 0 they stay 0, and both are passed to computeCoordinate as the slice
                // offset.
                drilldownFraction = offset.width;
                sliceFraction = offset.height;
            }

            float ch = explodeOffset;
            // Same height split as getLayoutBounds. Example: height 200, largest fraction 0.25 and
            // explodeOffset 0.2 give 200 / 1.25 * 0.2 = 32.
            float depth = (height / (maxFraction() + 1f)) * ch;

            PieSlice slice;
            // The highlighted slice gets its color from adjustLightness applied to fills[ci] with
            // 0.3, and it gets no cell, so draw and drawLabels skip it.
            if (vi == highlightIndex) {
                float cx = PathFactory.computeCoordinate(rx, 2f, originX, drilldownFraction);
                float cy = PathFactory.computeCoordinate(ry, 2f, originY, sliceFraction);
                Color2 color = com.google.android.gms.internal.measurement.oa_2.adjustLightness(fills[ci], .3f);
                // a0 can reach exactly 360 because the wrap below only subtracts when a0 exceeds
                // 360, so the start is reduced modulo 360 here.
                slice = new PieSlice(cx, cy, sizeF2.width, sizeF2.height, depth, (float) (a0 % 360d) % 360f, (float) sweep, color, 0, stride, scale);
            } else {
                // cell stays null when there is no series or it has fewer entries than values.
                // draw then skips that slice's paths, and drawLabels its label.
                Cell3 cell = null;
                if (series != null) {
                    if (vi < series.size()) {
                        cell = series.get(vi);
                    }
                }

                float cx = PathFactory.computeCoordinate(rx, 2f, originX, drilldownFraction);
                float cy = PathFactory.computeCoordinate(ry, 2f, originY, sliceFraction);
                slice = new PieSlice(cx, cy, sizeF2.width, sizeF2.height, depth, (float) (a0 % 360d) % 360f, (float) sweep, fills[ci], 0, stride, scale,
                        cell);
            }

            slice.label = labels[vi];

            // the slice crossing 270 degrees and all after it go to the front of the list
            if (minLeftIndex <= -1
                    && !(a0 <= 270 && a0 + sweep > 270) && !(a0 >= 270 && a0 + sweep > 630)) {
                ListUtil.add(slice, slices);
                ListUtil.add(vi, indexes);
            } else {
                minLeftIndex++;
                slices.add(minLeftIndex, slice);
                indexes.add(minLeftIndex, Integer.valueOf(vi));
            }

            if (pi < lastSliceIndex) {
                pi += 1;
            }

            // Example: with 12 colors, the 13th slice uses fills[0] again.
            ci += 1;
            if (ci >= fills.length) {
                ci = 0;
            }

            a0 += sweep;
            if (a0 > 360) {
                a0 -= 360;
            }

        }

        this.slices = new PieSlice[slices.size()];
        for (int i = 0; i < slices.size(); i++) {
            this.slices[i] = slices.get(i);
        }

        // This needs at least one slice, because it reads slices[0]. The union of all bounding
        // rectangles is built from its min and max corners.
        if (autoFit) {
            Rect3 rect3 = this.slices[0].boundingRect();
            for (int i = 1; i < this.slices.length; i++) {
                Rect3 or = this.slices[i].boundingRect();
                float minX = Math.min(rect3.x, or.x);
                float minY = Math.min(rect3.y, or.y);
                float maxX = Math.max(rect3.x + rect3.width, or.x + or.width);
                float maxY = Math.max(rect3.y + rect3.height, or.y + or.height);
                rect3 = Rect3.of(minX, minY, maxX, maxY);
            }

            // Every slice is shifted by the same tx and ty, so the union's corner lands on originX
            // and originY. Widths are scaled by sx, heights and thickness by sy. Example: a union
            // at x 10 and 150 wide with width 200 and originX 0 gives sx 1.33 and tx 10.
            float sx = width / rect3.width;
            float sy = height / rect3.height;
            float tx = rect3.x - originX;
            float ty = rect3.y - originY;
            for (PieSlice pieSlice : this.slices) {
                Rect3 b = pieSlice.bounds;
                pieSlice.init(b.x - tx, b.y - ty, b.width * sx, b.height * sy, pieSlice.thickness * sy);
            }
        }

    }

    /**
     * Paints in three passes, each inside its own saveState and restoreState pair. The first pass
     * adds each cell's pie path and applies its fill format. The second pass draws sorted 3D
     * slices, only when exploded. The third pass adds the paths again and applies the fill format
     * only when that format's color is not zero. Slices without a cell are skipped in the first
     * and third passes.
     */
    public final void draw(AbstractCanvas brush) {

        brush.saveState();

        for (PieSlice slice : slices) {
            Cell3 cell = slice.graphics;
            if (cell != null) {
                GraphicsPath gp = new GraphicsPath();
                gp.addPie(slice.bounds.x, slice.bounds.y,
                        slice.bounds.width, slice.bounds.height,
                        slice.startAngle, slice.sweep);
                cell.ensureDrawing();
                cell.drawing.addPath(gp);
            }

            if (cell != null) {
                GraphicsPath gp = new GraphicsPath();
                // A slice spanning exactly 360 degrees, i.e. a single value, is added as an
                // ellipse instead of a pie.
                if (slice.sweep == 360) {
                    gp.addEllipse(slice.bounds.x, slice.bounds.y,
                            slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);
                } else {
                    gp.addPie(slice.bounds.x, slice.bounds.y,
                            slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);
                }
                cell.ensureFillFormat();
                cell.fillFormat.apply(gp);
            }
        }

        brush.restoreState();
        brush.saveState();

        if (explodeOffset > 0) {
            drawSortedSlices(brush);
        }

        brush.restoreState();
        brush.saveState();

        for (PieSlice slice : slices) {
            Cell3 cell = slice.graphics;
            Paint2 fill;
            if (cell != null) {
                GraphicsPath gp = new GraphicsPath();
                gp.addPie(slice.bounds.x, slice.bounds.y,
                        slice.bounds.width, slice.bounds.height,
                        slice.startAngle, slice.sweep);
                cell.ensureDrawing();
                // fill keeps the drawing's paint for this path; the third-pass check below uses it
                // when the fill format's color is zero.
                fill = cell.drawing.fill(gp);
                cell.ensureDrawing();
                cell.drawing.addPath(gp);
            } else {
                fill = null;
            }

            if (cell != null) {
                GraphicsPath gp = new GraphicsPath();
                if (slice.sweep == 360) {
                    gp.addEllipse(slice.bounds.x, slice.bounds.y,
                            slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);
                } else {
                    gp.addPie(slice.bounds.x, slice.bounds.y,
                            slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);
                }
                cell.ensureFillFormat();
                // An ARGB of 0 means every channel, alpha included, is zero. Otherwise the fill
                // format is applied; if it is zero, the drawing's fill is unwrapped from a
                // ContentProvider and copied instead.
                if (cell.fillFormat.getFill(gp).getColor().toArgb() != 0) {
                    cell.ensureFillFormat();
                    cell.fillFormat.apply(gp);
                } else if (fill != null) {
                    if (fill instanceof ContentProvider) {
                        fill = ((ContentProvider) fill).getContent();
                    }
                    Paint2 copy = (Paint2) fill.copy();
                    new Matrix2();
                }
            }
        }

        brush.restoreState();


    }

    /**
     * Places and paints each slice's data label and, for label kind 9 when the shape's disposed
     * flag is set, a leader line from the label to the slice. It reads slices, so layout must run
     * first.
     */
    public final void drawLabels(AbstractCanvas brush, EntryStyle entry) {
        com.google.android.gms.internal.measurement.oa_2.makeDataLabels(entry.series);

        ConstraintContainer rb = entry.series.container;

        double sum = 0;
        for (double d : values) {
            sum += d;
        }

        // bounds of the top and bottom faces of all slices
        GraphicsPath gg = new GraphicsPath();
        for (PieSlice slice : this.slices) {
            gg.addPie(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweep);
            gg.addPie(slice.bounds.x, slice.bounds.y + slice.thickness, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweep);
        }
        // The centre of this rectangle decides which way the leader line's end point is nudged
        // below.
        Rect3 r3 = FontTypes.getBounds(gg);

        for (PieSlice slice : this.slices) {

            if (slice == null) {
                continue;
            }

            String label = slice.label;
            // Slices with an empty label are skipped, and so are slices without a cell, as draw
            // skips their paths.
            if (label.length() < 1) {
                continue;
            }

            Cell3 cell = slice.graphics;
            if (cell == null) {
                continue;
            }
            // cs supplies the series index that both measurePieLabel and drawPieLabel receive.
            EntryStyle cs = cell.sheet.shape;
            cell.ensureDataSeries();

            TextLayout gsOfPoint = cell.dataSeries;
            if (!gsOfPoint.hasVisibleContent()) {
                continue;
            }

            if (com.google.android.gms.internal.measurement.oa_2.isEmptyPoint(cell)) {
                continue;
            }

            // Share of the total used for the label text. Example: extraNumber -30 and sum 120
            // give 0.25; a zero sum gives 0 instead of dividing by zero.
            double pieData = sum == 0 ? 0 : Math.abs(cell.extraNumber) / sum;
            float width0;
            // Width limit for the label: 17.5 percent of the getSessionId value when the overlay
            // has a frame, otherwise 20 percent. Example: 400 gives 70 or 80.
            if (gsOfPoint.component.overlay.getFrame()) {
                width0 = rb.getSessionId() * 0.175f;
            } else {
                width0 = rb.getSessionId() * 0.2f;
            }
            rb.getRendererCount();

            SizeF2 sizeF2 = com.google.android.gms.internal.measurement.oa_2.measurePieLabel(brush, rb.textStyle,
                    cs.getSeriesIndex(), cell.getIndex(), pieData, width0, 0.0);

            Point3 point3 = Point3.create();
            int labelPosition = gsOfPoint.getKind();
            float dataAngle = 0f;
            float[] temp;
            Point3[] points;
            // pointAt takes a fraction and returns the angle it used through the one-element temp
            // array. Kinds 1 (0.25, centred on the point), 3 (0.485, clamped) and 4 (0.5,
            // adjusted) differ in fraction and correction. Kind 9 (0.5, adjusted, then snapped and
            // fitted into the component layout) also differs. Every other kind uses 0.47, clamped.
            switch (labelPosition) {
                case 1:
                    temp = new float[]{dataAngle};
                    point3 = slice.pointAt(0.25F, temp);
                    dataAngle = temp[0];
                    point3.x -= sizeF2.width / 2f;
                    point3.y -= sizeF2.height / 2f;
                    break;
                case 9: {
                    temp = new float[]{dataAngle};
                    points = new Point3[]{slice.pointAt(0.5F, temp)};
                    dataAngle = temp[0];
                    adjustLabelPoint(slice, points, dataAngle, sizeF2);
                    Point3 corner = points[0];
                    int defaultValue = ChartConstants.defaultValue;
                    // Each value is rounded up to a whole number before fitting. Example: 10.2
                    // becomes 11.
                    float left = (int) Math.ceil(corner.x);
                    float top = (int) Math.ceil(corner.y);
                    float rectWidth = (int) Math.ceil(sizeF2.width);
                    float rectHeight = (int) Math.ceil(sizeF2.height);
                    Rect3[] snapped = {new Rect3(left, top, rectWidth, rectHeight)};
                    rb.fitToBounds(snapped);
                    gsOfPoint.component.layoutBounds = ChartConstants.toLayoutBounds(Location.fromRect(snapped[0]));
                    gsOfPoint.component.updateLayout();
                    // The label position is read back from the component after updateLayout, so
                    // the fitted layout decides where the label goes.
                    Location location = gsOfPoint.component.location;
                    point3 = new Point3(location.x, location.y);
                    break;
                }
                case 3:
                    temp = new float[]{dataAngle};
                    points = new Point3[]{slice.pointAt(0.485F, temp)};
                    dataAngle = temp[0];
                    clampLabelPoint(points, dataAngle, sizeF2);
                    point3 = points[0];
                    break;
                case 4:
                    temp = new float[]{dataAngle};
                    points = new Point3[]{slice.pointAt(0.5F, temp)};
                    dataAngle = temp[0];
                    adjustLabelPoint(slice, points, dataAngle, sizeF2);
                    point3 = points[0];
                    break;
                default:
                    temp = new float[]{dataAngle};
                    points = new Point3[]{slice.pointAt(0.47F, temp)};
                    dataAngle = temp[0];
                    clampLabelPoint(points, dataAngle, sizeF2);
                    point3 = points[0];
                    break;
            }

            Rect3[] labelRects = {new Rect3(point3, sizeF2)};
            // fitToBounds gets the rectangle inside an array, and labelRects[0] is read back after
            // the call, so any replacement it makes is what gets drawn.
            rb.fitToBounds(labelRects);
            Rect3 labelRect = labelRects[0];
            com.google.android.gms.internal.measurement.oa_2.drawPieLabel(brush, rb, cs.getSeriesIndex(), cell.getIndex(), pieData, labelRect, 0.0);

            // Labels stop here unless the shape's disposed flag is true and the label kind is 9;
            // only those go on to the leader line.
            if (!cell.sheet.shape.disposed) {
                continue;
            }
            if (gsOfPoint.getKind() != 9) {
                continue;
            }

            temp = new float[]{dataAngle};
            point3 = slice.pointAt(0.5F, temp);

            float angle = temp[0];
            // For angles 0 to 180, the anchor moves down by the slice thickness onto the lower
            // face, matching the second pie added to gg.
            if (angle >= 0f && angle <= 180f) {
                point3.y += slice.thickness;
            }

            ChartElement info = cell.sheet.shape.chartElement;
            if (!info.isVisible()) {
                continue;
            }

            // Length of the leader line's first leg: 5 percent of half the slice width. Example: a
            // width of 200 gives 5.
            float paddingX = slice.bounds.width / 2f * 0.05F;
            float canvasCenterX = r3.width / 2f + r3.x;
            float canvasCenterY = r3.height / 2f + r3.y;
            int defaultValue = ChartConstants.defaultValue;

            Point3 pt2 = new Point3(point3.x, point3.y);
            // pt2 is the anchor moved one unit away from the centre of all faces on each axis.
            pt2.x = pt2.x < canvasCenterX ? pt2.x - 1 : pt2.x + 1;
            pt2.y = pt2.y < canvasCenterY ? pt2.y - 1 : pt2.y + 1;


            float a2 = labelRect.x;
            float b = labelRect.y;
            float h = labelRect.height;
            float w2 = labelRect.width;

            // Leader line start points: p00 on the left edge and p11 on the right edge, both a
            // third of the way down. p10 on the top edge and p01 on the bottom edge sit a third of
            // the way across.
            Point3 p00 = new Point3(a2, b + h / 3f);

            Point3 p10 = new Point3(a2 + w2 / 3f, b);

            Point3 p11 = new Point3(a2 + w2, b + h / 3f);

            Point3 p01 = new Point3(a2 + w2 / 3f, b + h);

            // where the slice point lies relative to the label
            int dir;
            if (a2 + w2 < point3.x) {
                dir = (b + h < point3.y) ? 2 : (
                        (b > point3.y) ? 8 : 1);
            } else if (a2 > point3.x) {
                dir = (b + h < point3.y) ? 4 : (
                        (b > point3.y) ? 6 : 5);
            } else {
                dir = (b + h < point3.y) ? 3 : (
                        (b > point3.y) ? 7 : 0);
            }

            ArrayList<Brush> pens = new ArrayList<Brush>();
            ArrayList<Object> li = new ArrayList<Object>();
            // Each case tries one or two legs. It hands the list of edge point, mid and pt2 to
            // appendTransformedPathOperation, which can add to pens. If mid is not past the
            // anchor, a line from the edge point to mid is kept and the switch breaks to the
            // shared ending. Otherwise the case tries its next leg or leaves the block with
            // nothing drawn. Example: in case 1 with p11.x 60, a padding of 5 and point3.x 80,
            // mid.x is 65, so the line goes through 65 to the anchor.
            leaderLine:
            {
                Point3 mid;
                GraphicsPath gp;
                switch (dir) {
                    case 1: {
                        mid = new Point3(paddingX + p11.x, p11.y);
                        li.clear();
                        ListUtil.add(p11, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.x <= point3.x) {
                            gp = new GraphicsPath();
                            gp.addLine(p11, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    case 2: {
                        mid = new Point3(paddingX + p11.x, p11.y);
                        li.clear();
                        ListUtil.add(p11, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.x <= point3.x) {
                            gp = new GraphicsPath();
                            gp.addLine(p11, mid);
                            break;
                        }
                        mid = new Point3(p01.x, p01.y + paddingX);
                        li.clear();
                        ListUtil.add(p01, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.y <= point3.y) {
                            gp = new GraphicsPath();
                            gp.addLine(p01, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    case 3: {
                        mid = new Point3(p01.x, p01.y + paddingX);
                        li.clear();
                        ListUtil.add(p01, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.y <= point3.y) {
                            gp = new GraphicsPath();
                            gp.addLine(p01, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    case 4: {
                        mid = new Point3(p00.x - paddingX, p00.y);
                        ListUtil.add(p00, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.x >= point3.x) {
                            gp = new GraphicsPath();
                            gp.addLine(p00, mid);
                            break;
                        }
                        mid = new Point3(p01.x, p01.y + paddingX);
                        li.clear();
                        ListUtil.add(p01, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.y <= point3.y) {
                            gp = new GraphicsPath();
                            gp.addLine(p01, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    case 5: {
                        mid = new Point3(p00.x - paddingX, p00.y);
                        li.clear();
                        ListUtil.add(p00, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.x >= point3.x) {
                            gp = new GraphicsPath();
                            gp.addLine(p00, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    case 6: {
                        mid = new Point3(p00.x - paddingX, p00.y);
                        li.clear();
                        ListUtil.add(p00, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.x >= point3.x) {
                            gp = new GraphicsPath();
                            gp.addLine(p00, mid);
                            break;
                        }
                        mid = new Point3(p10.x, p10.y - paddingX);
                        li.clear();
                        ListUtil.add(p10, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.y >= point3.y) {
                            gp = new GraphicsPath();
                            gp.addLine(p10, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    case 7: {
                        mid = new Point3(p10.x, p10.y - paddingX);
                        li.clear();
                        ListUtil.add(p10, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.y >= point3.y) {
                            gp = new GraphicsPath();
                            gp.addLine(p10, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    case 8: {
                        mid = new Point3(paddingX + p11.x, p11.y);
                        li.clear();
                        ListUtil.add(p11, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.x <= point3.x) {
                            gp = new GraphicsPath();
                            gp.addLine(p11, mid);
                            break;
                        }
                        mid = new Point3(p10.x, p10.y - paddingX);
                        li.clear();
                        ListUtil.add(p10, li);
                        ListUtil.add(mid, li);
                        ListUtil.add(pt2, li);
                        PathOperations.appendTransformedPathOperation(li, info, pens);
                        if (mid.y >= point3.y) {
                            gp = new GraphicsPath();
                            gp.addLine(p10, mid);
                            break;
                        }
                        break leaderLine;
                    }
                    default:
                        break leaderLine;
                }

                // Second leg from mid to the anchor, stroked with the first pen that the path
                // operation added.
                gp.addLine(mid, point3);
                brush.drawSmoothCurve(pens.get(0), gp);
            }

            // The first pen is released after every label that reaches this point, including when
            // no line was drawn.
            if (pens.size() > 0 && pens.get(0) != null) {
                pens.get(0).dispose();
            }
        }

    }

    /**
     * Paints slices back to front so nearer rims cover farther ones. The first slice is drawn
     * first, possibly after splitting. Then it walks inward from both ends of the list, each time
     * drawing whichever side has the larger rim angle.
     */
    public final void drawSortedSlices(AbstractCanvas brush) {
        ArrayList<PieSlice> list = new ArrayList<PieSlice>();
        for (int i = 0; i < slices.length; i++) {
            ListUtil.add(slices[i], list);
        }

        float start0 = slices[0].startAngle;
        // A first slice starting after 90 and at most 270 that runs past 450 is split at 0. The
        // first part replaces it, and the second part follows it when its sweep is not zero.
        if (start0 > 90 && start0 <= 270 && start0 + slices[0].sweep > 450) {
            PieSlice[] ps = list.get(0).splitAt(0f);
            list.set(0, ps[0]);
            if (ps[1].sweep > 0f) {
                list.add(1, ps[1]);
            }
        } else if (start0 > 270 && start0 + slices[0].sweep > 450
                || start0 < 90 && start0 + slices[0].sweep > 270) {
            // In the other wrapping cases the split is at 180. The second part goes first if its
            // sweep is not zero, and the first part then moves to the end of the list.
            PieSlice[] ps = list.get(0).splitAt(180);
            list.set(0, ps[1].sweep > 0 ? ps[1] : ps[0]);
            if (ps[1].sweep > 0) {
                ListUtil.add(ps[0], list);
            }
        }

        list.get(0).draw(brush);

        int i = 1;
        int i0 = list.size() - 1;
        for (; i < i0; ) {
            // Rim angle of the back end: its start minus 90, set to 0 when outside 0 to 180.
            // Example: a start of 200 gives 110.
            float lastRimStartAngle = list.get(i0).startAngle - 90;
            if (lastRimStartAngle > 180f || lastRimStartAngle < 0f) {
                lastRimStartAngle = 0f;
            }
            // Rim angle of the front end: 450 minus its end angle, modulo 360, with the same
            // clamp. Example: an end of 120 gives 330, which becomes 0, so with 110 above the back
            // slice is drawn and i0 moves down.
            float lastRimEndAngle = (450f - list.get(i).getEndAngle()) % 360f;
            if (lastRimEndAngle > 180f || lastRimEndAngle < 0f) {
                lastRimEndAngle = 0f;
            }

            if (lastRimEndAngle >= lastRimStartAngle) {
                list.get(i).draw(brush);
                i++;
            } else if (lastRimEndAngle < lastRimStartAngle) {
                list.get(i0).draw(brush);
                i0--;
            }

        }

        // The loop stops when i meets i0, and the slice left at i0 is drawn last.
        list.get(i0).draw(brush);

    }

    // Moves the label's corner by the label size depending on the angle around the slice.
    public static void adjustLabelPoint(PieSlice slice, Point3[] r, float a1, SizeF2 sizeF2) {
        double angle = a1;
        if (angle > 67.5 && angle < 112.5) {
            r[0].x = (float) gk1.productOverPlus(angle - 67.5, sizeF2.width, 45.0, r[0].x);
        } else if (angle >= 112.5 && angle <= 247.5) {
            r[0].x -= sizeF2.width;
        } else if (angle > 247.5 && angle < 292.5) {
            float x = r[0].x;
            float labelWidth = sizeF2.width;
            r[0].x = (float) androidx.fragment.app.y0_2.productOverPlus(angle - 247.5, labelWidth, 45.0, x - labelWidth);
        }

        if (a1 >= 0 && a1 <= 180) {
            r[0].y += slice.thickness;
        } else if (a1 < 225 && a1 > 180) {
            r[0].y = androidx.datastore.preferences.protobuf.t0_2.b(a1 - 135F, sizeF2.height, 90F, r[0].y);
        } else if (a1 >= 225 && a1 <= 315) {
            r[0].y -= sizeF2.height;
        } else if (a1 > 315 && a1 <= 360) {
            float y = r[0].y;
            float labelHeight = sizeF2.height;
            r[0].y = (a1 - 315f) * labelHeight / 90f + (y - labelHeight);
        }

    }

    // Moves the label's corner so that the label stays on the slice near the given angle.
    public static void clampLabelPoint(Point3[] r, float a1, SizeF2 sizeF2) {
        double angle = a1;
        if (angle > 67.5 && angle < 112.5) {
            r[0].x = (float) gk1.productOverPlus(112.5 - angle, sizeF2.width, 45.0, r[0].x);
        } else if (angle > 247.5 && angle < 292.5) {
            r[0].x = (float) gk1.productOverPlus(angle - 247.5, sizeF2.width, 45.0, r[0].x);
        } else if (angle <= 67.5 || angle >= 292.5) {
            r[0].x = r[0].x - sizeF2.width;
        }

        float h2 = sizeF2.height / 2f;
        if (angle < 22.5) {
            r[0].y = androidx.datastore.preferences.protobuf.t0_2.b(a1, sizeF2.height, 45F, r[0].y - h2);
        } else if (angle > 337.5) {
            r[0].y = (360f - a1) * sizeF2.height / 45f + (r[0].y - h2);
        } else if (angle > 157.5 && angle < 202.5) {
            r[0].y = (float) gk1.productOverPlus(202.5 - angle, sizeF2.height, 45.0, r[0].y);
        } else if (angle <= 157.5 && angle >= 22.5) {
            r[0].y = r[0].y - sizeF2.height;
        }

    }

    @Override
    public final void finalize() {
        // Passes false, so only the flag is set and the slices are not touched.
        dispose(false);
    }

    /**
     * Largest explode fraction among the first min(percents.length, values.length) entries. It is
     * 0 when none is positive. Example: {0.1, 0.3} with three values gives 0.3.
     */
    public final float maxFraction() {
        float r = 0f;
        for (int i = 0; i < percents.length && i < values.length; i++) {
            if (percents[i] > r) {
                r = percents[i];
            }
        }
        return r;
    }

    @Override
    public final void dispose() {
        dispose(true);
    }

    /**
     * Runs at most once. Passing true also disposes each slice, which needs layout to have filled
     * slices; passing false only sets the flag.
     */
    public final void dispose(boolean disposing) {
        if (!disposed) {
            if (disposing) {
                for (PieSlice slice : slices) {
                    slice.dispose(true);
                }
            }
            disposed = true;
        }
    }

    /**
     * Example: width 300, height 200, largest fraction 0.25 and explodeOffset 0.2 give f 1.25, w
     * 240, h 160 and a returned height of 128. The remaining 32 is used as slice depth in layout.
     */
    public final SizeF2 getLayoutBounds() {
        float f = maxFraction() + 1f;
        float w = width / f;
        float h = height / f;
        float d = (1f - explodeOffset) * h;
        return new SizeF2(w, d);
    }

    /** The slices (draw), then the labels (drawLabels), by the names the pie chart code calls. */
    public final void drawBackground(AbstractCanvas brush) {
        draw(brush);
    }

    /**
     * Despite sharing draw's name, this overload paints only the labels; the slices come from
     * drawBackground.
     */
    public final void draw(AbstractCanvas brush, EntryStyle entry) {
        drawLabels(brush, entry);
    }
}
