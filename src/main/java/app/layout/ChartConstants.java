package app.layout;

import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import graphics.compat.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * The chart layout's shared static helpers: step arithmetic on axis values done in decimal, so
 * repeated steps do not pile up binary drift; rounding and digit counts of tick values; empty
 * rectangles; point arrays; serial numbers of chart dates; chart fonts and text measuring.
 */
public class ChartConstants {
    /*
     * Read once into a local by the layout code and not used further (the place a class was
     * first touched); they carry no setting.
     */
    public static final int mode = 0;
    public static final int defaultStyle = mode;
    public static final int defaultMode = mode;
    public static final int scaleMode = mode;
    public static final int scale = mode;
    public static final int base = mode;
    public static final int defaultValue = mode;
    public static final int gap = mode;
    public static final int unit = mode;
    public static final int fmt = mode;
    public static final int baseUnit = mode;
    public static final int FLAGS = mode;
    public static final int precision = mode;

    ChartConstants() {
    }

    /** A chart font of the family, point size and style (1 bold, 2 italic). */
    public static graphics.compat.Font createFont(float size, int style, String family) {
        return new graphics.compat.Font(family, size, style);
    }

    /** The size of the text in the font, made bold when bold is set, as the painter measures it. */
    public static app.graphics.SizeF2 measure(graphics.compat.Font font, AbstractCanvas painter, String text, boolean bold) {
        graphics.compat.Font used = bold ? createFont(font.pointSize, font.style | 1, font.family) : font;
        return painter.measureString(text, used);
    }

    /** a + b, added as the decimals they print as: 0.1 + 0.2 gives 0.3. */
    /** A value's position on a log axis: its base-10 logarithm (a value below 0 counts as 0). */
    public static double scaleValue(double value) {
        return Math.log10(value < 0 ? 0 : value);
    }

    /** The value at a position on a log axis: 10 to that power. */
    public static double unscale(double value) {
        return Math.pow(10.0, value);
    }

    /** A copy of the box with its width and height made positive, its corner moved to match. */
    public static Rect2 resolveBounds(Rect2 bounds) {
        float x = bounds.width < 0 ? bounds.x + bounds.width : bounds.x;
        float y = bounds.height < 0 ? bounds.y + bounds.height : bounds.y;
        return new Rect2(x, y, Math.abs(bounds.width), Math.abs(bounds.height));
    }

