package app.chart2;

import android.util.Log;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.ads.zi;
import com.google.android.gms.internal.measurement.ab_2;
import com.google.android.gms.internal.measurement.bb_2;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.asn1.NullValue;
import app.async.Continuation;
import app.checks.Intrinsics;
import app.crypto.AlgorithmId;
import app.drawing.GraphicsPath;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.layout.CellStyle;
import app.layout.Child;
import app.layout.TreeNode;
import app.layout.SheetSettings;
import app.layout.ShapeNode;
import app.layout.LineFormat;
import app.layout.ExpressionEvaluator;
import app.layout.ChartElement;
import app.layout.StatusByte;
import app.layout.ItemList5;
import app.layout.Color2;
import app.layout.SettingsState;
import app.layout.TextWrapper;
import app.layout.Input;
import app.layout.TextConfig;
import app.layout.AbstractCanvas;
import app.layout.TextParser;
import app.oids.legacy.LegacyDigestIds;
import app.oids.nist.NistDigestIds;
import app.support.Drawable2;
import app.support.SharedLists;
import app.helpers.SnackbarHelper;
import app.util.ListUtil;

import app.pdf.render.Brush;

/**
 * Groups fixed-point arithmetic, little-endian byte encoding, sRGB conversion, the inverse normal
 * distribution and chart layout arithmetic. No method reads or writes an instance field.
 */
public final class AxisRenderer implements id.ChartPart, TextParser, Drawable2 {

    public static final AxisRenderer instance = new AxisRenderer();

    public static final int[] photoSrcAttrs = {R.attr.photo_src};
    /**
     * instance and INSTANCE are separate objects, so comparing them with == is false.
     */
    public static final AxisRenderer INSTANCE = new AxisRenderer();

    public static IntPair measureElement(
            AbstractCanvas canvas,
            TextWrapper part,
            SizeF2 availableSize) {
        return zi.O(canvas, part.text, part.indent, part.core.getScaledFont(), availableSize, part.rowSpan,
                part.colSpan, part);
    }

    /**
     * When count is 0 or the config is disabled, the size stays 0 × 0 and the cached width and
     * height keep their old values. defaultBounds is still reset to 0 × 0.
     */
    public static IntPair measureAndStore(ShapeNode shapeNode, TextConfig config,
            SizeF2 parentBounds, Rect2 rect) {
        Input shape = config.shape;

        IntPair size = new IntPair(0, 0);

        if (config.count != 0 && config.enabled) {
            size = zi.N(shapeNode.text, config.getFontId(), config.fontSize, shape.getScaledFont(),
                    parentBounds, config.rowSpan, config.colSpan);

            shape.cachedWidth = rect.width;
            shape.cachedHeight = rect.height;
        }

        Rect2 defaultBounds = shape.defaultBounds;

        defaultBounds.width = size.first;
        defaultBounds.height = size.second;

        return size;
    }

    @Override
    public Object getValue() {
        List list = SharedLists.items;
        return ((ab_2) bb_2.w.a()).d();
    }
    /**
     * Needs at least three points and uses only the first three. The brush list is filled on first
     * use; after that only slot 0 is replaced and later entries are kept.
     */
    public static void appendPathOperation(
            ArrayList<Point3> points,
            LineFormat loader,
            ArrayList<Brush> brushes) {
        GraphicsPath path = new GraphicsPath();

        Point3 start = points.get(0);
        Point3 control = points.get(1);
        Point3 end = points.get(2);
        path.addLine(start, control);
        path.addLine(control, end);

        Brush brush = zi.s0(loader);

        if (brushes.size() == 0) {
            ListUtil.add(brush, brushes);
        } else {
            brushes.set(0, brush);
        }
    }
    /**
     * Same point and list rules, but here the brush is built from the path.
     */
    public static void appendTransformedPathOperation(
            ArrayList<Point3> points,
            ChartElement renderer,
            ArrayList<Brush> brushes) {
        GraphicsPath path = new GraphicsPath();

        Point3 start = points.get(0);
        Point3 control = points.get(1);
        Point3 end = points.get(2);
        path.addLine(start, control);
        path.addLine(control, end);

        int insertIndex = brushes.size();

        Brush brush = renderer.createRenderer(path);

        if (insertIndex == 0) {
            ListUtil.add(brush, brushes);
        } else {
            brushes.set(0, brush);
        }
    }

