package app.chart2;

import app.billing.ImageBufferReader;
import app.chart3.ChartHelper;
import app.chart3.CommonUtils;
import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import app.layout.AbstractCanvas;
import app.layout.ByteSource2;
import app.layout.CalendarSystem;
import app.layout.Cell3;
import app.layout.CellValueNode;
import app.layout.Chart;
import app.layout.ChartContext;
import app.layout.ChartSettings;
import app.layout.Color2;
import app.layout.Decoration;
import app.layout.ItemList5;
import app.layout.ItemList6;
import app.layout.LabelOffset;
import app.layout.LayoutUtil;
import app.layout.LineCanvas;
import app.layout.PageBreakList;
import app.layout.SeriesOptions;
import app.layout.ShapeNode3;
import app.layout.TextParser;
import app.pdf.render.ImageParsers;
import app.pdf.render.Marker;
import app.util3.Constants;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import app.util.ListUtil;
import drawing.Drawable2;
import app.text.StringUtil;
import app.drawing.GraphicsPath;
import app.graphics.Bitmap2;
import graphics.Extent;
import graphics.Oval;
import app.graphics.Point3;
import app.graphics.Rect2;
import graphics.SolidBrush;
import java.util.ArrayList;
import parts.ChartPart;
import text.RegexSplitter;
import app.text.ViewFinder;

