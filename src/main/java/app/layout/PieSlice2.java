/*
 * Models one slice of a 3D pie. It has an elliptical top, a matching arc shifted down by depth,
 * and two flat side faces. The constructors turn the given parametric angles into polar angles on
 * the ellipse, pick the pen color from kind and the brushes from colorMode, cache the center and
 * rim points on both planes, and build the side faces. draw paints the rim between 180 and 360
 * degrees, then the two side faces, then the rim between 0 and 180 degrees, so later parts cover
 * earlier ones. splitAt cuts a slice into pieces that shade against the parent's whole arc.
 * dispose releases the drawing objects once; release and finalize both route to it.
 */
package app.layout;




import app.util.ListUtil;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Rect3;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Angles come in two forms. angleStart and angleSweep are parametric angles on the ellipse, as
 * used by pointOnEllipse. startAngle and sweep are the polar angles derived from them in init, and
 * these drive drawing and bounds.
 */
public final class PieSlice2 implements app.engine.Engine {
    public app.graphics.Rect3 bounds;
    public float depth;
    public float angleStart;
    public float angleSweep;

    /**
     * Zero unless the slice was made by splitAt, which stores the parent's sweep here. drawSegment
     * uses it to shade the piece against the parent's full arc and to pick the full-circle outline
     * when it is 360.
     */
    public float arcAngle;
    public float startAngle;
    public float sweep;

    /**
     * Set by splitAt; makes drawSegment pass the parent-arc outline instead of the segment itself
     * as the shading reference.
     */
    public boolean split = false;

    public Color2 color = new Color2();
    /**
     * Selects the brush scheme in init: 0, 1 or 2; any other value leaves the side brushes null.
     */
    public int colorMode;
    /**
     * Keeps the value passed to the constructor, including 7 and 8, because the remapping in the
     * constructor only changes the local parameter.
     */
    public int kind;

    public app.graphics.ChartPainter fill;
    public app.graphics.ChartPainter highlight;
    public app.graphics.ChartPainter startBrush;
    public app.graphics.ChartPainter endBrush;
    public app.graphics.Paint2 edgeBrush;
    /**
     * Pen built from the kind-adjusted color. The graphics-aware constructor replaces it with a
     * pen from the fill format.
     */
    public app.pdf.render.Brush path;

    // cached geometry
    public app.graphics.Point3 center, centerLower;
    public app.graphics.Point3 startTop, startLower, endTop, endLower;

    public String label;

    /**
     * Side faces at the start and end angles. buildEdges sets either one to ClosableQuad.EMPTY
     * when that face is not wanted.
     */
    public ClosableQuad frontShade;
    public ClosableQuad backShade;

    public boolean disposed;
    public Cell3 graphics;

    public PieSlice2() {
        colorMode = 0;
        kind = 0;
        fill = null;
        highlight = null;
        startBrush = null;
        endBrush = null;
        edgeBrush = null;
        path = null;
        // Both faces start as EMPTY rather than null so that drawFront, drawBack and dispose can
        // call them before init runs.
        backShade = frontShade = ClosableQuad.EMPTY;
        disposed = false;
        graphics = null;
    }