    /**
     * Signs are stripped first and put back at the end, so rounding behaves the same on both sides
     * of zero.
     */
    public static int fixedDivide(int a, int b) {
        boolean positiveResult = true;
        int numerator = a;
        int denominator = b;

        if (numerator < 0) {
            numerator = -numerator;
            positiveResult = false;
        }
        if (denominator < 0) {
            denominator = -denominator;
            positiveResult = !positiveResult;
        }

        // Shifting left by 16 before dividing gives a 16.16 fixed-point quotient, and adding half
        // the divisor rounds it. Example: 1.0 (65536) / 2.0 (131072) gives 4295032832 / 131072,
        // which truncates to 32768, that is 0.5.
        long scaledNumerator = (long) numerator << 16;
        long roundedNumerator = scaledNumerator + (denominator >> 1);

        long quotient;
        // A zero divisor yields Integer.MAX_VALUE with the combined sign instead of throwing.
        if (denominator == 0) {
            quotient = Integer.MAX_VALUE;
        } else {
            quotient = roundedNumerator / denominator;
        }

        // Only the low 32 bits are kept, so a quotient past the int range wraps.
        int result = (int) (quotient & 0xFFFFFFFFL);
        if (!positiveResult) {
            result = -result;
        }

        return result;
    }

    /**
     * Returns a fixed label for each listed precision code, and any code not listed falls back to
     * "Series". Codes 31–33, 39, 41, 43 and 52 break out to "Serie".
     */
    public static String getSeriesLabel(SheetSettings config) {
        int precision = config.precision;

        if (precision != 3) {
            if (precision != 7) {
                if (precision != 81) {
                    if (precision != 82) {
                        if (precision != 90) {
                            if (precision != 91) {
                                if (precision != 971) {
                                    if (precision != 972) {
                                        switch (precision) {
                                            case 7:
                                                return "\u0421\u0435\u0440\u0438\u0438";
                                            case 20:
                                            case 213:
                                            case 216:
                                            case 218:
                                            case 974:
                                                return "\u0633\u0644\u0633\u0644\u0629";
                                            case 36:
                                                return "Sorozat";
                                            case 39:
                                            case 41:
                                            case 43:
                                            case 52:
                                                break;
                                            case 66:
                                                return "\u0e0a\u0e38\u0e14";
                                            case 84:
                                                return "Lo\u1ea1t";
                                            case 86:
                                            case 886:
                                                return "\u7cfb\u5217";
                                            case 354:
                                                return "R\u00f6\u00f0";
                                            case 358:
                                                return "Sarja";
                                            case 420:
                                                return "S\u00e9rie";
                                            case 981:
                                                return "\u0633\u0644\u0633\u0644\u0647";
                                            default:
                                                switch (precision) {
                                                    case 30:
                                                        return "\u03a3\u03b5\u03b9\u03c1\u03ac";
                                                    case 31:
                                                    case 32:
                                                    case 33:
                                                        break;
                                                    case 34:
                                                        return "Serie";
                                                    default:
                                                        switch (precision) {
                                                            case 45:
                                                                return "Serie";
                                                            case 46:
                                                                return "Serier";
                                                            case 47:
                                                                return "Serie";
                                                            case 48:
                                                                return "Seria";
                                                            case 49:
                                                                return "Serie";
                                                            default:
                                                                switch (precision) {
                                                                    case 961:
                                                                    case 962:
                                                                    case 963:
                                                                    case 964:
                                                                    case 965:
                                                                    case 966:
                                                                        return "\u0633\u0644\u0633\u0644\u0629";
                                                                    default:
                                                                        return "Series";
                                                                }
                                                        }
                                                }
                                                return "Serie";
                                        }
                                        return "Serie";
                                    }
                                    return "\u05e1\u05b4\u05d3\u05e8\u05b8\u05d4";
                                }
                                return "\u0633\u0644\u0633\u0644\u0629";
                            }
                            return "\u0936\u0943\u0902\u0916\u0932\u093e";
                        }
                        return "Dizi";
                    }
                    return "\uc2dc\ub9ac\uc988";
                }
                return "\u7cfb\u5217";
            }
            return "\u0421\u0435\u0440\u0438\u0438";
        }
        return "Seriem";
    }
    /**
     * For every index value equal to replacements[i], target[i] is set to null, and duplicate
     * index values just repeat the same write. The elements of indexes and replacements must be
     * Integer, and target needs at least replacements.size() entries.
     */
    public static void clearMatchingEntries(
            ArrayList<?> target,
            ArrayList<?> replacements,
            ArrayList<?> indexes) {
        int idxOuter = 0;

        while (idxOuter < indexes.size()) {
            int currentIndex = (int) indexes.get(idxOuter);

            int idxInner = 0;

            while (idxInner < replacements.size()) {
                int targetIndex = (int) replacements.get(idxInner);

                if (currentIndex == targetIndex) {
                    target.set(idxInner, null);
                }

                idxInner++;
            }

            idxOuter++;
        }
    }

