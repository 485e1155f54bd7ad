/*
 * Describes an elliptical arc by its bounding box and its angles in degrees, and converts it to
 * points and cubic Bézier segments. Both angles are negated before use, and pointAt subtracts its
 * sine term, so the point for an angle θ lands at y = centreY + ry·sin θ.
 */
package app.pdf.render;

import app.chart3.CommonUtils;
import app.graphics.Point3;
import app.graphics.SizeF2;

public final class ArcShape extends ContentOperation {
    /**
     * Despite its name, this is used as the top-left corner of the bounding box, because getCenter
     * adds the radii to it.
     */
    public Point3 center;
    public SizeF2 bounds;
    public float startAngle;
    public float sweepAngle; // in degrees

    public final Point3 getStartPoint() {
        return pointAt((float) CommonUtils.toRadians(-startAngle));
    }

    public final BezierSegment[] toBezierSegments() {
        float angle1 = -startAngle;
        float arc = -sweepAngle;
        // The segment count is the number of whole 45-degree steps plus one, capped at 8, so at
        // most 360 degrees are covered; a 100-degree sweep gives 3 segments of 45, 45 and 10
        // degrees.
        int N = (int) (arc / (arc < 0 ? -45 : 45)) + 1;
        N = Math.min(N, 8);
        BezierSegment[] result = new BezierSegment[N];

        float a = angle1;
        for (int i = 0; i < result.length; i++) {
            final float maxAngle = (arc < 0 ? -45 : 45);
            final float step = Math.signum(maxAngle) * Math.min(Math.abs(maxAngle), Math.abs(angle1 + arc - a));

            final float angle1R = (float) CommonUtils.toRadians(a);
            final float angle2R = angle1R + (float) CommonUtils.toRadians(step);

            final float angleACorr = correctAngle(angle1R);
            final float angleBCorr = correctAngle(angle2R);

            final float angleErr = angleBCorr - angleACorr;
            // This is the tangent-length factor for the piece's parametric width Δ. For a quarter
            // circle, tan(π/4) = 1, so k = (√7 − 1)/3 ≈ 0.549 of the radius.
            float k = (float) ((Math.sqrt(4.0F + 3.0F * Math.pow(Math.tan(angleErr / 2.0F), 2)) - 1.0F)
                               * Math.sin(angleErr) / 3.0F);

            BezierSegment seg = new BezierSegment();
            seg.startPoint = pointAt(angle1R);
            seg.endPoint = pointAt(angle2R);
            // The control points step from each endpoint along the ellipse's tangent at that
            // parametric angle, forward from the start and backward from the end.
            seg.control1 = new Point3(
                seg.startPoint.x - k * this.getRadius().width * (float) Math.sin(angleACorr),
                seg.startPoint.y - k * this.getRadius().height * (float) Math.cos(angleACorr));
            seg.control2 = new Point3(
                seg.endPoint.x + k * this.getRadius().width * (float) Math.sin(angleBCorr),
                seg.endPoint.y + k * this.getRadius().height * (float) Math.cos(angleBCorr));

            result[i] = seg;
            a += step;
        }
        return result;
    }

    public final Point3 pointAt(float a) {
        float aCorrected = correctAngle(a);
        return new Point3(
            getCenter().x + getRadius().width * (float) Math.cos(aCorrected),
            getCenter().y - getRadius().height * (float) Math.sin(aCorrected));
    }

    /**
     * Turns a polar angle into the ellipse's parametric angle, so the result of pointAt lies on
     * the ray from the centre at that angle.
     */
    public final float correctAngle(float a) { // Gets the corrected angle value of the given angle
        return (float) Math.atan2(1.0F / getRadius().height * Math.sin(a), 1.0F / getRadius().width * Math.cos(a));
    }

    public final SizeF2 getRadius() { // Gets the radius of the arc in two dimensions
        return new SizeF2(bounds.width / 2, bounds.height / 2);
    }

    public final Point3 getCenter() { // Calculates the center of the arc
        return new Point3(
            center.x + getRadius().width,
            center.y + getRadius().height);
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitBox(this);
    }
}