    public static double nextStep(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double nextValue(double value, double step) {
        return nextStep(value, step);
    }

    /** One step up from value. */
    public static double alignUp(double value, double step) {
        return nextStep(value, step);
    }

    /** a - b, subtracted as the decimals they print as: 0.3 - 0.1 gives 0.2. */
    public static double alignDown(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double difference(double a, double b) {
        return alignDown(a, b);
    }

    /** The count of decimals value prints with: 0.25 gives 2, 100 gives 0, 1/3 gives 16. */
    public static int decimalDigits(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return Math.max(0, BigDecimal.valueOf(value).stripTrailingZeros().scale());
    }

    /** The count of significant digits value prints with: 0.25 gives 2, 1500 gives 2, 1/3 gives 16. */
    public static int significantDigits(double value) {
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return 1;
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().precision();
    }

    /** The decimals of whichever of the two values has more, so both are exact at that count. */
    public static int commonDigits(double a, double b) {
        return Math.max(decimalDigits(a), decimalDigits(b));
    }

    public static int precisionBetween(double a, double b) {
        return commonDigits(a, b);
    }

    public static int getDecimalDigits(double value) {
        return decimalDigits(value);
    }

    /** value rounded to digits decimals, a half going to the even neighbour. */
    public static double round(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(Math.max(0, digits), RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double roundTo(double value, int digits) {
        return round(value, digits);
    }

    public static double roundToDigits(double value, int digits) {
        return round(value, digits);
    }

    /** A rectangle with no width or no height covers nothing. */
    public static boolean isEmpty(Rect3 rect) {
        return rect.width <= 0 || rect.height <= 0;
    }

    public static boolean isEmptyRect(Rect3 rect) {
        return isEmpty(rect);
    }

    /** Puts a point at (0, 0) in every slot of the array. */
    public static void initPoints(Point3[] points) {
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point3();
        }
    }

    public static void fillNull(Point3[] points) {
        initPoints(points);
    }

    /**
     * The pixel size of a picture at 96 dpi, shrunk to fit a maximum size with its proportions kept;
     * a maximum of 0 by 0 leaves it as it is.
     */
    public static ImageMetrics computeMetrics(app.graphics.ImageWriter image, SizeF2 max) {
        double width = image.getWidth() * 96.0 / image.dpiX;
        double height = image.getHeight() * 96.0 / image.dpiY;
        if (max.width > 0 && max.height > 0 && (width > max.width || height > max.height)) {
            double scale = Math.min(max.width / width, max.height / height);
            width *= scale;
            height *= scale;
        }
        return new ImageMetrics(new IntPair((int) Math.round(width), (int) Math.round(height)));
    }

    /** A whole-pixel size as a float size. */
    public static SizeF2 toMeasure(IntPair size) {
        return new SizeF2(size.first, size.second);
    }

    /** Rounds a length up to whole pixels: 13.2 gives 14. */
    public static float toPixels(float length) {
        return (float) Math.ceil(length);
    }

    /** The date of a serial number; date1904 counts from 1904-01-01 instead of 1900. */
    public static CalendarSystem toDate(double serial, boolean date1904) {
        return ErrorValues.fromSerial(serial, date1904);
    }

    public static CalendarSystem getCalendar(double serial, boolean date1904) {
        return toDate(serial, date1904);
    }

    public static CalendarSystem calendarFor(double serial, boolean date1904) {
        return toDate(serial, date1904);
    }

    /** The serial number of a date; -1 for a date before the first serial. */
    public static double toSerial(CalendarSystem date, boolean date1904) {
        return ErrorValues.toSerial(date, date1904);
    }

    public static double toValue(CalendarSystem date, boolean date1904) {
        return toSerial(date, date1904);
    }

    public static int countDecimals(double value) {
        return decimalDigits(value);
    }

    /** A font of its own, like the given one, for a chart part to change without touching the source. */
    public static Font createFont(Font font) {
        return new Font(font);
    }

    public static Font createFontFor(Font font) {
        return createFont(font);
    }

    public static Font fontFor(Font font) {
        return createFont(font);
    }

    /**
     * The rectangle a border of the given width is stroked on inside an area of the given size:
     * inset by half the width on each side when the border shows, the whole area otherwise.
     */
    public static Rect3 computeBounds(Object owner, IntPair size, float borderWidth, boolean visible) {
        float inset = visible ? borderWidth / 2.0F : 0.0F;
        return new Rect3(inset, inset, size.first - 2.0F * inset, size.second - 2.0F * inset);
    }

    public static Rect2 copyRect(Rect3 rect) {
        return Rect2.fromRect3(rect);
    }

    /** The width of a space in the font: the gap put between a symbol and its text. */
    public static float getTextSpacing(AbstractCanvas canvas, Font font) {
        return canvas.measureString(" ", font).width;
    }

    public static SizeF2 measureString(Font font, AbstractCanvas canvas, String text, boolean bold) {
        return measure(font, canvas, text, bold);
    }

    /** The size the text takes laid out (wrapped) in an area of the given size. */
    public static SizeF2 measureText(AbstractCanvas canvas, String text, Font font, SizeF2 area) {
        return canvas.measureString(text, font, area, TextOptions.genericDefault());
    }

    public static SizeF2 fitText(AbstractCanvas canvas, String text, Font font, SizeF2 area) {
        return measureText(canvas, text, font, area);
    }

    /**
     * A label's lines, split at its line breaks ("\r\n", "\n" or "\r"); an empty text is one empty
     * line. The label's direction and font are applied when its runs are built and drawn.
     */
    public static ArrayList splitLines(String text, int direction, TextStyle3 font, boolean keepBreaks) {
        ArrayList lines = new ArrayList();
        String[] parts = (text == null ? "" : text).split("\r\n|\n|\r", -1);
        for (int i = 0; i < parts.length; i++) {
            lines.add(keepBreaks && i < parts.length - 1 ? parts[i] + "\n" : parts[i]);
        }
        return lines;
    }

    public static ArrayList wrapText(String text, int direction, TextStyle3 font, boolean keepBreaks) {
        return splitLines(text, direction, font, keepBreaks);
    }

    public static ArrayList parseRuns(String text, int direction, TextStyle3 font, boolean keepBreaks) {
        return splitLines(text, direction, font, keepBreaks);
    }

    /**
     * Adds the lines to the run list as text runs in the font, colour and flags; each line but the
     * last ends in a line break, which the layout breaks the line at.
     */
    public static void buildRuns(ArrayList lines, RecordList3 runs, Font font, Color2 color, StyleFlags flags) {
        for (int i = 0; i < lines.size(); i++) {
            String line = String.valueOf(lines.get(i));
            if (i < lines.size() - 1 && !line.endsWith("\n")) {
                line = line + "\n";
            }
            runs.items.add(new FlexItem(line, font, color, flags, 2));
        }
    }

    public static void populateCells(ArrayList lines, RecordList3 runs, Font font, Color2 color, StyleFlags flags) {
        buildRuns(lines, runs, font, color, flags);
    }

    public static void appendRuns(ArrayList lines, RecordList3 runs, Font font, Color2 color, StyleFlags flags) {
        buildRuns(lines, runs, font, color, flags);
    }

    /** A label gap in whole pixels, at least one. */
    public static float adjustSize(int size) {
        return Math.max(1, size);
    }

    /**
     * The number a formatted value reads as: group separators, spaces and a trailing percent
     * sign are allowed (a percent divides by 100); NaN when the text is no number.
     */
    public static double parseValue(String text, DateValue settings) {
        String plain = text.replace(",", "").replace(" ", "").trim();
        double scale = 1.0;
        if (plain.endsWith("%")) {
            plain = plain.substring(0, plain.length() - 1);
            scale = 0.01;
        }
        try {
            return Double.parseDouble(plain) * scale;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** A text box's place as a component's layout bounds (layoutBounds). */
    public static app.graphics.Rect2 toLayoutBounds(app.drawing.Location location) {
        return new app.graphics.Rect2(location.x, location.y, location.width, location.height);
    }
}