    /**
     * Needs at least two points. With three the segments are p0–p1 and p1–p2, and with four they
     * are p0–p1 and p2–p3, leaving p1–p2 unjoined. Any other size gives one segment.
     */
    public static void appendCurveOperation(
            ArrayList<Point3> points,
            LineFormat loader,
            ArrayList<Brush> brushes) {
        GraphicsPath path = new GraphicsPath();

        Point3 start = points.get(0);
        Point3 second = points.get(1);
        path.addLine(start, second);

        if (points.size() == 3) {
            second = points.get(1);
            Point3 thirdPoint = points.get(2);
            path.addLine(second, thirdPoint);
        } else if (points.size() == 4) {
            second = points.get(2);
            Point3 fourthPoint = points.get(3);
            path.addLine(second, fourthPoint);
        }

        Brush brush = zi.s0(loader);

        if (brushes.size() == 0) {
            ListUtil.add(brush, brushes);
        } else {
            brushes.set(0, brush);
        }
    }
    /**
     * Same point rules as appendCurveOperation, with the brush built from the path.
     */
    public static void appendTransformedCurveOperation(
            ArrayList<Point3> points,
            ChartElement renderer,
            ArrayList<Brush> brushes) {
        GraphicsPath path = new GraphicsPath();

        Point3 start = points.get(0);
        Point3 second = points.get(1);

        path.addLine(start, second);

        if (points.size() == 3) {
            Point3 third = points.get(1);
            Point3 fourth = points.get(2);

            path.addLine(third, fourth);
        } else if (points.size() == 4) {
            Point3 third = points.get(2);
            Point3 fourth = points.get(3);

            path.addLine(third, fourth);
        }

        int previousCount = brushes.size();

        Brush brush = renderer.createRenderer(path);

        if (previousCount == 0) {
            ListUtil.add(brush, brushes);
        } else {
            brushes.set(0, brush);
        }
    }

