/*
 * Turns an Arc into a sequence of path entries: a start point, cubic pieces of at most a quarter
 * turn each, and, depending on the arc type, a centre point and a final entry with no coordinates.
 * The constructor reads every arc value once into fields, so later changes to the arc do not reach
 * an iterator in use. Callers alternate currentSegment and next until isDone, with index counting
 * entries from 0. The float and double currentSegment overloads compute the same points and differ
 * only in how the transform is applied.
 */
package app.geometry;

import androidx.activity.d0_2;

import java.util.NoSuchElementException;

public final class ArcPathIterator implements PathIterator {
    /**
     * How far each cubic's control points lie from its ends along the tangent, as a fraction of
     * the radius; it carries the sign of the segment turn.
     */
    public double bezierControlPointDistance;
    public double segmentAngle;
    public final double centerX;
    public final double centerY;
    public int index;
    public int numSegments;
    public final double radiusX;
    public final double radiusY;
    /**
     * Extra entries after the cubics, from the arc type; -1 together with numSegments of -1 makes
     * the iterator done before its first entry.
     */
    public int closingSegments;
    public final double startAngleRadians;
    public final Transform2D transform;

    @Override
    public final int currentSegment(float[] coords) {
        if (isDone()) {
            throw new NoSuchElementException("arc iterator out of bounds");
        }
        int i = this.index;
        Transform2D transform = this.transform;
        double startAngle = this.startAngleRadians;
        // Entry 0 returns code 0 with one point, the arc's start on the ellipse.
        if (i == 0) {
            coords[0] = (float) d0_2.circleX(startAngle, this.radiusX, this.centerX);
            coords[1] = (float) ((Math.sin(this.startAngleRadians) * this.radiusY) + this.centerY);
            if (transform == null) {
                return 0;
            }
            transform.matrix.mapPoints(coords, 0, coords, 0, 1);
            return 0;
        }
        int segments = this.numSegments;
        // Past the cubics, type 2 first yields the centre with code 1 and then code 4 with no
        // coordinates; type 1 goes straight to code 4.
        if (i > segments) {
            if (i != segments + this.closingSegments) {
                coords[0] = (float) this.centerX;
                coords[1] = (float) this.centerY;
                if (transform == null) {
                    return 1;
                }
                transform.matrix.mapPoints(coords, 0, coords, 0, 1);
                return 1;
            }
            return 4;
        }
        // Cubic i starts where cubic i-1 ended, so consecutive pieces join; two control points and
        // the end point all go through the transform.
        double angle = ((i - 1) * this.segmentAngle) + startAngle;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double control = this.bezierControlPointDistance;
        fillCubic(coords, cos, sin, control, angle);
        if (transform == null) {
            return 3;
        }
        transform.matrix.mapPoints(coords, 0, coords, 0, 3);
        return 3;
    }

    private void fillCubic(float[] coords, double cos, double sin, double control, double angle) {
        // The first control point steps control times the tangent (-sin, cos) from the start
        // point, and the second steps the same distance back from the end point, each then scaled
        // by its radius.
        coords[0] = (float) (((cos - (control * sin)) * this.radiusX) + this.centerX);
        coords[1] = (float) ((((cos * control) + sin) * this.radiusY) + this.centerY);
        double nextAngle = angle + this.segmentAngle;
        double nextCos = Math.cos(nextAngle);
        double nextSin = Math.sin(nextAngle);
        coords[2] = (float) ((((control * nextSin) + nextCos) * this.radiusX) + this.centerX);
        coords[3] = (float) (((nextSin - (control * nextCos)) * this.radiusY) + this.centerY);
        coords[4] = (float) ((nextCos * this.radiusX) + this.centerX);
        coords[5] = (float) ((nextSin * this.radiusY) + this.centerY);
    }

    @Override
    public final int getWindingRule() {
        return 1;
    }

