/*
 * Groups independent static helpers with no shared state: arithmetic on angles, scales and
 * lengths, StringBuilder insertion and concatenation, a map put that returns a fixed value,
 * parsing of indices from part of a string, and mapping small integer codes to numbers or names.
 * Each method reads only its arguments and the utility calls it makes.
 */
package android.support.v4.media;

import app.chart.ChartUtils;

import app.chart3.CommonUtils;

import app.text.StringUtil;

import app.graphics.Rect3;

import java.util.ArrayList;
import java.util.HashMap;

import layout.ElementModel;
import app.layout.TableBorders;

public final class a_2 {
    public static double circleXDegrees(double d, double d2, double d3, double d4) {
        // The angle d goes through ChartUtils.toRadians before Math.cos. The cosine is multiplied
        // by d2, divided by d3 and then shifted by d4.
        return (Math.cos(ChartUtils.toRadians(d)) * d2) / d3 + d4;
    }

    public static float scaleValue(int value, float scale, float divisor) {
        return (CommonUtils.toFloat(value) * scale) / divisor;
    }

    public static float minusScaled(ElementModel cEDContainerElement, float total, float divisor) {
        return divisor - (total * cEDContainerElement.getMetrics().getScale());
    }

    public static int insertSeparatorAndCount(Integer position, StringBuilder builder, char c, int add, int other) {
        // Unboxing a null position throws NullPointerException. A position beyond the builder's
        // length makes insert throw StringIndexOutOfBoundsException.
        builder.insert(position.intValue(), c);
        // The return value ignores the builder: for add 2 and other 5 it is 7.
        return other + add;
    }

    public static Integer putAndReturn(int value, HashMap map, Integer key, int constant) {
        // The value is boxed into the raw map. The returned constant does not depend on the put.
        map.put(key, value);
        return constant;
    }

    public static Object insertAndGetFromEnd(StringBuilder builder, int stopIndex, char space, ArrayList list, int startIndex) {
        builder.insert(stopIndex, space);
        // startIndex counts back from the end: 1 gives the last element and 2 the one before it. 0
        // or a value above the size throws IndexOutOfBoundsException.
        return list.get(list.size() - startIndex);
    }

    public static String concat(String first, Object middle, String last) {
        return new StringBuilder(first).append(middle).append(last).toString();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    public static int[] parseIndicesAfter(String dashes, int startIndex, char dash) {
        // The first startIndex characters are dropped before splitting on dash, so only the rest
        // reaches TableBorders.parseIndices. substring throws if startIndex exceeds the length.
        return TableBorders.parseIndices(StringUtil.split(dash, dashes.substring(startIndex)));
    }

    /**
     * Maps 1 to 0, 2 to 1 and 3 to 1000. Any other mode reaches throw null, which throws
     * NullPointerException.
     */
    public static int a(int mode) {
        if (mode == 1) {
            return 0;
        } else if (mode == 2) {
            return 1;
        } else if (mode == 3) {
            return 1000;
        } else {
            throw null;
        }
    }

    public static float lengthRatioPlus(Rect3 d, float divisor, float scale) {
        // With a float divisor of 0 the division gives infinity or NaN rather than throwing.
        return d.length() / divisor + scale;
    }

    public static int sum(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String backoffPolicyName(int code) {
        // Any code other than 1 or 2 returns the four-letter string "null", not a null reference.
        return code == 1 ? "EXPONENTIAL" : code == 2 ? "LINEAR" : "null";
    }

    public static String jsonTokenName(int token) {
        // Codes 1 to 10 map in order to the token names. Every other value returns the string
        // "null".
        return token == 1 ? "BEGIN_ARRAY" :
                token == 2 ? "END_ARRAY" :
                        token == 3 ? "BEGIN_OBJECT" :
                                token == 4 ? "END_OBJECT" :
                                        token == 5 ? "NAME" :
                                                token == 6 ? "STRING" :
                                                        token == 7 ? "NUMBER" :
                                                                token == 8 ? "BOOLEAN" :
                                                                        token == 9 ? "NULL" :
                                                                                token == 10 ? "END_DOCUMENT" :
                                                                                        "null";
    }
}
