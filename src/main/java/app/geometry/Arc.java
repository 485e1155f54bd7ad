/*
 * Models an elliptical arc within a frame rectangle, described by a start angle and a signed
 * extent in degrees plus a closure type of 0, 1 or 2. The double and float subclasses store the
 * numbers and expose them through abstract getters. getBounds2D samples the unit circle at the
 * arc's ends and at any axis point the arc crosses, then scales that box into the frame.
 * getPathIterator hands the same getters to ArcPathIterator, and each subclass builds bounds in
 * its own precision through makeBounds.
 */
package app.geometry;

import app.text.StringUtil;
import java.io.Serializable;


public abstract class Arc extends Shape {
    /**
     * Read directly by the path iterator, equals and hashCode; the constructors set it through
     * setArcType, which takes only 0 to 2.
     */
    public int arcType;

    public static final class OfDouble extends Arc implements Serializable {
        public double extent;
        public double height;
        public double start;
        public double width;
        public double x;
        public double y;

        public OfDouble() {
            super(0);
        }

        public OfDouble(double x, double y, double width, double height, double start, double extent, int type) {
            super(type);
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.start = start;
            this.extent = extent;
        }

        @Override
        public final double getAngleExtent() {
            return this.extent;
        }

        @Override
        public final double getAngleStart() {
            return this.start;
        }

        @Override
        public final double getHeight() {
            return this.height;
        }

        @Override
        public final double getWidth() {
            return this.width;
        }

        @Override
        public final double getX() {
            return this.x;
        }

        @Override
        public final double getY() {
            return this.y;
        }

        @Override
        public final boolean isEmpty() {
            // Zero or negative width or height makes the arc empty; a NaN size fails both tests
            // and does not count as empty.
            return this.width <= 0.0d || this.height <= 0.0d;
        }

        @Override
        public final Rect2D makeBounds(double x, double y, double width, double height) {
            return new Rect2D.OfDouble(x, y, width, height);
        }
    }

    /**
     * Has only a no-argument constructor, so callers set the public float fields directly; the
     * getters widen them to double.
     */
    public static final class OfFloat extends Arc implements Serializable {
        public float extent;
        public float height;
        public float start;
        public float width;
        public float x;
        public float y;

        public OfFloat() {
            super(0);
        }

        @Override
        public final double getAngleExtent() {
            return this.extent;
        }

        @Override
        public final double getAngleStart() {
            return this.start;
        }

        @Override
        public final double getHeight() {
            return this.height;
        }

        @Override
        public final double getWidth() {
            return this.width;
        }

        @Override
        public final double getX() {
            return this.x;
        }

        @Override
        public final double getY() {
            return this.y;
        }

        @Override
        public final boolean isEmpty() {
            return this.width <= 0.0d || this.height <= 0.0d;
        }

        @Override
        public final Rect2D makeBounds(double x, double y, double width, double height) {
            return new Rect2D.OfFloat((float) x, (float) y, (float) width, (float) height);
        }
    }

    // Brings an angle in degrees into the range (-180, 180].
    public static double normalizeAngle(double angle) {
        // Angles within one further turn of the range are shifted by a single 360, e.g. 200
        // becomes -160 and 540 becomes 180. Farther ones use IEEEremainder, which can land on
        // -180, as for -900, and that case falls through to the final return of 180. NaN fails
        // every comparison and comes back unchanged.
        if (angle > 180.0d) {
            if (angle <= 540.0d) {
                return angle - 360.0d;
            }
            angle = Math.IEEEremainder(angle, 360.0d);
            if (angle != -180.0d) {
                return angle;
            }
        } else if (angle <= -180.0d) {
            if (angle > -540.0d) {
                return angle + 360.0d;
            }
            angle = Math.IEEEremainder(angle, 360.0d);
            if (angle != -180.0d) {
                return angle;
            }
        } else {
            return angle;
        }
        return 180.0d;
    }

    public Arc() {
        this(0);
    }