    /**
     * Cuts at f, a polar angle. If f equals this slice's start or end angle, one rebuilt copy of
     * the slice is returned; otherwise two pieces are returned, the first from the start to f and
     * the second from f to the end.
     */
    public final PieSlice2[] splitAt(float f) {
        if (startAngle == f || getEndAngle() == f) {
            return new PieSlice2[] {
                new PieSlice2(
                        bounds, depth, angleStart, angleSweep,
                        color, colorMode, kind, path.pen.width, graphics)
            };
        }
        // Moves f back to parametric form, because the constructor expects parametric angles. For
        // example, with bounds 200×100, polar 26.57 becomes 45.
        f = toCircleAngle(f);
        float f2 = toCircleAngle(startAngle);
        // The sweep wraps through 360. For example, with start 300 and cut 30, (30 − 300 + 360) %
        // 360 gives 90.
        PieSlice2 a = new PieSlice2(
                bounds, depth, f2, (f - f2 + 360.0f) % 360.0f,
                color, colorMode, kind, path.pen.width, graphics);
        a.arcAngle = sweep;
        a.split = true;
        // The first piece keeps only its start face, and a full-circle parent keeps neither face.
        // This overrides the buildEdges(true, true) call made by the constructor.
        if (a.arcAngle == 360.0f) {
            a.buildEdges(false, false);
        } else {
            a.buildEdges(true, false);
        }
        // Sweep of the second piece, in parametric angles, from the cut to the parent's end.
        float f3 = toCircleAngle(getEndAngle()) - f;
        PieSlice2 b = new PieSlice2(
                bounds, depth, f, f3,
                color, colorMode, kind, path.pen.width, graphics);
        b.arcAngle = sweep;
        b.split = true;
        // The second piece keeps only its end face, mirroring the first piece.
        if (b.arcAngle == 360.0f) {
            b.buildEdges(false, false);
        } else {
            b.buildEdges(false, true);
        }
        return new PieSlice2[] { a, b };
    }

    /** Converts a parametric angle on the ellipse to the polar angle of that point, in [0, 360). */
    public final float toEllipseAngle(float f) {
        // The point on the ellipse at parametric angle f is (w·cos f, h·sin f), relative to the
        // center. atan2 of that point gives its polar angle. For example, with w=200, h=100 and
        // f=45, the result is atan(0.5) ≈ 26.57.
        double d = bounds.width;
        double a = f * Math.PI / 180.0;
        double d2 = d * Math.cos(a);
        double d3 = bounds.height;
        float degrees = (float) (Math.atan2(d3 * Math.sin(a), d2) * 180.0 / Math.PI);
        return degrees < 0 ? degrees + 360.0f : degrees;
    }

    /** Inverse of {@link #toEllipseAngle(float)}. */
    public final float toCircleAngle(float f) {
        // Swapping width and height inverts the mapping, because tan(polar) = (h/w)·tan(param).
        // atan2 keeps the quadrant, so 26.57 maps back to 45.
        double d = bounds.height;
        double a = f * Math.PI / 180.0;
        double d2 = d * Math.cos(a);
        double d3 = bounds.width;
        float degrees = (float) (Math.atan2(d3 * Math.sin(a), d2) * 180.0 / Math.PI);
        return degrees < 0 ? degrees + 360.0f : degrees;
    }

    public final float getEndAngle() {
        // Wrapped into [0, 360), so a slice from 300 sweeping 100 ends at 40. The unwrapped value
        // startAngle + sweep is used wherever the code needs to detect wrapping.
        return (startAngle + sweep) % 360.0f;
    }

    public final class ArcSegment {
        public final float startAngle;
        public final float endAngle;
        public final app.graphics.Point3 startPoint;
        public final app.graphics.Point3 endPoint;

        public ArcSegment(float f, float f2, app.graphics.Point3 p1, app.graphics.Point3 p2) {
            startAngle = f;
            endAngle = f2;
            startPoint = p1;
            endPoint = p2;
        }
    }

    /** Point on the slice's mid angle, scaled by {@code f}; the mid angle is written to {@code outAngleArr[0]}. */
    public final app.graphics.Point3 pointAt(float f, float[] outAngleArr) {
        float angle;
        // For half-circle or larger slices, the mid angle is the parametric start plus half the
        // polar sweep. Smaller slices instead take the polar direction of the chord midpoint
        // between the two top rim points and convert it to parametric form.
        if (sweep >= 180.0f) {
            float f3 = toCircleAngle(startAngle);
            angle = outAngleArr[0] = f3 + sweep / 2;
        } else {
            float mx = (startTop.x + endTop.x) / 2;
            float my = (startTop.y + endTop.y) / 2;
            angle = outAngleArr[0] = toCircleAngle(
                    (float) (Math.atan2(my - center.y, mx - center.x) * 180.0 / Math.PI));
        }
        // The radii are the full width and height times f, so f = 0.5 lands on the top ellipse's
        // rim. The point uses the angle before it is normalized, which gives the same point
        // because the trigonometric functions repeat every 360 degrees.
        app.graphics.Point3 pt = pointOnEllipse(center.x, center.y, bounds.width * f, bounds.height * f, angle);
        // Java's % keeps the sign, so a negative remainder needs the extra +360. For example, 400
        // becomes 40.
        outAngleArr[0] = outAngleArr[0] % 360.0f;
        if (outAngleArr[0] < 0) {
            outAngleArr[0] += 360.0f;
        }
        return pt;
    }

