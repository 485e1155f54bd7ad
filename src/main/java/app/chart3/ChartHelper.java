package app.chart3;

import app.geometry.PathIterator;
import app.graphics.Point3;
import app.layout.AbstractCanvas;
import app.layout.CalcOptions;
import app.layout.ReferenceWalker;
import app.layout.Workbook;
import app.pdf.render.BezierSegment;
import app.pdf.render.ElementGroup;
import app.pdf.render.MoveOperation;
import app.pdf.render.Options2;
import app.pdf.render.SheetModel;
import java.math.BigDecimal;

/**
 * Text, number and reference steps of the chart, formula and page code, and the painted-path node
 * the canvas records for a path.
 */
public final class ChartHelper {
    private ChartHelper() {
    }

    /** A formula walker over the whole workbook, as the page writer evaluates cells with. */
    public static ReferenceWalker create(Workbook workbook) {
        return new ReferenceWalker(workbook, 3, new CalcOptions());
    }

    public static boolean equalsIgnoreCaseStr(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /** Digits only. */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Reads as a decimal number. */
    public static boolean isValidNumber(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
    }

    /** The shortest decimal text of the number, without exponent or trailing zeros ("1", "0.25"). */
    public static String toPlainString(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(double value) {
        return toPlainString(value);
    }

    /** A sheet name that reads as a cell reference ("A1") and so must be quoted in formulas. */
    public static boolean looksLikeCellRef(String name) {
        return !name.isEmpty() && CellAddressFormatter.parseCellReference(name.toCharArray(), 0, name.length() - 1, false) != null;
    }

    /**
     * Each move starts a subpath; lines become line runs, quadratic and cubic curves become
     * Bezier segments, and a close closes the current subpath. The path's winding rule becomes
     * the fill rule.
     */
    public static SheetModel readPath(PathIterator segments, AbstractCanvas canvas) {
        SheetModel path = new SheetModel();
        path.fillRule = segments.getWindingRule();
        MoveOperation figure = null;
        ElementGroup curves = null;
        Point3 current = new Point3(0, 0);
        float[] c = new float[6];
        for (; !segments.isDone(); segments.next()) {
            int kind = segments.currentSegment(c);
            if (kind == 0 || figure == null) {
                figure = new MoveOperation(kind == 0 ? point(canvas, c, 0) : current);
                path.addChild(figure);
                curves = null;
                current = figure.point;
                if (kind == 0) {
                    continue;
                }
            }
            switch (kind) {
                case 1:
                    current = point(canvas, c, 0);
                    figure.addChild(new Options2(new float[]{current.x, current.y}));
                    curves = null;
                    break;
                case 2:
                case 3: {
                    BezierSegment segment = new BezierSegment();
                    segment.startPoint = current;
                    if (kind == 2) {
                        // A quadratic curve is the cubic whose control points lie two thirds of the
                        // way from each end to its one control point.
                        Point3 q = point(canvas, c, 0);
                        Point3 end = point(canvas, c, 2);
                        segment.control1 = new Point3(current.x + (q.x - current.x) * 2 / 3,
                                current.y + (q.y - current.y) * 2 / 3);
                        segment.control2 = new Point3(end.x + (q.x - end.x) * 2 / 3, end.y + (q.y - end.y) * 2 / 3);
                        segment.endPoint = end;
                    } else {
                        segment.control1 = point(canvas, c, 0);
                        segment.control2 = point(canvas, c, 2);
                        segment.endPoint = point(canvas, c, 4);
                    }
                    if (curves == null) {
                        curves = new ElementGroup();
                        figure.addChild(curves);
                    }
                    curves.children.add(segment);
                    current = segment.endPoint;
                    break;
                }
                case 4:
                    figure.closePath = true;
                    current = figure.point;
                    curves = null;
                    break;
                default:
                    break;
            }
        }
        return path;
    }

    private static Point3 point(AbstractCanvas canvas, float[] c, int at) {
        return new Point3(canvas.toPixels(c[at]), canvas.toPixels(c[at + 1]));
    }

    /** A chart date through a date format code (m/d/yyyy, mmm-yy). */
    public static String formatLabel(app.layout.DateValue settings, app.layout.CalendarSystem date, String code, boolean date1904) {
        return app.text.StringUtil.formatDate(date, code);
    }

    /** A chart value through a number format code, serials counting from the settings' date base. */
    public static String formatValue(app.layout.DateValue settings, Object value, String code) {
        return app.text.StringUtil.formatNumber(settings, value, code, settings.is1904);
    }

    public static Point3[] getCornerPoints(app.layout.ConstraintContainer chart) {
        return CommonUtils.getCornerPoints(chart);
    }

    public static Point3[] computeCornerPoints(app.layout.ConstraintContainer chart) {
        return CommonUtils.getCornerPoints(chart);
    }

    /**
     * Merges the borders one table-style element (source, of the given priority) draws on a cell
     * into target: on each outer edge its outer border, on each inside edge its inside border
     * (horizontal: side 64, vertical: side 128). key records, per edge channel (1 top, 2 bottom, 4
     * left, 8 right), the priority plus one of the element that drew the edge; -1 means no element
     * merged yet. Returns the new key.
     */
    public static int mergeStyle(app.layout.CellFormat2 target, app.layout.CellFormat2 source,
            app.layout.BorderFlags flags, int priority, int key) {
        if (key == -1) {
            key = 0;
        }
        if (source == null || flags == null) {
            return key;
        }
        key = mergeEdge(target, source, 1, flags.top ? 1 : flags.insideTop ? 64 : 0, priority, key);
        key = mergeEdge(target, source, 2, flags.bottom ? 2 : flags.insideBottom ? 64 : 0, priority, key);
        key = mergeEdge(target, source, 4, flags.left ? 4 : flags.insideLeft ? 128 : 0, priority, key);
        return mergeEdge(target, source, 8, flags.right ? 8 : flags.insideRight ? 128 : 0, priority, key);
    }

    private static int mergeEdge(app.layout.CellFormat2 target, app.layout.CellFormat2 source, int channel,
            int sourceSide, int priority, int key) {
        if (sourceSide == 0) {
            return key;
        }
        app.layout.ViewState from = source.getBorders().getSide(sourceSide);
        if (from == null || from.level == 0) {
            return key;
        }
        target.getBorders().getSide(channel).set(from);
        int shift = channelShift(channel);
        return (key & ~(0xFF << shift)) | (((priority + 1) & 0xFF) << shift);
    }

    /** The priority plus one of the element that drew the edge channel of a merged key, 0 for none. */
    public static int extractChannel(int key, int channel) {
        return key == -1 ? 0 : (key >>> channelShift(channel)) & 0xFF;
    }

    private static int channelShift(int channel) {
        return channel == 1 ? 0 : channel == 2 ? 8 : channel == 4 ? 16 : 24;
    }

    /*
     * The built-in slicer styles after SlicerStyleLight3 (SlicerStyleProvider.createStyle 3 to 13),
     * made as the provider makes the first three: black text on white with thin borders in the
     * style's theme colour, a bold header, items in grey frames with grey text where they have no
     * data, and the same yellow gradient while hovered. Light and Other styles fill a selected item
     * with a light tint of their colour; Dark styles fill it with the colour and write it white.
     */

    public static app.layout.TableStyle2 buildTableStyle(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleLight4", 7, false);
    }

    public static app.layout.TableStyle2 createSlicerStyleLight5(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleLight5", 8, false);
    }

    public static app.layout.TableStyle2 createSlicerStyleLight6(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleLight6", 9, false);
    }

    /** In the theme's first dark colour (the text colour). */
    public static app.layout.TableStyle2 buildSlicerStyle(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleOther1", 1, false);
    }

    /** In the theme's second dark colour. */
    public static app.layout.TableStyle2 createSlicerStyleOther2(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleOther2", 3, false);
    }

    public static app.layout.TableStyle2 createSlicerStyleDark1(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleDark1", 4, true);
    }

    public static app.layout.TableStyle2 createSlicerStyleDark2(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleDark2", 5, true);
    }

    public static app.layout.TableStyle2 createSlicerStyleDark3(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleDark3", 6, true);
    }

    public static app.layout.TableStyle2 createSlicerStyleDark4(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleDark4", 7, true);
    }

    public static app.layout.TableStyle2 buildTableStyle2(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleDark5", 8, true);
    }

    public static app.layout.TableStyle2 createSlicerStyle(app.layout.Workbook2 workbook) {
        return slicerStyle(workbook, "SlicerStyleDark6", 9, true);
    }

    /** A slicer style in the theme colour of that index (setBorder's colour type 4). */
    private static app.layout.TableStyle2 slicerStyle(app.layout.Workbook2 workbook, String name, int theme,
            boolean dark) {
        app.layout.TableStyle2 style = new app.layout.TableStyle2(workbook.getSharedStrings(), name,
            workbook.getDefaultStyleSheet());
        app.layout.CellFormat2 whole = new app.layout.CellFormat2(workbook);
        whole.toValue(0, 4, 1, 0.0);
        whole.setFillColor(app.layout.Color2.white());
        for (int side : SLICER_SIDES) {
            whole.setBorder(side, "thin", 4, theme, 0.0);
        }
        style.definition.addEntry(0, whole);
        app.layout.CellFormat2 header = new app.layout.CellFormat2(workbook);
        header.getFont().setBold(true);
        header.toValue(0, 4, 1, 0.0);
        header.setBorder(0, "thin", 4, theme, 0.0);
        style.definition.addEntry(9, header);
        int black = app.layout.Color2.fromArgb(255, 0, 0, 0).argb;
        int grey = app.layout.Color2.fromArgb(255, 130, 130, 130).argb;
        int white = app.layout.Color2.fromArgb(255, 255, 255, 255).argb;
        style.setPart(0, slicerItem(workbook, 2, black, 2, white, 0.0, 204));
        style.setPart(2, slicerItem(workbook, 2, grey, 2, white, 0.0, 224));
        if (dark) {
            style.setPart(1, slicerItem(workbook, 4, 0, 4, theme, 0.0, 153));
            style.setPart(3, slicerItem(workbook, 2, grey, 4, theme, 0.5999938962981048, 204));
        } else {
            style.setPart(1, slicerItem(workbook, 2, black, 4, theme, 0.5999938962981048, 153));
            style.setPart(3, slicerItem(workbook, 2, grey, 4, theme, 0.7999816888943144, 204));
        }
        app.layout.GradientFill hovered = new app.layout.GradientFill();
        hovered.angle = 90;
        hovered.stops = new double[] {0.0, 1.0};
        hovered.colors = new app.layout.ByteSource2[2];
        hovered.colors[0] = new app.layout.ByteSource2(false);
        hovered.colors[0].setType(2, app.layout.Color2.fromArgb(255, 248, 225, 98).argb);
        hovered.colors[1] = new app.layout.ByteSource2(false);
        hovered.colors[1].setType(2, app.layout.Color2.fromArgb(255, 252, 247, 224).argb);
        for (int element = 4; element < 8; element++) {
            app.layout.CellFormat2 item = new app.layout.CellFormat2(workbook);
            item.toValue(0, 2, black, 0.0);
            app.layout.GradientFill.applyGradient(hovered, item);
            for (int side : SLICER_SIDES) {
                item.setBorder(side, "thin", 2, app.layout.Color2.fromArgb(255, 153, 153, 153).argb, 0.0);
            }
            style.setPart(element, item);
        }
        return style;
    }

    /** setBorder's sides of a slicer item's frame: left, right, top, bottom. */
    private static final int[] SLICER_SIDES = {3, 4, 5, 0};

    /** A slicer item: text colour, fill colour with its tint, and a thin frame in a grey of that level. */
    private static app.layout.CellFormat2 slicerItem(app.layout.Workbook2 workbook, int textType, int text,
            int fillType, int fill, double fillTint, int frameGrey) {
        app.layout.CellFormat2 item = new app.layout.CellFormat2(workbook);
        item.toValue(0, textType, text, 0.0);
        item.setStripe(1);
        item.toValue(1, fillType, fill, fillTint);
        item.toValue(2, fillType, fill, fillTint);
        int frame = app.layout.Color2.fromArgb(255, frameGrey, frameGrey, frameGrey).argb;
        for (int side : SLICER_SIDES) {
            item.setBorder(side, "thin", 2, frame, 0.0);
        }
        return item;
    }

    /**
     * Gives each point of a pie series the whole percent its label shows, so that the shown
     * percents add up to 100: each share is rounded down, then the points with the largest
     * remainders get one more. Points without a value keep none (-1).
     */
    public static void adjustPieLabelRounding(app.layout.SliceList points) {
        double total = 0.0;
        for (app.layout.DataPoint point : points) {
            total += Math.abs(point.value);
        }
        int n = points.size();
        double[] remainders = new double[n];
        int shown = 0;
        for (int i = 0; i < n; i++) {
            app.layout.DataPoint point = points.get(i);
            if (total == 0.0 || point.empty) {
                point.percent = -1;
                remainders[i] = -1.0;
                continue;
            }
            double exact = Math.abs(point.value) * 100.0 / total;
            point.percent = (int) Math.floor(exact);
            remainders[i] = exact - point.percent;
            shown += point.percent;
        }
        for (int left = total == 0.0 ? 0 : 100 - shown; left > 0; left--) {
            int best = -1;
            for (int i = 0; i < n; i++) {
                if (remainders[i] > 0.0 && (best < 0 || remainders[i] > remainders[best])) {
                    best = i;
                }
            }
            if (best < 0) {
                break;
            }
            points.get(best).percent++;
            remainders[best] = 0.0;
        }
    }

    /** The size of a pie point's data label text in its font, wrapped to maxWidth and at most maxHeight high. */
    public static app.graphics.SizeF2 measureLabel(AbstractCanvas canvas, app.layout.ElementCollection series, int seriesIndex,
            int pointIndex, double share, float maxWidth, float maxHeight, double angle) {
        app.layout.Element element = (app.layout.Element) series.items.get(seriesIndex);
        app.layout.LabelFormatter label = pieLabel(element, pointIndex);
        return app.layout.ChartConstants.measureText(canvas, pieLabelText(element, pointIndex, share), label.context.getFont(),
                new app.graphics.SizeF2(maxWidth, maxHeight));
    }

    /** Draws a pie point's data label text in its box, in the label's font and colour. */
    public static void placeLabel(AbstractCanvas canvas, app.layout.ShapeNode chart, int seriesIndex, int pointIndex, double share,
            app.graphics.Rect3 box, double angle) {
        app.layout.Element element = (app.layout.Element) chart.children.items.get(seriesIndex);
        String text = pieLabelText(element, pointIndex, share);
        if (text.isEmpty()) {
            return;
        }
        app.layout.LabelFormatter label = pieLabel(element, pointIndex);
        graphics.compat.Font labelFont = label.context.getFont();
        app.layout.Color2 color = label.context.getFormat();
        canvas.drawString(text, labelFont, new app.graphics.ChartPainter(color != null ? color : app.layout.Color2.black()), box.x, box.y,
                box.width, box.height, null);
    }

    /** The label settings of a point: its own, else its series'. */
    private static app.layout.LabelFormatter pieLabel(app.layout.Element series, int pointIndex) {
        app.layout.DataPoint point = series.children.findItem(pointIndex);
        return point != null ? point.formatter : series.playerState;
    }

    /**
     * A pie point's label text: its own text when set, else the parts its settings show (series
     * name, value, percent) joined by the label's separator.
     */
    private static String pieLabelText(app.layout.Element series, int pointIndex, double share) {
        app.layout.DataPoint point = series.children.findItem(pointIndex);
        app.layout.LabelFormatter label = point != null ? point.formatter : series.playerState;
        if (label.text != null && !label.text.isEmpty()) {
            return label.getFormattedText();
        }
        StringBuilder out = new StringBuilder();
        String separator = label.getSeparator();
        if (label.shadow && series.name != null) {
            out.append(series.name);
        }
        if (label.bold && point != null) {
            out.append(out.length() > 0 ? separator : "").append(formatNumber(point.value));
        }
        if (label.italic) {
            long percent = point != null && point.percent >= 0 ? point.percent : Math.round(share * 100.0);
            out.append(out.length() > 0 ? separator : "").append(percent).append('%');
        }
        return out.toString();
    }
}