    /**
     * True only for the listed codes.
     */
    public static boolean isSupportedCode(int intParam) {
        int location;

        switch (intParam) {
            case 2:
            case 5:
            case 8:
            case 11:
            case 16:
            case 20:
            case 23:
            case 26:
            case 30:
            case 33:
            case 39:
            case 42:
            case 52:
            case 55:
                location = 1;
                break;
            default:
                location = 0;
                break;
        }

        return location != 0;
    }
    /**
     * Same as drawRotatedTextStyled with no PathData.
     */
    public static void renderWithoutContext(
            AbstractCanvas canvas,
            Rect2 bounds,
            String text,
            int index,
            Font font,
            Color2 color,
            int rotation,
            int type) {
        PathData contextData = null;

        drawRotatedTextStyled(
                canvas,
                bounds,
                text,
                index,
                font,
                color,
                rotation,
                type,
                contextData);
    }
    /**
     * If min exceeds max, values below min still give min and values above max give max.
     */
    public static int clamp(int value, int min, int max) {
        int clamped = value;

        if (clamped < min) {
            clamped = min;
        } else if (clamped > max) {
            clamped = max;
        }

        return clamped;
    }
    /**
     * Expects an sRGB-encoded channel in 0..1, and the curve is linear at or below 0.04045. This
     * function and linearToSrgb invert each other up to float rounding.
     */
    public static float srgbToLinear(float value) {
        float linear;
        float base;
        float exponent;

        if (value <= 0.04045f) {
            linear = value / 12.92f;
        } else {
            base = (value + 0.055f) / 1.055f;
            exponent = (float) Math.pow(base, 2.4f);
            linear = exponent;
        }

        return linear;
    }
    /**
     * 0.0031308 is where the linear segment meets the power curve.
     */
    public static float linearToSrgb(float value) {
        float gammaValue;
        double scaledValue;
        double paddedValue;
        float srgbValue;

        if (value <= 0.0031308f) {
            gammaValue = value * 12.92f;
        } else {
            scaledValue = Math.pow(value, 1.0f / 2.4f);
            paddedValue = scaledValue * 1.055f;
            gammaValue = (float) (paddedValue - 0.055f);
        }

        srgbValue = gammaValue;

        return srgbValue;
    }
    // Rational approximation of the inverse standard normal distribution.
    public static double inverseNormalCdf(double probability) {
        // The probability must lie strictly between 0 and 1. At exactly 0 or 1 the tail is 0 and
        // the result is NaN, and outside that range the logarithm is NaN. Example: 0.5 gives 0 and
        // 0.975 gives about 1.96.
        double centered = probability - 0.5;
        double absCentered = Math.abs(centered);
        double tail;
        double z;
        double numerator;
        double denominator;

        // Beyond 0.425 from the centre the tail branch takes over. It works on the smaller of p
        // and 1 − p and restores the sign at the end.
        if (absCentered > 0.425) {
            if (centered > 0.0) {
                tail = 1.0 - probability;
            } else {
                tail = probability;
            }

            double logValue = -Math.log(tail);
            double root = Math.sqrt(logValue);
            // The tail fit is split where sqrt(-ln(tail)) reaches 5, which is at tails below
            // e^-25.
            if (root <= 5.0) {
                double t = root - 1.6;

                double n1 = 0.0007745450142783414 * t + 0.022723844989269184;
                n1 = n1 * t + 0.2417807251774506;
                n1 = n1 * t + 1.2704582524523684;
                n1 = n1 * t + 3.6478483247632045;
                n1 = n1 * t + 5.769497221460691;
                n1 = n1 * t + 4.630337846156546;
                n1 = n1 * t + 1.4234371107496835;

                double denomPart = 1.0507500716444169e-9 * t + 0.0005475938084995345;
                denomPart = denomPart * t + 0.015198666563616457;
                denomPart = denomPart * t + 0.14810397642748008;
                denomPart = denomPart * t + 0.6897673349851;
                denomPart = denomPart * t + 1.6763848301838038;
                denomPart = denomPart * t;
                denomPart = (denomPart + 2.053191626637759) * t + 1.0;

                numerator = n1;
                denominator = denomPart;
            } else {
                double shifted = root - 5.0;

                double n2 = 2.0103343992922881e-7 * shifted + 2.7115555687434876e-5;
                n2 = n2 * shifted + 0.0012426609473880784;
                n2 = n2 * shifted + 0.026532189526576124;
                n2 = n2 * shifted + 0.29656057182850487;
                n2 = n2 * shifted + 1.7848265399172913;
                n2 = n2 * shifted + 5.463784911164114;
                n2 = n2 * shifted + 6.657904643501103;

                double d2 = 2.0442631033899397e-15 * shifted + 1.421511758316446e-7;
                d2 = d2 * shifted + 1.8463183175100548e-5;
                d2 = d2 * shifted + 0.0007868691311456133;
                d2 = d2 * shifted + 0.014875361290850615;
                d2 = d2 * shifted + 0.1369298809227358;
                d2 = d2 * shifted;
                d2 = (d2 + 0.599832206555888) * shifted + 1.0;

                numerator = n2;
                denominator = d2;
            }

            z = numerator / denominator;

            if (centered < 0.0) {
                z = -z;
            }
        } else {
            // 0.180625 is 0.425 squared, so r1 falls to 0 at the edge of the central region.
            double r1 = 0.180625 - centered * centered;
            double r2 = 2509.0809287301227 * r1;
            r2 = r2 + 33430.57558358813;
            r2 = r2 * r1;
            r2 = r2 + 67265.7709270087;
            r2 = r2 * r1;
            r2 = r2 + 45921.95393154987;
            r2 = r2 * r1;
            r2 = r2 + 13731.69376550946;
            r2 = r2 * r1;
            r2 = r2 + 1971.5909503065513;
            r2 = r2 * r1;
            r2 = r2 + 133.14166789178438;
            r2 = r2 * r1;
            r2 = r2 + 3.3871328727963665;
            r2 = r2 * centered;

            double r3 = 5226.495278852854 * r1;
            r3 = r3 + 28729.085735721943;
            r3 = r3 * r1;
            r3 = r3 + 39307.89580009271;
            r3 = r3 * r1;
            r3 = r3 + 21213.794301586597;
            r3 = r3 * r1;
            r3 = r3 + 5394.196021424751;
            r3 = r3 * r1;
            r3 = r3 + 687.1870074920579;
            r3 = r3 * r1;
            r3 = r3 + 42.31333070160091;
            r3 = r3 * r1;
            r3 = r3 + 1.0;

            z = r2 / r3;
        }

        return z;
    }
    /**
     * Example: p 0.975, mean 10 and sigma 2 give about 13.92.
     */
    public static double inverseNormalScaled(double probability, double mean, double sigma) {
        double normalValue = inverseNormalCdf(probability);
        double scaledValue = normalValue * sigma;
        double result = scaledValue + mean;

        return result;
    }
    /**
     * Sums magnitudes, so weights of +3 and -3 give 6, and null states are skipped.
     */
    public static double sumAbsoluteWeights(
            int dataIndex,
            ArrayList<Child> children) {
        double total = 0.0;
        int index = 0;

        while (index < children.size()) {
            Child child = children.get(index);
            SettingsState value = child.getValues().get(dataIndex);

            if (value != null) {
                double weight = value.getWeight();
                double absWeight = Math.abs(weight);
                total = absWeight + total;
            }

            index = index + 1;
        }

        return total;
    }
    /**
     * Horner evaluation of values[0] + values[1]·x + … + values[size]·x^size, so values needs size
     * + 1 entries. Example: {1, 2, 3}, size 2 and x = 2 give 17.
     */
    public static double evaluatePolynomial(double[] values, int size, double variable) {
        double intermediate;
        int index;

        intermediate = values[size];
        index = size - 1;

        while (index >= 0) {
            double coefficient = values[index];
            double scaled = intermediate * variable;
            double next = scaled + coefficient;
            intermediate = next;
            index = index - 1;
        }

        return intermediate;
    }
    /**
     * Starts at 250 and drops 100 for each further threshold's worth above 480 (landscape,
     * sessionId) or 288 (portrait, rendererCount). It never goes below 100. Example: a sessionId
     * of 720 gives 200, and 1200 or more gives 100.
     */
    public static float computeScaleForOrientation(ShapeNode node, boolean isLandscape) {
        float value = 250.0f;
        float minimum = 100.0f;

        if (isLandscape) {
            float sessionId = node.getSessionId();
            if (sessionId > 480.0f) {
                float span = sessionId - 480.0f;
                float ratio = span / 480.0f;
                float scaledRatio = ratio * 100.0f;
                float offset = 250.0f - scaledRatio;
                value = offset;
            }
        } else {
            float rendererCount = node.getRendererCount();
            if (rendererCount > 288.0f) {
                float span = rendererCount - 288.0f;
                float ratio = span / 288.0f;
                float scaled = ratio * 100.0f;
                float offset = 250.0f - scaled;
                value = offset;
            }
        }

        float result;
        if (value < minimum) {
            result = minimum;
        } else {
            result = value;
        }

        return result;
    }
    // Blends two ARGB colors in linear light.
    public static int interpolateColor(float f, int i, int i2) {
        // Returning early keeps identical inputs bit-exact instead of passing them through the
        // float round trip.
        if (i == i2) {
            return i;
        }
        float c4 = ((i >> 24) & 0xFF) / 255.0f;
        float c6_1 = srgbToLinear(((i >> 16) & 0xFF) / 255.0f);
        float c6_2 = srgbToLinear(((i >> 8) & 0xFF) / 255.0f);
        float c6_3 = srgbToLinear((i & 0xFF) / 255.0f);
        float c6_4 = srgbToLinear(((i2 >> 16) & 0xFF) / 255.0f);
        float c6_5 = srgbToLinear(((i2 >> 8) & 0xFF) / 255.0f);
        float c6_6 = srgbToLinear((i2 & 0xFF) / 255.0f);
        float c = SnackbarHelper.interpolate(((i2 >> 24) & 0xFF) / 255.0f, c4, f, c4);
        float c4Val = SnackbarHelper.interpolate(c6_4, c6_1, f, c6_1);
        float c6_3Val = SnackbarHelper.interpolate(c6_5, c6_2, f, c6_2);
        float c6_6Val = SnackbarHelper.interpolate(c6_6, c6_3, f, c6_3);
        float linearToSrgb = linearToSrgb(c4Val) * 255.0f;
        float linearToSrgb2 = linearToSrgb(c6_3Val) * 255.0f;
        float linearToSrgb3 = linearToSrgb(c6_6Val) * 255.0f;
        return Math.round(linearToSrgb3) |
                (Math.round(c * 255.0f) << 24) |
                (Math.round(linearToSrgb) << 16) |
                (Math.round(linearToSrgb2) << 8);
    }

