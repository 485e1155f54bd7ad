/*
 * Draws and measures a family of preset shapes chosen by shapeType. Types 0 and 2 hand adjust
 * values, a guide table and path patterns to GeometryEvaluator; type 1 is a block arrow built by
 * computePath; type 3 is a framed box assembled from five buildPart pieces; buildPath supplies
 * outlines for type 4 (a rectangle) and type 5 (a five-tipped star). Most shapes are sized from
 * the label's adjust values, fall back to fixed defaults when the adjust list is empty, and are
 * laid out by label.orientation. render issues fills before strokes and then the label, while
 * drawLabel and adjustBounds derive text areas for types 3, 1 and 5 from the same radius or arrow
 * geometry the outlines use. Type 1 can temporarily rewrite the fill gradient angle on the shared
 * label and writes the saved value back after filling.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.layout.math.Angles;
import app.drawing.Path2;
import app.drawing.PathData;
import app.pdf.render.Brush;
import java.util.ArrayList;

/**
 * Each instance is bound to one shapeType at construction. render, drawLabel and adjustBounds fall
 * back to BaseShape2 for values they do not handle, but buildPath returns an empty Path2 for them
 * instead.
 */
public final class PresetShape6 extends BaseShape2 {
    // Selects which preset geometry this instance renders.
    public final int shapeType;

    /**
     * Position and label go to BaseShape2 unchanged; shapeType is stored and then only read by the
     * switches below.
     */
    public PresetShape6(AbstractCanvas canvas, float x, float y, ChartContext label, int shapeType) {
        super(canvas, x, y, label);
        this.shapeType = shapeType;
    }