    public final void draw(AbstractCanvas g) {
        {
            ArrayList peaks = new ArrayList<>();
            if (sweep != 0) {
                float sa = startAngle;
                // Skipped when the whole slice lies in 0..180, since there is no rim between 180
                // and 360 to paint here.
                if (!(sa >= 0 && sa + sweep <= 180.0f)) {
                    float ea = sa + sweep;
                    if (ea > 180.0f) {
                        app.graphics.Point3 arcStart = new app.graphics.Point3(startTop.x, startTop.y);
                        app.graphics.Point3 arcEnd = new app.graphics.Point3(endTop.x, endTop.y);
                        // A slice starting before 180 is clipped to begin at the left extreme of
                        // the ellipse, (bounds.x, center.y), at polar angle 180.
                        if (sa < 180.0f) {
                            arcStart.x = bounds.x;
                            arcStart.y = center.y;
                            sa = 180.0f;
                        }
                        // A slice running past 360 is clipped at the right extreme, (bounds.x +
                        // width, center.y).
                        if (ea > 360.0f) {
                            arcEnd.x = bounds.x + bounds.width;
                            arcEnd.y = center.y;
                            ea = 360.0f;
                        }
                        ArcSegment arc = new ArcSegment(sa, ea, arcStart, arcEnd);
                        ListUtil.add(arc, peaks);
                        sa = startAngle;
                        // A slice that passes 540 has wrapped back into the 180..360 range. For
                        // example, start 300 with sweep 300 ends at 600, which adds a second
                        // segment from 180 to getEndAngle() = 240.
                        if (sa < 360.0f && sa + sweep > 540.0f) {
                            arc = new ArcSegment(
                                    180.0f, getEndAngle(),
                                    new app.graphics.Point3(bounds.x, center.y),
                                    new app.graphics.Point3(endTop.x, endTop.y)
                            );
                            ListUtil.add(arc, peaks);
                        }
                    }
                }
            }

            ArcSegment[] peaksArr = (ArcSegment[]) ListUtil.toArray(peaks, ArcSegment.class);
            for (ArcSegment arc : peaksArr) {
                this.drawSegment(g, path, fill,
                        arc.startAngle, arc.endAngle, arc.startPoint, arc.endPoint);
            }
        }

        // Whichever side face is drawn second covers the first. Starts strictly between 90 and 270
        // draw the end face first.
        if (startAngle > 90.0f && startAngle < 270.0f) {
            drawBack(g);
            drawFront(g);
        } else {
            drawFront(g);
            drawBack(g);
        }

        {
            ArrayList edges = new ArrayList<>();
            if (sweep != 0) {
                float sa = startAngle;
                // Skipped when the slice lies entirely in 180..360, which the first block has
                // already painted.
                if (!(sa >= 180.0f && sa + sweep <= 360.0f)) {
                    // Covers start..min(end, 180). When the end passes 180, the segment stops at
                    // the left extreme.
                    if (sa < 180.0f) {
                        ArcSegment arc = new ArcSegment(
                                sa,
                                (startAngle + sweep > 180.0f) ? 180.0f : getEndAngle(),
                                new app.graphics.Point3(startTop.x, startTop.y),
                                new app.graphics.Point3((startAngle + sweep > 180.0f) ? bounds.x : endTop.x, (startAngle + sweep > 180.0f) ? center.y : endTop.y)
                        );
                        ListUtil.add(arc, edges);
                    }
                    // The part that wrapped past 360 restarts at 0 from the right extreme. For
                    // example, start 300 with sweep 100 gives a segment from 0 to 40 ending at
                    // endTop.
                    if (startAngle + sweep > 360.0f) {
                        ArcSegment arc = new ArcSegment(
                                0.0f,
                                (getEndAngle() > 180.0f) ? 180.0f : getEndAngle(),
                                new app.graphics.Point3(bounds.x + bounds.width, center.y),
                                new app.graphics.Point3((getEndAngle() > 180.0f) ? bounds.x : endTop.x, (getEndAngle() > 180.0f) ? center.y : endTop.y)
                        );
                        ListUtil.add(arc, edges);
                    }
                }
            }

            ArcSegment[] edgesArr = (ArcSegment[]) ListUtil.toArray(edges, ArcSegment.class);
            for (ArcSegment edge : edgesArr) {
                this.drawSegment(g, path, edgeBrush,
                        edge.startAngle, edge.endAngle, edge.startPoint, edge.endPoint);
            }
        }
    }