    public static int fixedMultiply(int a, int b) {
        boolean positive = true;
        int signedA = a;
        int signedB = b;

        if (signedA < 0) {
            positive = false;
            signedA = -signedA;
        }

        if (signedB < 0) {
            positive = !positive;
            signedB = -signedB;
        }

        // The product of two 16.16 values has 32 fractional bits. Adding 32768, half of 1 << 16,
        // rounds before 16 of them are dropped. Example: 1.5 (98304) × 2.0 (131072) gives 196608,
        // which is 3.0.
        long product = (long) signedA * (long) signedB;
        product = product + 32768L;
        int scaled = (int) (product >> 16);

        if (!positive) {
            scaled = -scaled;
        }

        return scaled;
    }

    /**
     * Names must match exactly, including case, so "sha-256" throws. Each identifier carries an
     * explicit ASN.1 NULL as its parameters.
     */
    public static AlgorithmId digestAlgorithmIdentifier(String digestName) {
        if (digestName.equals("SHA-1")) {
            return new AlgorithmId(LegacyDigestIds.SHA1, NullValue.INSTANCE);
        }
        if (digestName.equals("SHA-224")) {
            return new AlgorithmId(NistDigestIds.SHA224, NullValue.INSTANCE);
        }
        if (digestName.equals("SHA-256")) {
            return new AlgorithmId(NistDigestIds.SHA256, NullValue.INSTANCE);
        }
        if (digestName.equals("SHA-384")) {
            return new AlgorithmId(NistDigestIds.SHA384, NullValue.INSTANCE);
        }
        if (!digestName.equals("SHA-512")) {
            throw new IllegalArgumentException("unrecognised digest algorithm: " + digestName);
        }
        return new AlgorithmId(NistDigestIds.SHA512, NullValue.INSTANCE);
    }