/**
 * Shared renderer and static helpers for axis labels, bubble points, axis tick lines, byte
 * conversion and sorted point insertion.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final int[] PHOTO_ATTRS = {R.attr.photo_src};
    public static final Marker CONDITION_FALSE = new Marker(5, "CONDITION_FALSE");
    public static final int[] LOTTIE_ATTRS = {R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition,
            R.attr.lottie_clipToCompositionBounds, R.attr.lottie_colorFilter,
            R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes, R.attr.lottie_fileName,
            R.attr.lottie_ignoreDisabledSystemAnimations, R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop,
            R.attr.lottie_progress, R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode, R.attr.lottie_speed, R.attr.lottie_url};
    public static final AxisRenderer PRIMARY = new AxisRenderer();
    public static final AxisRenderer SECONDARY = new AxisRenderer();
    /**
     * Index-aligned with EVENT_SHORT_NAMES: both hold 33 entries and entry i of one pairs with
     * entry i of the other. Keep the two arrays in step when editing either.
     */
    public static final String[] EVENT_NAMES = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "app_background", "firebase_campaign"};
    public static final String[] AD_IMPRESSION_EVENTS = new String[]{"ad_impression"};
    /**
     * Four long names map to themselves here, and two different long names share "_cmp", so a
     * lookup from short name back to long name is not unique.
     */
    public static final String[] EVENT_SHORT_NAMES = new String[]{"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_ab", "_cmp"};
    public static final String[] ECOMMERCE_EVENTS = new String[]{"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

    public static String formatValue(ChartContext axis, Object value) {
        String pattern = axis.tickLabels.pattern;
        ChartSettings chart = axis.chart;
        int axisType = axis.axisType;
        String result;
        // The date branch runs only for axis types 0 and 2 with labelDigits equal to 2. Every
        // other axis uses the number formatter, or the raw string once laid out.
        if (axisType != 0 && axisType != 2 || axis.labelDigits != 2) {
            if (axis.laidOut && value != null) {
                return ListUtil.toStringValue(value);
            }
            result = StringUtil.formatValue(chart.decoration, value, pattern, chart.layoutEnabled);
        } else {
            CalendarSystem calendar = LayoutUtil.getCalendar(CommonUtils.toInt(value), chart.layoutEnabled);
            if (!"".equals(pattern)) {
                // Fall back to a default date pattern when the configured one can't be applied
                try {
                    // This call only tests whether the pattern can be applied. Its result is
                    // dropped, and the label is built again further down.
                    ChartHelper.formatLabel(chart.decoration, calendar, pattern, chart.layoutEnabled);
                } catch (Exception e) {
                    // Segment count 1 gives a full date, 2 gives month and year, and any other
                    // count gives the year only. The same choice applies when no pattern is set.
                    switch (axis.segmentCount) {
                        case 1:
                            pattern = "M/d/yyyy";
                            break;
                        case 2:
                            pattern = "MMM-yy";
                            break;
                        default:
                            pattern = "yyyy";
                            break;
                    }
                }
            } else {
                switch (axis.segmentCount) {
                    case 1:
                        pattern = "M/d/yyyy";
                        break;
                    case 2:
                        pattern = "MMM-yy";
                        break;
                    default:
                        pattern = "yyyy";
                        break;
                }
            }
            // Serial day 60 is shown as the 29th of February
            if (CommonUtils.toInt(value) == 60) {
                result = ChartHelper.formatValue(chart.decoration, value, pattern);
                // Only applied when the pattern has a day part, so patterns without a day keep the
                // formatter's output.
                if ((pattern.indexOf("d") >= 0) && (result.indexOf("28") >= 0)) {
                    result = StringUtil.replace(result, "28", "29");
                }
            } else {
                result = ChartHelper.formatLabel(chart.decoration, calendar, pattern, chart.layoutEnabled);
            }
        }
        return result;
    }

    /**
     * Returns the widest single whitespace-separated word over the sampled labels, not the widest
     * whole label. Returns "" when values is empty. On equal widths the first one found is kept.
     */
    public static String longestLabel(ChartContext axis, ArrayList values, boolean useNumberFormats, ArrayList formats, ShapeNode3 series, SeriesOptions options) {
        ChartSettings chart = axis.chart;
        String numberPattern = series.children.getFormatAt(0).getLeftPadding();
        series.children.getFormatAt(0).setDirty();
        // Split with limit -1 keeps trailing empty strings. Those measure zero and never win.
        RegexSplitter splitter = new RegexSplitter("\\s+", 32);
        String longest = "";
        float longestWidth = 0f;
        int index = 0;
        while (index < values.size()) {
            String label;
            if (useNumberFormats) {
                // Formats may be shorter than values. Missing entries format with an empty
                // pattern.
                String format = index < formats.size() ? ((CellValueNode) formats.get(index)).text : "";
                if (index < formats.size()) {
                    boolean enabled = ((CellValueNode) formats.get(index)).enabled;
                }
                if (series.isSpecialText()) {
                    Decoration decoration = chart.decoration;
                    double number = CommonUtils.toDouble(values.get(index));
                    // Scales by 10 to the power of the decimal places before formatting, e.g. 2
                    // places turn 0.125 into 12.5.
                    label = StringUtil.formatValue(decoration, Math.pow(10.0, axis.axisSettings.getDecimalPlaces()) * number, numberPattern, chart.layoutEnabled);
                } else {
                    label = StringUtil.formatValue(chart.decoration, values.get(index), format, chart.layoutEnabled);
                }
            } else {
                label = AxisRenderer.formatValue(axis, values.get(index));
            }
            String[] words = splitter.pattern.split(label, -1);
            String widestWord = "";
            float widestWordWidth = 0f;
            int wordIndex = 0;
            while (wordIndex < words.length) {
                AbstractCanvas renderer = chart.renderer;
                String word = words[wordIndex];
                float width = LayoutUtil.toMeasure(ViewFinder.measureText(options.resolveSource(), renderer, word)).width;
                if (width > widestWordWidth) {
                    widestWord = words[wordIndex];
                    widestWordWidth = width;
                }
                wordIndex = wordIndex + 1;
            }
            if (widestWordWidth > longestWidth) {
                longestWidth = widestWordWidth;
                longest = widestWord;
            }
            // Only every labelFrequency-th value is measured. labelFrequency must be positive or
            // the loop never ends.
            index = index + axis.labelFrequency;
        }
        return longest;
    }

    public static byte[] toImageBytes(ImageBufferReader reader) {
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        int type = reader.getOffset();
        // Types 5, 6 and 67 are written under their own type, and 66 is written as type 6. Any
        // other type is encoded from the bitmap.
        if (((type == 5) || (type == 6))) {
            reader.writeImage(reader.getOffset(), buffer);
        } else {
            if (type == 66) {
                reader.writeImage(6, buffer);
            } else {
                if (type != 67) {
                    Bitmap2 bitmap = ((Bitmap2) reader.buffer);
                    try {
                        // If encoding throws, the bytes returned are whatever reached the buffer
                        // before the failure, possibly none.
                        ImageParsers.encodeTo(bitmap, buffer);
                    } catch (Exception e) {
                        int level = Constants.LEVEL;
                    }
                } else {
                    reader.writeImage(reader.getOffset(), buffer);
                }
            }
        }
        return ViewFinder.toByteArray(buffer, false);
    }

    /**
     * Returns one {seriesIndex, pointIndex, center, xAxis} entry per bubble drawn, plus undrawn
     * points when includeEmpty is set. The canvas clip is set to the plot area and restored before
     * returning.
     */
    public static ArrayList buildDataPoints(AbstractCanvas canvas, ShapeNode3 series, Rect2 plotArea, float baseY, double originValue, int count, boolean skipDrawing) {
        canvas.saveState();
        canvas.getClipRect();
        canvas.clipRoundRect(plotArea);
        int spanCount = series.getSpanCount();
        ChartSettings settings = series.settings;
        ChartContext xAxis;
        ChartContext yAxis;
        // Span count 1 pairs the left and top anchors. Any other count uses the right and bottom
        // anchors.
        if (spanCount == 1) {
            xAxis = settings.leftAnchor;
            yAxis = settings.topAnchor;
        } else {
            xAxis = settings.rightAnchor;
            yAxis = settings.bottomAnchor;
        }
        ItemList6 links = settings.links;
        links.size();
        // On a log axis all bounds and the origin are converted first, so offsets below are in log
        // units.
        double yStart = yAxis.logScale ? yAxis.toLogScale(yAxis.startValue) : yAxis.startValue;
        double yEnd = yAxis.logScale ? yAxis.toLogScale(yAxis.maxValue) : yAxis.maxValue;
        double origin = yAxis.logScale ? yAxis.toLogScale(originValue) : originValue;
        double xStart = xAxis.logScale ? xAxis.toLogScale(xAxis.startValue) : xAxis.startValue;
        double xEnd = xAxis.logScale ? xAxis.toLogScale(xAxis.maxValue) : xAxis.maxValue;
        if (xAxis.logScale) {
            xAxis.toLogScale(xAxis.minValue);
        }
        ArrayList points = new ArrayList<>();
        double plotWidth = plotArea.width;
        double xRange = xEnd - xStart;
        double xScale = plotWidth / xRange;
        // Largest bubble size over all bubble series, used to scale each bubble
        double maxBubbleSize = 0.0;
        // The largest size is taken over every linked series of type 12 or 13, so bubbles in
        // different series share one scale. Bold cells are ignored, and negatives count by
        // magnitude only when that series is highlighted.
        for (int seriesNumber = 0; seriesNumber < links.size(); seriesNumber++) {
            ShapeNode3 other = links.getItem(seriesNumber);
            boolean absolute = other.highlighted;
            int type = other.type;
            if ((type == 12) || (type == 13)) {
                int cellIndex = 0;
                while (cellIndex < other.children.size()) {
                    Cell3 cell = other.children.getCell(cellIndex);
                    if (cell != null && !cell.bold) {
                        double size = cell.resultNumber;
                        if (absolute) {
                            size = Math.abs(size);
                        }
                        if (maxBubbleSize < size) {
                            maxBubbleSize = size;
                        }
                    }
                    cellIndex = cellIndex + 1;
                }
            }
        }
        int seriesIndex = series.indexInParent();
        for (int pointIndex = 0; pointIndex < count; pointIndex++) {
            Cell3 cell = series.children.getCell(pointIndex);
            if ((cell != null) && ((!cell.bold) && (!cell.readOnly))) {
                // E.g. left 10, width 200, xStart 0, xEnd 100: value 25 gives offset 50, so x is
                // 60, or 160 when the axis is clipped and mirrored from the right edge.
                double xOffset = (cell.numberValue - xStart) * (float) xScale;
                double pointXValue = xAxis.clipped ? plotArea.left + plotArea.width - xOffset : plotArea.left + xOffset;
                double base = baseY;
                double yValue = cell.secondaryValue;
                double yRange = yEnd - yStart;
                double yOffset = plotArea.height * ((yValue - origin) / yRange);
                LabelOffset xBars = series.ensureSecondaryStyle();
                float pointX = (float) pointXValue;
                Point3 point = new Point3(pointX, baseY);
                float minusOffset;
                float plusOffset;
                if (xBars != null) {
                    double minusValue;
                    double plusValue;
                    // Mode 0 reads per-point minus and plus values, using 0 past the end of either
                    // list. Mode 1 uses one fixed value on both sides. Mode 2 takes a percentage
                    // of the x value, e.g. 10 at x 50 gives 5. Other modes give no bars.
                    switch (xBars.mode) {
                        case 0: {
                            ArrayList valuesA = xBars.valuesA;
                            if (valuesA.size() > pointIndex) {
                                minusValue = xBars.toNumber(valuesA.get(pointIndex));
                            } else {
                                minusValue = 0.0;
                            }
                            ArrayList valuesB = xBars.valuesB;
                            plusValue = valuesB.size() > pointIndex ? xBars.toNumber(valuesB.get(pointIndex)) : 0.0;
                            break;
                        }
                        case 1:
                            minusValue = xBars.value;
                            plusValue = minusValue;
                            break;
                        case 2:
                            minusValue = xBars.value * cell.numberValue / 100.0;
                            plusValue = minusValue;
                            break;
                        default:
                            plusValue = 0.0;
                            minusValue = 0.0;
                            break;
                    }
                    double areaWidth = plotArea.width;
                    // Converts data units to pixels using the same x range as the point position.
                    minusOffset = (float) (minusValue / xRange * areaWidth);
                    plusOffset = (float) (plusValue / xRange * areaWidth);
                    point.y = !yAxis.clipped ? point.y - (float) yOffset : point.y + (float) yOffset;
                } else {
                    plusOffset = 0.0F;
                    minusOffset = 0.0F;
                }
                xBars.applyOffsets(point, minusOffset, plusOffset);
                LabelOffset yBars = series.ensurePrimaryStyle();
                float upperOffset;
                float lowerOffset;
                // Bars of kind 2 and excluded cells get zero offsets.
                if (yBars != null && yBars.kind != 2 && !cell.excluded) {
                    double[] lower = {0.0};
                    double[] upper = {0.0};
                    ViewFinder.computeErrorBars(yAxis, yBars, yValue, pointIndex, series.children, count, lower, upper);
                    double lowerValue = lower[0];
                    double upperValue = upper[0];
                    float range = (float) yRange;
                    float areaHeight = plotArea.height;
                    if (!yAxis.logScale) {
                        upperOffset = (float) upperValue / range * areaHeight;
                        lowerOffset = (float) lowerValue / range * areaHeight;
                    } else {
                        // On a log axis the bar values are absolute positions. Each offset is
                        // therefore the distance from the point's own offset rather than a length.
                        float valueOffset = (float) yValue / range * areaHeight;
                        lowerOffset = valueOffset - (float) lowerValue / range * areaHeight;
                        upperOffset = (float) upperValue / range * areaHeight - valueOffset;
                    }
                } else {
                    upperOffset = 0.0F;
                    lowerOffset = 0.0F;
                }
                yBars.applyOffsets(point, lowerOffset, upperOffset);
                if (!skipDrawing) {
                    double centerY = !yAxis.clipped ? base - yOffset : base + yOffset;
                    Point3 center = new Point3(pointX, (float) centerY);
                    double secondaryValue = cell.secondaryValue;
                    double numberValue;
                    int drawn;
                    float diameter;
                    // Points outside either axis range are not drawn and report diameter 0.
                    if (secondaryValue <= yEnd && secondaryValue >= yStart && (numberValue = cell.numberValue) <= xEnd && numberValue >= xStart) {
                        float[] drawnSize = {0.0F};
                        Extent extent = plotArea.getSize();
                        float smallerSide = extent.width;
                        float height = extent.height;
                        if (smallerSide > height) {
                            smallerSide = height;
                        }
                        // The largest bubble's radius is one eighth of the plot's smaller side,
                        // e.g. 400 by 240 gives 30.
                        int maxRadius = (int) (smallerSide / 8.0F);
                        double bubbleSize = cell.resultNumber;
                        float scale = series.bubbleScale / 100.0F;
                        int sizeMode = series.sizeMode;
                        boolean absolute = series.highlighted;
                        drawBubble: {
                            // Zero sizes are never drawn. Negative sizes are drawn only when the
                            // series is highlighted, using their magnitude.
                            if (bubbleSize != 0.0) {
                                if (absolute) {
                                    bubbleSize = Math.abs(bubbleSize);
                                } else if (bubbleSize < 0.0) {
                                    drawn = 0;
                                    break drawBubble;
                                }
                                // Size mode 0 scales the bubble's area, any other mode its width
                                double radiusValue = (sizeMode == 0
                                        ? Math.sqrt(Math.pow(maxRadius, 2.0) * Math.PI / maxBubbleSize * bubbleSize / Math.PI)
                                        : maxRadius * 2 / maxBubbleSize * bubbleSize / 2.0) * scale;
                                float centerX = center.x;
                                float radius = (float) radiusValue;
                                float left = centerX - radius;
                                float top = center.y - radius;
                                double fullSize = 2.0F * radius;
                                int layoutFlags = LayoutUtil.FLAGS;
                                // Width and height are rounded up to whole pixels, and the rounded
                                // width becomes the label size.
                                float width = (int) Math.ceil(fullSize);
                                float bubbleHeight = (int) Math.ceil(fullSize);
                                cell.bounds = new Oval(center.x, center.y, radius, radius);
                                GraphicsPath path = new GraphicsPath();
                                path.addEllipse(left, top, width, bubbleHeight);
                                cell.ensureFill();
                                fill: {
                                    // Fill type 0 leaves the bubble unfilled. A negative bubble
                                    // whose fill type is 1 or 2 is painted with the fallback brush
                                    // instead of its own fill.
                                    if (cell.fill.type != 0) {
                                        if (cell.resultNumber < 0.0) {
                                            cell.ensureFill();
                                            if (cell.fill.type != 1) {
                                                cell.ensureFill();
                                                if (cell.fill.type != 2) {
                                                    cell.ensureFill();
                                                    cell.fill.apply(path);
                                                    break fill;
                                                }
                                            }
                                            canvas.drawEllipse(null, new SolidBrush(Color2.fallback()), left, top, width, bubbleHeight);
                                        } else {
                                            cell.ensureFill();
                                            cell.fill.apply(path);
                                        }
                                    }
                                }
                                cell.ensureStroke();
                                cell.stroke.apply(path);
                                drawnSize[0] = width;
                                drawn = 1;
                            } else {
                                drawn = 0;
                            }
                        }
                        diameter = drawnSize[0];
                    } else {
                        drawn = 0;
                        diameter = 0.0F;
                    }
                    // Undrawn points are only listed when the chart includes empty points.
                    if (drawn == 0 && !settings.includeEmpty) {
                        continue;
                    }
                    Object[] entry = {seriesIndex, pointIndex, center, xAxis};
                    cell.labelSize = diameter;
                    ListUtil.addItem(entry, points);
                }
            }
        }
        canvas.restoreState();
        return points;
    }

    /**
     * Builds a new type-2 source from the color's ARGB, copies every effect entry of the given
     * source onto it, then resolves it against the theme's default color.
     */
    public static Color2 copyItems(Chart chart, Color2 color, ByteSource2 source) {
        ByteSource2 copy = new ByteSource2(true);
        copy.setType(2, color.argb);
        PageBreakList effects = source.getEffects();
        int index = 0;
        while (index < effects.size()) {
            ItemList5 target = copy.getEffects();
            ListUtil.addItem(effects.getEntry(index), target.items);
            target.size();
            index = index + 1;
        }
        return copy.resolveWith(chart.document.theme.defaultColor, chart);
    }

    /**
     * Axis types 0 to 3 map to the top, bottom, left and right anchors. Any other type gives null.
     */
    public static ChartContext getAxisOf(ChartContext axis) {
        int axisType = axis.axisType;
        ChartSettings chart = axis.chart;
        if (axisType == 0) {
            return chart.topAnchor;
        }
        if (axisType == 2) {
            return chart.bottomAnchor;
        }
        if (axisType == 1) {
            return chart.leftAnchor;
        }
        return axisType == 3 ? chart.rightAnchor : null;
    }

    /**
     * Moves the stream to a block-aligned target derived from the current position. The stream is
     * lengthened to that target when shorter and is never shortened.
     */
    public static void ensureMinLength(int blockSize, SeekableStream stream) {
        int aligned = AxisRenderer.ceilDivide(blockSize, stream.getPosition()) * blockSize;
        long length = stream.getLength();
        long target = aligned;
        if (length < target) {
            stream.setLength(target);
        }
        stream.seek(target);
    }

    public static void drawAxisLines(ChartContext axis, boolean drawBefore, float x, float y) {
        // Modes 1 and 3 read the cross axis, so they need an axis type from 0 to 3.
        ChartContext crossAxis = AxisRenderer.getAxisOf(axis);
        boolean drawAfter = true;
        // Mode 0 draws both sides and unknown modes draw none. Modes 1 and 3 always draw exactly
        // one side and are mirror images of each other. With the cross axis unchecked, mode 1
        // draws the side opposite to drawBefore and mode 3 the same side. With it checked, the two
        // modes swap.
        switch (axis.mode) {
            case 0:
                drawBefore = true;
                break;
            case 1: {
                boolean inverted = !drawBefore;
                if (!crossAxis.checked) {
                    drawAfter = drawBefore;
                    drawBefore = inverted;
                } else if (!drawBefore) {
                    drawBefore = false;
                } else {
                    drawBefore = true;
                    drawAfter = false;
                }
                break;
            }
            case 3: {
                boolean inverted = !drawBefore;
                if (!crossAxis.checked) {
                    drawAfter = inverted;
                } else if (drawBefore) {
                    drawBefore = false;
                } else {
                    drawBefore = true;
                    drawAfter = false;
                }
                break;
            }
            default:
                drawBefore = false;
                drawAfter = false;
                break;
        }
        LineCanvas lines = axis.topAnchor;
        if (drawBefore) {
            // "Before" spans sideCount above y and "after" spans sideCount below, both at the same
            // x.
            lines.drawLine(x, (y - axis.sideCount), x, y);
        }
        if (drawAfter) {
            lines.drawLine(x, y, x, (axis.sideCount + y));
        }
    }

    public static void bitmapToBytes(Bitmap2 image, byte[][] bytesOut, int[] strideOut) {
        int width = image.getWidth();
        int height = image.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        image.getImage().bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bytesOut[0] = new byte[(pixelCount * 4)];
        // Rows are tightly packed, so the stride is width * 4, e.g. 12 for a width of 3.
        strideOut[0] = (bytesOut[0].length / image.getHeight());
        int index = 0;
        while (index < pixelCount) {
            // The lowest byte of each pixel int is written first, so a packed 0xAARRGGBB value
            // becomes B, G, R, A.
            bytesOut[0][((index * 4) + 0)] = ((byte) (pixels[index] & 255));
            bytesOut[0][((index * 4) + 1)] = ((byte) ((pixels[index] >> 8) & 255));
            bytesOut[0][((index * 4) + 2)] = ((byte) ((pixels[index] >> 16) & 255));
            bytesOut[0][((index * 4) + 3)] = ((byte) ((pixels[index] >> 24) & 255));
            index = index + 1;
        }
    }

    /**
     * The result is signed, first minus second. Unit 1 is the plain serial difference.
     */
    public static int dateDiff(int unit, int serial, int otherSerial, boolean layout) {
        CalendarSystem first = LayoutUtil.getCalendar(serial, layout);
        CalendarSystem second = LayoutUtil.getCalendar(otherSerial, layout);
        switch (unit) {
            case 1:
                return serial - otherSerial;
            case 2:
                // E.g. field 0 equal, field 2 values 3 and 1, and field 3 values 15 and 10 give 0
                // * 12 + 2 + 1 = 3, since a later field 3 adds one.
                return ((((first.getField(0) - second.getField(0)) * 12) + first.getField(2)) - second.getField(2)) + (first.getField(3) - second.getField(3) > 0 ? 1 : 0);
            default:
                // Adds one when field 2 or field 3 of the first is later than in the second.
                return (first.getField(0) - second.getField(0)) + (first.getField(2) - second.getField(2) > 0 || first.getField(3) - second.getField(3) > 0 ? 1 : 0);
        }
    }

    /**
     * Keeps points in ascending x with indices as a parallel list. An equal x goes after existing
     * entries, and null entries are stepped over.
     */
    public static void insertSortedAsc(Point3 point, ArrayList points, ArrayList indices, int index) {
        if (points.size() == 0) {
            points.add(point);
            indices.add(Integer.valueOf(index));
            return;
        } else {
            int position = 0;
            while (position < points.size()) {
                if ((points.get(position) == null) || (!(point.x < ((Point3) points.get(position)).x))) {
                    position = position + 1;
                } else {
                    points.add(position, point);
                    indices.add(position, Integer.valueOf(index));
                    return;
                }
            }
            if (position == points.size()) {
                points.add(point);
                indices.add(Integer.valueOf(index));
            }
            return;
        }
    }

    /**
     * Both branches keep ascending x. The flag picks the scan direction and the tie rule. The
     * forward scan inserts before the first entry with x at least the new x, so ties go first. The
     * backward scan inserts after the last entry with x at most the new x, so ties go last.
     */
    public static void insertSorted(Point3 point, ArrayList points, ArrayList indices, int index, boolean ascending) {
        if (points.size() == 0) {
            ListUtil.addItem(point, points);
            ListUtil.addItem(index, indices);
            return;
        }
        boolean inserted = true;
        if (ascending) {
            int position = 0;
            while (true) {
                if (position > (points.size() - 1)) {
                    inserted = false;
                    break;
                }
                // In the forward scan a null entry stops the search, and the point is inserted in
                // front of it.
                if (points.get(position) != null) {
                    Point3 other = (Point3) points.get(position);
                    if (!(point.x <= other.x)) {
                        position = position + 1;
                        continue;
                    }
                }
                points.add(position, point);
                indices.add(position, Integer.valueOf(index));
                break;
            }
            if (!inserted) {
                ListUtil.addItem(point, points);
                ListUtil.addItem(index, indices);
            }
            return;
        }
        int position = (points.size() - 1);
        while (true) {
            if (position < 0) {
                inserted = false;
                break;
            }
            // In the backward scan a null entry stops the search. A null in the last slot means
            // appending, and any other null puts the point just after it.
            if (points.get(position) == null) {
                if (position == (points.size() - 1)) {
                    ListUtil.addItem(point, points);
                    ListUtil.addItem(index, indices);
                    break;
                }
            } else {
                Point3 other = (Point3) points.get(position);
                if (!(point.x >= other.x)) {
                    position = position - 1;
                    continue;
                }
                if (position == (points.size() - 1)) {
                    ListUtil.addItem(point, points);
                    ListUtil.addItem(index, indices);
                    break;
                }
            }
            points.add((position + 1), point);
            indices.add((position + 1), Integer.valueOf(index));
            break;
        }
        // No entry had x at most the new x, so the point belongs at the front.
        if (!inserted) {
            points.add(0, point);
            indices.add(0, Integer.valueOf(index));
        }
    }
}