    /**
     * Here startAngle and endAngle are the parameters, which hide the fields. The method paints
     * the curved wall between them, as a band from the top arc down to the arc shifted by depth,
     * and then strokes its outline. Both fill and stroke go through graphics, so nothing is drawn
     * while graphics is null.
     */
    public final void drawSegment(AbstractCanvas g, app.pdf.render.Brush pen, app.graphics.Paint2 brush,
            float startAngle, float endAngle,
            app.graphics.Point3 startPoint, app.graphics.Point3 endPoint) {
        if (graphics == null) return;
        if (com.google.android.gms.internal.measurement.oa_2.isEmptyPoint(graphics)) return;

        ArrayList depthFactors = new ArrayList<>();
        ArrayList paths = new ArrayList<>();
        float arc = endAngle - startAngle;
        // c is the segment's mid angle. For example, from 30 to 90, arc = 60 and c = 60.
        float c = arc / 2 + startAngle;
        // segments on the lower half are shaded by their mid angle
        float depthV;
        // With c = 60, the factor is 0.5 + 60/180·0.5 ≈ 0.667. A full-circle parent, 50 or more
        // sheet points, or a mid angle outside 0..180 falls back to 0.5.
        if (c >= 0 && c <= 180.0f && arcAngle < 360.0f
                && graphics.sheet.points.size() < 50
            ) {
            depthV = 0.5f + (c / 180.0f) * 0.5f;
        } else {
            depthV = 0.5f;
        }
        // The closed band runs along the top arc from start to end, down at the end point, back
        // along the lower arc with a negative sweep, and up at the start point.
        app.drawing.GraphicsPath outside = new app.drawing.GraphicsPath();
        outside.addArc(bounds, startAngle, arc);
        outside.addLine(endPoint.x + 0.0001f, endPoint.y, endPoint.x, endPoint.y + depth);
        outside.addEllipseArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, endAngle, startAngle - endAngle);
        outside.addLine(startPoint.x + 0.0001f, startPoint.y + depth, startPoint.x, startPoint.y);
        outside.finishPath();
        ListUtil.add(depthV, depthFactors);
        ListUtil.add(outside, paths);
        // The lists hold exactly one path and one factor here, so this loop runs once.
        for (int i = 0; i < paths.size(); i++) {
            app.drawing.GraphicsPath gp = (app.drawing.GraphicsPath) paths.get(i);
            float df = ((Float) depthFactors.get(i)).floatValue();
            // Split pieces pass an outline spanning arcAngle, the parent's sweep, from this
            // segment's start as the shading reference. Whole slices shade against their own band.
            if (split) {
                app.drawing.GraphicsPath outline = new app.drawing.GraphicsPath();
                outline.addArc(bounds, startAngle, this.arcAngle);
                outline.addEllipseArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, endAngle, -this.arcAngle);
                graphics.prepareShading();
                graphics.shading.fill(gp, df, outline);
            } else {
                graphics.prepareShading();
                graphics.shading.fill(gp, df, gp);
            }
        }
        ArrayList outlinePaths = new ArrayList<>();
        // A partial slice strokes the whole band outline. A full circle strokes only the top and
        // lower arcs, plus a vertical side line wherever the rounded start or end angle is
        // divisible by 180.
        if (arcAngle != 360.0f) {
            app.drawing.GraphicsPath sidePath;

            sidePath = new app.drawing.GraphicsPath();
            sidePath.addArc(bounds, startAngle, arc);
            sidePath.addLine(endPoint.x, endPoint.y, endPoint.x, endPoint.y + depth);
            sidePath.addEllipseArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, endAngle, startAngle - endAngle);
            sidePath.addLine(startPoint.x, startPoint.y + depth, startPoint.x, startPoint.y);
            ListUtil.add(sidePath, outlinePaths);
        } else {
            app.drawing.GraphicsPath top;
            top = new app.drawing.GraphicsPath();
            top.addArc(bounds, startAngle, arc);
            ListUtil.add(top, outlinePaths);
            app.drawing.GraphicsPath bottom = new app.drawing.GraphicsPath();
            bottom.addEllipseArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, endAngle, startAngle - endAngle);
            ListUtil.add(bottom, outlinePaths);
            if ((int) com.google.android.gms.internal.measurement.oa_2.roundHalfEven(startAngle, 8) % 180 == 0) {
                app.drawing.GraphicsPath sidePath;
                sidePath = new app.drawing.GraphicsPath();
                sidePath.addLine(startPoint.x, startPoint.y + depth, startPoint.x, startPoint.y);
                ListUtil.add(sidePath, outlinePaths);
            }
            if ((int) com.google.android.gms.internal.measurement.oa_2.roundHalfEven(endAngle, 8) % 180 == 0) {
                app.drawing.GraphicsPath sidePath;
                sidePath = new app.drawing.GraphicsPath();
                sidePath.addLine(endPoint.x, endPoint.y, endPoint.x, endPoint.y + depth);
                ListUtil.add(sidePath, outlinePaths);
            }
        }

        Iterator outlines = outlinePaths.iterator();
        while (outlines.hasNext()) {
            app.drawing.GraphicsPath outline = (app.drawing.GraphicsPath) outlines.next();
            graphics.prepareFillFormat();
            graphics.fillFormat.drawPath(outline);
        }
    }

    public final void drawFront(AbstractCanvas g) {
        if (frontShade != null) {
            float b;
            // Face brightness falls linearly within each quarter. From 90 to 180 it goes from 0.9
            // to 0.5, and from 180 to 270 from 0.5 to 0.3. For example, a start of 135 gives 0.9 −
            // 45/90·0.4 = 0.7.
            if (startAngle >= 90.0f && startAngle <= 270.0f) {
                if (startAngle < 180.0f) {
                    b = 0.9f - (startAngle - 90.0f) / 90.0f * 0.39999998f;
                } else {
                    b = 0.5f - (startAngle - 180.0f) / 90.0f * 0.19999999f;
                }
            } else {
                // From 270 to 360 the value goes from 0.9 to 0.5, and from 0 to 90 from 0.5 to
                // 0.3. Exactly 270 takes the first group and gives 0.3.
                if (startAngle > 270.0f) {
                    b = 0.9f - (startAngle - 270.0f) / 90.0f * 0.39999998f;
                } else {
                    b = 0.5f - startAngle / 90.0f * 0.19999999f;
                }
            }
            frontShade.draw(g, graphics, b);
        }
    }

    public final void drawBack(AbstractCanvas g) {
        if (backShade != null) {
            float b;
            // Same brightness ramp as drawFront, but keyed on the wrapped end angle, since this
            // face sits at the slice's end.
            if (getEndAngle() >= 90.0f && getEndAngle() <= 270.0f) {
                if (getEndAngle() < 180.0f) {
                    b = 0.9f - (getEndAngle() - 90.0f) / 90.0f * 0.39999998f;
                } else {
                    b = 0.5f - (getEndAngle() - 180.0f) / 90.0f * 0.19999999f;
                }
            } else {
                if (getEndAngle() > 270.0f) {
                    b = 0.9f - (getEndAngle() - 270.0f) / 90.0f * 0.39999998f;
                } else {
                    b = 0.5f - getEndAngle() / 90.0f * 0.19999999f;
                }
            }
            backShade.draw(g, graphics, b);
        }
    }

    /**
     * angle is parametric and in degrees. Screen y grows downward, so 90 gives (cx, cy + ry),
     * below the center.
     */
    public final app.graphics.Point3 pointOnEllipse(float cx, float cy, float rx, float ry, float angle) {
        double rad = angle * Math.PI / 180.0;
        return new app.graphics.Point3(
                cx + (float) (rx * Math.cos(rad)),
                cy + (float) (ry * Math.sin(rad)));
    }

    public final app.graphics.ChartPainter makeShade(double d, Color2 c) {
        double angle = d * Math.PI / 180.0;
        // factor = 0.3·(1 − 0.8·cos d). It runs from 0.06 at d = 0 to 0.54 at d = 180, and is
        // passed negated as the lightness change.
        double factor = 0.3f * (1.0 - 0.8 * Math.cos(angle));
        return new app.graphics.ChartPainter(
                com.google.android.gms.internal.measurement.oa_2.adjustLightness(c, -(float) factor));
    }

    public final void init(float x, float y, float w, float h, float depth) {
        bounds = new app.graphics.Rect3(x, y, w, h);
        this.depth = depth;

        // Polar angles for drawing. For example, with bounds 200×100, angleStart 45 gives
        // startAngle ≈ 26.57.
        startAngle = toEllipseAngle(angleStart);
        sweep = angleSweep;
        // Multiples of 180 are kept as given, because converting a 360 sweep would give an end
        // equal to the start and collapse the sweep to 0.
        if (sweep % 180.0f != 0) {
            sweep = toEllipseAngle(angleStart + sweep) - startAngle;
        }
        // Wrapping across 0 makes the difference negative. For example, with bounds 200×100, start
        // 300 (polar 319.1) and sweep 90 (end polar 16.1) give −303, which corrects to 57.
        if (sweep < 0) {
            sweep += 360.0f;
        }

        Color2 base = color;
        fill = new app.graphics.ChartPainter(base);
        highlight = new app.graphics.ChartPainter(
                com.google.android.gms.internal.measurement.oa_2.adjustLightness(base, 0.3f));

        switch (colorMode) {
            case 1: {
                app.graphics.ChartPainter flat = new app.graphics.ChartPainter(
                        com.google.android.gms.internal.measurement.oa_2.adjustLightness(base, -0.3f));
                edgeBrush = flat;
                startBrush = endBrush = flat;
                break;
            }
            case 2: {
                // The start face shade is measured from startAngle − 200, and the end face shade
                // from the unwrapped end − 20, each pulled into [0, 360).
                double start = startAngle - 180.0f - 20.0f;
                if (start < 0) {
                    start += 360.0;
                }
                startBrush = makeShade(start, base);
                double end = startAngle + sweep - 20.0f;
                if (end < 0) {
                    end += 360.0;
                }
                endBrush = makeShade(end, base);
                // Three shades, darker by 0.15, base, and darker by 0.3, paired with positions {0,
                // 0.1, 1}. Both go into the blend object handed to the gradient over bounds.
                Color2[] shades = {
                    com.google.android.gms.internal.measurement.oa_2.adjustLightness(base, -0.15f),
                    base,
                    com.google.android.gms.internal.measurement.oa_2.adjustLightness(base, -0.3f),
                };
                app.drawing.RequestExecutor cb = new app.drawing.RequestExecutor(0, 0);
                cb.handler = shades;
                cb.context = new float[] { 0.0f, 0.1f, 1.0f };
                app.drawing.GradientBrush g = new app.drawing.GradientBrush(bounds, Color2.blue(), Color2.white());
                g.setColorBlend(cb);
                edgeBrush = g;
                break;
            }
            case 0: {
                // Halves each channel, so red 200 becomes 100. Blue is read from the low byte of
                // argb.
                Color2 dark = Color2.fromRgb(
                        (base.getRed() & 0xFF) / 2,
                        (base.getGreen() & 0xFF) / 2,
                        ((byte) (base.argb & 0xFF) & 0xFF) / 2);
                app.graphics.ChartPainter flat = new app.graphics.ChartPainter(dark);
                edgeBrush = flat;
                startBrush = endBrush = flat;
                break;
            }
        }

        // The center and the cached rim points sit on the top plane; each "Lower" copy is shifted
        // down by depth.
        float cx = x + w / 2, cy = y + h / 2;
        center = new app.graphics.Point3(cx, cy);
        centerLower = new app.graphics.Point3(cx, cy + depth);

        // Rim points use the parametric angles, the same convention as pointOnEllipse.
        startTop = pointOnEllipse(cx, cy, w / 2, h / 2, angleStart);
        startLower = new app.graphics.Point3(startTop.x, startTop.y + depth);

        endTop = pointOnEllipse(cx, cy, w / 2, h / 2, angleStart + angleSweep);
        endLower = new app.graphics.Point3(endTop.x, endTop.y + depth);

        buildEdges(true, true);
    }

    public final void buildEdges(boolean front, boolean back) {
        // Each face is the quad center → rim point → rim point lowered → centerLower. Flags set to
        // false give EMPTY faces.
        frontShade = front
        ? new ClosableQuad(center, startTop, startLower, centerLower, sweep != 180.0f)
        : ClosableQuad.EMPTY;
        backShade = back
        ? new ClosableQuad(center, endTop, endLower, centerLower, sweep != 180.0f)
        : ClosableQuad.EMPTY;
    }

    /**
     * this.color and this.kind are stored before the remapping below. The adjusted color therefore
     * reaches only the pen, while init builds its brushes from the original color.
     */
    public PieSlice2(float x, float y, float w, float h, float depth,
            float startAngle, float sweep, Color2 color, int colorMode, int kind,
            float penWeight) {
        this();
        this.angleStart = startAngle;
        this.angleSweep = sweep;
        this.color = color;
        this.colorMode = colorMode;
        this.kind = kind;

        // kinds 7 and 8 choose a shade depending on the brightness of the base color
        if (kind == 7 || kind == 8) {
            // Kinds 7 and 8 pick a variant by brightness. For example, kind 7 with a color
            // brighter than 0.4 becomes 3, which adjusts lightness by −0.3.
            if (color.getBrightness() > 0.4f) {
                kind = (kind == 7) ? 3 : 4;
            } else {
                kind = (kind == 7) ? 5 : 6;
            }
        }

        switch (kind) {
            case 0:
                color = app.drawing.ColorUtil.fromKnownColor(app.drawing.SystemColor.Transparent);
                break;
            case 1:
                color = SystemColors.windowTextColor;
                break;
            case 2:
                break;
            case 3:
                color = com.google.android.gms.internal.measurement.oa_2.adjustLightness(color, -0.3f);
                break;
            case 4:
                color = com.google.android.gms.internal.measurement.oa_2.adjustLightness(color, -0.5f);
                break;
            case 5:
                color = com.google.android.gms.internal.measurement.oa_2.adjustLightness(color, 0.3f);
                break;
            case 6:
                color = com.google.android.gms.internal.measurement.oa_2.adjustLightness(color, 0.5f);
                break;
            case 9:
                color = color.getBrightness() > 0.4f ? Color2.black() : Color2.white();
                break;
            default:
                color = com.google.android.gms.internal.measurement.oa_2.adjustLightness(color, 0.0f);
                break;
        }

        app.pdf.render.Brush p = new app.pdf.render.Brush(color);
        path = p;
        p.pen.lineJoin = 2;
        // init must run after path exists. The pen width is applied once geometry is built.
        init(x, y, w, h, depth);
        p.pen.width = penWeight;
    }

    public PieSlice2(float x, float y, float w, float h, float depth,
            float startAngle, float sweep, Color2 color, int colorMode, int kind, float penWeight,
            Cell3 graphics) {
        this(x, y, w, h, depth, startAngle, sweep, color, colorMode, kind, penWeight);
        this.graphics = graphics;
        // With graphics present, the pen is replaced by one that the fill format creates for a
        // closed box path. A line width in (1, 2] is set to 0.5 only while the pen is made, then
        // restored.
        if (graphics != null) {
            app.drawing.GraphicsPath gp0 = new app.drawing.GraphicsPath();
            app.drawing.PathBuilder pb = gp0.pathData;
            pb.lineTo(
                androidx.datastore.preferences.protobuf.i_2.startBoxOutline(pb, x, y, w, x, y),
                y + h);
            pb.lineTo(x, y + h);
            pb.closeFigure();
            graphics.prepareFillFormat();
            double savedStyle = graphics.fillFormat.getLine().width;
            if (savedStyle > 1 && savedStyle <= 2) {
                graphics.prepareFillFormat();
                graphics.fillFormat.getLine().width = 0.5;
            }
            graphics.prepareFillFormat();
            this.path = graphics.fillFormat.createPen(gp0);
            graphics.prepareFillFormat();
            graphics.fillFormat.getLine().width = savedStyle;
        }
    }

    /**
     * Unpacks a Rect3; splitAt builds its pieces through this form.
     */
    public PieSlice2(app.graphics.Rect3 bounds, float startDepth,
            float startAngle, float arcAngle, Color2 color, int colorMode, int kind,
            float penWidth,
            Cell3 graphics) {
        this(bounds.x, bounds.y, bounds.width, bounds.height, startDepth,
                startAngle, arcAngle, color, colorMode, kind, penWidth, graphics);
    }

    public final void dispose(boolean explicit) {
        // The disposed flag makes later calls do nothing. Only explicit calls release the pen,
        // edge brush and side faces; the finalizer path just marks the slice disposed.
        if (!disposed) {
            if (explicit) {
                path.release();
                fill.getClass();
                startBrush.getClass();
                endBrush.getClass();
                edgeBrush.dispose();
                highlight.getClass();
                frontShade.release(true);
                backShade.release(true);
            }
            disposed = true;
        }
    }

    @Override
    public final void finalize() {
        this.dispose(false);
    }

    @Override
    public final void release() {
        this.dispose(true);
    }

    public final app.graphics.Rect3 boundingRect() {
        app.graphics.Rect3 r = new app.graphics.Rect3(startTop.x, startTop.y, 0, 0);
        app.graphics.Rect3[] y = { r };
        // The box starts as a zero-size rectangle at startTop. It grows to each extreme of the
        // ellipse whose angle the slice covers: 0/360 is the right edge, 90/450 the bottom
        // including depth, 180/540 the left, and 270/630 the top. For example, 300 + 200 = 500
        // adds the right and bottom extremes but not the left.
        if (startAngle == 0 || (startAngle + sweep) >= 360.0f) {
            com.google.android.gms.internal.measurement.oa_2.includeX(y, bounds.x + bounds.width);
        }
        if ((startAngle <= 90.0f && (startAngle + sweep) >= 90.0f) || (startAngle + sweep) >= 450.0f) {
            com.google.android.gms.internal.measurement.oa_2.includeY(y, bounds.y + bounds.height + depth);
        }
        if ((startAngle <= 180.0f && (startAngle + sweep) >= 180.0f) || (startAngle + sweep) >= 540.0f) {
            com.google.android.gms.internal.measurement.oa_2.includeX(y, bounds.x);
        }
        if ((startAngle <= 270.0f && (startAngle + sweep) >= 270.0f) || (startAngle + sweep) >= 630.0f) {
            com.google.android.gms.internal.measurement.oa_2.includeY(y, bounds.y);
        }
        // The six cached points cover the center axis and the side faces, including slices that
        // touch no extreme.
        com.google.android.gms.internal.measurement.oa_2.includePoint(y, center);
        com.google.android.gms.internal.measurement.oa_2.includePoint(y, centerLower);
        com.google.android.gms.internal.measurement.oa_2.includePoint(y, startTop);
        com.google.android.gms.internal.measurement.oa_2.includePoint(y, startLower);
        com.google.android.gms.internal.measurement.oa_2.includePoint(y, endTop);
        com.google.android.gms.internal.measurement.oa_2.includePoint(y, endLower);
        return y[0];
    }


}