    /**
     * With a positive divisor and a non-negative value this rounds up, e.g. ceilDivide(4, 10) = 3.
     * A zero divisor throws ArithmeticException, and the result is narrowed to int.
     */
    public static int ceilDivide(int divisor, long value) {
        long divisorValue = (long) divisor;
        long quotient = value / divisorValue;
        long remainder = value % divisorValue;

        if (remainder != 0L) {
            quotient = quotient + 1L;
        }

        return (int) quotient;
    }

    /**
     * Removes every leading slash, so "///a" gives "a" and "/" gives "". Null throws
     * IllegalArgumentException rather than NullPointerException.
     */
    public static String stripLeadingSlashes(String nameToMatch) {
        if (nameToMatch != null) {
            while (nameToMatch.startsWith("/")) {
                nameToMatch = nameToMatch.substring(1);
            }
            return nameToMatch;
        } else {
            throw new IllegalArgumentException("opcItemName");
        }
    }

    /**
     * A node with null or empty children counts as one leaf, and recursion depth equals tree
     * depth. The children list is cast to ItemList5, so any other list type throws
     * ClassCastException.
     */
    public static int countLeafNodes(TreeNode node) {
        boolean isLeaf = false;

        if (node.getChildren() == null) {
            isLeaf = true;
        } else if (((ItemList5) node.getChildren()).size() == 0) {
            isLeaf = true;
        }

        int result;
        if (isLeaf) {
            result = 1;
        } else {
            int total = 0;
            int index = 0;

            while (index < ((ItemList5) node.getChildren()).size()) {
                TreeNode child = node.getChildren().get(index);
                int count = countLeafNodes(child);
                total += count;
                index += 1;
            }

            result = total;
        }

        return result;
    }