    public ArcPathIterator(Arc arc, Transform2D transform) {
        double halfWidth = arc.getWidth() / 2.0d;
        this.radiusX = halfWidth;
        double halfHeight = arc.getHeight() / 2.0d;
        this.radiusY = halfHeight;
        this.centerX = arc.getX() + halfWidth;
        this.centerY = arc.getY() + halfHeight;
        // Negated as in Arc.getBounds2D, so positive degrees head toward smaller y.
        this.startAngleRadians = -Math.toRadians(arc.getAngleStart());
        this.transform = transform;
        double angleExtent = -arc.getAngleExtent();
        if (!(angleExtent >= 360.0d) && !(angleExtent <= -360.0d)) {
            // Split the arc into at most quarter-circle cubic segments.
            this.numSegments = (int) Math.ceil(Math.abs(angleExtent) / 90.0d);
            this.segmentAngle = Math.toRadians(angleExtent / this.numSegments);
            double halfAngle = this.segmentAngle / 2.0d;
            this.bezierControlPointDistance = (Math.sin(halfAngle) * 1.3333333333333333d) / (Math.cos(halfAngle) + 1.0d);
            // When the turn is so small that the control distance comes out zero, no cubics are
            // emitted and only the start point and closing entries remain.
            if (this.bezierControlPointDistance == 0.0d) {
                this.numSegments = 0;
            }
        } else {
            // A full turn or more either way uses four quarter turns, so 720 degrees draws the
            // same single loop as 360; the fixed values are what the formula above gives for a
            // quarter turn.
            this.numSegments = 4;
            this.segmentAngle = 1.5707963267948966d;
            this.bezierControlPointDistance = 0.5522847498307933d;
            if (angleExtent < 0.0d) {
                this.segmentAngle = -1.5707963267948966d;
                this.bezierControlPointDistance = -0.5522847498307933d;
            }
        }
        int type = arc.arcType;
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    this.closingSegments = 2;
                }
            } else {
                this.closingSegments = 1;
            }
        } else {
            this.closingSegments = 0;
        }
        // A negative radius gives -1 + -1 = -2, which index 0 already exceeds, so the iterator
        // yields nothing.
        if (this.radiusX < 0.0d || this.radiusY < 0.0d) {
            this.closingSegments = -1;
            this.numSegments = -1;
        }
    }

    @Override
    public final boolean isDone() {
        // next only increments, so a currentSegment call after this turns true throws
        // NoSuchElementException.
        return this.index > this.numSegments + this.closingSegments;
    }

    @Override
    public final void next() {
        this.index++;
    }

    /**
     * Follows the same steps as the float overload; points go through transform, which passes
     * them through float.
     */
    @Override
    public final int currentSegment(double[] coords) {
        if (isDone()) {
            throw new NoSuchElementException("arc iterator out of bounds");
        }
        int i = this.index;
        Transform2D transform = this.transform;
        double startAngle = this.startAngleRadians;
        if (i == 0) {
            coords[0] = d0_2.circleX(startAngle, this.radiusX, this.centerX);
            coords[1] = (Math.sin(this.startAngleRadians) * this.radiusY) + this.centerY;
            if (transform == null) {
                return 0;
            }
            transform.transform(coords, coords, 1);
            return 0;
        }
        int segments = this.numSegments;
        if (i > segments) {
            if (i != segments + this.closingSegments) {
                coords[0] = this.centerX;
                coords[1] = this.centerY;
                if (transform == null) {
                    return 1;
                }
                transform.transform(coords, coords, 1);
                return 1;
            }
            return 4;
        }
        double angle = ((i - 1) * this.segmentAngle) + startAngle;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double control = this.bezierControlPointDistance;
        coords[0] = ((cos - (control * sin)) * this.radiusX) + this.centerX;
        double radiusY = this.radiusY;
        coords[1] = ((cos * control) + sin) * radiusY + this.centerY;
        double nextAngle = angle + this.segmentAngle;
        double nextCos = Math.cos(nextAngle);
        double nextSin = Math.sin(nextAngle);
        double radiusX = this.radiusX;
        coords[2] = (((control * nextSin) + nextCos) * radiusX) + this.centerX;
        coords[3] = ((nextSin - (control * nextCos)) * this.radiusY) + this.centerY;
        coords[4] = (nextCos * radiusX) + this.centerX;
        coords[5] = (nextSin * this.radiusY) + this.centerY;
        if (transform == null) {
            return 3;
        }
        transform.transform(coords, coords, 3);
        return 3;
    }
}
