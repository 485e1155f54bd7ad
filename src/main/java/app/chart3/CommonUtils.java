package app.chart3;

import app.graphics.Point3;
import app.layout.AxisModel;
import app.layout.ConstraintContainer;
import app.layout.Transformer;
import java.io.File;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

/**
 * Conversions of boxed values the engine keeps in untyped lists (null is 0, true is 1, text is
 * parsed, fractions round half to even), angle units, Base64, and small array helpers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    // ---- boxed values ----

    public static double toDouble(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        return Double.parseDouble(value.toString().trim());
    }

    public static long toLong(Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return (long) Math.rint(toDouble(value));
    }

    public static int toInt(Object value) {
        return (int) toLong(value);
    }

    public static short toShort(Object value) {
        return (short) toLong(value);
    }

    public static float toFloat(Object value) {
        return (float) toDouble(value);
    }

    public static float toFloat(double value) {
        return (float) value;
    }

    public static long toLong(float value) {
        return (long) Math.rint(value);
    }

    public static char toChar(String value) {
        return value.charAt(0);
    }

    public static String toStringValue(Object value) {
        return value == null ? "" : value.toString();
    }

    public static int toUInt16(int value) {
        return value & 0xFFFF;
    }

    public static long toUInt32(int value) {
        return value & 0xFFFFFFFFL;
    }

    // ---- angles and shape units ----

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    /** Shape adjust values run over 0..21600; this gives the fraction of that span. */
    public static float normalize(float value) {
        return value / 21600f;
    }

    // ---- bytes and arrays ----

    public static String encodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String encodeBase64Bytes(byte[] data, int length) {
        return Base64.getEncoder().encodeToString(Arrays.copyOf(data, length));
    }

    public static byte[] decodeBase64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    /** The length bytes of data that start at offset. */
    public static byte[] slice(int length, byte[] data, int offset) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /** Searches the first size keys; a miss gives the complement of the insertion point. */
    public static int binarySearch(int size, int key, int[] keys) {
        return Arrays.binarySearch(keys, 0, size, key);
    }

    /** The file's size in megabytes, two decimals. */
    public static String formatFileSizeMb(File file) {
        return String.format(Locale.US, "%.2f", file.length() / (1024.0 * 1024.0));
    }

    // The axis code's points of the plot area (its plot transformer: left offsetX, top offsetY, width
    // scaleX, height scaleY).

    /**
     * The plot's corners: [0] bottom left, [1] bottom right (the category axis line runs from 0 to
     * 1), [2] top left and [3] top right. New points each call, so callers may move them.
     */
    public static Point3[] getCornerPoints(ConstraintContainer chart) {
        Transformer plot = chart.transformer;
        float left = plot.offsetX;
        float top = plot.offsetY;
        float right = left + plot.scaleX;
        float bottom = top + plot.scaleY;
        return new Point3[] {new Point3(left, bottom), new Point3(right, bottom), new Point3(left, top), new Point3(right, top)};
    }

    public static Point3[] getAxisCorners(ConstraintContainer chart) {
        return getCornerPoints(chart);
    }

    public static Point3[] computeCornerPoints(ConstraintContainer chart) {
        return getCornerPoints(chart);
    }

    public static Point3[] getPlotCorners(ConstraintContainer chart) {
        return getCornerPoints(chart);
    }

    /** The plot's bottom left corner, where the axes meet when neither crosses elsewhere. */
    public static Point3 getAnchorPoint(ConstraintContainer chart) {
        return getCornerPoints(chart)[0];
    }

    /**
     * Where the value axis stands on the category axis: at the category axis's crossing value,
     * measured from the plot's left edge (from the right one when the axis is reversed).
     */
    public static Point3 getLabelPoint(AxisModel categoryAxis, boolean top) {
        Point3[] corners = getCornerPoints(categoryAxis.chart);
        Point3 start = top ? corners[2] : corners[0];
        double range = categoryAxis.maxValue - categoryAxis.angle;
        double fraction = range == 0 ? 0 : (categoryAxis.lastValue - categoryAxis.angle) / range;
        fraction = Math.max(0, Math.min(1, fraction));
        float width = categoryAxis.chart.transformer.scaleX;
        float x = categoryAxis.clipped ? start.x + width - (float) (fraction * width) : start.x + (float) (fraction * width);
        return new Point3(x, start.y);
    }

    /** The bottom end of the value axis (the category axis of the chart's horizontal anchor). */
    public static Point3 getPivotPoint(ConstraintContainer chart) {
        return getLabelPoint(chart.horizontalAnchor, false);
    }
}
