package app.geometry;

import app.drawing.Path2;
import app.graphics.Point3;

/**
 * Small helpers the shape and record code shares: closed polygons, angle and offset arithmetic,
 * little-endian writes into record buffers and joined texts.
 */
public final class PathFactory {
    private PathFactory() {
    }

    /** A path of one closed figure through the points. */
    public static Path2 createPolygon(Point3[] points) {
        Path2 path = new Path2();
        path.addPolygon(points);
        return path;
    }

    public static Path2 polygon(Point3[] points) {
        return createPolygon(points);
    }

    public static Path2 create(Point3[] points) {
        return createPolygon(points);
    }

    public static Path2 createPath(Point3[] points) {
        return createPolygon(points);
    }

    public static Path2 buildPath(Point3[] points) {
        return createPolygon(points);
    }

    public static Path2 fromPoints(Point3[] points) {
        return createPolygon(points);
    }

    /** The angle whose tangent is ratio, in the unit where pi is halfTurn (180 gives degrees). */
    public static double angle(double ratio, double halfTurn, double pi) {
        return Math.atan(ratio) * halfTurn / pi;
    }

    public static double computeAngle(float ratio, int halfTurn, double pi) {
        return angle(ratio, halfTurn, pi);
    }

    /** {@code |shift| * factor + start}: where the shifted edge of a wave begins. */
    public static float offsetBy(float shift, float factor, float start) {
        return Math.abs(shift) * factor + start;
    }

    /** {@code length / divisor + start + offset}. */
    public static float computeOffset(float length, float divisor, float start, float offset) {
        return length / divisor + start + offset;
    }

    public static float divideOffset(float length, float divisor, float start, float offset) {
        return computeOffset(length, divisor, start, offset);
    }

    public static float computeCoordinate(float length, float divisor, float start, float offset) {
        return computeOffset(length, divisor, start, offset);
    }

    /** {@code a * b / c + d} in whole numbers: the c-th parts of a turn b, shifted by d. */
    public static double h(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    /**
     * Writes the low {@code length} bytes of value, from byte {@code skip} on, little-endian at
     * {@code at} of target; returns {@code position + step}.
     */
    public static int putValue(int value, int skip, byte[] target, int at, int length, int position, int step) {
        for (int i = 0; i < length; i++) {
            target[at + i] = (byte) (value >> (8 * (skip + i)));
        }
        return position + step;
    }

    public static int writeInt(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return putValue(value, skip, target, at, length, position, step);
    }

    public static int writeAt(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return putValue(value, skip, target, at, length, position, step);
    }

    public static int writeValue(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return putValue(value, skip, target, at, length, position, step);
    }

    public static int writeSegment(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return putValue(value, skip, target, at, length, position, step);
    }

    public static int copyRange(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return putValue(value, skip, target, at, length, position, step);
    }

    public static int copyInt(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return putValue(value, skip, target, at, length, position, step);
    }

    /** The text followed by the number. */
    public static String format(String text, int number) {
        return text + number;
    }

    /** A builder holding first then second, for more to be appended. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builderOf(String first, String second) {
        return newBuilder(first, second);
    }

    public static StringBuilder concat(String first, String second) {
        return newBuilder(first, second);
    }

    /** A name with a number after it ("adj" and 2 give "adj2"). */
    public static String concat(String first, int second) {
        return first + second;
    }

    /** putValue, as the drawing writer writes an anchor's coordinates. */
    public static int writeVarint(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return putValue(value, skip, target, at, length, position, step);
    }
}