    /**
     * Builds the block arrow for rectangle r from the first two adjust values: aby is the shaft
     * thickness and abx the shaft length measured from the tail end. The head length, width − abx,
     * works out to adj2 × min(width, height) / 100000, because ratio is 1 for tall boxes and
     * width/height otherwise. null is returned only when skipDegenerate is set and the shaft has
     * collapsed; render passes true for the fill and false for the stroke.
     */
    public static Path2 computePath(ChartContext label, Rect2 r, boolean skipDegenerate) {
        // Seven slots cover the full outline; the two fallback branches use only the first four or
        // three.
        Point2[] pt = new Point2[7];
        Path2 p = new Path2();
        float width = r.width;
        float height = r.height;
        // aspect is used only when the box is at least as wide as it is high. For example, 200×100
        // gives 2, and a 50×100 box uses ratio 1 instead.
        float aspect = width / height;
        ValueList adjustList = label.adjustList;
        float aby;
        float abx;
        if (adjustList != null && adjustList.values.size() > 0) {
            // aby is scaleValueAt of adjust index 0 against the box height, while index 1 is read
            // directly as the head adjust. With adj2 50000 on a 200×100 box the head is 50 long,
            // leaving abx = 150.
            aby = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 0, r.height, 100000.0F);
            float ratio = r.width < r.height ? 1.0F : aspect;
            abx = (1.0F - CommonUtils.toFloat(label.adjustList.values.get(1)) / (ratio * 100000.0F)) * r.width;
        } else {
            // Defaults match an adj2 of 50000 and a shaft half the box height. For 200×100 this
            // gives ratio 2, abx = (1 − 50000/200000) × 200 = 150 and aby = 50. For 50×100 it
            // gives ratio 1 and abx = 25.
            abx = (1.0F - 50000.0F / ((r.width < r.height ? 1.0F : aspect) * 100000.0F)) * r.width;
            aby = r.height * 0.5F;
        }
        // A shaft with no thickness and no head (abx equals the width only when adj2 is 0) has
        // nothing to fill. The check comes before the abx ≤ 0 branch, so this case wins when both
        // could apply.
        if (aby <= 0.0F && abx == r.width) {
            if (skipDegenerate) {
                return null;
            }
            // The stroke fallback is three separate segments: the horizontal centre line across
            // the box, the full right edge, and the lower half of that edge again.
            float midY = r.height / 2.0F + r.y;
            float right = r.width + r.x;
            pt[0] = new Point2(r.x, midY);
            pt[1] = new Point2(right, r.y);
            pt[2] = new Point2(right, midY);
            pt[3] = new Point2(right, r.height + r.y);
            p.connect(pt[0], pt[2]);
            p.connect(pt[1], pt[3]);
            p.connect(pt[2], pt[3]);
            return p;
        }
        // When the head is at least as long as the box is wide (abx ≤ 0, e.g. adj2 above ratio ×
        // 100000), the shaft vanishes. Three segments then form a triangle from the left corners
        // to the middle of the right edge. This branch ignores orientation and ends without
        // close().
        if (abx <= 0.0F) {
            pt[0] = new Point2(r.x, r.y);
            pt[1] = new Point2(r.width + r.x, r.height / 2.0F + r.y);
            pt[2] = new Point2(r.x, r.height + r.y);
            p.connect(pt[0], pt[1]);
            p.connect(pt[1], pt[2]);
            p.connect(pt[2], pt[0]);
            return p;
        }
        // Orientations 1 and 2 put the head on the right, and 3 and 4 put it on the left. Each
        // branch must fill pt[0] to pt[6] in outline order, because the connect chain below walks
        // them by index.
        switch (label.orientation) {
            case 1:
            case 2: {
                // insh is the gap between each long box edge and the shaft. With 200×100 defaults
                // insh = 25, the shaft runs from y+25 to y+75, the head starts at x+150 and the
                // tip is (x+200, y+50).
                float insh = (r.height - aby) / 2.0F;
                float shaftTop = insh + r.y;
                pt[0] = new Point2(r.x, shaftTop);
                float headX = abx + r.x;
                pt[1] = new Point2(headX, shaftTop);
                pt[2] = new Point2(headX, r.y);
                pt[3] = new Point2(r.width + r.x, r.height / 2.0F + r.y);
                pt[4] = new Point2(headX, r.height + r.y);
                float shaftBottom = r.height - insh + r.y;
                pt[5] = new Point2(headX, shaftBottom);
                pt[6] = new Point2(r.x, shaftBottom);
                break;
            }
            case 3:
            case 4: {
                pt[0] = new Point2(r.x, r.height / 2.0F + r.y);
                // Here the head takes the leftmost width − abx. With the same 200×100 defaults
                // headX is x+50 and the tip pt[0] is (x, y+50).
                float headX = r.width - abx + r.x;
                pt[1] = new Point2(headX, r.y);
                float insh = (r.height - aby) / 2.0F;
                float shaftTop = insh + r.y;
                pt[2] = new Point2(headX, shaftTop);
                float right = r.width + r.x;
                pt[3] = new Point2(right, shaftTop);
                // aby + insh equals height − insh, the lower shaft edge, just written differently
                // from the right-pointing branch.
                pt[4] = new Point2(right, aby + insh + r.y);
                pt[5] = new Point2(headX, r.height - insh + r.y);
                pt[6] = new Point2(headX, r.height + r.y);
                break;
            }
        }
        // The seven connects visit the points in index order and return to pt[0], and close() ends
        // the figure. Reordering pt in either branch would cross the outline.
        p.connect(pt[0], pt[1]);
        p.connect(pt[1], pt[2]);
        p.connect(pt[2], pt[3]);
        p.connect(pt[3], pt[4]);
        p.connect(pt[4], pt[5]);
        p.connect(pt[5], pt[6]);
        p.connect(pt[6], pt[0]);
        p.close();
        return p;
    }

    /**
     * Draws shapeType 0 to 3 directly and hands every other value to BaseShape2.render. Cases 0, 1
     * and 2 wrap their drawing in beginShape and endShape.
     */
    @Override
    public final void render() {
        // Fallback first adjust value for cases 0 and 2; case 0 also uses it for adj1 when the
        // list is empty.
        long defaultAdjust = 25000L;
        AbstractCanvas canvas = this.canvas;
        ChartContext label = this.label;
        switch (shapeType) {
            case 0: {
                ValueList adjustList = label.adjustList;
                long adj1 = defaultAdjust;
                long adj2;
                long adj3;
                // When the list is non-empty, indexes 0, 1 and 2 are all read. Otherwise adj1
                // stays 25000, adj2 becomes 50000 and adj3 25000.
                if (adjustList != null && adjustList.values.size() > 0) {
                    adj1 = CommonUtils.toLong(label.adjustList.values.get(0));
                    adj2 = CommonUtils.toLong(label.adjustList.values.get(1));
                    adj3 = CommonUtils.toLong(label.adjustList.values.get(2));
                } else {
                    adj2 = 50000L;
                    adj3 = 25000L;
                }
                // The named points, guides and path patterns are evaluated together by
                // GeometryEvaluator. This class passes the long table entries through unchanged
                // and never interprets them itself.
                BaseShapePoint[] points = {new BaseShapePoint("adj1", adj1), new BaseShapePoint("adj2", adj2),
                        new BaseShapePoint("adj3", adj3)};
                // Each Guide takes a byte selector and three long operands. Array order is kept
                // exactly as built, since the evaluator receives it as is.
                Guide[] guides = {new Guide((byte) 0, 50000L, -27273042329603L, -27273042329604L),
                        new Guide((byte) 11, 0L, 27273042316902L, -27273042329612L),
                        new Guide((byte) 11, 0L, 27273042316901L, -27273042329613L),
                        new Guide((byte) 0, -27273042329604L, -27273042329614L, 100000L),
                        new Guide((byte) 0, -27273042329604L, -27273042329613L, 100000L),
                        new Guide((byte) 2, -27273042329615L, -27273042329616L, 4L),
                        new Guide((byte) 1, -27273042329653L, 0L, -27273042329617L),
                        new Guide((byte) 0, -27273042329618L, 2L, 1L),
                        new Guide((byte) 0, -27273042329619L, -27273042329619L, 1L),
                        new Guide((byte) 0, -27273042329615L, -27273042329615L, 1L),
                        new Guide((byte) 1, -27273042329620L, 0L, -27273042329621L),
                        new Guide((byte) 14, -27273042329622L, 0L, 0L),
                        new Guide((byte) 0, -27273042329623L, -27273042329602L, -27273042329619L),
                        new Guide((byte) 0, 100000L, -27273042329624L, -27273042329604L),
                        new Guide((byte) 11, 0L, 27273042316903L, -27273042329625L),
                        new Guide((byte) 0, -27273042329604L, -27273042329626L, 100000L),
                        new Guide((byte) 1, -27273042329618L, -27273042329615L, 0L),
                        new Guide((byte) 0, -27273042329602L, -27273042329602L, 1L),
                        new Guide((byte) 0, -27273042329627L, -27273042329627L, 1L),
                        new Guide((byte) 1, -27273042329629L, 0L, -27273042329630L),
                        new Guide((byte) 14, -27273042329631L, 0L, 0L),
                        new Guide((byte) 0, -27273042329632L, -27273042329618L, -27273042329602L),
                        new Guide((byte) 1, -27273042329618L, -27273042329633L, 0L),
                        new Guide((byte) 1, -27273042329628L, -27273042329633L, 0L),
                        new Guide((byte) 1, -27273042329616L, 0L, -27273042329615L),
                        new Guide((byte) 0, -27273042329636L, 1L, 2L),
                        new Guide((byte) 1, -27273042329634L, 0L, -27273042329637L),
                        new Guide((byte) 1, -27273042329635L, -27273042329637L, 0L),
                        new Guide((byte) 0, -27273042329616L, 1L, 2L),
                        new Guide((byte) 1, -27273042329611L, 0L, -27273042329640L),
                        new Guide((byte) 1, -27273042329610L, 0L, -27273042329627L),
                        new Guide((byte) 5, -27273042329627L, -27273042329633L, 0L),
                        new Guide((byte) 1, -27273042329654L, 0L, -27273042329643L),
                        new Guide((byte) 1, 0L, 0L, -27273042329643L),
                        new Guide((byte) 1, -27273042329610L, 0L, -27273042329624L),
                        new Guide((byte) 2, -27273042329618L, -27273042329628L, 2L),
                        new Guide((byte) 0, -27273042329615L, 1L, 2L),
                        new Guide((byte) 5, -27273042329624L, -27273042329648L, 0L),
                        new Guide((byte) 1, -27273042329649L, 0L, -27273042329655L),
                        new Guide((byte) 1, -27273042329655L, -27273042329649L, 0L),
                        new Guide((byte) 1, -27273042329654L, 0L, -27273042329649L),
                        new Guide((byte) 0, -27273042329603L, 1L, 2L), new Guide((byte) 0, -27273042329601L, 1L, 2L),
                        new Guide((byte) 0, -27273042329601L, 1L, 4L), new Guide((byte) 0, -27273042329601L, 3L, 4L)};
                // specs[2] starts with the same first seven commands and the same first eighteen
                // values as specs[0], then continues with further entries.
                PathPattern[] specs = new PathPattern[3];
                byte[] commands = {1, 3, 2, 2, 2, 2, 3, 0};
                long[] values = {-27273042329608L, -27273042329618L, -27273042329602L, -27273042329618L,
                        -27273042329654L, -27273042329645L, -27273042329642L, -27273042329638L, -27273042329610L,
                        -27273042329641L, -27273042329642L, -27273042329639L, -27273042329642L, -27273042329635L,
                        -27273042329602L, -27273042329618L, -27273042329644L, -27273042329643L};
                // Every PathPattern in this class gets 0 for both trailing arguments.
                specs[0] = new PathPattern(commands, values, 0L, 0L);
                byte[] commands1 = {1, 3, 3, 0};
                long[] values1 = {-27273042329610L, -27273042329615L, -27273042329602L, -27273042329618L,
                        -27273042329656L, -27273042329650L, -27273042329602L, -27273042329618L, -27273042329652L,
                        -27273042329651L};
                specs[1] = new PathPattern(commands1, values1, 0L, 0L);
                byte[] commands2 = {1, 3, 2, 2, 2, 2, 3, 2, 3, 2, 3};
                long[] values2 = {-27273042329608L, -27273042329618L, -27273042329602L, -27273042329618L,
                        -27273042329654L, -27273042329645L, -27273042329642L, -27273042329638L, -27273042329610L,
                        -27273042329641L, -27273042329642L, -27273042329639L, -27273042329642L, -27273042329635L,
                        -27273042329602L, -27273042329618L, -27273042329644L, -27273042329643L, -27273042329608L,
                        -27273042329618L, -27273042329602L, -27273042329618L, -27273042329654L, -27273042329655L,
                        -27273042329610L, -27273042329615L, -27273042329602L, -27273042329618L, -27273042329656L,
                        -27273042329650L};
                specs[2] = new PathPattern(commands2, values2, 0L, 0L);
                // Two new e0 objects are made on each render and handed to the evaluator; nothing
                // here reads them afterwards.
                androidx.activity.e0 first = new androidx.activity.e0();
                androidx.activity.e0 second = new androidx.activity.e0();
                GeometryEvaluator pathParser = new GeometryEvaluator(points, guides, specs, first, second);
                pathParser.select(0);
                // The width and height come from the label bounds, while the position passed to
                // buildPaths is the inherited anchorX and anchorY, not this.x and this.y as in
                // case 1.
                float c = label.getBounds().width;
                float sh = label.getBounds().height;
                // endShape runs even when buildPaths returns no paths, so the begin/end pair
                // always stays balanced.
                canvas.beginShape();
                // One brush is built before the loop and shared by every path; it is created even
                // when the border is empty.
                Brush brush = ShapeBounds.createBrush(label.border);
                Path2[] paths = pathParser.buildPaths(anchorX, anchorY, c, sh);
                int len = paths.length;
                // With zero paths, nothing is filled or stroked and no label is drawn. Otherwise
                // each path gets its fill before its stroke, and the label is drawn once after all
                // paths.
                if (len != 0) {
                    for (int i = 0; i < len; i++) {
                        if (!label.fill.isEmpty()) {
                            canvas.fillPath(null, ShapeBounds.createFill(label.fill, paths[i]), paths[i]);
                        }
                        if (!label.border.isEmpty()) {
                            canvas.strokePath(brush, paths[i]);
                        }
                    }
                    // Calls BaseShape2.drawLabel directly. For shapeType 0 this class's override
                    // would delegate there too, so the result is the same.
                    super.drawLabel();
                }
                canvas.endShape();
                return;
            }
            // Block arrow. The rectangle combines this shape's x and y with the label's width and
            // height, the same box adjustBounds uses for its text area.
            case 1: {
                float c = label.getBounds().width;
                float sh = label.getBounds().height;
                Rect2 b = new Rect2(x, y, c, sh);
                canvas.beginShape();
                CalcState fs = label.fill;
                if (!fs.isEmpty()) {
                    // skipDegenerate is true here, so a collapsed shaft skips the fill entirely.
                    // The stroke below asks again with false and still gets the fallback lines.
                    Path2 p = computePath(label, b, true);
                    if (p != null) {
                        // A gradient (fill kind 0) that does not turn with the shape is counter-rotated. The
                        // angle is changed on the label's own fill state, so the original is
                        // saved here and written back after fillPath.
                        boolean useFill = !fs.isEmpty() && fs.current().fontSize == 0 && !fs.current().getGradient().rotateWithShape;
                        float brightness = fs.current().getGradient().angle;
                        // transformApplied comes from the base class. Example: a gradient angle of
                        // 30 on a label with rotation 30 is filled at 0, and the saved 30 is
                        // written back afterwards.
                        if (transformApplied && useFill) {
                            fs.current().getGradient().angle = fs.current().getGradient().angle - label.rotation;
                        }
                        canvas.fillPath(null, ShapeBounds.createFill(fs, p), p);
                        // Restores the angle saved before filling, so the next render starts
                        // from the same value.
                        if (transformApplied && useFill) {
                            fs.current().getGradient().angle = brightness;
                        }
                    }
                }
                BorderStyle bs = label.border;
                if (!bs.isEmpty()) {
                    // With skipDegenerate false computePath never returns null, so the stroke
                    // always has either the outline or the fallback segments.
                    Path2 p = computePath(label, b, false);
                    Brush brush = ShapeBounds.createBrush(bs);
                    canvas.strokePath(brush, p);
                }
                // A link is added over the label bounds only when the hyperlink, its address and
                // label.linkEnabled are all present.
                Hyperlink link = label.properties.getHyperlink();
                if (link != null && link.address != null && label.linkEnabled) {
                    canvas.addLink(label.getBounds(), link.address);
                }
                // drawLabel resolves to the override, which sends shapeType 1 on to BaseShape2; it
                // runs before endShape, inside the same begin/end pair.
                drawLabel();
                canvas.endShape();
                return;
            }
            // Same GeometryEvaluator flow as case 0, but with one adjust value that defaults to
            // 25000 when the list is empty.
            case 2: {
                ValueList adjustList = label.adjustList;
                long adj = adjustList != null && adjustList.values.size() > 0
                        ? CommonUtils.toLong(label.adjustList.values.get(0)) : defaultAdjust;
                // Only index 0 of the adjust list is read for this shape.
                BaseShapePoint[] points = {new BaseShapePoint("adj", adj)};
                Guide[] guides = {new Guide((byte) 11, 12500L, 27273042316901L, 46875L),
                        new Guide((byte) 1, 50000L, 0L, -27273042329612L),
                        new Guide((byte) 0, -27273042329613L, 30274L, 32768L),
                        new Guide((byte) 0, -27273042329613L, 12540L, 32768L),
                        new Guide((byte) 1, -27273042329614L, 50000L, 0L),
                        new Guide((byte) 1, -27273042329615L, 50000L, 0L),
                        new Guide((byte) 1, 50000L, 0L, -27273042329614L),
                        new Guide((byte) 1, 50000L, 0L, -27273042329615L),
                        new Guide((byte) 0, -27273042329613L, 23170L, 32768L),
                        new Guide((byte) 1, 50000L, -27273042329620L, 0L),
                        new Guide((byte) 1, 50000L, 0L, -27273042329620L),
                        new Guide((byte) 0, -27273042329618L, 3L, 4L), new Guide((byte) 0, -27273042329619L, 3L, 4L),
                        new Guide((byte) 1, -27273042329623L, 3662L, 0L),
                        new Guide((byte) 1, -27273042329624L, 3662L, 0L),
                        new Guide((byte) 1, -27273042329624L, 12500L, 0L),
                        new Guide((byte) 1, 100000L, 0L, -27273042329623L),
                        new Guide((byte) 1, 100000L, 0L, -27273042329625L),
                        new Guide((byte) 1, 100000L, 0L, -27273042329626L),
                        new Guide((byte) 1, 100000L, 0L, -27273042329627L),
                        new Guide((byte) 0, -27273042329602L, 18436L, 21600L),
                        new Guide((byte) 0, -27273042329603L, 3163L, 21600L),
                        new Guide((byte) 0, -27273042329602L, 3163L, 21600L),
                        new Guide((byte) 0, -27273042329603L, 18436L, 21600L),
                        new Guide((byte) 0, -27273042329602L, -27273042329621L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329622L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329623L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329625L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329626L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329627L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329628L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329629L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329630L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329631L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329612L, 100000L),
                        new Guide((byte) 0, -27273042329602L, -27273042329613L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329613L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329621L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329622L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329623L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329625L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329626L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329627L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329628L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329629L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329630L, 100000L),
                        new Guide((byte) 0, -27273042329603L, -27273042329631L, 100000L),
                        new Guide((byte) 0, -27273042329601L, 3L, 4L), new Guide((byte) 0, -27273042329601L, 1L, 2L),
                        new Guide((byte) 0, -27273042329601L, 1L, 4L)};
                PathPattern[] specs = new PathPattern[1];
                // One four-entry command group is repeated eight times, followed by a three-entry
                // group, for 35 entries in total.
                byte[] commands = {1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1,
                        2, 2, 0, 1, 3, 0};
                long[] values = {-27273042329610L, -27273042329607L, -27273042329642L, -27273042329658L,
                        -27273042329642L, -27273042329654L, -27273042329632L, -27273042329633L, -27273042329643L,
                        -27273042329653L, -27273042329644L, -27273042329652L, -27273042329606L, -27273042329609L,
                        -27273042329645L, -27273042329651L, -27273042329641L, -27273042329651L, -27273042329634L,
                        -27273042329633L, -27273042329640L, -27273042329652L, -27273042329639L, -27273042329653L,
                        -27273042329608L, -27273042329607L, -27273042329638L, -27273042329654L, -27273042329638L,
                        -27273042329658L, -27273042329634L, -27273042329635L, -27273042329639L, -27273042329657L,
                        -27273042329640L, -27273042329656L, -27273042329606L, -27273042329611L, -27273042329641L,
                        -27273042329655L, -27273042329645L, -27273042329655L, -27273042329632L, -27273042329635L,
                        -27273042329644L, -27273042329656L, -27273042329643L, -27273042329657L, -27273042329646L,
                        -27273042329607L, -27273042329647L, -27273042329648L, -27273042329660L, 21600000L};
                specs[0] = new PathPattern(commands, values, 0L, 0L);
                androidx.activity.e0 first = new androidx.activity.e0();
                androidx.activity.e0 second = new androidx.activity.e0();
                GeometryEvaluator pathParser = new GeometryEvaluator(points, guides, specs, first, second);
                pathParser.select(0);
                float c = label.getBounds().width;
                float sh = label.getBounds().height;
                canvas.beginShape();
                Brush brush = ShapeBounds.createBrush(label.border);
                Path2[] paths = pathParser.buildPaths(anchorX, anchorY, c, sh);
                int len = paths.length;
                // Drawing matches case 0: each path is filled then stroked, and the label is drawn
                // only if at least one path exists.
                if (len != 0) {
                    for (int i = 0; i < len; i++) {
                        if (!label.fill.isEmpty()) {
                            canvas.fillPath(null, ShapeBounds.createFill(label.fill, paths[i]), paths[i]);
                        }
                        if (!label.border.isEmpty()) {
                            canvas.strokePath(brush, paths[i]);
                        }
                    }
                    super.drawLabel();
                }
                canvas.endShape();
                return;
            }
            // Framed box sized from the label's frame fields rather than getBounds. Its pieces
            // come from buildPart, and its text from the case 3 branch of drawLabel, which insets
            // by the same radius.
            case 3: {
                float left = label.frameX;
                float top = label.frameY;
                float width = label.frameWidth;
                float height = label.frameHeight;
                // outline is a whole-frame path built by two helper calls. It is passed only to
                // createFill and is never filled or stroked itself.
                Path2 outline = new Path2();
                PathData data = outline.data;
                com.google.android.gms.internal.ads.ll.closeBoxOutline(top, height, data,
                        androidx.datastore.preferences.protobuf.i_2.startBoxOutline(data, left, top, width, left, top), left);
                CalcState fs = label.fill;
                // The fill paint and brush are each built once and reused for all five parts.
                Paint2 fillPaint = ShapeBounds.createFill(fs, outline);
                BorderStyle bs = label.border;
                Brush brush = ShapeBounds.createBrush(bs);
                // All five parts share the same frame and radius. buildPart picks the piece by
                // index and the layout by label.orientation.
                Path2 part0 = buildPart(left, top, width, height, 0);
                Path2 part1 = buildPart(left, top, width, height, 1);
                Path2 part2 = buildPart(left, top, width, height, 2);
                Path2 part3 = buildPart(left, top, width, height, 3);
                Path2 part4 = buildPart(left, top, width, height, 4);
                // Fills run in the order 0, 1, 3, 2, 4, while strokes run 0 to 4. Every fill is
                // issued before any stroke, so each border line is drawn after all the filled
                // areas.
                if (!fs.isEmpty()) {
                    canvas.fillPath(null, fillPaint, part0);
                    canvas.fillPath(null, fillPaint, part1);
                    canvas.fillPath(null, fillPaint, part3);
                    canvas.fillPath(null, fillPaint, part2);
                    canvas.fillPath(null, fillPaint, part4);
                }
                if (!bs.isEmpty()) {
                    canvas.strokePath(brush, part0);
                    canvas.strokePath(brush, part1);
                    canvas.strokePath(brush, part2);
                    canvas.strokePath(brush, part3);
                    canvas.strokePath(brush, part4);
                }
                // Resolves to this class's drawLabel, whose case 3 branch applies the frame
                // padding.
                drawLabel();
                return;
            }
            default:
                // shapeType 4, 5 and any other value are drawn by BaseShape2.render.
                super.render();
        }
    }

    // Builds one of the five sub-paths, selected by part, for the label's orientation.
    public final Path2 buildPart(float left, float top, float width, float height, int part) {
        Path2 p = new Path2();
        ChartContext label = this.label;
        ValueList adjustList = label.adjustList;
        // Both branches give r = adj × min(frameWidth, frameHeight) / 100000, with 13630 as the
        // adjust when the list is empty. Only which factor holds the adjust differs.
        float scale = 13630.0F;
        float size;
        if (adjustList != null && adjustList.values.size() > 0) {
            size = CommonUtils.toFloat(label.adjustList.values.get(0));
            scale = label.frameWidth;
            if (scale > label.frameHeight) {
                scale = label.frameHeight;
            }
        } else {
            size = label.frameWidth;
            if (size > label.frameHeight) {
                size = label.frameHeight;
            }
        }
        // A 200×100 frame with no adjust gives r = 100 × 13630 / 100000 = 13.63. An adjust of
        // 25000 gives r = 25. Every offset below is a multiple of r or r/2.
        float r = size * scale / 100000.0F;
        // Part 1 is a strip of height r along the top (orientations 4 and 1) or the bottom (3 and
        // 2). Part 0 holds a vertical edge r in from the right (4, 3) or the left (2, 1), parts 3
        // and 4 are half-radius pieces at the far end of that edge, and part 2 is a closed piece
        // where strip and edge meet.
        switch (label.orientation) {
            // With left 0, top 0, a 200×100 frame and r = 20: the first arc box starts at x 160,
            // and the vertical line runs at x 180 from y 10 to 90. After the figure break, the
            // bottom line runs from x 190 back to x 30.
            case 4: {
                float right = left + width;
                if (part == 0) {
                    float arcX = right - r * 2.0F;
                    p.addArc(arcX, top, r, r, 180.0F, 180.0F);
                    float edgeX = right - r;
                    float half = r / 2.0F;
                    float innerTop = top + half;
                    float bottom = top + height;
                    float innerBottom = bottom - half;
                    p.addLine(edgeX, innerTop, edgeX, innerBottom);
                    float lowArcY = bottom - r;
                    p.addArc(edgeX, lowArcY, r, r, 180.0F, -90.0F);
                    p.newFigure();
                    float offset = 1.5F * r;
                    p.addLine(right - half, bottom, left + offset, bottom);
                    float leftEdge = left + r;
                    p.addArc(leftEdge, lowArcY, r, r, 90.0F, 90.0F);
                    p.addLine(leftEdge, innerBottom, leftEdge, top + r);
                    p.addArc(right - r * 1.75F, innerTop, half, half, 90.0F, -180.0F);
                    p.addLine(right - offset, innerTop, arcX, innerTop);
                    return p;
                }
                // Lines at top and top + r span x from right − 1.5r to left + r/2, joined by an
                // arc at the left, with a separate arc at right − 2r. With r = 20 on a frame from
                // 0 to 200, the lines run from x 170 to x 10.
                if (part == 1) {
                    float startX = right - 1.5F * r;
                    float endX = r / 2.0F + left;
                    p.addLine(startX, top, endX, top);
                    p.addArc(left, top, r, r, 270.0F, -180.0F);
                    float lowY = top + r;
                    p.addLine(endX, lowY, startX, lowY);
                    p.newFigure();
                    p.addArc(right - 2.0F * r, top, r, r, 90.0F, 180.0F);
                    return p;
                }
                // Part 3 returns inside this block, so part 4 and any index above 4 or below 0 get
                // the second set of pieces. The same holds in every orientation.
                if (part != 2) {
                    float curlX = right - 0.75F * r;
                    float bottom = top + height;
                    float arcY = bottom - r;
                    float half = r / 2.0F;
                    if (part == 3) {
                        p.addArc(curlX, arcY, half, half, 90.0F, 180.0F);
                        p.newFigure();
                        float innerX = right - half;
                        float edgeX = right - r;
                        p.addLine(innerX, arcY, edgeX, arcY);
                        float lineY = bottom - half;
                        p.addLine(edgeX, lineY, innerX, lineY);
                        return p;
                    }
                    p.addArc(curlX, arcY, half, half, 90.0F, 180.0F);
                    float edgeX = right - r;
                    p.addArc(edgeX, arcY, r, r, 270.0F, 270.0F);
                    p.newFigure();
                    float lineY = bottom - half;
                    p.addLine(edgeX, lineY, right - half, lineY);
                    return p;
                }
                // Part 2 is the only part ended with close(). It joins the r-sized arc at the
                // strip's right end to the half-sized arc beside it.
                p.addArc(right - r * 2.0F, top, r, r, 180.0F, -90.0F);
                float half = r / 2.0F;
                p.addArc(right - r * 1.75F, top + half, half, half, 90.0F, -180.0F);
                p.close();
                return p;
            }
            // Orientation 3 mirrors 4 top to bottom. The strip lies between bottom − r and bottom,
            // and the half-radius pieces sit at the top-right, centred on top + r/2.
            case 3: {
                float right = left + width;
                if (part == 0) {
                    float arcX = right - r * 2.0F;
                    float bottom = top + height;
                    float arcY = bottom - r;
                    p.addArc(arcX, arcY, r, r, 180.0F, -180.0F);
                    float edgeX = right - r;
                    float half = r / 2.0F;
                    float innerBottom = bottom - half;
                    float innerTop = top + half;
                    p.addLine(edgeX, innerBottom, edgeX, innerTop);
                    p.addArc(edgeX, top, r, r, 180.0F, 90.0F);
                    p.newFigure();
                    float offset = 1.5F * r;
                    p.addLine(right - half, top, left + offset, top);
                    float leftEdge = left + r;
                    p.addArc(leftEdge, top, r, r, 270.0F, -90.0F);
                    p.addLine(leftEdge, innerTop, leftEdge, arcY);
                    float curlX = right - offset;
                    p.addLine(leftEdge, arcY, curlX, arcY);
                    p.addArc(right - r * 1.75F, arcY, half, half, 270.0F, 180.0F);
                    p.addLine(curlX, innerBottom, arcX, innerBottom);
                    return p;
                }
                if (part == 1) {
                    float startX = right - 1.5F * r;
                    float bottom = top + height;
                    float arcTop = bottom - r;
                    float endX = r / 2.0F + left;
                    p.addLine(startX, arcTop, endX, arcTop);
                    p.addArc(left, arcTop, r, r, 270.0F, -180.0F);
                    p.addLine(endX, bottom, startX, bottom);
                    p.newFigure();
                    p.addArc(right - 2.0F * r, arcTop, r, r, 90.0F, 180.0F);
                    return p;
                }
                if (part != 2) {
                    float curlX = right - 0.75F * r;
                    float half = r / 2.0F;
                    float midY = top + half;
                    if (part == 3) {
                        p.addArc(curlX, midY, half, half, 270.0F, -180.0F);
                        p.newFigure();
                        float innerX = right - half;
                        float lowY = top + r;
                        float edgeX = right - r;
                        p.addLine(innerX, lowY, edgeX, lowY);
                        p.addLine(edgeX, lowY, edgeX, midY);
                        p.addLine(edgeX, midY, innerX, midY);
                        return p;
                    }
                    p.addArc(curlX, midY, half, half, 270.0F, -180.0F);
                    float edgeX = right - r;
                    p.addArc(edgeX, top, r, r, 90.0F, -270.0F);
                    p.addLine(edgeX, midY, right - half, midY);
                    p.newFigure();
                    return p;
                }
                float arcY = top + height - r;
                p.addArc(right - r * 2.0F, arcY, r, r, 270.0F, -90.0F);
                float half = r / 2.0F;
                p.addArc(right - r * 1.75F, arcY, half, half, 90.0F, -180.0F);
                p.close();
                return p;
            }
            // Orientation 2 mirrors 3 left to right. The vertical edge is at left + r, the strip
            // runs along the bottom from left + 1.5r to right − r/2, and the small pieces sit at
            // the top-left from curlX = left + r/4.
            case 2: {
                if (part == 0) {
                    float edgeX = left + r;
                    float bottom = top + height;
                    float arcY = bottom - r;
                    p.addArc(edgeX, arcY, r, r, 0.0F, 180.0F);
                    float half = r / 2.0F;
                    float innerBottom = bottom - half;
                    float innerTop = top + half;
                    p.addLine(edgeX, innerBottom, edgeX, innerTop);
                    p.addArc(left, top, r, r, 0.0F, -90.0F);
                    p.newFigure();
                    float right = left + width;
                    float offset = 1.5F * r;
                    p.addLine(left + half, top, right - offset, top);
                    float twice = 2.0F * r;
                    p.addArc(right - twice, top, r, r, 270.0F, 90.0F);
                    float rightEdge = right - r;
                    p.addLine(rightEdge, innerTop, rightEdge, arcY);
                    p.addArc(r * 1.25F + left, arcY, half, half, 270.0F, -180.0F);
                    p.addLine(left + offset, innerBottom, left + twice, innerBottom);
                    return p;
                }
                if (part == 1) {
                    float bottom = top + height;
                    float arcY = bottom - r;
                    p.addArc(left + r, arcY, r, r, 270.0F, 180.0F);
                    p.newFigure();
                    float startX = 1.5F * r + left;
                    float right = left + width;
                    float endX = right - r / 2.0F;
                    p.addLine(startX, bottom, endX, bottom);
                    p.addArc(right - r, arcY, r, r, 90.0F, -180.0F);
                    p.addLine(endX, arcY, startX, arcY);
                    return p;
                }
                if (part != 2) {
                    float curlX = 0.25F * r + left;
                    float half = r / 2.0F;
                    float midY = top + half;
                    if (part == 3) {
                        p.addArc(curlX, midY, half, half, 270.0F, 180.0F);
                        p.newFigure();
                        float innerX = left + half;
                        float lowY = top + r;
                        float edgeX = left + r;
                        p.addLine(innerX, lowY, edgeX, lowY);
                        p.addLine(edgeX, lowY, edgeX, midY);
                        p.addLine(edgeX, midY, innerX, midY);
                        return p;
                    }
                    p.addArc(curlX, midY, half, half, 270.0F, 180.0F);
                    p.newFigure();
                    p.addArc(left, top, r, r, 90.0F, 270.0F);
                    p.addLine(left + r, midY, left + half, midY);
                    return p;
                }
                float arcY = top + height - r;
                p.addArc(left + r, arcY, r, r, 0.0F, -90.0F);
                float half = r / 2.0F;
                p.addArc(r * 1.25F + left, arcY, half, half, 270.0F, -180.0F);
                p.close();
                return p;
            }
            // Orientation 1 mirrors 2 top to bottom: the strip runs along the top between top and
            // top + r, and the small pieces sit at the bottom-left.
            case 1: {
                if (part == 0) {
                    float edgeX = left + r;
                    p.addArc(edgeX, top, r, r, 0.0F, -180.0F);
                    float half = r / 2.0F;
                    float innerTop = top + half;
                    float bottom = top + height;
                    float innerBottom = bottom - half;
                    p.addLine(edgeX, innerTop, edgeX, innerBottom);
                    float arcY = bottom - r;
                    p.addArc(left, arcY, r, r, 0.0F, 90.0F);
                    p.newFigure();
                    float right = left + width;
                    float offset = 1.5F * r;
                    p.addLine(left + half, bottom, right - offset, bottom);
                    float twice = 2.0F * r;
                    p.addArc(right - twice, arcY, r, r, 90.0F, -90.0F);
                    float rightEdge = right - r;
                    p.addLine(rightEdge, innerBottom, rightEdge, top + r);
                    p.addArc(r * 1.25F + left, innerTop, half, half, 90.0F, 180.0F);
                    p.addLine(left + offset, innerTop, left + twice, innerTop);
                    return p;
                }
                if (part == 1) {
                    p.addArc(left + r, top, r, r, -90.0F, 180.0F);
                    p.newFigure();
                    float startX = 1.5F * r + left;
                    float lowY = top + r;
                    float right = left + width;
                    float endX = right - r / 2.0F;
                    p.addLine(startX, lowY, endX, lowY);
                    p.addArc(right - r, top, r, r, 90.0F, -180.0F);
                    p.addLine(endX, top, startX, top);
                    return p;
                }
                if (part != 2) {
                    float curlX = 0.25F * r + left;
                    float bottom = top + height;
                    float arcY = bottom - r;
                    float half = r / 2.0F;
                    if (part == 3) {
                        p.addArc(curlX, arcY, half, half, -90.0F, 180.0F);
                        p.newFigure();
                        float innerX = half + left;
                        float lineY = bottom - half;
                        float edgeX = left + r;
                        p.addLine(innerX, lineY, edgeX, lineY);
                        p.addLine(edgeX, lineY, edgeX, arcY);
                        p.addLine(edgeX, arcY, innerX, arcY);
                        return p;
                    }
                    p.addArc(curlX, arcY, half, half, 90.0F, -180.0F);
                    p.newFigure();
                    p.addArc(left, arcY, r, r, -90.0F, -270.0F);
                    float lineY = bottom - half;
                    p.addLine(left + r, lineY, left + half, lineY);
                    return p;
                }
                p.addArc(left + r, top, r, r, 0.0F, 90.0F);
                float half = r / 2.0F;
                p.addArc(r * 1.25F + left, top + half, half, half, 90.0F, 180.0F);
                p.close();
                return p;
            }
            // An orientation outside 1 to 4 yields an empty path for every part, so render's case
            // 3 then fills and strokes nothing.
            default:
                return p;
        }
    }

    /**
     * Supplies outlines for shapeType 4 and 5 only; any other type gets an empty Path2. b is only
     * read here, never written.
     */
    @Override
    public final Path2 buildPath(Rect2 b) {
        switch (shapeType) {
            // The rectangle is exactly the given bounds, with no adjust values or orientation
            // involved.
            case 4: {
                Path2 p = new Path2();
                p.addRect(b);
                return p;
            }
            // Star whose five outer tips lie at 18°, 90°, 162°, 234° and 306° on an outer ellipse,
            // with one inner vertex 36° past each tip on a smaller ellipse.
            case 5: {
                float left = b.x;
                float top = b.y;
                float width = b.width;
                float height = b.height;
                ChartContext label = this.label;
                ValueList adjustList = label.adjustList;
                float outerHeight;
                float innerHeight;
                float outerWidth;
                // Index 2 is scaled with height, index 1 with width and index 0 with outerHeight,
                // each via scaleValueAt and 100000. The inner size therefore follows the outer
                // ellipse, not the box.
                if (adjustList != null && adjustList.values.size() > 0) {
                    outerHeight = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 2, height, 100000.0F);
                    outerWidth = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 1, width, 100000.0F);
                    innerHeight = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 0, outerHeight, 100000.0F);
                } else {
                    // Tip sines range from −sin 54° to 1, so a vertical radius of outerHeight/2
                    // spans outerHeight/2 × (1 + sin 54°), and this default sets that span to
                    // height. For a 100×100 box, outerHeight ≈ 110.56 and outerWidth ≈ 105.15.
                    outerHeight = (float) (height * 2.0F / (Math.sin(Angles.toRadians(54.0)) + 1.0));
                    outerWidth = (float) (width / Math.cos(Angles.toRadians(18.0)));
                    // Without adjust values the inner height is 19000/100000 of outerHeight, about
                    // 21.01 for the 100×100 example.
                    innerHeight = 19000.0F * outerHeight / 100000.0F;
                }
                double outerW = outerWidth;
                // The shift makes the centre, startX + outerWidth/2, equal left + outerWidth × cos
                // 18° / 2, which with the default width is the middle of the box. For width 100
                // the shift is about 2.57 and the centre is left + 50.
                float startX = (float) (left - (1.0 - Math.cos(Angles.toRadians(18.0))) * outerW / 2.0);
                // innerWidth scales the inner diameter by outerWidth/outerHeight, so both ellipses
                // share one aspect. In the 100×100 default, innerDiameter ≈ 42.01 and innerWidth ≈
                // 39.96.
                float innerDiameter = innerHeight * 2.0F;
                float innerWidth = innerDiameter * outerWidth / outerHeight;
                Path2 p = new Path2();
                Point2[] point = new Point2[3];
                int orientation = label.orientation;
                // Orientations 2 and 3 use the first loop, 1 and 4 fall through to the second, and
                // any other value returns the empty path.
                if (orientation != 1) {
                    if (orientation == 2 || orientation == 3) {
                        int i = 0;
                        // Each pass adds two segments, from an outer tip to the inner vertex and
                        // on to the next tip. i is incremented mid-body so endAngle uses the next
                        // index. The fifth pass ends at 378°, the same direction as the first tip
                        // at 18°, which closes the star.
                        while (i < 5) {
                            int base = i * 72;
                            double startAngle = base + 18;
                            // y is bottom − (−sin·outerHeight/2 + outerHeight/2), which equals top
                            // + outerHeight/2 + sin·outerHeight/2, so the 90° tip lands on top +
                            // outerHeight. Coordinates are truncated to int here, unlike the float
                            // loop below.
                            double bottom = top + outerHeight;
                            double halfHeight = outerHeight / 2.0F;
                            double outerH = outerHeight;
                            double centerX = outerWidth / 2.0F + startX;
                            point[0] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(startAngle, outerW, 2.0, centerX),
                                    (int) (bottom - (-Math.sin(Angles.toRadians(startAngle)) * outerH / 2.0 + halfHeight)));
                            double innerAngle = base + 54;
                            point[1] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(Angles.toRadians(innerAngle)),
                                    innerWidth, 2.0, centerX),
                                    (int) (bottom - (-Math.sin(Angles.toRadians(innerAngle)) * innerDiameter / 2.0 + halfHeight)));
                            i++;
                            double endAngle = i * 72 + 18;
                            point[2] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(endAngle, outerW, 2.0, centerX),
                                    (int) (bottom - (-Math.sin(Angles.toRadians(endAngle)) * outerH / 2.0 + halfHeight)));
                            p.connect(point[0], point[1]);
                            p.connect(point[1], point[2]);
                        }
                        return p;
                    }
                    if (orientation != 4) {
                        return p;
                    }
                }
                int i = 0;
                // Same segment order as the first loop, but with float coordinates and y from
                // productOverPlus around centerY = top + outerHeight/2 using −sin, the opposite
                // sign of the first loop.
                while (i < 5) {
                    int base = i * 72;
                    double startAngle = base + 18;
                    double outerH = outerHeight;
                    double centerY = outerHeight / 2.0F + top;
                    double centerX = outerWidth / 2.0F + startX;
                    point[0] = new Point2((float) android.support.v4.media.a_2.circleXDegrees(startAngle, outerW, 2.0, centerX),
                            (float) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(Angles.toRadians(startAngle)), outerH, 2.0, centerY));
                    double innerAngle = base + 54;
                    point[1] = new Point2((float) androidx.fragment.app.y0_2.productOverPlus(Math.cos(Angles.toRadians(innerAngle)),
                            innerWidth, 2.0, centerX),
                            (float) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(Angles.toRadians(innerAngle)), innerDiameter, 2.0, centerY));
                    i++;
                    double endAngle = i * 72 + 18;
                    point[2] = new Point2((float) android.support.v4.media.a_2.circleXDegrees(endAngle, outerW, 2.0, centerX),
                            (float) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(Angles.toRadians(endAngle)), outerH, 2.0, centerY));
                    p.connect(point[0], point[1]);
                    p.connect(point[1], point[2]);
                }
                return p;
            }
            default:
                return new Path2();
        }
    }

    /**
     * Only shapeType 3 is handled here: it pads the label bounds by the buildPart radius before
     * drawing text. Every other type uses BaseShape2.drawLabel.
     */
    @Override
    public final void drawLabel() {
        switch (shapeType) {
            case 3: {
                ChartContext label = this.label;
                // r starts from fromRect3 of the label bounds and is then adjusted field by field
                // in the steps below.
                Rect2 r = Rect2.fromRect3(label.getBounds());
                BorderStyle border = label.border;
                if (!border.isEmpty()) {
                    // A non-empty border passes minus half its width to inset on both axes; a
                    // border width of 4 gives inset(-2, -2).
                    float inset = -(border.width / 2.0F);
                    r.inset(inset, inset);
                }
                // textAlign 7 or 9 moves x right by the indent, 0 or 8 takes the indent off the
                // width, and any other value leaves r unchanged.
                float indent = ShapeBounds.textIndent(label.font);
                int shape = label.textAlign;
                if (shape != 7 && shape != 9) {
                    if (shape == 0 || shape == 8) {
                        r.width -= indent;
                    }
                } else {
                    r.x += indent;
                }
                // The font size is truncated to int before the comparison. With size 14.5 and a
                // rect 10 high, minHeight is 14 and lsize is 2, so r becomes 14 high starting 2
                // above its old y and keeps its centre.
                int fsize = (int) label.font.getSize();
                float height = r.height;
                float minHeight = fsize;
                if (height < minHeight) {
                    float lsize = (minHeight - height) / 2.0F;
                    r = new Rect2(r.x, r.y - lsize, r.width, minHeight);
                }
                // A label whose text is exactly one newline draws nothing here. Because equals is
                // called on label.text, that field must be non-null.
                if (!label.text.equals("\n")) {
                    ValueList adjustList = label.adjustList;
                    float scale = 13630.0F;
                    float size;
                    if (adjustList != null && adjustList.values.size() > 0) {
                        size = CommonUtils.toFloat(label.adjustList.values.get(0));
                        scale = label.frameWidth;
                        if (scale > label.frameHeight) {
                            scale = label.frameHeight;
                        }
                    } else {
                        size = label.frameWidth;
                        if (size > label.frameHeight) {
                            size = label.frameHeight;
                        }
                    }
                    // sh is the same adj × min(frameWidth, frameHeight) / 100000 radius buildPart
                    // uses, with 5 added for the horizontal padding. With sh = 13.63, padding is
                    // 18.63, so width shrinks by 37.26 and height by 27.26.
                    float sh = size * scale / 100000.0F;
                    float padding = 5.0F + sh;
                    r.x = r.x + padding;
                    r.width -= padding * 2.0F;
                    r.y += sh;
                    r.height -= sh * 2.0F;
                    // drawText receives the padded rect together with the label's text direction,
                    // font, paint, alignment and wrap settings.
                    ShapeBounds.drawText(canvas, label, r, label.text, label.textDirection, label.font, label.textPaint,
                            label.textAlign, label.verticalAlign, label.wrapMode);
                }
                return;
            }
            default:
                super.drawLabel();
        }
    }

    /**
     * Returns the text rectangle for shapeType 1 and 5, written into b and returned as the same
     * object, except for the empty rect in case 1. Other types use BaseShape2.adjustBounds.
     */
    @Override
    public final Rect2 adjustBounds(Rect2 b) {
        Rect2 bounds = b;
        float x = this.x;
        float y = this.y;
        ChartContext label = this.label;
        switch (shapeType) {
            // Repeats computePath's abx and aby with the label bounds size. headAdjust is adjust
            // index 1 when the list is non-empty, and 50000 otherwise.
            case 1: {
                float w = label.getBounds().width;
                float h = label.getBounds().height;
                float aspect = w / h;
                ValueList adjustList = label.adjustList;
                float headAdjust = 50000.0F;
                float aby;
                if (adjustList != null && adjustList.values.size() > 0) {
                    aby = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 0, h, 100000.0F);
                    if (w < h) {
                        aspect = 1.0F;
                    }
                    headAdjust = CommonUtils.toFloat(label.adjustList.values.get(1));
                } else {
                    aby = h * 0.5F;
                    if (w < h) {
                        aspect = 1.0F;
                    }
                }
                float abx = (1.0F - headAdjust / (aspect * 100000.0F)) * w;
                // Both collapsed cases give an empty rect: no shaft thickness, with either no head
                // or a head at least as wide as the box.
                if (aby <= 0.0F && abx == w || aby <= 0.0F && abx <= 0.0F) {
                    bounds = Rect2.empty();
                } else if (label.orientation == 1) {
                    // b.y is the shaft top, and b.height reduces to h − 2·iy = aby. b.width
                    // reaches where the shaft's top edge meets the slanted head edge: abx + (w −
                    // abx) × iy / (h/2). For 200×100 defaults: iy 25, b.y = y + 25, height 50,
                    // width 150 + 50 × 25 / 50 = 175.
                    float iy = (h - aby) / 2.0F;
                    float c = iy + y;
                    float headX = abx + x;
                    b.x = x;
                    b.y = c;
                    b.width = headX - x + (w + x - headX) * (c - y) / (h / 2.0F + y - y);
                    b.height = h - iy + y - c;
                }
                return bounds;
            }
            // Computes the same five inner vertices as buildPath for the label bounds at this.x
            // and this.y, then returns the box around them in b.
            case 5: {
                float w = label.getBounds().width;
                float h = label.getBounds().height;
                ValueList adjustList = label.adjustList;
                float outerHeight;
                float innerScaled;
                float outerWidth;
                if (adjustList != null && adjustList.values.size() > 0) {
                    outerHeight = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 2, h, 100000.0F);
                    outerWidth = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 1, w, 100000.0F);
                    // The division by 100000 happens below, so the default 19000 again gives
                    // innerHeight = 0.19 × outerHeight.
                    innerScaled = CommonUtils.toFloat(label.adjustList.values.get(0)) * outerHeight;
                } else {
                    outerHeight = (float) (h * 2.0F / (Math.sin(Angles.toRadians(54.0)) + 1.0));
                    outerWidth = (float) (w / Math.cos(Angles.toRadians(18.0)));
                    innerScaled = 19000.0F * outerHeight;
                }
                float innerHeight = innerScaled / 100000.0F;
                double outerW = outerWidth;
                float startX = (float) (x - (1.0 - Math.cos(Angles.toRadians(18.0))) * outerW / 2.0);
                float innerDiameter = innerHeight * 2.0F;
                float innerWidth = innerDiameter * outerWidth / outerHeight;
                // point[0] and point[2] are overwritten on each pass; only point[1], the inner
                // vertex, is kept in inner[i].
                Point2[] point = new Point2[3];
                Point2[] inner = new Point2[5];
                int orientation = label.orientation;
                // The labelled block lets orientations 2 and 3 skip the second loop. Both loops
                // here truncate every coordinate to int.
                points: {
                    if (orientation != 1) {
                        if (orientation == 2 || orientation == 3) {
                            for (int i = 0; i < 5; i++) {
                                int base = i * 72;
                                double startAngle = base + 18;
                                double bottom = y + outerHeight;
                                double halfHeight = outerHeight / 2.0F;
                                double outerH = outerHeight;
                                double centerX = outerWidth / 2.0F + startX;
                                point[0] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(startAngle, outerW, 2.0, centerX),
                                        (int) (bottom - (-Math.sin(Angles.toRadians(startAngle)) * outerH / 2.0 + halfHeight)));
                                double innerAngle = base + 54;
                                point[1] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(Angles.toRadians(innerAngle)),
                                        innerWidth, 2.0, centerX),
                                        (int) (bottom - (-Math.sin(Angles.toRadians(innerAngle)) * innerDiameter / 2.0 + halfHeight)));
                                int next = i + 1;
                                double endAngle = next * 72 + 18;
                                point[2] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(endAngle, outerW, 2.0, centerX),
                                        (int) (bottom - (-Math.sin(Angles.toRadians(endAngle)) * outerH / 2.0 + halfHeight)));
                                inner[i] = point[1];
                            }
                            break points;
                        }
                        if (orientation != 4) {
                            break points;
                        }
                    }
                    for (int i = 0; i < 5; i++) {
                        int base = i * 72;
                        double startAngle = base + 18;
                        double outerH = outerHeight;
                        double centerY = outerHeight / 2.0F + y;
                        double centerX = outerWidth / 2.0F + startX;
                        point[0] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(startAngle, outerW, 2.0, centerX),
                                (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(Angles.toRadians(startAngle)), outerH, 2.0, centerY));
                        double innerAngle = base + 54;
                        point[1] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(Angles.toRadians(innerAngle)),
                                innerWidth, 2.0, centerX),
                                (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(Angles.toRadians(innerAngle)), innerDiameter, 2.0, centerY));
                        int next = i + 1;
                        double endAngle = next * 72 + 18;
                        point[2] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(endAngle, outerW, 2.0, centerX),
                                (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(Angles.toRadians(endAngle)), outerH, 2.0, centerY));
                        inner[i] = point[1];
                    }
                }
                // The minima and maxima start from the first inner vertex and are widened by the
                // other four. b takes x and y from the minima, and width and height from the
                // spans.
                Point2 first = inner[0];
                float minX = first.x;
                float minY = first.y;
                float maxX = minX;
                float maxY = minY;
                for (int i = 1; i < 5; i++) {
                    Point2 current = inner[i];
                    float px = current.x;
                    if (px < minX) {
                        minX = px;
                    }
                    float py = current.y;
                    if (py < minY) {
                        minY = py;
                    }
                    if (px > maxX) {
                        maxX = px;
                    }
                    if (py > maxY) {
                        maxY = py;
                    }
                }
                b.x = minX;
                b.y = minY;
                b.width = maxX - minX;
                b.height = maxY - minY;
                return b;
            }
            default:
                return super.adjustBounds(b);
        }
    }

    /** The outline ShapeBounds measures: the same path as computePath. */
    public static Path2 buildPath(ChartContext label, app.graphics.Rect3 bounds, boolean fill) {
        // fill is forwarded as skipDegenerate. A caller passing true gets null for the collapsed
        // arrow, which computePath otherwise draws as fallback lines.
        return computePath(label, Rect2.fromRect3(bounds), fill);
    }
}