    public static final void requireFrame(Continuation frame) {
        Intrinsics.checkParameter("frame", frame);
    }

    /**
     * Keeps waiting through interrupts and sets the interrupt flag again before returning or
     * throwing, so callers still see it. A failed task surfaces as ExecutionException.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            try {
                Object result = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable ex) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw ex;
            }
        }
    }

    /**
     * The tolerance scales with |a| only, so the test is not symmetric, and when a is zero only an
     * exact zero matches. NaN never matches, while equal infinities match through ==.
     */
    public static boolean approxEquals(double a, double b) {
        boolean good;

        if (a == b) {
            good = true;
        } else {
            double diff = a - b;
            if (diff < 0.0) {
                diff = -diff;
            }

            double magnitude = a;
            if (magnitude < 0.0) {
                magnitude = -magnitude;
            }

            double tolerance = magnitude * 3.552713678800501E-15;
            good = diff < tolerance;
        }

        return good;
    }

    /**
     * Two nulls are equal, a null first against a non-null second is not, and otherwise
     * first.equals decides.
     */
    public static boolean nullSafeEquals(Object first, Object second) {
        boolean same;

        if (first == second) {
            same = true;
        } else if (first != null) {
            same = first.equals(second);
        } else {
            same = false;
        }

        return same;
    }

    /**
     * Null is treated the same as a color with the empty flag set.
     */
    public static boolean isNullOrFlagged(Color2 color) {
        boolean nullColor;

        boolean result;
        if (color == null) {
            nullColor = true;
        } else {
            nullColor = false;
        }

        if (nullColor) {
            result = true;
        } else {
            boolean colorFlagged = color.empty;
            result = colorFlagged;
        }

        return result;
    }

    /**
     * In either order, null counts as equal to a color whose empty flag is set. Two non-null
     * colors are compared with equals, which alone decides whether two empty colors match.
     */
    public static boolean isEquivalent(Color2 value, Color2 other) {
        boolean result;
        boolean flag;

        if (value == null) {
            if (other == null) {
                flag = true;
            } else {
                flag = other.empty;
            }
            result = flag;
        } else if (other == null) {
            result = value.empty;
        } else {
            result = value.equals(other);
        }

        return result;
    }

    /**
     * Stacks the span in outerEdges[0] onto the weights already on the same side of zero, with
     * innerEdges[0] as the running total. A zero or positive span is checked against
     * positiveBarrier, a negative one against negativeBarrier. Returns false and zeroes the span
     * when the barrier already sits on the wrong side, or when the children's weights alone pass
     * it. Returns true when the span fits, shrinking it to barrier minus total if needed. Example:
     * barrier 10, weights 3 and 4, span 5 gives a total of 7, the span shrinks to 3, innerEdges[0]
     * becomes 10, and the result is true.
     */
    public static boolean clampFlowBounds(
            double[] outerEdges,
            double[] innerEdges,
            ArrayList<Child> children,
            int size,
            int index,
            double positiveBarrier,
            double negativeBarrier) {
        double current;
        double step;
        double total;

        // The total always restarts from zero, so a value left by an earlier call is discarded.
        innerEdges[0] = 0.0;
        current = outerEdges[0];

        if (current >= 0.0) {
            if (current == 0.0 && positiveBarrier < 0.0 ||
                    current > 0.0 && positiveBarrier <= 0.0) {
                outerEdges[0] = 0.0;
                innerEdges[0] = 0.0;
                return false;
            }

            int idx = 0;

            // Only the first size children are read, each at index. Weights of the other sign and
            // null states are skipped.
            while (idx < size) {
                SettingsState state = children.get(idx).getValues().get(index);

                if (state != null) {
                    step = state.getWeight();

                    if (step >= 0.0) {
                        total = innerEdges[0];
                        total += step;

                        if (total <= positiveBarrier) {
                            innerEdges[0] = total;
                        } else {
                            innerEdges[0] = positiveBarrier;
                            outerEdges[0] = 0.0;
                            return false;
                        }
                    }
                }

                idx = idx + 1;
            }

            current = outerEdges[0];
            step = innerEdges[0];
            current += step;

            if (current <= positiveBarrier) {
                innerEdges[0] = current;
            } else {
                outerEdges[0] = positiveBarrier - step;
                innerEdges[0] = positiveBarrier;
            }
        } else {
            if (current == 0.0 && negativeBarrier > 0.0 || current < 0.0 && negativeBarrier >= 0.0) {
                outerEdges[0] = 0.0;
                innerEdges[0] = 0.0;
                return false;
            }

            int idx = 0;

            while (idx < size) {
                SettingsState state = children.get(idx).getValues().get(index);

                if (state != null) {
                    step = state.getWeight();

                    if (step < 0.0) {
                        total = innerEdges[0];
                        total += step;

                        if (total >= negativeBarrier) {
                            innerEdges[0] = total;
                        } else {
                            innerEdges[0] = negativeBarrier;
                            outerEdges[0] = 0.0;
                            return false;
                        }
                    }
                }

                idx = idx + 1;
            }

            current = outerEdges[0];
            step = innerEdges[0];
            current += step;

            if (current >= negativeBarrier) {
                innerEdges[0] = current;
            } else {
                outerEdges[0] = negativeBarrier - step;
                innerEdges[0] = negativeBarrier;
            }
        }

        return true;
    }

