/*
 * Builds a Path2 from a textual list of drawing commands whose coordinates live in viewBox space,
 * and scales the result into a caller's target rectangle. On the first render with non-blank
 * pathData, the string is split into command segments, and parseSegment turns each segment into a
 * SeriesBuilder whose operands are ValueNode objects. A command loop then evaluates those operands
 * into points and drives the shared PathBuilder2, and the figures it collects are copied into
 * drawing, which later calls reuse without parsing again. Each render then walks the stored
 * figures, maps every point through mapPoint, and applies the optional flips, the transform and
 * the target offset. evaluate resolves operand names: '$' indexes constants, '?' runs a named
 * formula from expressions through a tokenizer, a stack-based postfix converter and a small
 * interpreter and caches the outcome in values, and any other text goes to GuideFormula.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.text.StringUtil;
import app.util.ListUtil;
import app.drawing.PathBuilder;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.drawing.Matrix2;
import app.drawing.Path2;
import app.text.FontTypes;
import app.util.AngleUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public final class PathRenderer {
    /**
     * Null until the first render with non-blank pathData. Once it is non-null, later renders skip
     * parsing, and its items list holds the figures gathered by builder.
     */
    public PathClipper drawing;
    /**
     * Command text parsed by render; when it is blank, render returns an empty path and nothing is
     * parsed.
     */
    public String pathData;
    /**
     * Source coordinate space. mapPoint subtracts its origin and divides by its width and height,
     * and PlacedShape sizes are scaled by the same ratios, so a zero width or height yields
     * infinite or NaN float coordinates.
     */
    public Rect2 viewBox;
    /**
     * Optional extra matrix. When set, render applies it after the flip and then shifts the path
     * so its bounds start at the target's top-left corner.
     */
    public Matrix2 transform;
    /**
     * Mirror the finished path horizontally or vertically about the centre of the target
     * rectangle.
     */
    public boolean flipX = false;
    public boolean flipY = false;

    /**
     * Named FormulaDef objects keyed by the name without its '?' prefix; evaluate consults this
     * map only when values has no entry for the name.
     */
    public final HashMap expressions = new HashMap();
    /**
     * Indexed by the integer written after '$' in an operand name.
     */
    public final ArrayList constants = new ArrayList();
    /**
     * SeriesBuilder objects in the order their segments appear in pathData, filled by parseSegment
     * during the first render.
     */
    public ArrayList commands;
    /**
     * Maps operand text to the ValueNode built for it, so a token that appears several times
     * shares one node; tokens that yield no node are not stored.
     */
    public HashMap cache;
    /**
     * Memoized results of '?' lookups, including the 0 stored when a formula fails, so a name that
     * already has an entry is not evaluated again.
     */
    public HashMap values;

    /**
     * Receives state changes, queued points and curves from the command loop; the figures it
     * gathers end up in its clipper.
     */
    public PathBuilder2 builder;

    /**
     * Turns one segment such as "L 10 20 30 40" into a SeriesBuilder: the first character becomes
     * the command kind, and every space-separated token after it becomes a ValueNode appended to
     * the command's values. Tokens that are neither numbers, '$' or '?' names nor recognized
     * formula types are dropped, so the values after them move up one position when render pairs
     * them into points. Needs cache, commands and builder, which render creates before calling
     * this.
     */
    public final void parseSegment(String str) {
        String trim = str.trim();
        // A blank segment adds no command at all.
        if (trim.length() == 0) {
            return;
        }
        // The command letter is kept exactly as written, and every command shares the same
        // builder.
        SeriesBuilder command = new SeriesBuilder(trim.charAt(0), this.builder);
        String trim2 = trim.substring(1).trim();
        if (!StringUtil.isBlank(trim2)) {
            // Splitting on single spaces leaves empty pieces where spaces repeat; the blank check
            // below discards them.
            for (String part : StringUtil.split(trim2, new char[]{' '})) {
                if (!StringUtil.isBlank(part)) {
                    String trim3 = part.trim();
                    ValueNode node;
                    // A token already seen reuses its cached node instead of building a new one.
                    if (this.cache.containsKey(trim3)) {
                        node = (ValueNode) this.cache.get(trim3);
                    } else {
                        char charAt = trim3.charAt(0);
                        // Text starting with '$' or '?' becomes a NameNode reference; everything
                        // else must parse as a number or a formula type.
                        if (charAt != '$' && charAt != '?') {
                            // A numeric literal such as "12.5" becomes a FloatSpan holding 12.5.
                            if (StringUtil.isValidNumber(trim3)) {
                                float number = Float.parseFloat(trim3);
                                node = new FloatSpan(this, number);
                            } else {
                                // parseFormulaType returns 0 for text it does not recognize, which
                                // leaves node null so the token is ignored.
                                int formulaType = GuideFormula.parseFormulaType(trim3);
                                if (formulaType != 0) {
                                    node = new GuideFormula(this, formulaType);
                                } else {
                                    node = null;
                                }
                            }
                        } else {
                            node = new NameNode(this, trim3);
                        }
                        // Only successful nodes are cached, so an unrecognized token is examined
                        // again each time it appears.
                        if (node != null) {
                            this.cache.put(trim3, node);
                        }
                    }
                    if (node != null) {
                        command.values.add(node);
                    }
                }
            }
        }
        // The command is added even when no operands were found, so letters such as Z or N with no
        // numbers still take part in the command loop.
        this.commands.add(command);
    }

    /**
     * Produces the output path for targetRect and parses pathData into drawing on the first call.
     * doFill and doStroke act as filters: with doFill true only shapes marked filled are drawn,
     * with doStroke true only stroked ones, and with both false every shape is drawn. Points are
     * first mapped into a rectangle of the target's size at the origin, then moved into place by
     * the final matrices.
     */
    public final Path2 render(Rect2 targetRect, boolean doFill, boolean doStroke) {
        Path2 path = new Path2();
        ItemList5 shapes;
        // Blank text yields an empty path with no figures; drawing stays null, so parsing is
        // attempted again on a later call.
        if (StringUtil.isBlank(this.pathData)) {
            shapes = null;
        } else {
            // All parse state is created together here, so a second render reuses drawing without
            // reading pathData again.
            if (this.drawing == null) {
                this.commands = new ArrayList();
                this.cache = new HashMap();
                this.drawing = new PathClipper(0);
                this.builder = new PathBuilder2();
                this.values = new HashMap();
                String str = this.pathData;
                if (!StringUtil.isBlank(str)) {
                    // a command letter only starts a new segment when it follows a separator
                    boolean afterSeparator = true;
                    // Stays -1 until the first command letter is met, so any text before it is
                    // ignored; each later command letter closes the previous segment.
                    int segmentStart = -1;
                    for (int i = 0; i < str.length(); i++) {
                        char charAt = str.charAt(i);
                        // The first character counts as following a separator, so a command letter
                        // at index 0 opens the first segment; later letters open one only right
                        // after a character that isSeparator accepts.
                        if (afterSeparator && (charAt == 'M' || charAt == 'L' || charAt == 'C' || charAt == 'Z'
                                || charAt == 'N' || charAt == 'F' || charAt == 'S' || charAt == 'T' || charAt == 'U'
                                || charAt == 'A' || charAt == 'B' || charAt == 'W' || charAt == 'V' || charAt == 'X'
                                || charAt == 'Y' || charAt == 'Q')) {
                            if (segmentStart != -1) {
                                parseSegment(str.substring(segmentStart, i));
                            }
                            segmentStart = i;
                        }
                        // Recomputed for every character, so only the character immediately before
                        // a command letter decides whether it starts a segment.
                        afterSeparator = CellAddressFormatter.isSeparator(charAt);
                    }
                    // The last segment has no following command letter to close it, so it is
                    // parsed here.
                    if (segmentStart != -1 && segmentStart < str.length()) {
                        parseSegment(str.substring(segmentStart));
                    }
                }
                int size = this.commands.size();
                SeriesBuilder[] seriesArr = new SeriesBuilder[size];
                for (int i = 0; i < size; i++) {
                    seriesArr[i] = (SeriesBuilder) this.commands.get(i);
                }
                PathBuilder2 pathBuilder2 = this.builder;
                // State handed from one command to the next: the current point starts at the
                // origin, and each command begins with the start, visible and pending flags the
                // previous one left.
                Point2 lastPoint = Point2.origin();
                boolean lastVisible = true;
                boolean lastPending = false;
                boolean lastStart = true;
                for (int i = 0; i < size; i++) {
                    SeriesBuilder command = seriesArr[i];
                    // Each command inherits the pen state left by the one before it, so a letter
                    // like L continues from wherever the previous command ended.
                    command.currentPoint = lastPoint;
                    command.isStart = lastStart;
                    command.isVisible = lastVisible;
                    command.hasPending = lastPending;
                    ArrayList arrayList = new ArrayList();
                    ArrayList nodes = command.values;
                    int nodeCount = nodes.size();
                    // Values are consumed in (x, y) pairs, and with an odd count the last value is
                    // ignored; for example, five values give two points.
                    for (int n = 0; n < nodeCount - 1; n += 2) {
                        Point2 point2 = new Point2();
                        point2.x = ((ValueNode) nodes.get(n)).evaluate();
                        point2.y = ((ValueNode) nodes.get(n + 1)).evaluate();
                        arrayList.add(point2);
                    }
                    char kind = command.kind;
                    // Points per group for each kind: C, U and T take 3; A, B, W and V take 4; Q
                    // takes 2; every other letter takes 1.
                    int groupSize = kind != 'C' && kind != 'U' && kind != 'T'
                            ? kind != 'A' && kind != 'B' && kind != 'W' && kind != 'V' ? kind == 'Q' ? 2 : 1 : 4 : 3;
                    Point2[] pointArr;
                    // A point count that does not fill whole groups discards all of the points: C
                    // with four points (4 % 3 = 1) draws nothing, while C with six points draws
                    // two curves.
                    if (arrayList.size() % groupSize != 0) {
                        pointArr = new Point2[0];
                    } else {
                        int count = arrayList.size();
                        pointArr = new Point2[count];
                        for (int p = 0; p < count; p++) {
                            pointArr[p] = (Point2) arrayList.get(p);
                        }
                    }
                    // The builder handed to this SeriesBuilder in parseSegment, which is
                    // this.builder.
                    PathBuilder2 owner = command.owner;
                    switch (kind) {
                        // F turns visibility off for this command and the following ones until an
                        // N or Z turns it back on, then calls flush.
                        case 'F':
                            command.isVisible = false;
                            command.flush();
                            break;
                        // S clears the start flag, which carries on to later commands until N or Z
                        // sets it again, then calls flush.
                        case 'S':
                            command.isStart = false;
                            command.flush();
                            break;
                        // Each triple is a control point, a second control point and an end point;
                        // all three are queued on the builder, and the current point moves to the
                        // end point.
                        case 'C':
                            for (int p = 0; p + 2 < pointArr.length; p += 3) {
                                Point2 control1 = pointArr[p];
                                Point2 control2 = pointArr[p + 1];
                                Point2 end = pointArr[p + 2];
                                owner.setState(7, command.isStart, false);
                                owner.pending.add(control1);
                                owner.pending.add(control2);
                                owner.pending.add(end);
                                command.currentPoint = pointArr[p + 2];
                            }
                            break;
                        // Each point becomes a queued line target, and the current point follows
                        // the last one.
                        case 'L':
                            for (Point2 point : pointArr) {
                                owner.setState(6, command.isStart, false);
                                owner.pending.add(point);
                                command.currentPoint = point;
                            }
                            break;
                        // A move with no points changes nothing. Otherwise the first point becomes
                        // this command's start point and flush is called, and any further points
                        // are queued as line targets exactly as L does.
                        case 'M':
                            if (pointArr.length == 0) {
                                break;
                            }
                            command.startPoint = pointArr[0];
                            command.flush();
                            for (int p = 1; p < pointArr.length; p++) {
                                Point2 point = pointArr[p];
                                owner.setState(6, command.isStart, false);
                                owner.pending.add(point);
                            }
                            // Leaves the pen at the last point given, which is the start point
                            // itself when only one point was supplied.
                            command.currentPoint = pointArr[pointArr.length - 1];
                            break;
                        // N resets the start, visibility and pending flags without moving the
                        // current point.
                        case 'N':
                            command.isStart = true;
                            command.isVisible = true;
                            command.hasPending = false;
                            break;
                        // Each triple is a centre, radii, and angles in degrees (x is the start, y
                        // the end). U only adds the arc, while T first queues a line to the arc's
                        // start point.
                        case 'T':
                        case 'U': {
                            boolean lineToStart = kind == 'T';
                            for (int p = 0; p + 2 < pointArr.length; p += 3) {
                                Point2 center = pointArr[p];
                                Point2 radii = pointArr[p + 1];
                                Point2 angles = pointArr[p + 2];
                                // Offset of the start point from the centre on the ellipse: centre
                                // (50, 50), radii (20, 10) and start angle 0 give offset (20, 0)
                                // and arc start (70, 50).
                                SizeF2 offset = new SizeF2(radii.x
                                        * (float) Math.cos(angles.x * 3.141592653589793 / 180.0),
                                        radii.y * (float) Math.sin(angles.x * 3.141592653589793 / 180.0));
                                Point2 arcStart = new Point2(center.x + offset.width, center.y + offset.height);
                                float startAngle = angles.x;
                                float endAngle = angles.y;
                                // The sweep runs forward from start to end and wraps past 360:
                                // start 0 to end 90 sweeps 90, start 270 to end 90 sweeps 360 -
                                // 180 = 180, and equal angles sweep 0.
                                float sweep = startAngle > endAngle ? 360.0F - (startAngle - endAngle)
                                        : endAngle - startAngle;
                                if (lineToStart) {
                                    owner.setState(6, command.isStart, true);
                                    owner.pending.add(arcStart);
                                }
                                owner.addCurve(arcStart, center, offset, angles.x, sweep);
                                // The current point becomes the centre given, not the point where
                                // the arc ends.
                                command.currentPoint = center;
                            }
                            break;
                        }
                        case 'A':
                        case 'B':
                        case 'V':
                        case 'W': {
                            // Each group of four is a bounding-box corner, its opposite corner, a
                            // point giving the start direction and a point giving the end
                            // direction. A and W first queue a line to the arc start; V and W
                            // sweep clockwise, and A and B the other way.
                            boolean lineToStart = kind == 'A' || kind == 'W';
                            boolean clockwise = kind == 'V' || kind == 'W';
                            for (int p = 0; p + 3 < pointArr.length; p += 4) {
                                Point2 corner = pointArr[p];
                                Point2 opposite = pointArr[p + 1];
                                Point2 startRef = pointArr[p + 2];
                                Point2 endRef = pointArr[p + 3];
                                float oppositeX = opposite.x;
                                float left = corner.x;
                                float width = oppositeX - left;
                                float oppositeY = opposite.y;
                                float top = corner.y;
                                float height = oppositeY - top;
                                float bottom = height + top;
                                // Normalises a box given right to left: corner x 100 and opposite
                                // x 0 give width -100, so width becomes 100 and left becomes 0.
                                if (left + width < left) {
                                    width = Math.abs(width);
                                    left = oppositeX;
                                }
                                // Does the same for a box given bottom to top, where bottom is the
                                // opposite corner's y and becomes the new top.
                                if (bottom < top) {
                                    height = Math.abs(height);
                                    top = bottom;
                                }
                                // The ellipse is inscribed in the normalised box, so its radii are
                                // half the box size and its centre is the box centre.
                                float radiusX = width / 2.0F;
                                float radiusY = height / 2.0F;
                                float centerX = left + radiusX;
                                float centerY = top + radiusY;
                                float startDx = startRef.x - centerX;
                                // Direction of the start reference from the centre, shifted into
                                // [0, 2π) and then mirrored as 2π minus that value, so angles grow
                                // the other way round; a reference straight to the right gives 2π
                                // rather than 0.
                                double startAtan = Math.atan2(startRef.y - centerY, startDx);
                                if (startAtan < 0.0) {
                                    startAtan += 6.283185307179586;
                                }
                                float startAngle = (float) (6.283185307179586 - startAtan);
                                float endDx = endRef.x - centerX;
                                // The end direction is measured the same way as the start.
                                double endAtan = Math.atan2(endRef.y - centerY, endDx);
                                if (endAtan < 0.0) {
                                    endAtan += 6.283185307179586;
                                }
                                float endAngle = (float) (6.283185307179586 - endAtan);
                                // Counter-clockwise sweeps come out positive and clockwise ones
                                // negative: start π/2 and end π give π/2 for A or B, but π/2 - 2π
                                // = -3π/2 for V or W.
                                float sweep = endAngle - startAngle;
                                if (clockwise) {
                                    if (endAngle > startAngle) {
                                        sweep -= 6.2831855F;
                                    }
                                } else if (startAngle > endAngle) {
                                    sweep = 6.2831855F - (startAngle - endAngle);
                                }
                                double startRadians = startAngle;
                                // Since cos and sin of the mirrored angle recover startRef's atan2
                                // angle, this is the ellipse point at that parametric angle, which
                                // lies exactly in startRef's direction only when both radii are
                                // equal.
                                Point2 arcStart = new Point2(radiusX * (float) Math.cos(startRadians) + centerX,
                                        radiusY * (float) Math.sin(6.283185307179586 - startRadians) + centerY);
                                if (lineToStart) {
                                    owner.setState(6, command.isStart, true);
                                    owner.pending.add(arcStart);
                                }
                                // Angles are converted to degrees and negated before being handed
                                // to addCurve together with the corner, the end reference and the
                                // box size.
                                float startDegrees = -(float) AngleUtil.toDegrees(startRadians);
                                float sweepDegrees = -(float) AngleUtil.toDegrees(sweep);
                                owner.addCurve(corner, endRef, new SizeF2(width, height), startDegrees, sweepDegrees);
                                // The pen moves to the end reference point rather than to the
                                // arc's end on the ellipse.
                                command.currentPoint = endRef;
                            }
                            break;
                        }
                        case 'X': {
                            // quadrants alternate between starting vertically and horizontally
                            boolean vertical = true;
                            // X draws one quarter arc from the current point to each point; the
                            // first arc starts vertical, the next horizontal, and so on.
                            for (Point2 point : pointArr) {
                                float pointX = point.x;
                                Point2 from = command.currentPoint;
                                float dx = pointX - from.x;
                                float dy = point.y - from.y;
                                // Vertical steps start at -90 when dy > 0 and at -270 otherwise;
                                // horizontal steps start at 0 when dx < 0 and at -180 otherwise.
                                // Negative values are raised by 360 below, giving one of 0, 90,
                                // 180 or 270.
                                float startAngle = -(vertical ? dy > 0.0F ? 90 : 270 : dx < 0.0F ? 0 : 180);
                                float product = dx * dy;
                                // The sign of dx * dy picks the sweep direction: from (0, 0) to
                                // (10, 20) on a vertical step, the product 200 is not negative, so
                                // the sweep is 90.
                                float sweep = -((vertical ? product < 0.0F : product > 0.0F) ? 90 : -90);
                                // The box is twice the offsets, so the ellipse's radii equal |dx|
                                // and |dy| and a quarter of it spans the step.
                                SizeF2 sizeF2 = new SizeF2(Math.abs(dx) * 2.0F, Math.abs(dy) * 2.0F);
                                // X anchors the box corner at the current x and at the command's
                                // start point y before the adjustment below.
                                Point2 corner = new Point2(command.currentPoint.x, command.startPoint.y);
                                if (startAngle < 0.0F) {
                                    startAngle += 360.0F;
                                }
                                // Moves the corner by whole or half box sizes according to the
                                // start angle; at 270 only x moves, by half the width. From (0, 0)
                                // to (10, 20) the box is 20 by 40 with start 270, so the corner's
                                // x becomes -10.
                                if (startAngle == 0.0F) {
                                    corner.x -= sizeF2.width;
                                    corner.y -= sizeF2.height / 2.0F;
                                } else if (startAngle == 90.0F) {
                                    corner.x -= sizeF2.width / 2.0F;
                                    corner.y -= sizeF2.height;
                                } else if (startAngle != 180.0F) {
                                    if (startAngle == 270.0F) {
                                        corner.x -= sizeF2.width / 2.0F;
                                    }
                                } else {
                                    corner.y -= sizeF2.height / 2.0F;
                                }
                                owner.addCurve(corner, point, sizeF2, startAngle, sweep);
                                command.currentPoint = point;
                                // Alternates between vertical and horizontal starts for the next
                                // point.
                                vertical = !vertical;
                            }
                            break;
                        }
                        case 'Y': {
                            // Y follows the same rules as X but starts horizontal and anchors the
                            // corner at the current point itself.
                            boolean vertical = false;
                            for (Point2 point : pointArr) {
                                float pointX = point.x;
                                Point2 from = command.currentPoint;
                                float dx = pointX - from.x;
                                float dy = point.y - from.y;
                                // From (0, 0) to (10, 20) on the first horizontal step, dx is not
                                // negative, so the start is -180, which is raised to 180; the
                                // product 200 > 0 gives a sweep of -90.
                                int startAngle = -(vertical ? dy > 0.0F ? 90 : 270 : dx < 0.0F ? 0 : 180);
                                float product = dx * dy;
                                int sweep = -((vertical ? product < 0.0F : product > 0.0F) ? 90 : -90);
                                SizeF2 sizeF2 = new SizeF2(Math.abs(dx) * 2.0F, Math.abs(dy) * 2.0F);
                                Point2 corner = new Point2(command.currentPoint.x, command.currentPoint.y);
                                if (startAngle < 0) {
                                    startAngle += 360;
                                }
                                // With start 180 only y moves; in the example above it moves by
                                // half the 40 height, giving corner (0, -20).
                                if (startAngle == 0) {
                                    corner.x -= sizeF2.width;
                                    corner.y -= sizeF2.height / 2.0F;
                                } else if (startAngle == 90) {
                                    corner.x -= sizeF2.width / 2.0F;
                                    corner.y -= sizeF2.height;
                                } else if (startAngle != 180) {
                                    if (startAngle == 270) {
                                        corner.x -= sizeF2.width / 2.0F;
                                    }
                                } else {
                                    corner.y -= sizeF2.height / 2.0F;
                                }
                                owner.addCurve(corner, point, sizeF2, startAngle, sweep);
                                command.currentPoint = point;
                                vertical = !vertical;
                            }
                            break;
                        }
                        // Z marks both the builder and its owner closed the first time, resets the
                        // flags as N does, and returns the pen to this command's start point.
                        case 'Z':
                            if (!owner.closed) {
                                owner.owner.closed = true;
                                owner.closed = true;
                            }
                            command.isStart = true;
                            command.isVisible = true;
                            command.hasPending = false;
                            command.currentPoint = command.startPoint;
                            break;
                        // Letters with no branch here only pass along the state they inherited.
                        default:
                            break;
                    }
                    // Hands this command's final state to the next command.
                    lastPoint = command.currentPoint;
                    lastStart = command.isStart;
                    lastVisible = command.isVisible;
                    lastPending = command.hasPending;
                }
                // Emits whatever the builder still holds queued after the last command.
                pathBuilder2.flushPending();
                // copy the figures collected by the builder into the drawing
                PathClipper clipper = this.builder.clipper;
                // Without a clipper nothing is copied, but drawing is already non-null, so the
                // empty result is kept for later renders.
                if (clipper != null) {
                    ArrayList destination = this.drawing.items;
                    try {
                        int size3 = clipper.size();
                        for (int i = 0; i < size3; i++) {
                            destination.add(clipper.get(i));
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            shapes = this.drawing;
        }
        if (shapes == null) {
            return path;
        }
        // Each stored figure becomes one figure of the output path; point22 below tracks the pen
        // in mapped coordinates.
        for (PathOwner shape : (ItemList5<PathOwner>) shapes) {
            if (doFill && !shape.filled || doStroke && !shape.stroked) {
                continue;
            }
            // The pen starts at the figure's mapped start point.
            Point2 point2 = mapPoint(shape.start, targetRect);
            Point2 point22 = new Point2(point2.x, point2.y);
            path.startFigure();
            // A figure with no segment list gets a new StringListIndex(4) stored on it, so the
            // loop below always has something to iterate.
            if (shape.path == null) {
                shape.path = new StringListIndex(4);
            }
            for (PathSegment segment : (Iterable<PathSegment>) shape.path) {
                Point2 next;
                // Draws a straight line from the pen to the mapped point.
                if (segment instanceof MoveSegment) {
                    next = mapPoint(((MoveSegment) segment).point, targetRect);
                    path.addLine(point22, next);
                } else if (segment instanceof PlacedShape) {
                    PlacedShape placedShape = (PlacedShape) segment;
                    Point2 position = mapPoint(placedShape.position, targetRect);
                    SizeF2 size = placedShape.fill;
                    SizeF2 part = new SizeF2();
                    Rect2 box = this.viewBox;
                    float width = size.width * targetRect.width / box.width;
                    part.width = width;
                    float height = size.height * targetRect.height / box.height;
                    part.height = height;
                    // A zero or negative scaled size adds nothing and leaves the pen where it was;
                    // otherwise the pen moves to the mapped anchor.
                    if (width > 0.0F && height > 0.0F) {
                        path.addArc(position.x, position.y, width, height, placedShape.scaleX, placedShape.scaleY);
                        point22 = mapPoint(placedShape.anchor, targetRect);
                    }
                    next = point22;
                } else if (segment instanceof CubicSegment) {
                    // Adds a cubic Bézier from the pen through two mapped control points, and the
                    // pen moves to the mapped third point.
                    CubicSegment cubicSegment = (CubicSegment) segment;
                    Point2 control1 = mapPoint(cubicSegment.point1, targetRect);
                    Point2 control2 = mapPoint(cubicSegment.point2, targetRect);
                    next = mapPoint(cubicSegment.point3, targetRect);
                    path.addBezier(point22.x, point22.y, control1.x, control1.y, control2.x, control2.y,
                            next.x, next.y);
                } else if (!(segment instanceof MovePolySegment)) {
                    // Builds a chain of cubic Béziers from the pen through the frames: six frames
                    // give seven points, one addBezier over points 0 to 3 and one cubicTo over
                    // points 4 to 6. The frame count must be a positive multiple of three, or the
                    // indexing runs past the array.
                    if (segment instanceof KeyFrameArray) {
                        KeyFrameArray keyFrames = (KeyFrameArray) segment;
                        int count = keyFrames.frames.length + 1;
                        Point2[] points = new Point2[count];
                        points[0] = point22;
                        int frame = 0;
                        while (frame < keyFrames.frames.length) {
                            point22 = mapPoint(keyFrames.frames[frame], targetRect);
                            frame++;
                            points[frame] = point22;
                        }
                        path.addBezier(points[0].x, points[0].y, points[1].x, points[1].y, points[2].x, points[2].y,
                                points[3].x, points[3].y);
                        for (int i = 4; i < count; i += 3) {
                            PathBuilder pathData = path.pathData;
                            pathData.cubicTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y,
                                    points[i + 2].x, points[i + 2].y);
                        }
                        // The pen was already moved to the last frame inside the loop above, so
                        // the shared update at the end is skipped.
                        continue;
                    }
                    Point2 target;
                    // DocumentSettings and CellRange3 segments only move the pen, to their target
                    // or to their last cell; any other segment type is ignored.
                    if (segment instanceof DocumentSettings) {
                        target = ((DocumentSettings) segment).target;
                    } else {
                        if (!(segment instanceof CellRange3)) {
                            continue;
                        }
                        Point2[] cells = ((CellRange3) segment).cells;
                        target = cells[cells.length - 1];
                    }
                    point22 = mapPoint(target, targetRect);
                    continue;
                } else {
                    // Draws connected lines through every mapped point and leaves the pen on the
                    // last one.
                    for (Point2 point : ((MovePolySegment) segment).points) {
                        Point2 mapped = mapPoint(point, targetRect);
                        path.addLine(point22, mapped);
                        point22 = mapped;
                    }
                    next = point22;
                }
                point22 = next;
            }
            // Only figures marked closed are closed in the output.
            if (shape.closed) {
                path.closeFigure();
            }
            FontTypes.getBounds(path);
        }
        // flip around the centre of the target, then move the path into place
        Matrix2 matrix = new Matrix2();
        Matrix2 matrix2 = new Matrix2();
        // Centre of the target, which stays fixed under the flip.
        float f35 = targetRect.width / 2.0F + targetRect.x;
        float f38 = targetRect.height / 2.0F + targetRect.y;
        matrix2.translate(f35, f38);
        // Each flag turns its axis scale to -1; translating the centre to the origin, scaling and
        // translating back mirrors the path about the centre.
        float f39 = this.flipX ? -1.0F : 1.0F;
        float f40 = this.flipY ? -1.0F : 1.0F;
        matrix2.scale(f39, f40);
        matrix2.translate(-f35, -f38);
        // With a transform, the flipped and transformed path is measured and shifted so that its
        // bounding box starts at the target's x and y.
        Matrix2 matrix22 = this.transform;
        if (matrix22 != null) {
            matrix2.multiply(matrix22, 0);
            path.transformPoints(matrix2);
            Rect2 bounds = FontTypes.getBounds(path);
            matrix.translate(targetRect.x - bounds.x, targetRect.y - bounds.y);
            path.transformPoints(matrix);
        } else {
            // Without a transform, mapped coordinates, which start at the origin, are moved by the
            // target's x and y. With viewBox (0, 0, 100, 100), target (10, 20, 200, 200) and no
            // flips, viewBox point (50, 50) maps to (100, 100) and ends at (110, 120).
            matrix.translate(targetRect.x, targetRect.y);
            matrix2.multiply(matrix, 0);
            path.transformPoints(matrix2);
        }
        return path;
    }

    /**
     * Maps a viewBox point into a rectangle of rect2's size placed at the origin; render's
     * matrices add rect2's x and y later. With viewBox (0, 0, 100, 50) and a target 200 by 100,
     * the point (25, 25) becomes (50, 50).
     */
    public final Point2 mapPoint(Point2 point2, Rect2 rect2) {
        Point2 point22 = new Point2();
        Rect2 rect22 = this.viewBox;
        point22.x = ((point2.x - rect22.x) * rect2.width) / rect22.width;
        point22.y = ((point2.y - rect22.y) * rect2.height) / rect22.height;
        return point22;
    }

    /**
     * Resolves an operand name to a number. A blank name gives 0, and '$' takes the constant at
     * the index written after it. '?' returns the cached value for the rest of the name, or else
     * evaluates that named formula and caches the outcome. Other text is parsed as a formula type
     * and evaluated by a new GuideFormula.
     */
    public final float evaluate(String nodeId) {
        boolean blank = StringUtil.isBlank(nodeId);
        float result = 0.0F;
        if (blank) {
            return 0.0F;
        }
        char c = nodeId.charAt(0);
        if (c != '$') {
            if (c != '?') {
                // The result of this branch is not stored in values, so every call builds and
                // evaluates a new GuideFormula.
                result = new GuideFormula(this, GuideFormula.parseFormulaType(nodeId)).evaluate();
            } else {
                String key = nodeId.substring(1);
                // A cached entry wins, including a stored 0 from a failed formula.
                if (this.values.containsKey(key)) {
                    result = (Float) this.values.get(key);
                } else if (this.expressions.containsKey(key)) {
                    FormulaDef expression = (FormulaDef) this.expressions.get(key);
                    // Only a formula in state 0 is worked on; any other state leaves result at 0.
                    // Leaving this block early carries a successful result past the failure
                    // handling.
                    evaluated: {
                        if (expression.state == 0) {
                            boolean parsed = expression.parsed;
                            ArrayList steps = expression.steps;
                            ArrayList operands = expression.values;
                            int newState;
                            parse: {
                                // Tokenizing and postfix conversion happen once per FormulaDef;
                                // after success parsed is set, and later runs use the stored steps
                                // directly.
                                if (!parsed) {
                                    String formulaStr = expression.expression;
                                    Token3[] tokens;
                                    if (StringUtil.isBlank(formulaStr)) {
                                        tokens = new Token3[0];
                                    } else {
                                        // tokenizer: 0 idle, 1 done, 2 error, 3 integer, 4 fraction,
                                        // 5 exponent sign, 6 exponent digits, 8 name
                                        String input = formulaStr + '\0';
                                        // The trailing NUL character is an end marker that moves
                                        // the scanner to state 1.
                                        ArrayList list = new ArrayList();
                                        int state = 0;
                                        int pos = 0;
                                        String text = "";
                                        // The scanner stops on success, on error or at the end of
                                        // input; on error, the tokens collected so far are kept.
                                        while (state != 2 && state != 1 && pos < input.length()) {
                                            char ch = input.charAt(pos);
                                            if (state != 0) {
                                                if (state == 8) {
                                                    // A name runs over letters, digits, '?' and '$'. The
                                                    // character that ends it is not consumed but is
                                                    // rescanned in state 0. A name followed directly by
                                                    // '(' becomes a type-4 token; otherwise it is type
                                                    // 3.
                                                    if (!(ch == '?' || ch == '$' || Character.isLetter(ch))
                                                            && !Character.isDigit(ch)) {
                                                        list.add(ch == '(' ? new Token3(text, 4) : new Token3(text, 3));
                                                        state = 0;
                                                        text = "";
                                                        continue;
                                                    }
                                                    text = text + input.charAt(pos);
                                                    pos++;
                                                    continue;
                                                }
                                                // In the integer part, digits accumulate, '.' moves
                                                // to the fraction, E or e moves to the exponent, and
                                                // any other character ends a type-1 number token
                                                // without being consumed. For example, "12.5E-3"
                                                // passes through states 3, 4, 5 and 6 and becomes
                                                // one number token.
                                                if (state == 3) {
                                                    if (Character.isDigit(ch)) {
                                                        text = text + input.charAt(pos);
                                                        pos++;
                                                        continue;
                                                    }
                                                    if (ch != '.') {
                                                        if (Character.toUpperCase(ch) == 'E') {
                                                            text = text + 'E';
                                                            pos++;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        list.add(new Token3(text, 1));
                                                        state = 0;
                                                        text = "";
                                                        continue;
                                                    }
                                                    text = text + ".";
                                                    pos++;
                                                    state = 4;
                                                    continue;
                                                }
                                                // Fraction digits accumulate the same way; E starts
                                                // an exponent, and anything else ends the number.
                                                if (state == 4) {
                                                    if (!Character.isDigit(ch)) {
                                                        if (Character.toUpperCase(ch) == 'E') {
                                                            text = text + 'E';
                                                            pos++;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        list.add(new Token3(text, 1));
                                                        state = 0;
                                                        text = "";
                                                        continue;
                                                    }
                                                    text = text + input.charAt(pos);
                                                    pos++;
                                                    continue;
                                                }
                                                // State 6 collects exponent digits and ends the
                                                // number at the first non-digit.
                                                if (state != 5) {
                                                    if (state != 6) {
                                                        continue;
                                                    }
                                                    if (!Character.isDigit(ch)) {
                                                        list.add(new Token3(text, 1));
                                                        state = 0;
                                                        text = "";
                                                        continue;
                                                    }
                                                    text = text + input.charAt(pos);
                                                    pos++;
                                                    continue;
                                                }
                                                // State 5 accepts sign characters and switches to
                                                // state 6 at the first digit, leaving that digit for
                                                // state 6 to consume; anything else falls through to
                                                // the error state.
                                                if (ch == '+' || ch == '-') {
                                                    text = text + input.charAt(pos);
                                                    pos++;
                                                    continue;
                                                }
                                                if (Character.isDigit(ch)) {
                                                    state = 6;
                                                    continue;
                                                }
                                            } else {
                                                // In the idle state, separators are skipped; a digit
                                                // or a name start switches state without consuming
                                                // the character, and a leading '.' starts a
                                                // fraction.
                                                if (CellAddressFormatter.isSeparator(ch)) {
                                                    pos++;
                                                    continue;
                                                }
                                                if (Character.isDigit(ch)) {
                                                    state = 3;
                                                    continue;
                                                }
                                                if (ch == '?' || ch == '$' || Character.isLetter(ch)) {
                                                    state = 8;
                                                    continue;
                                                }
                                                if (ch == '.') {
                                                    text = android.support.v4.media.a_2.newBuilder(text).append(input.charAt(pos))
                                                            .toString();
                                                    pos++;
                                                    state = 4;
                                                    continue;
                                                }
                                                // The end marker completes the scan.
                                                if (ch == '\0') {
                                                    state = 1;
                                                    continue;
                                                }
                                                // Any character that Token3.operatorCode recognizes
                                                // becomes a one-character type-2 token; every other
                                                // character sets the error state below.
                                                if (Token3.operatorCode(Character.toString(ch)) != 0) {
                                                    pos++;
                                                    list.add(new Token3(Character.toString(ch), 2));
                                                    continue;
                                                }
                                            }
                                            state = 2;
                                        }
                                        int size = list.size();
                                        tokens = new Token3[size];
                                        for (int t = 0; t < size; t++) {
                                            tokens[t] = (Token3) list.get(t);
                                        }
                                    }
                                    boolean isValid;
                                    // An empty token list, such as the one from a blank
                                    // expression, counts as invalid.
                                    if (tokens.length != 0) {
                                        // convert the tokens into postfix steps
                                        Stack tokenStack = new Stack();
                                        // parenStack saves nestCount when a new function call
                                        // begins and restores it when that call is reduced;
                                        // nestCount counts the arguments of the innermost call.
                                        Stack parenStack = new Stack();
                                        int nestCount = 1;
                                        // One extra pass feeds an operator token with empty text,
                                        // which forces the last pending reductions.
                                        for (int t = 0; t <= tokens.length; t++) {
                                            Token3 currentToken = t < tokens.length ? tokens[t] : new Token3("", 2);
                                            int type = currentToken.type;
                                            // A type-0 token stops the conversion.
                                            if (type == 0) {
                                                break;
                                            }
                                            String value = currentToken.value;
                                            // Operands are emitted to steps immediately: a number
                                            // stores its float in values and adds a type-1 step
                                            // pointing at it.
                                            if (type == 1) {
                                                tokenStack.push(currentToken);
                                                operands.add(Float.valueOf(currentToken.type == 1
                                                        ? Float.parseFloat(value) : 0.0F));
                                                steps.add(new FormulaDef.FormulaStep(1, operands.size() - 1));
                                            }
                                            // Names and function names store their text and add a
                                            // type-2 step; at run time that step becomes a
                                            // function id or the name's evaluated value.
                                            if (type == 4 || type == 3) {
                                                tokenStack.push(currentToken);
                                                operands.add(value);
                                                steps.add(new FormulaDef.FormulaStep(2, operands.size() - 1));
                                            }
                                            // When an operator arrives after a type-4 function
                                            // name, a precedence-5 token and an operand, a new
                                            // call has its first argument: the enclosing call's
                                            // count is saved and counting restarts at 1.
                                            if (type == 2 && tokenStack.size() >= 3) {
                                                Token3[] peeked = FormulaDef.peekTokens(tokenStack);
                                                Token3 t2 = peeked[0];
                                                Token3 t3 = peeked[1];
                                                Token3 t4 = peeked[2];
                                                if (!t2.isOperator() && t3.getPrecedence() == 5 && t4.type == 4) {
                                                    parenStack.push(nestCount);
                                                    nestCount = 1;
                                                }
                                            }
                                            // Reduction repeats until no pattern matches; then the
                                            // incoming operator is pushed.
                                            if (type == 2) {
                                                boolean reduced;
                                                do {
                                                    reduced = false;
                                                    // A precedence-6 or precedence-7 operator arriving
                                                    // after an operand, a precedence-7 token, an
                                                    // operand, a precedence-5 token and a function name
                                                    // drops the top two tokens and counts one more
                                                    // argument.
                                                    if (tokenStack.size() >= 5 && (currentToken.getPrecedence() == 6
                                                            || currentToken.getPrecedence() == 7)) {
                                                        Token3[] peeked2 = FormulaDef.peekTokens(tokenStack);
                                                        Token3 t0 = peeked2[0];
                                                        Token3 t1 = peeked2[1];
                                                        Token3 t22 = peeked2[2];
                                                        Token3 t32 = peeked2[3];
                                                        Token3 t42 = peeked2[4];
                                                        if (!t0.isOperator() && t1.getPrecedence() == 7
                                                                && !t22.isOperator() && t32.getPrecedence() == 5
                                                                && t42.type == 4) {
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            nestCount++;
                                                            reduced = true;
                                                        }
                                                    }
                                                    if (!reduced && tokenStack.size() >= 4) {
                                                        Token3[] peeked3 = FormulaDef.peekTokens(tokenStack);
                                                        Token3 t02 = peeked3[0];
                                                        Token3 t12 = peeked3[1];
                                                        Token3 t23 = peeked3[2];
                                                        Token3 t33 = peeked3[3];
                                                        // A precedence-6 token above an operand, a
                                                        // precedence-5 token and a function name completes a
                                                        // call. The four tokens collapse into the operand, a
                                                        // type-3 step records the argument count, and the
                                                        // enclosing count is restored (0 when none was
                                                        // saved).
                                                        if (t02.getPrecedence() == 6 && !t12.isOperator()
                                                                && t23.getPrecedence() == 5 && t33.type == 4) {
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            tokenStack.push(t12);
                                                            steps.add(new FormulaDef.FormulaStep(3, nestCount));
                                                            nestCount = parenStack.size() == 0 ? 0
                                                                    : ((Integer) parenStack.pop()).intValue();
                                                            reduced = true;
                                                        }
                                                    }
                                                    if (!reduced && tokenStack.size() >= 3) {
                                                        Token3[] peeked4 = FormulaDef.peekTokens(tokenStack);
                                                        Token3 t03 = peeked4[0];
                                                        Token3 t13 = peeked4[1];
                                                        Token3 t24 = peeked4[2];
                                                        // An operand between a precedence-6 operator and a
                                                        // precedence-5 operator collapses to the operand
                                                        // alone and emits no step.
                                                        if (t03.isOperator() && !t13.isOperator() && t24.isOperator()
                                                                && t03.getPrecedence() == 6
                                                                && t24.getPrecedence() == 5) {
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            tokenStack.push(t13);
                                                            reduced = true;
                                                        }
                                                    }
                                                    if (!reduced && tokenStack.size() >= 3) {
                                                        Token3[] peeked5 = FormulaDef.peekTokens(tokenStack);
                                                        Token3 t05 = peeked5[0];
                                                        Token3 t14 = peeked5[1];
                                                        // A binary operator between two operands is reduced
                                                        // when its rank is at least the incoming operator's
                                                        // rank. Precedence 1 or 2 ranks 3, 3 ranks 5, 4
                                                        // ranks 6, 6 or 7 ranks 0, and anything else ranks
                                                        // -1. An incoming precedence-2 operator after
                                                        // operand, precedence-1 operator, operand gives 3 >=
                                                        // 3, so the add step is emitted first.
                                                        if (!peeked5[2].isOperator() && !t05.isOperator()
                                                                && t14.isOperator()
                                                                && currentToken.getPrecedence() != 5) {
                                                            int prec1 = t14.getPrecedence();
                                                            int prec = prec1 != 1 && prec1 != 2 ? prec1 != 3
                                                                    ? prec1 != 4 ? prec1 == 6 || prec1 == 7 ? 0 : -1
                                                                    : 6 : 5 : 3;
                                                            int prec2 = currentToken.getPrecedence();
                                                            int currentPrec = prec2 != 1 && prec2 != 2 ? prec2 != 3
                                                                    ? prec2 != 4 ? prec2 == 6 || prec2 == 7 ? 0 : -1
                                                                    : 6 : 5 : 3;
                                                            // The three tokens collapse into one operand
                                                            // placeholder, and the emitted step follows the
                                                            // operator's precedence: 1 adds, 2 subtracts, 3
                                                            // multiplies and 4 divides.
                                                            if (prec >= currentPrec) {
                                                                tokenStack.pop();
                                                                tokenStack.pop();
                                                                tokenStack.pop();
                                                                tokenStack.push(t05);
                                                                int prec3 = t14.getPrecedence();
                                                                if (prec3 == 1) {
                                                                    steps.add(new FormulaDef.FormulaStep(4, 0));
                                                                } else if (prec3 == 2) {
                                                                    steps.add(new FormulaDef.FormulaStep(5, 0));
                                                                } else if (prec3 == 3) {
                                                                    steps.add(new FormulaDef.FormulaStep(7, 0));
                                                                } else if (prec3 == 4) {
                                                                    steps.add(new FormulaDef.FormulaStep(8, 0));
                                                                }
                                                                reduced = true;
                                                            }
                                                        }
                                                    }
                                                    if (!reduced && currentToken.getPrecedence() != 5
                                                            && tokenStack.size() >= 3) {
                                                        Token3[] peeked6 = FormulaDef.peekTokens(tokenStack);
                                                        Token3 t06 = peeked6[0];
                                                        Token3 t07 = peeked6[1];
                                                        Token3 t110 = peeked6[2];
                                                        // A precedence-1 or precedence-2 operator between
                                                        // another operator and an operand is unary: it
                                                        // collapses into the operand and emits a negate step
                                                        // only for precedence 2.
                                                        if (!t06.isOperator() && t110.isOperator() && t07.isOperator()
                                                                && (t07.getPrecedence() == 1
                                                                || t07.getPrecedence() == 2)) {
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            tokenStack.push(t06);
                                                            if (t07.getPrecedence() == 2) {
                                                                steps.add(new FormulaDef.FormulaStep(6, 0));
                                                            }
                                                            reduced = true;
                                                        }
                                                    }
                                                    // The same unary rule applies when the operator is
                                                    // the first token of the expression.
                                                    if (!reduced && currentToken.getPrecedence() != 5
                                                            && tokenStack.size() == 2) {
                                                        Token3[] peeked7 = FormulaDef.peekTokens(tokenStack);
                                                        Token3 t08 = peeked7[0];
                                                        Token3 t111 = peeked7[1];
                                                        if (!t08.isOperator() && t111.isOperator()
                                                                && (t111.getPrecedence() == 1
                                                                || t111.getPrecedence() == 2)) {
                                                            tokenStack.pop();
                                                            tokenStack.pop();
                                                            tokenStack.push(t08);
                                                            if (t111.getPrecedence() == 2) {
                                                                steps.add(new FormulaDef.FormulaStep(6, 0));
                                                            }
                                                            reduced = true;
                                                        }
                                                    }
                                                } while (reduced);
                                                tokenStack.push(currentToken);
                                            }
                                        }
                                        expression.valid = false;
                                        // A complete parse leaves exactly one operand under a
                                        // final operator of precedence 0; anything else marks the
                                        // formula invalid and discards its steps.
                                        if (tokenStack.size() == 2) {
                                            Token3[] peeked8 = FormulaDef.peekTokens(tokenStack);
                                            if (peeked8[0].isOperator() && peeked8[0].getPrecedence() == 0
                                                    && !peeked8[1].isOperator()) {
                                                expression.valid = true;
                                            }
                                        }
                                        if (!expression.valid) {
                                            operands.clear();
                                            steps.clear();
                                        }
                                        isValid = expression.valid;
                                    } else {
                                        isValid = false;
                                    }
                                    // Invalid formulas get state 1 and skip execution; that state
                                    // is stored below, so they are never parsed again.
                                    if (!isValid) {
                                        newState = 1;
                                        break parse;
                                    }
                                    expression.parsed = true;
                                }
                                // Runs the postfix steps on a value stack that holds floats and
                                // integer function ids.
                                Stack valueStack = new Stack();
                                if (expression.valid) {
                                    run: {
                                        for (int i = 0; i < steps.size(); i++) {
                                            FormulaDef.FormulaStep currentStep = (FormulaDef.FormulaStep) steps.get(i);
                                            int idToLookup = currentStep.index;
                                            Object value;
                                            switch (currentStep.type) {
                                                case 1:
                                                    value = operands.get(idToLookup);
                                                    break;
                                                case 2: {
                                                    // Names recognized by FormulaOps.opCode (codes 0 to
                                                    // 9) become function ids 1 to 10, pushed for a later
                                                    // call step. Any other name is resolved recursively
                                                    // through evaluate, so it may be another '?' formula
                                                    // or a '$' constant.
                                                    String name = ListUtil.toStr(operands.get(idToLookup));
                                                    int function;
                                                    switch (FormulaDef.FormulaOps.opCode(name)) {
                                                        case 0:
                                                            function = 1;
                                                            break;
                                                        case 1:
                                                            function = 2;
                                                            break;
                                                        case 2:
                                                            function = 3;
                                                            break;
                                                        case 3:
                                                            function = 4;
                                                            break;
                                                        case 4:
                                                            function = 5;
                                                            break;
                                                        case 5:
                                                            function = 6;
                                                            break;
                                                        case 6:
                                                            function = 7;
                                                            break;
                                                        case 7:
                                                            function = 8;
                                                            break;
                                                        case 8:
                                                            function = 9;
                                                            break;
                                                        case 9:
                                                            function = 10;
                                                            break;
                                                        default:
                                                            function = 0;
                                                            break;
                                                    }
                                                    if (function == 0) {
                                                        value = expression.renderer.evaluate(name);
                                                    } else {
                                                        value = function;
                                                    }
                                                    break;
                                                }
                                                case 3: {
                                                    // A call step needs at least as many values on the
                                                    // stack as its argument count; otherwise execution
                                                    // stops and the formula gets state 3.
                                                    if (valueStack.size() < idToLookup) {
                                                        break run;
                                                    }
                                                    ArrayList funcParams = new ArrayList();
                                                    // Arguments are popped in reverse and inserted at
                                                    // the front, which restores their written order; the
                                                    // function id below them is popped next. For a
                                                    // two-argument call with id 9, the stack [9, a, b]
                                                    // yields params [a, b] and Math.max.
                                                    for (; idToLookup > 0; idToLookup--) {
                                                        funcParams.add(0,
                                                                Float.valueOf(((Float) valueStack.pop()).floatValue()));
                                                    }
                                                    double d;
                                                    switch ((Integer) valueStack.pop()) {
                                                        case 1:
                                                            d = Math.abs(ListUtil.toDouble(funcParams.get(0)));
                                                            break;
                                                        case 2:
                                                            d = Math.sqrt(ListUtil.toDouble(funcParams.get(0)));
                                                            break;
                                                        case 3:
                                                            d = Math.sin(ListUtil.toDouble(funcParams.get(0)));
                                                            break;
                                                        case 4:
                                                            d = Math.cos(ListUtil.toDouble(funcParams.get(0)));
                                                            break;
                                                        case 5:
                                                            d = Math.tan(ListUtil.toDouble(funcParams.get(0)));
                                                            break;
                                                        case 6:
                                                            d = Math.atan(ListUtil.toDouble(funcParams.get(0)));
                                                            break;
                                                        case 7:
                                                            d = Math.atan2(ListUtil.toDouble(funcParams.get(0)),
                                                                    ListUtil.toDouble(funcParams.get(1)));
                                                            break;
                                                        case 8:
                                                            d = Math.min(ListUtil.toDouble(funcParams.get(0)),
                                                                    ListUtil.toDouble(funcParams.get(1)));
                                                            break;
                                                        case 9:
                                                            d = Math.max(ListUtil.toDouble(funcParams.get(0)),
                                                                    ListUtil.toDouble(funcParams.get(1)));
                                                            break;
                                                        // Id 10 picks between its second and third
                                                        // arguments: the second when the first is positive,
                                                        // otherwise the third.
                                                        case 10:
                                                            d = ListUtil.toDouble(funcParams.get(
                                                                    ListUtil.toDouble(funcParams.get(0)) > 0.0 ? 1 : 2));
                                                            break;
                                                        default:
                                                            // An unknown id gives 0.
                                                            d = 0.0;
                                                            break;
                                                    }
                                                    // Function results are narrowed to float before
                                                    // being pushed.
                                                    value = (float) d;
                                                    break;
                                                }
                                                case 4: {
                                                    float right = (Float) valueStack.pop();
                                                    value = (Float) valueStack.pop() + right;
                                                    break;
                                                }
                                                case 5: {
                                                    float right = (Float) valueStack.pop();
                                                    value = (Float) valueStack.pop() - right;
                                                    break;
                                                }
                                                case 6: {
                                                    // Negate reads the popped value back as text and
                                                    // parses it; text that is not a valid number negates
                                                    // to 0.
                                                    String operand2 = ListUtil.toStr(valueStack.pop());
                                                    if (StringUtil.isValidNumber(operand2)) {
                                                        value = -Float.parseFloat(operand2);
                                                    } else {
                                                        value = 0.0F;
                                                    }
                                                    break;
                                                }
                                                case 7: {
                                                    float right = (Float) valueStack.pop();
                                                    value = (Float) valueStack.pop() * right;
                                                    break;
                                                }
                                                case 8: {
                                                    float divisor = (Float) valueStack.pop();
                                                    float dividend = (Float) valueStack.pop();
                                                    // Division by zero yields 0 instead of an infinite
                                                    // value.
                                                    if (divisor == 0.0F) {
                                                        value = 0.0F;
                                                    } else {
                                                        value = dividend / divisor;
                                                    }
                                                    break;
                                                }
                                                // Unknown step types push nothing.
                                                default:
                                                    continue;
                                            }
                                            valueStack.push(value);
                                        }
                                        // Success requires exactly one value left. The early exit
                                        // skips the state change, so the state stays 0 and the
                                        // parsed steps can run again.
                                        if (valueStack.size() == 1) {
                                            result = (Float) valueStack.pop();
                                            break evaluated;
                                        }
                                    }
                                    // Leftover or missing values give the formula state 3.
                                    newState = 3;
                                } else {
                                    // Reached when parsing was skipped because parsed was already
                                    // set while valid is false.
                                    newState = 2;
                                }
                            }
                            // Any nonzero state stops later calls from evaluating this formula,
                            // and the result is forced to 0.
                            expression.state = newState;
                            result = 0.0F;
                        }
                    }
                    // Stores the outcome, including 0 from a failed formula, so later lookups of
                    // the name return it directly.
                    this.values.put(key, result);
                } else {
                    // A '?' name with neither a cached value nor a formula evaluates to 0 and is
                    // not cached.
                    result = 0.0F;
                }
            }
        } else {
            int index = androidx.activity.e0.parseInt(nodeId.substring(1));
            result = (float) ListUtil.toDouble(this.constants.get(index));
        }
        return result;
    }
}