    @Override
    public final Rect2D getBounds2D() {
        if (isEmpty()) {
            return makeBounds(getX(), getY(), getWidth(), getHeight());
        }
        double minX;
        double maxX;
        if (this.arcType == 2) {
            // Type 2 arcs always include the centre point.
            minX = 0.0d;
            maxX = 0.0d;
        } else {
            // Otherwise min starts above max, so the first sampled point sets both ends.
            minX = 1.0d;
            maxX = -1.0d;
        }
        // Coordinates are on the unit circle with the centre at 0. Example: start 45, extent 90,
        // type 0: only the 90 degree axis point is on the arc, giving (0, -1), and the end points
        // give (0.707, -0.707) and (-0.707, -0.707).
        double angle = 0.0d;
        double maxY = maxX;
        double minY = minX;
        // The four axis points (only those on the arc), then the start point and the end point.
        for (int i = 0; i < 6; i++) {
            if (i < 4) {
                angle += 90.0d;
                double angleExtent = getAngleExtent();
                boolean negative = angleExtent < 0.0d;
                if (negative) {
                    angleExtent = -angleExtent;
                }
                boolean onArc;
                // An extent of a full turn or more covers every axis point. Otherwise the axis
                // point's offset from the start, taken in the arc's direction and wrapped into [0,
                // 360), must be below the extent; a point exactly at the end is left out here, but
                // the end sample adds it.
                if (!(angleExtent >= 360.0d)) {
                    double offset = normalizeAngle(angle) - normalizeAngle(getAngleStart());
                    if (negative) {
                        offset = -offset;
                    }
                    if (offset < 0.0d) {
                        offset += 360.0d;
                    }
                    onArc = offset >= 0.0d && offset < angleExtent;
                } else {
                    onArc = true;
                }
                if (!onArc) {
                    continue;
                }
            } else if (i == 4) {
                // Resetting angle to the start means the next pass samples start plus extent,
                // whatever the axis angles summed to before.
                angle = getAngleStart();
            } else {
                angle += getAngleExtent();
            }
            // Angles are negated, so a positive angle moves toward smaller y, matching where
            // ArcPathIterator places its points.
            double toRadians = Math.toRadians(-angle);
            double cos = Math.cos(toRadians);
            double sin = Math.sin(toRadians);
            minX = Math.min(minX, cos);
            minY = Math.min(minY, sin);
            maxX = Math.max(maxX, cos);
            maxY = Math.max(maxY, sin);
        }
        double width = getWidth();
        double height = getHeight();
        // Maps each unit span onto the frame; continuing the example with frame (0, 0, 100, 100):
        // x = (-0.354 + 0.5) * 100 = 14.6, width = 1.414 * 0.5 * 100 = 70.7, y = 0, height = 0.293
        // * 0.5 * 100 = 14.6.
        return makeBounds(((minX * 0.5d) + 0.5d) * width + getX(), ((minY * 0.5d) + 0.5d) * height + getY(), (maxX - minX) * 0.5d * width, (maxY - minY) * 0.5d * height);
    }

    @Override
    public final PathIterator getPathIterator(Transform2D transform2D) {
        return new ArcPathIterator(this, transform2D);
    }

    public abstract double getAngleExtent();

    public abstract double getAngleStart();

    @Override
    public final int hashCode() {
        // Folds the bit patterns of all six numbers and the type into one long with distinct prime
        // multipliers, then XORs its high and low halves into an int.
        long xBits = Double.doubleToLongBits(getX());
        long hashY = (Double.doubleToLongBits(getY()) * 37) + xBits;
        long hashWidth = (Double.doubleToLongBits(getWidth()) * 43) + hashY;
        long hashHeight = (Double.doubleToLongBits(getHeight()) * 47) + hashWidth;
        long hashStart = (Double.doubleToLongBits(getAngleStart()) * 53) + hashHeight;
        long hashExtent = (Double.doubleToLongBits(getAngleExtent()) * 59) + hashStart + (this.arcType * 61);
        return ((int) hashExtent) ^ ((int) (hashExtent >> 32));
    }

    public final void setArcType(int type) {
        // Anything outside 0 to 2 throws IllegalArgumentException and leaves the previous type in
        // place; every constructor goes through here.
        if (type < 0 || type > 2) {
            throw new IllegalArgumentException(StringUtil.concat("invalid type for Arc: ", type));
        }
        this.arcType = type;
    }

    public abstract Rect2D makeBounds(double x, double y, double width, double height);

    public Arc(int type) {
        setArcType(type);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Arc)) {
            return false;
        }
        Arc arc = (Arc) obj;
        // Compares through the getters, so an OfFloat and an OfDouble with the same values and
        // type are equal; because == is used, a NaN field makes the arc unequal to any other arc.
        if (getX() == arc.getX() && getY() == arc.getY() && getWidth() == arc.getWidth() && getHeight() == arc.getHeight() && getAngleStart() == arc.getAngleStart() && getAngleExtent() == arc.getAngleExtent() && this.arcType == arc.arcType) {
            return true;
        }
        return false;
    }
}