    public static boolean clampFlowBoundsScaled(
            double[] outerEdges,
            double[] innerEdges,
            ArrayList<Child> children,
            int size,
            int index,
            CellStyle style,
            double multiplier) {
        // The positive barrier is ratio × multiplier and the negative barrier is angle ×
        // multiplier.
        double ratio = style.getRatio();
        double angle = style.getAngle();
        double left = ratio * multiplier;
        double right = angle * multiplier;
        boolean result = clampFlowBounds(outerEdges, innerEdges, children, size, index, left, right);

        return result;
    }

    @Override
    public Object run() {
        ArrayDeque<Object> deque = new ArrayDeque<>();

        return deque;
    }

    /**
     * Levels from Log.INFO up always pass. DEBUG and VERBOSE depend on Log.isLoggable for the tag,
     * so logWarning always writes.
     */
    public boolean isLoggable(int level) {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logDebug(String message) {
        boolean debugEnabled = isLoggable(3);

        if (debugEnabled) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public void logVerbose(String message) {
        boolean verboseEnabled = isLoggable(2);

        if (verboseEnabled) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public void logWarning(String message, Exception exception) {
        boolean warningEnabled = isLoggable(5);

        if (warningEnabled) {
            Log.w("FirebaseCrashlytics", message, exception);
        }
    }

    /**
     * Converts the one format character at index and returns the index after it. H, N, P and M in
     * either case, plus é and ó, become M, d, m, s, y and h. D, S and Y are copied with a
     * backslash escape. status.value is set only for these characters, and anything else goes to
     * ExpressionEvaluator.appendToken, whose return value is passed back unchanged.
     */
    @Override
    public int parse2(
            char[] text,
            int index,
            int length,
            StringBuilder out,
            StatusByte status) {
        char currentChar = text[index];
        byte tokenCode = 0;

        switch (currentChar) {
            case 'H':
            case 'h':
                out.append('M');
                tokenCode = 18;
                break;

            case 'N':
            case 'n':
                out.append('d');
                tokenCode = 19;
                break;

            case 'P':
            case 'p':
                out.append('m');
                tokenCode = 26;
                break;

            case 'é':
                out.append('y');
                tokenCode = 17;
                break;

            case 'ó':
                out.append('h');
                tokenCode = 25;
                break;

            case 'D':
            case 'd':
            case 'S':
            case 's':
            case 'Y':
            case 'y':
                out.append('\\');
                out.append(text[index]);
                tokenCode = 48;
                break;

            case 'M':
            case 'm':
                out.append('s');
                tokenCode = 27;
                break;

            default:
                return ExpressionEvaluator.appendToken(index, length, out, text);
        }

        status.value = tokenCode;

        return index + 1;
    }

}
