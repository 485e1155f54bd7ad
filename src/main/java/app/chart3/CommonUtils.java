package app.chart3;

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
}
