/*
 * Collects independent static helpers with no shared state. They cover float scaling, string
 * concatenation, writing two chained varints and a payload, mapping small integer codes to numbers
 * or names, and a little arithmetic. Methods that map codes to names return the string "null" for
 * unknown codes, except b, which throws.
 */
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;

import chart.SessionPresenter;

import app.chart3.CommonUtils;

import app.layout.PacketBuffer;

import app.io.ByteArrayBuffer;

import app.util.ListUtil;

import graphics.ColorSet;

public final class d0_2 implements r0.d_2.b_2 {
    public static float scaleValueAt(ArrayList list, int index, float scale, float divisor) {
        // The element at index goes through CommonUtils.toFloat, is multiplied by scale and then
        // divided by divisor. An index outside the list throws IndexOutOfBoundsException.
        return (CommonUtils.toFloat(list.get(index)) * scale) / divisor;
    }

    public static String concat(String first, int num, String last) {
        return new StringBuilder(first).append(num).append(last).toString();
    }

    public static String concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static StringBuilder builderOf(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3);
    }

    public static ColorSet j(String a, String b, String c, String d) {
        // Only the ColorSet built from d is returned.
        new ColorSet(a);
        new ColorSet(b);
        new ColorSet(c);
        return new ColorSet(d);
    }

    public static void putCurrentTime(SessionPresenter sessionPresenter, Bundle bundle, String key) {
        // A null presenter fails here with NullPointerException before anything is stored in the
        // bundle.
        sessionPresenter.getClass();
        long time = System.currentTimeMillis();
        bundle.putLong(key, time);
    }

    public static void writeRecordHeader(byte[] array1, int offset1, int length1, byte[] array2, int offset2, app.io.PacketBuffer byteBuffer, byte[] array, int offset3) {
        // The inner writeVarInt on array1 runs first. Its int result is the second argument of the
        // writeVarInt on array2. That result is then the count that byteBuffer.write takes with
        // array and offset3.
        byteBuffer.write(array, offset3, PacketBuffer.writeVarInt(array2, PacketBuffer.writeVarInt(array1, offset1, length1), offset2));
    }

    /**
     * Codes 0 to 4 map to one more than themselves, so 2 gives 3. Any other value, including
     * negatives, gives 0.
     */
    public static int a(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return 0;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Codes 1, 2 and 3 give the three names. Any other code reaches throw null, a
     * NullPointerException.
     */
    public static String b(int type) {
        if (type == 1) {
            return "ctv";
        } else if (type == 2) {
            return "mobile";
        } else if (type != 3) {
            throw null;
        }
        return "other";
    }

    /** {@code cos(angle) * radius + center}: the x of a point at {@code angle}. */
    public static double circleX(double angle, double radius, double center) {
        // Math.cos takes radians, so angle must already be in radians, unlike circleXDegrees in
        // the media helpers.
        return (Math.cos(angle) * radius) + center;
    }

    public static int e(int a, int b, int c, int d) {
        // The sum a + b is passed with c to ListUtil.clamp, and d is added to the clamped result.
        return d + ListUtil.clamp(a + b, c);
    }

    public static int f(ArrayList sessionList, int amount, int size) {
        // For a list of 5 elements, amount 2 and size 3, the result is 5 + 2 - 3 = 4.
        return sessionList.size() + amount - size;
    }

    public static double absDifferenceTimes(double a, double b, double c) {
        // The order of a and b doesn't matter: 2, 5, 3 and 5, 2, 3 both give 3 * 3 = 9.
        return Math.abs(a - b) * c;
    }

    public static String registrationStatusName(int status) {
        // Statuses 1 to 5 map to names. Anything else returns the string "null".
        return status == 1 ? "ATTEMPT_MIGRATION" :
                status == 2 ? "NOT_GENERATED" :
                        status == 3 ? "UNREGISTERED" :
                                status == 4 ? "REGISTERED" :
                                        status == 5 ? "REGISTER_ERROR" :
                                                "null";
    }
}
