package app.chart2;

import android.os.Bundle;
import app.chart3.CommonUtils;
import app.text.StringUtil;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.t0_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.y0_2;
import app.ads.Context2;
import app.asn1.Asn1Object;
import app.asn1.NullValue;
import app.asn1.ObjectId;
import kotlin.coroutines.Continuation;
import app.util.AdjustValue;
import app.baseoids.BaseHashOids;
import app.billing.ImageBufferReader;
import app.chart3.ChartHelper;
import kotlin.jvm.internal.Intrinsics;
import app.drawing.GraphicsPath;
import app.format.FormatLocale;
import app.geometry.ArcHelper;
import app.geometry.RectConversions;
import app.graphics.Bitmap2;
import app.graphics.ChartPainter;
import app.graphics.IntPair;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.hash.HashFunction;
import app.hashes.Sha1Hash;
import app.hashes.Sha224Hash;
import app.hashes.Sha256Hash;
import app.hashes.Sha384Hash;
import app.hashes.Sha512Hash;
import app.hashoids.HashOids;
import app.helpers.SnackbarHelper;
import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.AxisSettings;
import app.layout.ByteSource2;
import app.layout.CalendarSystem;
import app.layout.Cell3;
import app.layout.CellStyle;
import app.layout.CellValueNode;
import app.layout.Chart;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import app.layout.Child;
import app.layout.Color2;
import app.layout.ColorPalette;
import app.layout.ComponentLayout;
import app.layout.DocumentList;
import app.layout.ConstraintContainer;
import app.layout.Explosion;
import app.layout.ExpressionEvaluator;
import app.layout.FillFormat;
import app.layout.FlexLayout;
import app.layout.Input;
import app.layout.ItemState;
import app.layout.ItemList5;
import app.layout.ItemList6;
import app.layout.LabelOffset;
import app.layout.LayoutNode;
import app.layout.LayoutUtil;
import app.layout.LineFormat;
import app.layout.NodeList;
import app.layout.Offset2;
import app.layout.PageBreakList;
import app.layout.PieLayout;
import app.layout.PointSet;
import app.layout.RecordList3;
import app.layout.SeriesOptions;
import app.layout.SettingsState;
import app.layout.StyleFill;
import app.layout.ShapeNode;
import app.layout.ShapeNode3;
import app.layout.SheetSettings;
import app.layout.StatusByte;
import app.layout.StyleFlags;
import app.layout.TextLayout;
import app.layout.TextParser;
import app.layout.TextRun;
import app.layout.TextRunList;
import app.layout.TextWrapper;
import app.layout.Transformer;
import app.layout.TreeNode;
import app.layout.DateValue;
import app.measure.TextMeasure;
import app.pdf.render.Brush;
import app.pdf.render.ImageParsers;
import app.pdf.render.ValueHolder;
import app.pkix.AlgorithmId;
import app.support.SharedLists;
import app.text.FontTypes;
import util.ViewFinder;
import app.util.ListUtil;
import app.util.Numbers;
import app.util.ValueUtils;
import app.util3.Constants;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.ads.b41;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.zi;
import com.google.android.gms.internal.measurement.ab_2;
import com.google.android.gms.internal.measurement.bb_2;
import com.google.android.gms.internal.measurement.oa_2;
import drawing.Drawable2;
import graphics.Oval;
import graphics.SolidBrush;
import graphics.compat.Font;
import id.ChartPart;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import app.layout.LabelEntry;
import app.regex.RegexPattern;

/**
 * Shared renderer and static helpers for axis labels, bubble points, axis tick lines, byte
 * conversion and sorted point insertion.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final int[] PHOTO_ATTRS = {R.attr.photo_src};
    public static final ValueHolder CONDITION_FALSE = new ValueHolder(5, "CONDITION_FALSE");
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

    public static String formatValue(AxisModel axis, Object value) {
        String pattern = axis.tickLabels.title;
        ConstraintContainer chart = axis.chart;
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
    public static String getLongestLabel(AxisModel axis, ArrayList values, boolean useNumberFormats, ArrayList formats, ShapeNode3 series, SeriesOptions options) {
        ConstraintContainer chart = axis.chart;
        String numberPattern = series.children.get(0).comment;
        // Split with limit -1 keeps trailing empty strings. Those measure zero and never win.
        RegexPattern splitter = new RegexPattern("\\s+", 32);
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
                    DateValue decoration = chart.decoration;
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
                AbstractCanvas renderer = chart.canvas;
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
        ConstraintContainer settings = series.settings;
        AxisModel xAxis;
        AxisModel yAxis;
        // Span count 1 pairs the left and top anchors. Any other count uses the right and bottom
        // anchors.
        if (spanCount == 1) {
            xAxis = settings.horizontalAnchor;
            yAxis = settings.topAnchor;
        } else {
            xAxis = settings.verticalAnchor;
            yAxis = settings.bottomAnchor;
        }
        ItemList6 links = settings.shapeNodes;
        links.size();
        // On a log axis all bounds and the origin are converted first, so offsets below are in log
        // units.
        double yStart = yAxis.logScale ? yAxis.toLogScale(yAxis.angle) : yAxis.angle;
        double yEnd = yAxis.logScale ? yAxis.toLogScale(yAxis.maxValue) : yAxis.maxValue;
        double origin = yAxis.logScale ? yAxis.toLogScale(originValue) : originValue;
        double xStart = xAxis.logScale ? xAxis.toLogScale(xAxis.angle) : xAxis.angle;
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
                double pointXValue = xAxis.clipped ? plotArea.x + plotArea.width - xOffset : plotArea.x + xOffset;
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
                        SizeF2 extent = plotArea.getSize();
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
                                    if (cell.fill.fillType != 0) {
                                        if (cell.resultNumber < 0.0) {
                                            cell.ensureFill();
                                            if (cell.fill.fillType != 1) {
                                                cell.ensureFill();
                                                if (cell.fill.fillType != 2) {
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
            PageBreakList target = copy.getEffects();
            target.addLocation(effects.getEntry(index).type, effects.getEntry(index).value);
            target.size();
            index = index + 1;
        }
        return copy.resolveWith(chart.workbook.workbook, chart);
    }

    /**
     * Axis types 0 to 3 map to the top, bottom, left and right anchors. Any other type gives null.
     */
    public static AxisModel getAxisOf(AxisModel axis) {
        int axisType = axis.axisType;
        ConstraintContainer chart = axis.chart;
        if (axisType == 0) {
            return chart.topAnchor;
        }
        if (axisType == 2) {
            return chart.bottomAnchor;
        }
        if (axisType == 1) {
            return chart.horizontalAnchor;
        }
        return axisType == 3 ? chart.verticalAnchor : null;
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

    public static void drawAxisLines(AxisModel axis, boolean drawBefore, float x, float y) {
        // Modes 1 and 3 read the cross axis, so they need an axis type from 0 to 3.
        AxisModel crossAxis = AxisRenderer.getAxisOf(axis);
        boolean drawAfter = true;
        // Mode 0 draws both sides and unknown modes draw none. Modes 1 and 3 always draw exactly
        // one side and are mirror images of each other. With the cross axis unchecked, mode 1
        // draws the side opposite to drawBefore and mode 3 the same side. With it checked, the two
        // modes swap.
        switch (axis.labelDepth2) {
            case 0:
                drawBefore = true;
                break;
            case 1: {
                boolean inverted = !drawBefore;
                if (!crossAxis.clipped) {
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
                if (!crossAxis.clipped) {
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
        ChartElement lines = axis.labelCalc;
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

    // Static helpers that add axis grid lines, tick marks and label offsets to the ChartElement
    // recorders and offset fields held by a AxisModel.
    // Draws the major and minor grid lines of an axis inside the plot rectangle.
    public static void drawGridLines(Rect2 rect, ShapeNode3 style, AxisModel ctx, boolean horizontal) {
        if (LayoutUtil.isEmpty(rect)) {
            return;
        }
        boolean gridActive = ctx.gridCalc.isActive();
        ChartElement minorLines = ctx.tickCalc;
        if (!gridActive && !minorLines.isActive()) {
            return;
        }
        int orientation = ctx.axisType;
        // Axis length in pixels. Orientations 0 and 2 swap which side is used, so a horizontal
        // call with orientation 0 measures rect.height.
        int length = (int) (horizontal ? (orientation != 0 && orientation != 2) ? rect.width : rect.height : (orientation != 0 && orientation != 2) ? rect.height : rect.width);
        int type = ctx.labelDigits;
        // Date stepping applies only when labelDigits is 2 on orientation 0 or 2, and never with
        // special text.
        boolean flag3 = type == 2 && (orientation == 0 || orientation == 2);
        if (style.isSpecialText()) {
            flag3 = false;
        }
        double upper = ctx.logScale ? ctx.toLogScale(ctx.maxValue) : ctx.maxValue;
        // minValue serves as the major interval and is converted like the bounds when the scale is
        // logarithmic.
        double majorStep = ctx.logScale ? ctx.toLogScale(ctx.minValue) : ctx.minValue;
        double scale;
        double start;
        boolean flag2 = style.isSpecialText();
        ConstraintContainer cfg = ctx.chart;
        // Continuous mapping: scale is pixels per unit. For example, length 400 with a range of 0
        // to 100 gives 4 px per unit.
        if (flag2 || !(orientation == 0 || orientation == 2)) {
            double maxCat = ctx.logScale ? ctx.toLogScale(ctx.maxValue) : ctx.maxValue;
            start = ctx.logScale ? ctx.toLogScale(ctx.angle) : ctx.angle;
            scale = length / (maxCat - start);
        } else {
            // Category mapping uses whole values only.
            double maxVal = (int) ctx.maxValue;
            start = (int) ctx.angle;
            int steps;
            if (flag3) {
                // When reversed or stacked, there is one extra slot and upper moves up one step,
                // so the last category gets its own band. From 1 to 5 this gives 5 steps instead
                // of 4.
                if (cfg.plotArea.reversed || cfg.stacked) {
                    steps = dateDifference(ctx.segmentCount, (int) maxVal, (int) start, cfg.layoutEnabled) + 1;
                    upper = computeMeasure(cfg.layoutEnabled, ctx.segmentCount, ctx.labelStep, 1, (int) upper);
                } else {
                    steps = dateDifference(ctx.segmentCount, (int) maxVal, (int) start, cfg.layoutEnabled);
                    // A single category gives 0 steps; this is forced to 1 so that scale stays
                    // finite.
                    if (steps == 0) {
                        steps = 1;
                    }
                }
            } else if (cfg.plotArea.reversed || cfg.stacked) {
                steps = (int) maxVal - (int) start + 1;
                upper += 1.0;
            } else {
                steps = (int) maxVal - (int) start;
                if (steps == 0) {
                    steps = 1;
                }
            }
            // For example, 300 px over 5 steps is 60 px per step.
            scale = (double) length / steps;
        }
        ChartElement gridLines = ctx.gridCalc;
        // A zero or negative step would never advance the loop, so major lines require a positive
        // step.
        if (gridLines.isActive() && majorStep > 0.0) {
            int digits = LayoutUtil.getDecimalDigits(majorStep);
            // Both sides are rounded to the step's digits, so float drift in the running value
            // cannot end the loop before the last line.
            double current = LayoutUtil.roundTo(start, digits);
            upper = LayoutUtil.roundTo(upper, digits);
            int i = 1;
            // raw keeps the unrounded position for the next step; current is used only for the
            // comparison.
            double raw = start;
            while (current <= upper) {
                double offset = flag3
                        ? dateDifference(ctx.segmentCount, (int) raw, (int) start, cfg.layoutEnabled)
                        : raw - start;
                double axisPos = offset * scale;
                // When overflow is allowed, no line is drawn at the first or the last value.
                boolean isStartOrEnd = cfg.textStyle.overflow.isAllowed() && (current == start || current == upper);
                if (!isStartOrEnd) {
                    if (horizontal) {
                        if (orientation != 0 && orientation != 2) {
                            if (ctx.clipped) {
                                // Clipped axes measure from the right or top edge instead of the
                                // left or bottom edge.
                                float x = (float) (rect.x + rect.width - axisPos);
                                gridLines.addRectangle(x, rect.y, x, rect.y + rect.height);
                            } else {
                                gridLines.addRectangle((float) (rect.x + axisPos), rect.y, (float) (rect.x + axisPos), rect.y + rect.height);
                            }
                        } else if (ctx.clipped) {
                            gridLines.addRectangle(rect.x, (float) (rect.y + axisPos), rect.x + rect.width, (float) (rect.y + axisPos));
                        } else {
                            gridLines.addRectangle(rect.x, (float) (rect.y + rect.height - axisPos), rect.x + rect.width, (float) (rect.y + rect.height - axisPos));
                        }
                    } else if (orientation == 0 || orientation == 2) {
                        if (ctx.clipped) {
                            float x = (float) (rect.x + rect.width - axisPos);
                            gridLines.addRectangle(x, rect.y, x, rect.y + rect.height);
                        } else {
                            gridLines.addRectangle((float) (rect.x + axisPos), rect.y, (float) (rect.x + axisPos), rect.y + rect.height);
                        }
                    } else if (ctx.clipped) {
                        gridLines.addRectangle(rect.x, (float) (rect.y + axisPos), rect.x + rect.width, (float) (rect.y + axisPos));
                    } else {
                        gridLines.addRectangle(rect.x, (float) (rect.y + rect.height - axisPos), rect.x + rect.width, (float) (rect.y + rect.height - axisPos));
                    }
                }
                if (flag3) {
                    raw = computeMeasure(cfg.layoutEnabled, ctx.segmentCount, ctx.labelStep, (int) majorStep, (int) raw);
                    current = LayoutUtil.roundTo(raw, digits);
                } else {
                    // Categories advance by gapSize × step from the previous value. Value axes
                    // recompute i × step + start, so error does not accumulate from line to line.
                    if (!style.isSpecialText() && (orientation == 0 || orientation == 2)) {
                        raw = ctx.gapSize * majorStep + raw;
                    } else {
                        raw = i * majorStep + start;
                    }
                    current = LayoutUtil.roundTo(raw, digits);
                }
                i++;
            }
        }
        if (!ctx.logScale) {
            double minor = ctx.minPadding;
            if (minorLines.isActive() && minor > 0.0) {
                int majorDiff;
                // majorDiff is the number of date units between two major lines. It is used only
                // in date mode to detect minors that fall on majors.
                if (flag3) {
                    int first = (int) start;
                    int next = computeMeasure(cfg.layoutEnabled, ctx.segmentCount, ctx.labelStep, (int) majorStep, first);
                    majorDiff = dateDifference(ctx.segmentCount, next, first, cfg.layoutEnabled);
                } else {
                    majorDiff = 0;
                }
                double tick = start;
                while (tick <= upper) {
                    double axisPos;
                    // Minor lines that fall on a drawn major line are skipped.
                    boolean onMajor;
                    if (flag3) {
                        int diffPos = dateDifference(ctx.segmentCount, (int) tick, (int) start, cfg.layoutEnabled);
                        axisPos = diffPos * scale;
                        onMajor = diffPos % majorDiff == 0 && gridLines.isActive();
                    } else {
                        axisPos = (tick - start) * scale;
                        // The remainder is compared exactly with 0.0, so a minor line is treated
                        // as falling on a major line only when the distance is an exact multiple
                        // of the step.
                        onMajor = LayoutUtil.difference(tick, start) % majorStep == 0.0 && gridLines.isActive();
                    }
                    boolean withinRange = cfg.textStyle.overflow.isAllowed() && (tick == start || tick == upper);
                    if (!withinRange && !onMajor) {
                        if (horizontal) {
                            if (orientation != 0 && orientation != 2) {
                                if (ctx.clipped) {
                                    float x = (float) (rect.x + rect.width - axisPos);
                                    minorLines.addRectangle(x, rect.y, x, rect.y + rect.height);
                                } else {
                                    minorLines.addRectangle((float) (rect.x + axisPos), rect.y, (float) (rect.x + axisPos), rect.y + rect.height);
                                }
                            } else if (!ctx.clipped) {
                                minorLines.addRectangle(rect.x, (float) (rect.y + rect.height - axisPos), rect.x + rect.width, (float) (rect.y + rect.height - axisPos));
                            } else {
                                minorLines.addRectangle(rect.x, (float) (rect.y + axisPos), rect.x + rect.width, (float) (rect.y + axisPos));
                            }
                        } else if (orientation == 0 || orientation == 2) {
                            if (ctx.clipped) {
                                float x = (float) (rect.x + rect.width - axisPos);
                                minorLines.addRectangle(x, rect.y, x, rect.y + rect.height);
                            } else {
                                minorLines.addRectangle((float) (rect.x + axisPos), rect.y, (float) (rect.x + axisPos), rect.y + rect.height);
                            }
                        } else if (!ctx.clipped) {
                            minorLines.addRectangle(rect.x, (float) (rect.y + rect.height - axisPos), rect.x + rect.width, (float) (rect.y + rect.height - axisPos));
                        } else {
                            minorLines.addRectangle(rect.x, (float) (rect.y + axisPos), rect.x + rect.width, (float) (rect.y + axisPos));
                        }
                    }
                    if (flag3) {
                        // Minor date steps use ctx.quotient, whereas major date steps use
                        // labelStep.
                        tick = computeMeasure(cfg.layoutEnabled, ctx.segmentCount, ctx.precisionDigits, (int) minor, (int) tick);
                    } else if (!style.isSpecialText() && (orientation == 0 || orientation == 2)) {
                        tick = ctx.gapSize * minor + tick;
                    } else {
                        tick = LayoutUtil.nextStep(tick, minor);
                    }
                }
            }
        } else if (minorLines.isActive()) {
            // Log-scale minor lines are drawn for each pair of adjacent dataPoints; index j holds
            // the slot's upper value and j + 1 its lower value. With logBase 10 and a slot from 10
            // to 100, sub is 10, and lines land at 20, 30 … 90. The 0.4 and 0.5 margins drop the
            // values that sit on the slot's own ends.
            if (!ctx.clipped) {
                for (int j = ctx.dataPoints.size() - 2; j >= 0; j--) {
                    double slotStart = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j + 1)));
                    double slotEnd = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j)));
                    double sub = slotEnd / ctx.logBase;
                    for (double pos = sub; pos < slotEnd - sub * 0.5; pos += sub) {
                        if (pos > sub * 0.4 + slotStart) {
                            // Maps log(pos) linearly from the span between getScaledMax and
                            // getMaxValue onto the axis length in pixels.
                            double loc = (ctx.toLogScale(pos) - ctx.getScaledMax()) * length / (ctx.getMaxValue() - ctx.getScaledMax());
                            if (!horizontal && !ctx.isHorizontal()) {
                                float y = (float) (rect.y + rect.height - loc);
                                minorLines.addRectangle(rect.x, y, rect.x + rect.width, y);
                            } else {
                                float x = (float) (rect.x + loc);
                                minorLines.addRectangle(x, rect.y, x, rect.y + rect.height);
                            }
                        }
                    }
                }
            } else {
                // The clipped branch walks the slots in the other order and mirrors positions from
                // the top or right edge.
                for (int j = 0; j < ctx.dataPoints.size() - 1; j++) {
                    double slotStart = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j + 1)));
                    double slotEnd = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j)));
                    double sub = slotEnd / ctx.logBase;
                    for (double pos = sub; pos < slotEnd - sub * 0.5; pos += sub) {
                        if (pos > sub * 0.4 + slotStart) {
                            double loc = (ctx.toLogScale(pos) - ctx.getScaledMax()) * length / (ctx.getMaxValue() - ctx.getScaledMax());
                            if (!horizontal && !ctx.isHorizontal()) {
                                float y = (float) (rect.y + loc);
                                minorLines.addRectangle(rect.x, y, rect.x + rect.width, y);
                            } else {
                                float x = (float) (rect.x + rect.width - loc);
                                minorLines.addRectangle(x, rect.y, x, rect.y + rect.height);
                            }
                        }
                    }
                }
            }
        }
    }

    // Measures the first and last tick labels and stores half their size as the axis label offsets.
    public static void computeLabelOffsets(AxisModel ctx, ShapeNode3 style, boolean horizontal) {
        // With labelCount 3 or no data points, the method returns and the existing offsets stay
        // unchanged.
        if (ctx.tickDigitsField == 3 || ctx.dataPoints.size() == 0) {
            return;
        }
        Cell3 format = style.children.getChild(0);
        String formatStr = format != null ? format.comment : "";
        SeriesOptions axisText = ctx.tickLabels;
        boolean flag2 = axisText.visible && format != null;
        int maxDecimals = LayoutUtil.getDecimalDigits(ctx.logScale ? ctx.toLogScale(ctx.minValue) : ctx.minValue);
        int firstOffset = 0;
        int lastOffset = 0;
        // Only the first and last data points are measured.
        for (int i = 0; i < ctx.dataPoints.size(); i++) {
            if (i != 0 && i != ctx.dataPoints.size() - 1) {
                continue;
            }
            double dataVal = CommonUtils.toDouble(ctx.dataPoints.get(i));
            // At 15 or more decimal digits, the value is left unrounded.
            if (maxDecimals < 15) {
                dataVal = LayoutUtil.roundTo(dataVal, maxDecimals);
            }
            if (ctx.logScale) {
                dataVal = ctx.fromLogScale(dataVal);
            }
            // When isFormatted is set, "0%" replaces the format taken from the first child.
            String finalFormat = ctx.flipped ? "0%" : formatStr;
            if (!ctx.logScale) {
                // Linear values are scaled by the decimal exponent before formatting. With
                // exponent 3, a value of 2.5 is shown as 2500.
                dataVal *= Math.pow(10.0, ctx.axisSettings.getDecimalExponent());
            }
            ConstraintContainer cfg = ctx.chart;
            String labelText = flag2
                    ? StringUtil.formatNumber(cfg.decoration, dataVal, finalFormat, cfg.layoutEnabled)
                    : formatValue(ctx, dataVal);
            IntPair txtSize = ViewFinder.measureText(cfg.context, labelText, axisText.getManualValue(), axisText.resolveSource(), cfg.guide.bounds.getSize(), axisText.getStyle());
            // Integer halving truncates, so a width of 45 gives 22. For a vertical axis, the first
            // point's height goes to lastOffset.
            if (i == 0) {
                if (horizontal) {
                    firstOffset = txtSize.first / 2;
                } else {
                    lastOffset = txtSize.second / 2;
                }
            }
            if (i == ctx.dataPoints.size() - 1) {
                if (horizontal) {
                    lastOffset = txtSize.first / 2;
                } else {
                    firstOffset = txtSize.second / 2;
                }
            }
        }
        // After the swap, an unclipped horizontal axis gets labelOffset = half the last label's
        // width and tickOffset = half the first label's width. An unclipped vertical axis gets
        // half the first label's height and half the last label's height.
        if (!ctx.clipped) {
            int tmp = lastOffset;
            lastOffset = firstOffset;
            firstOffset = tmp;
        }
        ctx.labelOffset = firstOffset;
        ctx.tickOffset = lastOffset;
    }

    /**
     * Throws for null or "". A string of spaces passes.
     */
    public static void checkNotEmpty(String name) {
        boolean ok = name != null && name.length() > 0;
        if (!ok) {
            throw new IllegalArgumentException("The argument cannot be null or empty string.\\r\\nParameter name: \"name");
        }
    }

    // Draws one major tick mark at (x, y), above and/or below depending on the tick mode.
    public static void drawMajorTick(AxisModel ctx, boolean horizontal, float x, float y) {
        // Only frozen is read from the resolved axis; the mode itself comes from ctx.
        AxisModel self = getAxisOf(ctx);
        boolean drawUp;
        boolean drawDown;
        // In mode 0 the tick is drawn on both sides. In modes 1 and 3 it is drawn on one side,
        // chosen by horizontal and swapped when frozen. Any other mode draws nothing.
        switch (ctx.majorDivisions) {
            case 0:
                drawUp = true;
                drawDown = true;
                break;
            case 1:
                if (!self.clipped) {
                    drawUp = !horizontal;
                    drawDown = horizontal;
                } else {
                    drawUp = horizontal;
                    drawDown = !horizontal;
                }
                break;
            case 3:
                if (!self.clipped) {
                    drawUp = horizontal;
                    drawDown = !horizontal;
                } else {
                    drawUp = !horizontal;
                    drawDown = horizontal;
                }
                break;
            default:
                drawUp = false;
                drawDown = false;
                break;
        }
        ChartElement el = ctx.labelCalc;
        if (drawUp) {
            // Ticks are labelDepth long and extend toward smaller y or larger y from y.
            el.addRectangle(x, y - ctx.labelDepth, x, y);
        }
        if (drawDown) {
            el.addRectangle(x, y, x, ctx.labelDepth + y);
        }
    }

    // Draws the logarithmic minor tick marks between two axis values along the span from start to end.
    public static void drawLogSegment(AxisModel ctx, boolean horizontal, float y, float start, float end, double high, double low) {
        // Mode 2 returns before any log conversion is done.
        if (ctx.majorDivisions == 2) {
            return;
        }
        AxisModel self = getAxisOf(ctx);
        boolean flag1;
        boolean flag2;
        switch (ctx.majorDivisions) {
            case 0:
                flag1 = true;
                flag2 = true;
                break;
            case 1:
                if (!self.clipped) {
                    flag1 = !horizontal;
                    flag2 = horizontal;
                } else {
                    flag1 = horizontal;
                    flag2 = !horizontal;
                }
                break;
            case 3:
                if (!self.clipped) {
                    flag1 = horizontal;
                    flag2 = !horizontal;
                } else {
                    flag1 = !horizontal;
                    flag2 = horizontal;
                }
                break;
            default:
                flag1 = false;
                flag2 = false;
                break;
        }
        double lowValue = ctx.fromLogScale(low);
        double highValue = ctx.fromLogScale(high);
        // With logBase 10 and a high value of 100, the step is 10. Together with the 0.4 and 0.5
        // margins, ticks fall at 20 … 90 when low is 10.
        double step = highValue / ctx.logBase;
        ChartElement el = ctx.labelCalc;
        if (!ctx.clipped) {
            for (double v = step; v < highValue - step * 0.5; v += step) {
                if (v > step * 0.4 + lowValue) {
                    // Interpolates between start and end. The clipped branch measures from end.
                    float pos = (float) (start + (ctx.toLogScale(v) - ctx.getScaledMax()) * (end - start) / (ctx.getMaxValue() - ctx.getScaledMax()));
                    if (flag1) {
                        el.addRectangle(pos, y, pos, y - ctx.labelDepth);
                    }
                    if (flag2) {
                        el.addRectangle(pos, y, pos, ctx.labelDepth + y);
                    }
                }
            }
        } else {
            for (double v = step; v < highValue - step * 0.5; v += step) {
                if (v > step * 0.4 + lowValue) {
                    float pos = (float) (end - (ctx.toLogScale(v) - ctx.getScaledMax()) * (end - start) / (ctx.getMaxValue() - ctx.getScaledMax()));
                    if (flag1) {
                        el.addRectangle(pos, y, pos, y - ctx.labelDepth);
                    }
                    if (flag2) {
                        el.addRectangle(pos, y, pos, ctx.labelDepth + y);
                    }
                }
            }
        }
    }

    // Draws the axis line and a tick for every category whose distance to its neighbour equals the major step.
    public static void drawCategoryTicks(AxisModel ctx, boolean horizontal, float start, Rect2 bounds) {
        if (LayoutUtil.isEmpty(bounds)) {
            return;
        }
        ChartElement el = ctx.labelCalc;
        // The baseline is drawn across the full width even when no tick passes the spacing test.
        el.addRectangle(bounds.x, start, bounds.x + bounds.width, start);
        if (!ctx.clipped) {
            for (int i = 0; i < ctx.dataPoints.size(); i++) {
                // Entries are cast to Double, so any other Number type throws ClassCastException.
                double a = (Double) ctx.dataPoints.get(i);
                // Indices above 1 are compared with the previous point, and indices 0 and 1 with
                // the next point. A point whose gap differs from minValue, rounded to the pair's
                // precision, gets no tick. A single point has no neighbour and always gets a tick.
                if (i - 1 > 0) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i - 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i - 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                } else if (!(i + 1 >= ctx.dataPoints.size())) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i + 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i + 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                }
                // For example, a value of 2.5 on a range of 0 to 10 across 200 px is placed at 50
                // px.
                double loc = (a - ctx.angle) / (ctx.maxValue - ctx.angle) * bounds.width;
                drawAxisLines(ctx, horizontal, (float) (loc + bounds.x), start);
            }
        } else {
            for (int i = ctx.dataPoints.size() - 1; i >= 0; i--) {
                double a = (Double) ctx.dataPoints.get(i);
                if (i - 1 > 0) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i - 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i - 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                } else if (!(i + 1 >= ctx.dataPoints.size())) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i + 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i + 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                }
                // Clipped axes place values from maxValue down, which mirrors the layout.
                double loc = (ctx.maxValue - a) / (ctx.maxValue - ctx.angle) * bounds.width;
                drawAxisLines(ctx, horizontal, (float) (loc + bounds.x), start);
            }
        }
        // Tick marks for the whole span are added after the per-category lines.
        drawTickMarks(ctx, horizontal, start, bounds.x, bounds.x + bounds.width);
    }

    // Emits axis lines, tick marks and minor lines as rectangles into the axis model's labelCalc; a
    // tick or line is a rectangle with zero width or zero height.
    /**
     * Draws ticks along the vertical extent of rect at axisX. When labelDigits is 2, spacing comes
     * from the data points and dateDifference; otherwise tickCount evenly spaced positions are
     * used. An empty rect draws nothing, not even the axis line.
     */
    public static void drawTicks(AxisModel axisModel, boolean primary, float axisX, Rect2 rect, int tickCount) {
        if (ChartConstants.isEmpty(rect)) {
            return;
        }
        int mode = axisModel.labelDigits;
        ConstraintContainer chart = axisModel.chart;
        ChartElement labelCalc = axisModel.labelCalc;
        if (mode == 2) {
            ArrayList dataPoints = axisModel.dataPoints;
            int top = (int) rect.y;
            // The axis line itself is a zero-width rectangle from rect.top to its bottom edge.
            labelCalc.addRectangle(axisX, top, axisX, top + rect.height);
            int maxValue = (int) axisModel.maxValue;
            int previousValue = (int) axisModel.angle;
            int segmentCount = axisModel.segmentCount;
            int divisions;
            // Without anchor.left or selected, the span is split into exactly dateDifference
            // parts, raised to 1 so the division below never divides by zero. Otherwise one extra
            // division is added.
            if (!chart.horizontalAnchor.visible && !chart.selected) {
                divisions = dateDifference(segmentCount, maxValue, previousValue, chart.layoutEnabled);
                if (divisions == 0) {
                    divisions = 1;
                }
            } else {
                divisions = dateDifference(segmentCount, maxValue, previousValue, chart.layoutEnabled) + 1;
            }
            int height = (int) rect.height;
            // Pixels per unit of dateDifference. For example, height 200 and 4 divisions give 50.
            double step = (double) height / divisions;
            // A clipped axis runs downward from rect.top; otherwise it runs upward from the bottom
            // edge.
            float position = axisModel.clipped ? rect.y : rect.y + height;
            for (int index = 0; index < dataPoints.size(); index++) {
                int value = CommonUtils.toInt(axisModel.dataPoints.get(index));
                int measure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, value);
                // position is a running sum over the data points, so each tick lands relative to
                // the previous one and the list order matters.
                float offset = (float) (dateDifference(segmentCount, measure, value, chart.layoutEnabled) * step);
                boolean clipped = axisModel.clipped;
                if (clipped) {
                    position += offset;
                } else {
                    position -= offset;
                }
                // The first data point also puts a tick at the axis start, before its own tick.
                if (index == 0) {
                    drawEdgeTicks(axisModel, primary, axisX, clipped ? rect.y : rect.y + rect.height);
                }
                // gapSize must not be zero, or the modulo throws ArithmeticException. Only every
                // gapSize-th data point gets a tick.
                if (index % axisModel.gapSize == 0) {
                    int rectTop = (int) rect.y;
                    // small tolerance so ticks on the border are still drawn
                    if (position + 0.01F >= rectTop && position - 0.01F <= rectTop + rect.height) {
                        drawEdgeTicks(axisModel, primary, axisX, position);
                    }
                }
            }
            float linePosition = axisModel.clipped ? rect.y : rect.y + rect.height;
            int nextMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, previousValue);
            // This loop ends only when linePosition leaves rect, so every step must move
            // linePosition.
            while (true) {
                int currentMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, previousValue);
                boolean drawLine;
                // A line is drawn only where the minor sequence (precisionDigits, minPadding) does
                // not hit the current major value. On a hit, the major value advances and the line
                // is skipped.
                if (currentMeasure == nextMeasure) {
                    nextMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, nextMeasure);
                    drawLine = false;
                } else {
                    drawLine = true;
                }
                // Keeps nextMeasure ahead of currentMeasure so later comparisons match the next
                // major value.
                if (currentMeasure >= nextMeasure) {
                    nextMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, nextMeasure);
                }
                float offset = (float) (dateDifference(segmentCount, currentMeasure, previousValue, chart.layoutEnabled) * step);
                if (axisModel.clipped) {
                    linePosition += offset;
                } else {
                    linePosition -= offset;
                }
                if (drawLine) {
                    int rectTop = (int) rect.y;
                    // Unlike the ticks above, lines get no border tolerance.
                    if (linePosition >= rectTop && linePosition <= rectTop + rect.height) {
                        drawEdgeLines(axisModel, primary, axisX, linePosition);
                    }
                }
                int rectTop = (int) rect.y;
                // A line just outside rect is neither drawn nor followed; the loop ends there.
                if (!(linePosition >= rectTop) || !(linePosition <= rectTop + rect.height)) {
                    return;
                }
                previousValue = currentMeasure;
            }
        }
        int top = (int) rect.y;
        labelCalc.addRectangle(axisX, top, axisX, top + rect.height);
        int divisions;
        // With neither visible nor selected, the span has tickCount - 1 divisions, but at least 1.
        // For example, tickCount 5 gives 4 divisions, and height 200 then gives a step of 50.
        if (!axisModel.visible && !chart.selected) {
            int reduced = tickCount - 1;
            divisions = reduced == 0 ? 1 : reduced;
        } else {
            divisions = tickCount;
        }
        double step = (double) rect.height / divisions;
        int index = 0;
        while (index < tickCount) {
            boolean clipped = axisModel.clipped;
            float position;
            if (clipped) {
                // position is computed for index + 1 before index is incremented below, so it is
                // the tick after the current index.
                position = (float) ((index + 1) * step + rect.y);
            } else {
                position = (float) (rect.y + rect.height - (index + 1) * step);
            }
            // The axis start gets its own tick and a line half a gap away. Each is drawn only if
            // it falls inside rect.
            if (index == 0) {
                float start = clipped ? rect.y : rect.y + rect.height;
                int rectTop = (int) rect.y;
                if (start >= rectTop && start <= rectTop + rect.height) {
                    drawEdgeTicks(axisModel, primary, axisX, start);
                }
                float halfway;
                if (!axisModel.clipped) {
                    // The line sits gapSize * step / 2 from the start. For example, gapSize 2 and
                    // step 50 put it 50 pixels away.
                    halfway = start + (float) (axisModel.gapSize * step / 2.0);
                } else {
                    halfway = start - (float) (axisModel.gapSize * step / 2.0);
                }
                int boundTop = (int) rect.y;
                if (halfway >= boundTop && halfway <= boundTop + rect.height) {
                    drawEdgeLines(axisModel, primary, axisX, halfway);
                }
            }
            index++;
            // After the increment, ticks land at positions gapSize, 2 * gapSize and so on. gapSize
            // must not be zero.
            if (index % axisModel.gapSize == 0) {
                int rectTop = (int) rect.y;
                if (position >= rectTop && position <= rectTop + rect.height) {
                    drawEdgeTicks(axisModel, primary, axisX, position);
                }
                float halfway;
                if (!axisModel.clipped) {
                    halfway = position + (float) (axisModel.gapSize * step / 2.0);
                } else {
                    halfway = position - (float) (axisModel.gapSize * step / 2.0);
                }
                int boundTop = (int) rect.y;
                if (halfway >= boundTop && halfway <= boundTop + rect.height) {
                    drawEdgeLines(axisModel, primary, axisX, halfway);
                }
            }
        }
    }

    /**
     * Draws major and minor ticks along the axis between the chart's first two corner points. A
     * positive offset draws a second pass with both corners moved up by offset.
     */
    public static void drawDiagonalTicks(AxisModel axisModel, int offset) {
        ConstraintContainer chart = axisModel.chart;
        // Nothing is drawn when both maxTicks and majorDivisions are 2, or when labelCalc is not
        // visible.
        if (axisModel.labelDepth2 != 2 || axisModel.majorDivisions != 2) {
            ChartElement labelCalc = axisModel.labelCalc;
            if (labelCalc.isVisible()) {
                Point3[] corners = CommonUtils.getCornerPoints(chart);
                Point3 end = corners[1];
                float endX = end.x;
                Point3 start = corners[0];
                float startX = start.x;
                double angle;
                // Equal x values would divide by zero in the slope below.
                if (endX == startX) {
                    // vertical axis: PI / 2
                    angle = 1.5707963267948966;
                } else {
                    // The angle from horizontal, in the range 0 to PI / 2, whichever way the
                    // corners are ordered.
                    angle = Math.atan(Math.abs((start.y - end.y) / (endX - startX)));
                }
                int maxValue = (int) axisModel.maxValue;
                int baseValue = (int) axisModel.angle;
                int segmentCount = axisModel.segmentCount;
                // Same rule as drawTicks: one extra division when visible or selected; otherwise
                // the count is at least 1.
                boolean extraDivision = axisModel.visible || chart.selected;
                ConstraintContainer layoutChart = axisModel.chart;
                int divisions;
                if (extraDivision) {
                    divisions = dateDifference(segmentCount, maxValue, baseValue, layoutChart.layoutEnabled) + 1;
                } else {
                    divisions = dateDifference(segmentCount, maxValue, baseValue, layoutChart.layoutEnabled);
                    if (divisions == 0) {
                        divisions = 1;
                    }
                }
                // With negative primaryPadding, the shift is applied before the first pass and
                // offset is cleared, so only one pass is drawn. This changes the returned corner
                // points in place.
                if (chart.surfaceType < 0 && offset > 0) {
                    Point3 first = corners[0];
                    float shift = offset;
                    first.y = first.y - shift;
                    corners[1].y -= shift;
                    offset = 0;
                }
                while (true) {
                    // up to PI / 4 the axis is treated as horizontal, otherwise as vertical
                    if (angle <= 0.7853981633974483) {
                        // Mode 0 draws on both sides and mode 1 on one side picked by the sign of
                        // primaryPadding. Mode 3 picks the opposite side from mode 1, and any
                        // other mode draws no major ticks.
                        int majorMode = axisModel.labelDepth2;
                        boolean drawBefore;
                        boolean drawAfter;
                        if (majorMode != 0) {
                            if (majorMode != 1) {
                                if (majorMode != 3) {
                                    drawBefore = false;
                                    drawAfter = false;
                                } else if (chart.surfaceType >= 0) {
                                    drawBefore = false;
                                    drawAfter = true;
                                } else {
                                    drawBefore = true;
                                    drawAfter = false;
                                }
                            } else if (chart.surfaceType < 0) {
                                drawBefore = false;
                                drawAfter = true;
                            } else {
                                drawBefore = true;
                                drawAfter = false;
                            }
                        } else {
                            drawBefore = true;
                            drawAfter = true;
                        }
                        Point3 to;
                        Point3 from;
                        // A clipped axis is walked from the second corner back to the first.
                        if (!axisModel.clipped) {
                            from = corners[0];
                            to = corners[1];
                        } else {
                            from = corners[1];
                            to = corners[0];
                        }
                        float toX = to.x;
                        float x = from.x;
                        float count = divisions;
                        // Per-unit step along the axis. For example, corners at x 0 and x 300 with
                        // 3 divisions give stepX 100.
                        float stepX = (toX - x) / count;
                        float toY = to.y;
                        float y = from.y;
                        float stepY = (toY - y) / count;
                        while (true) {
                            float fromX = from.x;
                            // This is true only once x has gone past either end of the segment.
                            // The walk stops when oa_2.withoutFloatNoise of x also differs from that of both ends.
                            // Minor ticks are drawn in one sweep right before that stop, so they
                            // follow all major ticks.
                            if ((!(fromX <= x) || !(x <= to.x)) && (!(fromX >= x) || !(x >= to.x))) {
                                double position = x;
                                if (oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(from.x) && oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(to.x)) {
                                    int minorMode = axisModel.majorDivisions;
                                    boolean minorBefore;
                                    boolean minorAfter;
                                    if (minorMode != 0) {
                                        if (minorMode != 1) {
                                            if (minorMode != 3) {
                                                minorBefore = false;
                                                minorAfter = false;
                                            } else if (chart.surfaceType >= 0) {
                                                minorBefore = false;
                                                minorAfter = true;
                                            } else {
                                                minorBefore = true;
                                                minorAfter = false;
                                            }
                                        } else if (chart.surfaceType < 0) {
                                            minorBefore = false;
                                            minorAfter = true;
                                        } else {
                                            minorBefore = true;
                                            minorAfter = false;
                                        }
                                    } else {
                                        minorBefore = true;
                                        minorAfter = true;
                                    }
                                    float minorX = from.x;
                                    float minorY = from.y;
                                    while (true) {
                                        float minorFromX = from.x;
                                        // The minor sweep uses the same end test as the major
                                        // walk, on minorX.
                                        if ((!(minorFromX <= minorX) || !(minorX <= to.x)) && (!(minorFromX >= minorX) || !(minorX >= to.x))) {
                                            double minorPosition = minorX;
                                            if (oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(from.x) && oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(to.x)) {
                                                break;
                                            }
                                        }
                                        if (minorBefore) {
                                            labelCalc.addRectangle(minorX, minorY - axisModel.sideCount, minorX, minorY);
                                        }
                                        if (minorAfter) {
                                            labelCalc.addRectangle(minorX, minorY, minorX, axisModel.sideCount + minorY);
                                        }
                                        // All arguments here are fixed inside the loop, so the
                                        // minor step is constant. It is based on precisionDigits
                                        // and minPadding from baseValue.
                                        minorX += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.angle), (int) axisModel.angle, layoutChart.layoutEnabled) * stepX;
                                        minorY += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.angle), (int) axisModel.angle, layoutChart.layoutEnabled) * stepY;
                                    }
                                    break;
                                }
                            }
                            if (drawBefore) {
                                labelCalc.addRectangle(x, y - axisModel.labelDepth, x, y);
                            }
                            if (drawAfter) {
                                labelCalc.addRectangle(x, y, x, y + axisModel.labelDepth);
                            }
                            // The major step is based on labelStep and minValue from baseValue,
                            // and it is also constant per pass.
                            x = dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.angle), (int) axisModel.angle, layoutChart.layoutEnabled) * stepX + x;
                            y = stepY * dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.angle), (int) axisModel.angle, layoutChart.layoutEnabled) + y;
                        }
                    } else {
                        // A steep axis gets horizontal ticks. The side is picked from
                        // secondaryPadding read as an angle in degrees.
                        int majorMode = axisModel.labelDepth2;
                        boolean drawAfter;
                        boolean drawBefore;
                        if (majorMode != 0) {
                            if (majorMode != 1) {
                                if (majorMode != 3) {
                                    drawAfter = false;
                                    drawBefore = false;
                                } else {
                                    int rotation = chart.minSize;
                                    if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
                                        drawAfter = true;
                                        drawBefore = false;
                                    } else {
                                        drawAfter = false;
                                        drawBefore = true;
                                    }
                                }
                            } else {
                                int rotation = chart.minSize;
                                // Mode 1 draws after the point for angles below 90 or from 225 up
                                // to but not including 270, and before it otherwise. Mode 3 is the
                                // inverse.
                                if (rotation < 90 || rotation >= 225 && rotation < 270) {
                                    drawAfter = true;
                                    drawBefore = false;
                                } else {
                                    drawAfter = false;
                                    drawBefore = true;
                                }
                            }
                        } else {
                            drawAfter = true;
                            drawBefore = true;
                        }
                        Point3 to;
                        Point3 from;
                        if (!axisModel.clipped) {
                            from = corners[0];
                            to = corners[1];
                        } else {
                            from = corners[1];
                            to = corners[0];
                        }
                        float toX = to.x;
                        float x = from.x;
                        float count = divisions;
                        float stepX = (toX - x) / count;
                        float toY = to.y;
                        float y = from.y;
                        float stepY = (toY - y) / count;
                        while (true) {
                            float fromY = from.y;
                            // Same end test as the shallow case, applied to y because x may not
                            // change along a steep axis.
                            if ((!(fromY <= y) || !(y <= to.y)) && (!(fromY >= y) || !(y >= to.y))) {
                                double position = y;
                                if (oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(from.y) && oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(to.y)) {
                                    int minorMode = axisModel.majorDivisions;
                                    boolean minorAfter;
                                    boolean minorBefore;
                                    if (minorMode != 0) {
                                        if (minorMode != 1) {
                                            if (minorMode != 3) {
                                                minorAfter = false;
                                                minorBefore = false;
                                            } else {
                                                int rotation = chart.minSize;
                                                if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
                                                    minorAfter = true;
                                                    minorBefore = false;
                                                } else {
                                                    minorAfter = false;
                                                    minorBefore = true;
                                                }
                                            }
                                        } else {
                                            int rotation = chart.minSize;
                                            if (rotation < 90 || rotation >= 225 && rotation < 270) {
                                                minorAfter = true;
                                                minorBefore = false;
                                            } else {
                                                minorAfter = false;
                                                minorBefore = true;
                                            }
                                        }
                                    } else {
                                        minorAfter = true;
                                        minorBefore = true;
                                    }
                                    float minorX = from.x;
                                    float minorY = from.y;
                                    while (true) {
                                        float minorFromY = from.y;
                                        if ((!(minorFromY <= minorY) || !(minorY <= to.y)) && (!(minorFromY >= minorY) || !(minorY >= to.y))) {
                                            double minorPosition = minorY;
                                            if (oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(from.y) && oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(to.y)) {
                                                break;
                                            }
                                        }
                                        if (minorAfter) {
                                            labelCalc.addRectangle(minorX, minorY, axisModel.sideCount + minorX, minorY);
                                        }
                                        if (minorBefore) {
                                            labelCalc.addRectangle(minorX - axisModel.sideCount, minorY, minorX, minorY);
                                        }
                                        boolean layoutEnabled = layoutChart.layoutEnabled;
                                        minorX += dateDifference(segmentCount, computeMeasure(layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.angle), (int) axisModel.angle, layoutEnabled) * stepX;
                                        minorY += dateDifference(segmentCount, computeMeasure(layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.angle), (int) axisModel.angle, layoutEnabled) * stepY;
                                    }
                                    break;
                                }
                            }
                            if (drawAfter) {
                                labelCalc.addRectangle(x, y, axisModel.labelDepth + x, y);
                            }
                            if (drawBefore) {
                                labelCalc.addRectangle(x - axisModel.labelDepth, y, x, y);
                            }
                            x += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.angle), (int) axisModel.angle, layoutChart.layoutEnabled) * stepX;
                            y += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.angle), (int) axisModel.angle, layoutChart.layoutEnabled) * stepY;
                        }
                    }
                    // offset is cleared before the shifted pass repeats, so there are at most two
                    // passes.
                    if (offset <= 0) {
                        return;
                    }
                    // draw once more with the corners shifted by the offset
                    Point3 first = corners[0];
                    float shift = offset;
                    first.y = first.y - shift;
                    corners[1].y -= shift;
                    offset = 0;
                }
            }
        }
    }

	public static void drawPolarPlot(AbstractCanvas canvas, ItemList6 itemList, AxisModel axis, Rect2 frame) {
		if (ChartConstants.isEmptyRect(frame)) {
			return;
		}
		if (axis.enabled) {
			Cell3 item = itemList.getItem(0).cells.cellAt(0);
			SeriesOptions fontColorPos = axis.tickLabels;
			// Linked formatting needs both the source flag and a first cell. getItem(0) assumes
			// the list holds at least one item.
			boolean isPrecomputed = fontColorPos.owner.sourceLinked && item != null;
			int n = ListUtil.sizeOf(itemList.categories);
			// With n = 5 the step is 2π/5, about 1.257 rad. n = 0 gives Infinity, not an
			// exception, and every per-category loop then runs zero times.
			double inc = 2.0 * 3.141592653589793 / n;
			double centerX = frame.x + (double) frame.width / 2;
			double centerY = frame.y + (double) frame.height / 2;
			Point3 center = new Point3((float) centerX, (float) centerY);
			// Starting one step above π/2 and decrementing before use puts the first spoke at π/2.
			// With n = 4 the spokes fall at π/2, 0, -π/2 and -π.
			double angle = 3.141592653589793 / 2.0 + inc;
			double radius = frame.width / 2;
			ChartElement labelCalc = axis.labelCalc;
			// One spoke from the centre per category
			for (int i = 0; i < n; i++) {
				angle -= inc;
				Point3 point1 = new Point3((float) d0_2.circleX(angle, radius, centerX), (float) ll.circleY(angle, radius, centerY));
				labelCalc.addSegment(point1, center);
			}
			// Sorts the axis's own list in place. labels below is the same list, so values are
			// read in ascending order.
			Collections.sort(axis.dataPoints);
			double max = axis.getMaxValue();
			double scaledMax = axis.getScaledMax();
			double min = axis.getMinValue();
			if (axis.logScale) {
				axis.toLogScale(axis.minPadding);
			}
			ArrayList labels = axis.dataPoints;
			if (axis.enabled && axis.tickDigitsField != 3) {
				for (int i = 0; i < axis.dataPoints.size(); i++) {
					double scalePos = ChartHelper.toDouble(labels.get(i));
					double pos = axis.logScale ? axis.fromLogScale(scalePos) : scalePos;
					// From the third label on, the left neighbour is checked. Labels 0 and 1 check
					// the right neighbour, and one without it is drawn unconditionally. Only a
					// result exactly equal to min lets a label through.
					int left = i - 1;
					if (left > 0) {
						double check = a_2.distanceAt(labels, left, scalePos);
						if (check != min) {
							continue;
						}
					} else if (i + 1 < labels.size()) {
						double check = a_2.distanceAt(labels, i + 1, scalePos);
						if (check != min) {
							continue;
						}
					}
					// This is double division, so max equal to scaledMax gives Infinity or NaN,
					// not an exception. The ring distances below behave the same way.
					double degree = d0_2.absDifferenceTimes(scalePos, scaledMax, radius) / (max - scaledMax);
					double radian = degree;
					// Every label uses the same angle, π/2, so all value labels line up along the
					// first spoke.
					double offset = 3.141592653589793 / 2.0;
					double x = d0_2.circleX(offset, degree, centerX);
					double y = ll.circleY(offset, radian, centerY);
					if (!axis.logScale) {
						// Plain values are scaled by the axis exponent for display, so 2.5 with
						// exponent 3 shows as 2500. Log-scale values are left as fromLogScale
						// returned them.
						pos *= Math.pow(10.0, axis.axisSettings.getExponent());
					}
					String displayText = formatValue(axis, pos);
					Color2 font_color = fontColorPos.getColor();
					font_color = StringUtil.formatColorLabel(pos, fontColorPos.title, font_color);
					// A linked number format wins. Text and colour are redone with the first
					// cell's format, and the colour starts from the tick-label colour already
					// worked out.
					if (isPrecomputed) {
						displayText = StringUtil.formatLabel(axis.chart.decoration, pos, item.numberFormat,
								axis.chart.decoration);
						font_color = StringUtil.formatColorLabel(pos, item.numberFormat, font_color);
					}
					Font font = fontColorPos.getFont();
					int size = fontColorPos.getFontSize();
					IntPair bounds = ViewFinder.measureText(axis.chart.context, displayText, size, font,
							frame.getScaleFactor());
					// Adds 2 per label on the axis, so 6 labels widen every box by 12.
					bounds.first += axis.getLabelCount() * 2;
					// Puts the box just left of the anchor and centres it vertically. With a text
					// scale of 1000 the gap is 11.
					x = x - bounds.first - axis.chart.getTextScale() * 0.011;
					y -= bounds.second / 2;
					Rect2 rect = new Rect2((int) x, (int) y, bounds.first, bounds.second);
					drawRotatedTextStyled(canvas, rect, displayText, size, font, font_color, 1, 1,
							TextOptions.defaults());
				}
			}
			ConstraintContainer widget = axis.chart;
			boolean arc = widget.manualScale;
			ChartElement gridCalc = axis.gridCalc;
			ChartElement tickCalc2 = axis.tickCalc;
			// Manual bounds apply only when manual scaling is on and this axis is the chart's
			// topAnchor. Every other case uses the automatic values.
			if (!arc || axis != widget.topAnchor) {
				double maxValue = axis.getMaxValue();
				double scaledMax2 = axis.getScaledMax();
				double scaledMin = axis.getMinValue();
				// The minor step, taken in log space when the axis is logarithmic.
				double pow = axis.logScale ? axis.toLogScale(axis.minPadding) : axis.minPadding;
				if (scaledMin > 0) {
					// Rings start one step above the centre value, so none is drawn at the centre.
					// The > 0 guard keeps the loop from running on a zero or negative step.
					for (double step = scaledMax2 + scaledMin; step <= maxValue; step = ChartConstants.nextStep(step,
							scaledMin)) {
						double degree = d0_2.absDifferenceTimes(step, scaledMax2, radius) / (maxValue - scaledMax2);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							// Type 2 suppresses that kind of tick. Major ticks here take sideCount
							// as their length; minor ticks below take labelDepth.
							if (!gridCalc.isActive() && axis.labelDepth2 != 2) {
								if (!tickCalc2.isActive() && axis.enabled) {
									// alpha is the angle whose tangent is sideCount over the ring
									// distance; 4 over 100 gives about 0.04 rad. The segment from
									// angle2 + alpha to angle2 - alpha crosses the spoke there.
									double alpha = Math.atan(axis.sideCount / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.sideCount, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.circleX((angle2 + alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.circleX((angle2 - alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							// Decremented even when nothing is drawn, so angle2 stays in step with
							// the spokes, which also start at π/2.
							angle2 -= inc;
						}
					}
				}
				if (pow > 0) {
					for (double step = scaledMax2 + pow; step <= maxValue; step = ChartConstants.nextStep(step, pow)) {
						double degree = d0_2.absDifferenceTimes(step, scaledMax2, radius) / (maxValue - scaledMax2);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							if (!tickCalc2.isActive() && axis.majorDivisions != 2) {
								if (axis.enabled) {
									double alpha = Math.atan(axis.labelDepth / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.labelDepth, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.circleX((angle2 + alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.circleX((angle2 - alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							angle2 -= inc;
						}
					}
				}
			} else {
				// Manually set bounds and units of the primary axis
				double upper = axis.logScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
				double lower = axis.logScale ? axis.toLogScale(axis.angle) : axis.angle;
				double spotStep = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;
				double labelStep = axis.logScale ? axis.toLogScale(axis.minPadding) : axis.minPadding;
				if (spotStep > 0) {
					for (double spot = lower + spotStep; spot <= upper; spot = ChartConstants.nextStep(spot,
							spotStep)) {
						double degree = d0_2.absDifferenceTimes(spot, lower, radius) / (upper - lower);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							if (!gridCalc.isActive() && axis.labelDepth2 != 2) {
								if (!tickCalc2.isActive() && axis.enabled) {
									double alpha = Math.atan(axis.sideCount / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.sideCount, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.circleX((angle2 + alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.circleX((angle2 - alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							angle2 -= inc;
						}
					}
				}
				if (labelStep > 0) {
					for (double step = lower + labelStep; step <= upper; step = ChartConstants.nextStep(step,
							labelStep)) {
						double degree = d0_2.absDifferenceTimes(step, lower, radius) / (upper - lower);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							if (!tickCalc2.isActive() && axis.majorDivisions != 2) {
								if (axis.enabled) {
									double alpha = Math.atan(axis.labelDepth / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.labelDepth, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.circleX((angle2 + alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.circleX((angle2 - alpha), tickRadius, centerX),
											(float) ll.circleY((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							angle2 -= inc;
						}
					}
				}
			}
		}
	}

	/**
	 * Adds major and minor tick marks to labelCalc along the edge between two corner points.
	 * sideCount is the number of major intervals. A startY above zero causes a second pass with
	 * the corners raised by that amount.
	 */
	public static void finishTickLabels(AxisModel axis, int startY, int sideCount) {
		ConstraintContainer chart = axis.chart;
		// Tick type 2 means none, so with both types 2 nothing is added.
		if (axis.labelDepth2 != 2 || axis.majorDivisions != 2) {
			ChartElement labelCalc = axis.labelCalc;
			if (labelCalc.isActive()) {
				boolean fullSegments = axis.visible || axis.chart.selected;
				Point3[] corners;
				// Axis type 4 uses computed corners and always keeps every interval.
				if (axis.axisType == 4) {
					corners = ChartHelper.computeCornerPoints(chart);
					fullSegments = true;
				} else {
					corners = ChartHelper.getCornerPoints(chart);
				}
				Point3 endCorner = corners[1];
				float endX = endCorner.x;
				Point3 startCorner = corners[0];
				float startX = startCorner.x;
				double slope;
				// A vertical edge would divide by zero, so its angle is fixed at π/2. Otherwise
				// the angle lies in 0..π/2.
				if (endX == startX) {
					slope = 1.5707963267948966;
				} else {
					slope = Math.atan(Math.abs((startCorner.y - endCorner.y) / (endX - startX)));
				}
				// Without full segments one interval is dropped, but never below 1: 5 becomes 4,
				// and 1 stays 1.
				if (!fullSegments) {
					sideCount--;
					if (sideCount == 0) {
						sideCount = 1;
					}
				}
				// With negative elevation the shift is applied before the first pass and startY is
				// cleared, so only one pass runs. The Point3 objects in corners are changed in
				// place.
				if (chart.surfaceType < 0 && startY > 0) {
					Point3 first = corners[0];
					float shift = startY;
					first.y = first.y - shift;
					corners[1].y -= shift;
					startY = 0;
				}
				while (true) {
					// At 45° or less the edge is walked along x. Corners (0,0) and (100,50) give
					// atan(0.5), about 0.46 rad.
					if (slope <= 0.7853981633974483) {
						// Mostly horizontal axis: ticks point up or down
						int majorType = axis.labelDepth2;
						boolean majorUp;
						boolean majorDown;
						// Type 0 draws both sides. Type 1 draws up, or down when elevation is
						// negative; type 3 is the reverse; any other value draws neither.
						if (majorType != 0) {
							if (majorType != 1) {
								if (majorType != 3) {
									majorDown = false;
									majorUp = false;
								} else if (chart.surfaceType >= 0) {
									majorDown = true;
									majorUp = false;
								} else {
									majorDown = false;
									majorUp = true;
								}
							} else if (chart.surfaceType < 0) {
								majorDown = true;
								majorUp = false;
							} else {
								majorDown = false;
								majorUp = true;
							}
						} else {
							majorDown = true;
							majorUp = true;
						}
						Point3 to;
						Point3 from;
						// A clipped axis is walked from corners[1] back to corners[0].
						if (!axis.clipped) {
							from = corners[0];
							to = corners[1];
						} else {
							from = corners[1];
							to = corners[0];
						}
						float toX = to.x;
						float x = from.x;
						float count = sideCount;
						// This is the step for one interval: x from 0 to 100 over 4 intervals
						// gives 25. Each tick then advances by gapSize such steps.
						float stepX = (toX - x) / count;
						float toY = to.y;
						float y = from.y;
						float stepY = (toY - y) / count;
						// Both steps zero means from and to coincide, so the walk could never
						// leave the span. At 45° or less, a zero stepX implies a zero stepY, so
						// this test alone is enough to stop the loop when gapSize is positive.
						if (stepX == 0.0F && stepY == 0.0F) {
							return;
						}
						while (true) {
							float fromX = from.x;
							// The major walk ends only when x is outside the span between from.x
							// and to.x and differs from both ends under oa_2.withoutFloatNoise. The minor ticks
							// are then drawn in one pass and the loop breaks.
							if ((!(fromX <= x) || !(x <= to.x)) && (!(fromX >= x) || !(x >= to.x))) {
								double position = x;
								if (oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(from.x) && oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(to.x)) {
									int minorType = axis.majorDivisions;
									boolean minorUp;
									boolean minorDown;
									if (minorType != 0) {
										if (minorType != 1) {
											if (minorType != 3) {
												minorUp = false;
												minorDown = false;
											} else if (chart.surfaceType >= 0) {
												minorUp = false;
												minorDown = true;
											} else {
												minorUp = true;
												minorDown = false;
											}
										} else if (chart.surfaceType < 0) {
											minorUp = false;
											minorDown = true;
										} else {
											minorUp = true;
											minorDown = false;
										}
									} else {
										minorUp = true;
										minorDown = true;
									}
									float startX2 = from.x;
									float gap = axis.gapSize;
									float minorX = ArcHelper.offsetHalfStep(gap, stepX, 2.0F, startX2);
									float minorY = ArcHelper.offsetHalfStep(gap, stepY, 2.0F, from.y);
									while (true) {
										float fromMinorX = from.x;
										if ((!(fromMinorX <= minorX) || !(minorX <= to.x))
												&& (!(fromMinorX >= minorX) || !(minorX >= to.x))) {
											double minorPosition = minorX;
											if (oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(from.x)
													&& oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(to.x)) {
												break;
											}
										}
										if (minorUp) {
											labelCalc.addRectangle(minorX, minorY - axis.labelDepth, minorX, minorY);
										}
										if (minorDown) {
											labelCalc.addRectangle(minorX, minorY, minorX, axis.labelDepth + minorY);
										}
										// With major ticks off (type 2), one more minor mark is
										// added at the next offset when it lies between from.y and
										// to.y. The position then moves on again.
										if (axis.labelDepth2 == 2) {
											float nextGap = axis.gapSize;
											float nextX = ArcHelper.offsetHalfStep(nextGap, stepX, 2.0F, minorX);
											float nextY = ArcHelper.offsetHalfStep(nextGap, stepY, 2.0F, minorY);
											float fromY = from.y;
											double nextPosition;
											if (fromY <= nextY && nextY <= to.y || fromY >= nextY && nextY >= to.y
													|| oa_2.withoutFloatNoise(nextPosition = nextY) == oa_2.withoutFloatNoise(from.y)
													|| oa_2.withoutFloatNoise(nextPosition) == oa_2.withoutFloatNoise(to.y)) {
												if (minorUp) {
													labelCalc.addRectangle(nextX, nextY - axis.labelDepth, nextX, nextY);
												}
												if (minorDown) {
													labelCalc.addRectangle(nextX, nextY, nextX, axis.labelDepth + nextY);
												}
											}
											float afterGap = axis.gapSize;
											minorX = t0_2.b(afterGap, stepX, 2.0F, nextX);
											minorY = t0_2.b(afterGap, stepY, 2.0F, nextY);
										}
										float minorGap = axis.gapSize;
										minorX += minorGap * stepX;
										minorY += minorGap * stepY;
									}
									break;
								}
							}
							if (majorUp) {
								labelCalc.addRectangle(x, y - axis.sideCount, x, y);
							}
							if (majorDown) {
								labelCalc.addRectangle(x, y, x, axis.sideCount + y);
							}
							float majorGap = axis.gapSize;
							x += majorGap * stepX;
							y += majorGap * stepY;
						}
					} else {
						// Mostly vertical axis: ticks point left or right
						int majorType = axis.labelDepth2;
						boolean majorRight;
						boolean majorLeft;
						// Type 0 draws both sides. Type 1 draws right when rotation is below 90 or
						// in 225..269, and left otherwise. Type 3 is the mirror, and other values
						// draw neither. Rotation 100 gives left for type 1 and right for type 3.
						if (majorType != 0) {
							if (majorType != 1) {
								if (majorType != 3) {
									majorRight = false;
									majorLeft = false;
								} else {
									int rotation = (int) chart.rotation;
									if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
										majorRight = true;
										majorLeft = false;
									} else {
										majorRight = false;
										majorLeft = true;
									}
								}
							} else {
								int rotation = (int) chart.rotation;
								if (rotation < 90 || rotation >= 225 && rotation < 270) {
									majorRight = true;
									majorLeft = false;
								} else {
									majorRight = false;
									majorLeft = true;
								}
							}
						} else {
							majorRight = true;
							majorLeft = true;
						}
						Point3 to;
						Point3 from;
						if (!axis.clipped) {
							from = corners[0];
							to = corners[1];
						} else {
							from = corners[1];
							to = corners[0];
						}
						float toX = to.x;
						float x = from.x;
						float count = sideCount;
						float stepX = (toX - x) / count;
						float toY = to.y;
						float y = from.y;
						float stepY = (toY - y) / count;
						// Here a zero stepY implies a zero stepX, so the y-driven walk always
						// moves once this test passes.
						if (stepX == 0.0F && stepY == 0.0F) {
							return;
						}
						while (true) {
							float fromY = from.y;
							if ((!(fromY <= y) || !(y <= to.y)) && (!(fromY >= y) || !(y >= to.y))) {
								double position = y;
								if (oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(from.y) && oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(to.y)) {
									int minorType = axis.majorDivisions;
									boolean minorRight;
									boolean minorLeft;
									if (minorType != 0) {
										if (minorType != 1) {
											if (minorType != 3) {
												minorRight = false;
												minorLeft = false;
											} else {
												int rotation = (int) chart.rotation;
												if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
													minorRight = true;
													minorLeft = false;
												} else {
													minorRight = false;
													minorLeft = true;
												}
											}
										} else {
											int rotation = (int) chart.rotation;
											if (rotation < 90 || rotation >= 225 && rotation < 270) {
												minorRight = true;
												minorLeft = false;
											} else {
												minorRight = false;
												minorLeft = true;
											}
										}
									} else {
										minorRight = true;
										minorLeft = true;
									}
									float startX2 = from.x;
									float gap = axis.gapSize;
									float minorX = ArcHelper.offsetHalfStep(gap, stepX, 2.0F, startX2);
									float minorY = ArcHelper.offsetHalfStep(gap, stepY, 2.0F, from.y);
									while (true) {
										float fromMinorY = from.y;
										if ((!(fromMinorY <= minorY) || !(minorY <= to.y))
												&& (!(fromMinorY >= minorY) || !(minorY >= to.y))) {
											double minorPosition = minorY;
											if (oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(from.y)
													&& oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(to.y)) {
												break;
											}
										}
										if (minorRight) {
											labelCalc.addRectangle(minorX, minorY, axis.labelDepth + minorX, minorY);
										}
										if (minorLeft) {
											labelCalc.addRectangle(minorX - axis.labelDepth, minorY, minorX, minorY);
										}
										if (axis.labelDepth2 == 2) {
											float nextGap = axis.gapSize;
											float nextX = ArcHelper.offsetHalfStep(nextGap, stepX, 2.0F, minorX);
											float nextY = ArcHelper.offsetHalfStep(nextGap, stepY, 2.0F, minorY);
											float fromNextY = from.y;
											double nextPosition;
											if (fromNextY <= nextY && nextY <= to.y || fromNextY >= nextY && nextY >= to.y
													|| oa_2.withoutFloatNoise(nextPosition = nextY) == oa_2.withoutFloatNoise(from.y)
													|| oa_2.withoutFloatNoise(nextPosition) == oa_2.withoutFloatNoise(to.y)) {
												if (minorRight) {
													labelCalc.addRectangle(nextX, nextY, axis.labelDepth + nextX, nextY);
												}
												if (minorLeft) {
													labelCalc.addRectangle(nextX - axis.labelDepth, nextY, nextX, nextY);
												}
											}
											float afterGap = axis.gapSize;
											minorX = t0_2.b(afterGap, stepX, 2.0F, nextX);
											minorY = t0_2.b(afterGap, stepY, 2.0F, nextY);
										}
										float minorGap = axis.gapSize;
										minorX += minorGap * stepX;
										minorY += minorGap * stepY;
									}
									break;
								}
							}
							if (majorRight) {
								labelCalc.addRectangle(x, y, axis.sideCount + x, y);
							}
							if (majorLeft) {
								labelCalc.addRectangle(x - axis.sideCount, y, x, y);
							}
							float majorGap = axis.gapSize;
							x += majorGap * stepX;
							y += majorGap * stepY;
						}
					}
					// At most two passes run. The second repeats the walk with both corners raised
					// by startY, which is then cleared.
					if (startY <= 0) {
						return;
					}
					// Draw once more with the corners shifted up by startY
					Point3 first = corners[0];
					float shift = startY;
					first.y = first.y - shift;
					corners[1].y -= shift;
					startY = 0;
				}
			}
		}
	}

    public static void drawLabels(AbstractCanvas canvas, AxisModel axis) {
        // Nothing is drawn when the chart guide is empty.
        if (axis.chart.guide.isEmpty()) {
            return;
        }
        ConstraintContainer chart = axis.chart;
        Transformer plotArea = chart.plotArea;
        Point3[] corners = CommonUtils.getAxisCorners(chart);
        Point3[] linePoints = new Point3[2];
        ChartConstants.initPoints(linePoints);
        // stackIndex 2 places the line on the opposite corner pair, raised by the plot's
        // labelOffset.
        if (axis.stackIndex == 2) {
            linePoints[0].x = corners[2].x;
            linePoints[0].y = corners[2].y - plotArea.labelOffset;
            linePoints[1].x = corners[3].x;
            linePoints[1].y = corners[3].y - plotArea.labelOffset;
        } else {
            linePoints[0].x = corners[0].x;
            linePoints[0].y = corners[0].y;
            linePoints[1].x = corners[1].x;
            linePoints[1].y = corners[1].y;
        }

        ChartElement axisLine = axis.labelCalc;
        axisLine.addSegment(linePoints[0], linePoints[1]);
        Cell3 cell = chart.shapeNodes.getItem(0).cells.getCell(0);
        // An empty format is used when the first link has no first cell. useCellFormat then stays
        // 0, so this format is never applied.
        String format = cell != null ? cell.comment : "";
        SeriesOptions tickLabels = axis.tickLabels;
        int useCellFormat = tickLabels.visible && cell != null ? 1 : 0;

        float startY = linePoints[0].y;
        float tickLength = axis.labelDepth;
        float labelY = tickLength + startY;
        if (axis.stackIndex == 2) {
            // On the top axis (stackIndex 2) the label box sits above the line, clearing both the
            // tick length and the label height (horzPad). Otherwise it starts one tick length
            // below the line.
            labelY = startY - tickLength - axis.topMargin;
        }

        float plotWidth = chart.plotArea.scaleX;
        double max = axis.maxValue;
        ArrayList values = axis.dataPoints;
        if (axis.logScale) {
            max = axis.toLogScale(max);
        }
        // When compareScale is set, min, max and step move into log space to match autoAnchors.
        // displayValue is mapped back out before formatting.
        double min = axis.logScale ? axis.toLogScale(axis.angle) : axis.angle;
        double step = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;

        for (int i = 0; i < values.size(); i++) {
            double value = (Double) values.get(i);
            double displayValue = axis.logScale ? axis.fromLogScale(value) : value;

            // only label values that sit on the major unit spacing
            int previous = i - 1;
            // For i of 2 or more the entry is checked against the one before it. For the first two
            // entries the one after is used, because entry 0 has no predecessor.
            if (previous > 0) {
                if (androidx.fragment.app.a_2.distanceAt(values, previous, value) != step) {
                    continue;
                }
            } else {
                int next = i + 1;
                if (next < values.size() && androidx.fragment.app.a_2.distanceAt(values, next, value) != step) {
                    continue;
                }
            }

            // Linear position along the plot width. For example, min 0, max 100, width 400 and
            // value 25 give an offset of 100. With swapAxes the offset is measured back from the
            // right end of the line.
            float offset = (float) ((value - min) / (max - min) * plotWidth);
            float labelX = !axis.clipped ? linePoints[0].x + offset : linePoints[1].x - offset;
            if (axis.tickDigitsField != 3) {
                if (axis.flipped) {
                    // Once set, format stays "0%" for the rest of the loop, since it is not
                    // restored on later iterations.
                    format = "0%";
                }
                if (!axis.logScale) {
                    // The exponent scaling applies to linear axes only. With an exponent of 3, a
                    // value of 2.5 is shown as 2500.
                    displayValue *= Math.pow(10.0, axis.axisSettings.getExponent());
                }

                Color2 baseColor = tickLabels.resolveOptions();
                String text;
                Color2 color;
                if (useCellFormat != 0) {
                    text = StringUtil.formatWithCode(chart.decoration, displayValue, format, chart.layoutEnabled);
                    color = StringUtil.resolveColor(displayValue, format, baseColor);
                } else {
                    text = formatValue(axis, displayValue);
                    color = StringUtil.resolveColor(displayValue, tickLabels.title, baseColor);
                }

                float labelWidth = axis.leftMargin;
                float labelHeight = axis.topMargin;
                // The label box is centred on labelX. A width of 40 at x 200 places its left edge
                // at 180.
                renderWithoutContext(canvas,
                        new Rect2(Math.round(labelX - labelWidth / 2.0F), Math.round(labelY), Math.round(labelWidth), Math.round(labelHeight)),
                        text, tickLabels.getManualValue(), tickLabels.resolveSource(), color, 1, 9);
            }
        }

        // The tick block runs when at least one of the two marks is not 2 and the axis line
        // element is active.
        if ((axis.majorDivisions != 2 || axis.labelDepth2 != 2) && axisLine.isActive()) {
            Point3[] tickCorners = CommonUtils.getAxisCorners(chart);
            int majorMark = axis.majorDivisions;
            int majorAbove;
            int majorBelow;
            // Mark codes: 0 draws on both sides, 1 only above, 3 only below, and any other value
            // (including 2) draws nothing.
            if (majorMark != 0) {
                if (majorMark != 1) {
                    if (majorMark == 3) {
                        majorAbove = 0;
                        majorBelow = 1;
                    } else {
                        majorAbove = 0;
                        majorBelow = 0;
                    }
                } else {
                    majorAbove = 1;
                    majorBelow = 0;
                }
            } else {
                majorAbove = 1;
                majorBelow = 1;
            }

            Point3 start;
            Point3 end;
            int minorAbove;
            if (!axis.clipped) {
                minorAbove = 0;
                start = tickCorners[0];
                end = tickCorners[1];
            } else {
                minorAbove = 0;
                start = tickCorners[1];
                end = tickCorners[0];
            }

            float endX = end.x;
            float x = start.x;
            // Pixels per axis unit, from the raw min and max even when compareScale is set. For
            // example, ends at x 50 and 450 with a range of 0 to 100 give 4 px per unit, so a
            // majorUnit of 25 steps 100 px.
            float scale = (float) ((endX - x) / (axis.maxValue - axis.angle));
            float y = start.y;
            // Neither this loop nor the minor loop below has a normal exit; the only way out is
            // the return inside the minor loop. Any code added after the tick block would never
            // run once tick marks are drawn.
            while (true) {
                float startX = start.x;
                // The first test is true only once x has moved past the start-to-end span in both
                // orderings of the ends. The check that follows then decides whether to move on to
                // the minor marks or keep drawing majors.
                if ((!(startX <= x) || !(x <= end.x)) && (!(startX >= x) || !(x >= end.x))) {
                    double position = x;
                    if (oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(start.x) && oa_2.withoutFloatNoise(position) != oa_2.withoutFloatNoise(end.x)) {
                        // major marks are done, draw the minor marks
                        int minorMark = axis.labelDepth2;
                        int minorBelow;
                        // Same mark codes as the major marks. minorAbove keeps the 0 set earlier
                        // when the mark is 3, so 3 draws below only.
                        if (minorMark != 0) {
                            if (minorMark != 1) {
                                if (minorMark == 3) {
                                    minorBelow = 1;
                                } else {
                                    minorAbove = 0;
                                    minorBelow = 0;
                                }
                            } else {
                                minorAbove = 1;
                                minorBelow = 0;
                            }
                        } else {
                            minorAbove = 1;
                            minorBelow = 1;
                        }

                        float minorX = start.x;
                        float minorY = start.y;
                        // Minor marks start again from the start corner, so they are laid over the
                        // same span as the majors, spaced by minorUnit times the same
                        // pixels-per-unit scale.
                        while (true) {
                            float minorStartX = start.x;
                            if ((!(minorStartX <= minorX) || !(minorX <= end.x)) && (!(minorStartX >= minorX) || !(minorX >= end.x))) {
                                double minorPosition = minorX;
                                if (oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(start.x) && oa_2.withoutFloatNoise(minorPosition) != oa_2.withoutFloatNoise(end.x)) {
                                    return;
                                }
                            }
                            if (minorAbove != 0) {
                                axisLine.addRectangle(minorX, minorY - axis.sideCount, minorX, minorY);
                            }
                            if (minorBelow != 0) {
                                axisLine.addRectangle(minorX, minorY, minorX, axis.sideCount + minorY);
                            }
                            minorX += (float) axis.minPadding * scale;
                        }
                    }
                }
                if (majorAbove != 0) {
                    axisLine.addRectangle(x, y - axis.labelDepth, x, y);
                }
                if (majorBelow != 0) {
                    axisLine.addRectangle(x, y, x, axis.labelDepth + y);
                }
                x += (float) axis.minValue * scale;
            }
        }
    }

    public static void drawPolarGrid(AxisModel axis, Rect2 bounds, int spokes) {
        // Empty bounds produce no grid.
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        // A full turn split into equal angles, one per spoke. With 6 spokes each step is a sixth
        // of a turn.
        double angleStep = 6.283185307179586 / spokes;
        double left = bounds.x;
        int width = (int) bounds.width;
        double centerX = width / 2.0 + left;
        double centerY = bounds.y + bounds.height / 2.0;
        // Integer division: an odd width of 101 gives a radius of 50, while centerX is offset by
        // 50.5.
        double radius = width / 2;
        ConstraintContainer chart = axis.chart;
        boolean polar = chart.polar;
        ChartElement minorGrid = axis.tickCalc;
        ChartElement majorGrid = axis.gridCalc;
        // Only the chart's top anchor axis on a polar chart uses the polar range and intervals.
        // Every other axis falls back to its regular min, max and units.
        if (polar && axis == chart.topAnchor) {
            double polarMax = axis.maxValue;
            double max = axis.logScale ? axis.toLogScale(polarMax) : polarMax;
            double polarMin = axis.angle;
            double min = axis.logScale ? axis.toLogScale(polarMin) : polarMin;
            double majorStep = axis.minValue;
            if (axis.logScale) {
                majorStep = axis.toLogScale(majorStep);
            }
            double minorStep;
            if (axis.logScale) {
                minorStep = axis.toLogScale(axis.minPadding);
            } else {
                minorStep = axis.minPadding;
            }

            if (majorStep > 0.0) {
                // Rings start one step above min, so no ring is drawn at the centre value itself.
                for (double value = min + majorStep; value <= max; value = ChartConstants.nextValue(value, majorStep)) {
                    double distance = d0_2.absDifferenceTimes(value, min, radius) / (max - min);
                    Point3 previous = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        // isActive is checked per spoke, so an inactive element still has its
                        // angle advanced.
                        if (majorGrid.isActive()) {
                            double pointX = d0_2.circleX(angle, distance, centerX);
                            double pointY = ll.circleY(angle, distance, centerY);
                            Point3 current = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                // The neighbour for the first spoke is the vertex one step ahead,
                                // which is also where the loop ends after a full turn. This closes
                                // each ring into a polygon.
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.circleX(previousAngle, distance, centerX);
                                double previousY = ll.circleY(previousAngle, distance, centerY);
                                previous = new Point3((float) previousX, (float) previousY);
                            }
                            // Edges shorter than 1 px on both axes are skipped. previous is left
                            // unchanged, so the next edge starts from the last drawn vertex and no
                            // gap appears.
                            if (Math.abs(current.x - previous.x) > 1.0F || Math.abs(current.y - previous.y) > 1.0F) {
                                majorGrid.addSegment(current, previous);
                                previous = current;
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }

            if (minorStep > 0.0) {
                for (double value = min + minorStep; value <= max; value = ChartConstants.nextValue(value, minorStep)) {
                    double distance = d0_2.absDifferenceTimes(value, min, radius) / (max - min);
                    Point3 point = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        if (minorGrid.isActive()) {
                            double pointX = d0_2.circleX(angle, distance, centerX);
                            double pointY = ll.circleY(angle, distance, centerY);
                            Point3 last = point;
                            point = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.circleX(previousAngle, distance, centerX);
                                double previousY = ll.circleY(previousAngle, distance, centerY);
                                last = new Point3((float) previousX, (float) previousY);
                            }
                            // Same rule as the major rings. Resetting point to last keeps the last
                            // drawn vertex as the anchor for the next edge.
                            if (!(Math.abs(point.x - last.x) > 1.0F) && !(Math.abs(point.y - last.y) > 1.0F)) {
                                point = last;
                            } else {
                                minorGrid.addSegment(point, last);
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }
        } else {
            double max = axis.getMaxValue();
            double min = axis.getScaledMax();
            double majorStep = axis.getMinValue();
            double minorStep;
            if (axis.logScale) {
                minorStep = axis.toLogScale(axis.minPadding);
            } else {
                minorStep = axis.minPadding;
            }

            if (majorStep > 0.0) {
                for (double value = min + majorStep; value <= max; value = ChartConstants.nextValue(value, majorStep)) {
                    double distance = d0_2.absDifferenceTimes(value, min, radius) / (max - min);
                    Point3 previous = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        if (majorGrid.isActive()) {
                            double pointX = d0_2.circleX(angle, distance, centerX);
                            double pointY = ll.circleY(angle, distance, centerY);
                            Point3 current = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.circleX(previousAngle, distance, centerX);
                                double previousY = ll.circleY(previousAngle, distance, centerY);
                                previous = new Point3((float) previousX, (float) previousY);
                            }
                            if (Math.abs(current.x - previous.x) > 1.0F || Math.abs(current.y - previous.y) > 1.0F) {
                                majorGrid.addSegment(current, previous);
                                previous = current;
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }

            if (minorStep > 0.0) {
                for (double value = min + minorStep; value <= max; value = ChartConstants.nextValue(value, minorStep)) {
                    double distance = d0_2.absDifferenceTimes(value, min, radius) / (max - min);
                    Point3 point = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        if (minorGrid.isActive()) {
                            double pointX = d0_2.circleX(angle, distance, centerX);
                            double pointY = ll.circleY(angle, distance, centerY);
                            Point3 last = point;
                            point = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.circleX(previousAngle, distance, centerX);
                                double previousY = ll.circleY(previousAngle, distance, centerY);
                                last = new Point3((float) previousX, (float) previousY);
                            }
                            if (!(Math.abs(point.x - last.x) > 1.0F) && !(Math.abs(point.y - last.y) > 1.0F)) {
                                point = last;
                            } else {
                                minorGrid.addSegment(point, last);
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }
        }
    }

    public static boolean isLabelVisible(AxisModel axis, ShapeNode3 shape) {
        // Labels are hidden for labelPosition 3 (the same value drawLabels skips), for axis types
        // 1 and 3, for shape subtypes 12, 57, 59 and 60, and whenever the tick labels have a
        // non-zero manual value.
        return axis.tickLabels.visible && axis.tickDigitsField != 3 && axis.axisType != 1 && axis.axisType != 3 && shape.subtype != 60 && shape.subtype != 12 && axis.visible && axis.tickLabels.getManualValue() == 0 && shape.subtype != 57 && shape.subtype != 59;
    }

    public static void positionAxisTitle(AxisModel axis, String title, Rect3 area) {
        // Mode 0 leaves the stored bounds untouched.
        if (axis.stateHolder.fillType != 0) {
            ConstraintContainer chart = axis.chart;
            AbstractCanvas canvas = chart.canvas;
            SeriesOptions tickLabels = axis.tickLabels;
            IntPair textSize = TextMeasure.measureRotated(canvas, title, tickLabels.getManualValue(), tickLabels.resolveSource(), chart.guide.bounds.getSize(), tickLabels.getStyle());
            Rect3 bounds;
            if (tickLabels.getManualValue() == 0) {
                SizeF2 size = ChartConstants.measureText(canvas, title, tickLabels.resolveSource(), area.getSize());
                // Right- and bottom-aligned within the area, then shifted left by half of the gap
                // between the rotated measure and the fitted width. For example, width 120 at x 0
                // with a fitted width of 80 and a rotated width of 100 gives a left edge of 30.
                bounds = new Rect3(area.width - size.width + area.x - (textSize.first - size.width) / 2.0F, area.height - size.height + area.y, size.width, size.height);
            } else if (Math.abs(tickLabels.getManualValue()) % 90 == 0) {
                SizeF2 size = ChartConstants.measureText(canvas, title, tickLabels.resolveSource(), new SizeF2(area.height, area.width));
                bounds = new Rect3(area.x, area.y, size.height, size.width);
            } else {
                bounds = new Rect3(area.x, area.y, area.width, area.height);
            }

            axis.stateHolder.fillRect(bounds);
        }
    }

    public static void drawEdgeLines(AxisModel axis, boolean rightSide, float x, float y) {
        AxisModel crossAxis = getAxisOf(axis);
        int mark = axis.labelDepth2;
        boolean drawLeft = true;
        // Mark 0 draws on both sides and codes other than 1 or 3 draw nothing. Marks 1 and 3 each
        // draw on one side, and the cross axis's autoFlag flips which side that is.
        if (mark != 0) {
            if (mark != 1) {
                if (mark != 3) {
                    rightSide = false;
                    drawLeft = false;
                } else {
                    boolean otherSide = !rightSide;
                    if (!crossAxis.autoFlag) {
                        drawLeft = otherSide;
                    } else if (rightSide) {
                        rightSide = false;
                    } else {
                        rightSide = true;
                        drawLeft = false;
                    }
                }
            } else {
                boolean otherSide = !rightSide;
                if (!crossAxis.autoFlag) {
                    drawLeft = rightSide;
                    rightSide = otherSide;
                } else if (!rightSide) {
                    rightSide = false;
                } else {
                    rightSide = true;
                    drawLeft = false;
                }
            }
        } else {
            rightSide = true;
        }

        ChartElement axisLine = axis.labelCalc;
        if (rightSide) {
            axisLine.addRectangle(x, y, axis.sideCount + x, y);
        }
        if (drawLeft) {
            axisLine.addRectangle(x - axis.sideCount, y, x, y);
        }
    }

    /**
     * Log axes rewrite point values in place, so running this twice on the same series would apply
     * the log twice.
     */
    public static void applySeriesFormat(AxisModel xAxis, AxisModel yAxis, ItemList6 series, ShapeNode3 shape) {
        int type = shape.type;
        int skip;
        switch (type) {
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
                skip = 1;
                break;
            default:
                skip = 0;
                break;
        }
        // These shape types are left unchanged whatever the axis scales are.
        if (skip != 0) {
            return;
        }

        if (xAxis.logScale) {
            int usesXValues;
            // Only types 12, 13 and 60 to 64 have their x values converted.
            if (type != 12 && type != 13) {
                switch (type) {
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                        usesXValues = 1;
                        break;
                    default:
                        usesXValues = 0;
                        break;
                }
            } else {
                usesXValues = 1;
            }
            if (usesXValues != 0) {
                for (int i = 0; i < series.size(); i++) {
                    for (int j = 0; j < ((ItemList5) series.getChild(i).getItems()).size(); j++) {
                        Cell3 point = series.getChild(i).getItems().getCell(j);
                        if (point != null) {
                            // Non-positive x values are excluded only when the point has a value.
                            // Non-positive y values below are excluded unconditionally. Null
                            // points are skipped.
                            if (point.getXValue() > 0.0) {
                                point.setXValue(oa_2.log(point.getXValue(), xAxis.logBase));
                            } else if (point.hasValue()) {
                                point.setExcluded(true);
                            }
                        }
                    }
                }
            }
        }

        if (yAxis.logScale) {
            for (int i = 0; i < series.size(); i++) {
                for (int j = 0; j < ((ItemList5) series.getChild(i).getItems()).size(); j++) {
                    Cell3 point = series.getChild(i).getItems().getCell(j);
                    if (point != null) {
                        if (point.getYValue() > 0.0) {
                            point.setYValue(oa_2.log(point.getYValue(), yAxis.logBase));
                        } else {
                            point.setExcluded(true);
                        }
                    }
                }
            }
        }
    }

    public static void drawGridLines(AxisModel axis, boolean rightSide, float x, Rect2 bounds) {
        // Empty bounds draw nothing, not even the axis line.
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        ChartElement axisLine = axis.labelCalc;
        int lineTop = (int) bounds.y;
        // Draws the axis line over the full height of the bounds at x.
        axisLine.addRectangle(x, lineTop, x, lineTop + bounds.height);
        ArrayList values = axis.dataPoints;
        double max = axis.logScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
        double min = axis.logScale ? axis.toLogScale(axis.angle) : axis.angle;
        double step = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        int digits = ChartConstants.significantDigits(step);
        if (!axis.clipped) {
            for (int i = values.size() - 1; i >= 0; i--) {
                // On the non-swapped path the value comes from the index, not from the list entry.
                // The last entry maps to min and the first entry to the highest value.
                double value = (values.size() - 1 - i) * step + min;
                // The neighbour spacing test only runs when the step has fewer than 15 significant
                // digits.
                if (digits < 15) {
                    int previous = i - 1;
                    if (previous > 0) {
                        if (androidx.fragment.app.o_2.offWholeSteps(values, previous, CommonUtils.toDouble(values.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    } else {
                        int next = i + 1;
                        if (next < values.size() && androidx.fragment.app.o_2.offWholeSteps(values, next, CommonUtils.toDouble(values.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    }
                }
                int top = (int) bounds.y;
                int height = (int) bounds.height;
                // max maps to the top of the bounds. For example, min 0, max 100, height 200 at
                // top 10 and value 25 give y 160.
                float y = (float) ((max - value) / (max - min) * height + top);
                // On log axes, the span between each pair of neighbouring anchors also gets its
                // own log ticks.
                if (axis.logScale && i > 0) {
                    drawLogTicks(axis, rightSide, x, top, top + height, CommonUtils.toDouble(values.get(i - 1)), CommonUtils.toDouble(values.get(i)));
                }
                drawEdgeTicks(axis, rightSide, x, y);
            }
        } else {
            for (int i = 0; i < values.size(); i++) {
                double value = CommonUtils.toDouble(values.get(i));
                if (axis.logScale) {
                    axis.fromLogScale(value);
                }
                int previous = i - 1;
                if (previous > 0) {
                    if (androidx.fragment.app.o_2.offWholeSteps(values, previous, value, step, step) > 1e-10) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size() && androidx.fragment.app.o_2.offWholeSteps(values, next, value, step, step) > 1e-10) {
                        continue;
                    }
                }
                double top = bounds.y;
                // With swapAxes the mapping is reversed, so min sits at the top.
                float y = (float) ((value - min) / (max - min) * bounds.height + top);
                if (axis.logScale && i < values.size() - 1) {
                    int tickTop = (int) bounds.y;
                    drawLogTicks(axis, rightSide, x, tickTop, tickTop + bounds.height, CommonUtils.toDouble(values.get(i)), CommonUtils.toDouble(values.get(i + 1)));
                }
                drawEdgeTicks(axis, rightSide, x, y);
            }
        }

        // Evenly spaced minor ticks are drawn only on linear axes. On log axes, drawLogTicks is
        // the only source of them.
        if (!axis.logScale) {
            int boundsTop = (int) bounds.y;
            float upper = boundsTop;
            float lower = boundsTop + bounds.height;
            if (axis.labelDepth2 != 2) {
                AxisModel crossAxis = getAxisOf(axis);
                int mark = axis.labelDepth2;
                boolean drawLeft;
                boolean drawRight;
                if (mark != 0) {
                    if (mark != 1) {
                        if (mark != 3) {
                            drawRight = false;
                            drawLeft = false;
                        } else {
                            // Same side rules as drawEdgeLines. Mark 3 keeps the given side unless
                            // the cross axis sets autoFlag.
                            drawLeft = !rightSide;
                            if (!crossAxis.autoFlag) {
                                drawRight = rightSide;
                            } else if (rightSide) {
                                drawLeft = true;
                                drawRight = false;
                            } else {
                                drawRight = true;
                                drawLeft = false;
                            }
                        }
                    } else {
                        drawRight = !rightSide;
                        if (!crossAxis.autoFlag) {
                            drawLeft = rightSide;
                        } else if (!rightSide) {
                            drawLeft = true;
                            drawRight = false;
                        } else {
                            drawRight = true;
                            drawLeft = false;
                        }
                    }
                } else {
                    drawLeft = true;
                    drawRight = true;
                }

                // Minor spacing in pixels. A minorUnit of 5 on a range of 100 over 200 px gives 10
                // px.
                float minorStep = (float) (axis.minPadding / (axis.maxValue - axis.angle) * (lower - upper));
                float position;
                if (!axis.clipped) {
                    // Without swapAxes the ticks step upward from the bottom edge, and with it
                    // they step downward from the top.
                    minorStep = -minorStep;
                    position = lower;
                } else {
                    position = upper;
                }
                // A do-while, so one tick is always drawn at the starting edge. Stepping stops
                // once the position leaves the range from upper to lower.
                do {
                    ChartElement line = axis.labelCalc;
                    if (drawRight) {
                        line.addRectangle(x, position, axis.sideCount + x, position);
                    }
                    if (drawLeft) {
                        line.addRectangle(x - axis.sideCount, position, x, position);
                    }
                    position += minorStep;
                } while (upper <= position && position <= lower);
                return;
            }
        }
    }

    // Draws axis tick marks and tick labels. The static methods take all their state from the
    // AxisModel they are given.
    // Short horizontal tick marks at (f, f2); the tick mark type decides on which sides they are drawn.
    public static void drawEdgeTicks(AxisModel axisModel, boolean z, float f, float f2) {
        AxisModel axisOf = getAxisOf(axisModel);
        int i = axisModel.labelDepth2;
        boolean z2 = true;
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    z = false;
                    z2 = false;
                } else {
                    boolean z3 = !z;
                    if (!axisOf.autoFlag) {
                        z2 = z3;
                    } else if (z) {
                        z = false;
                    } else {
                        z = true;
                        z2 = false;
                    }
                }
            } else {
                boolean z3 = !z;
                if (!axisOf.autoFlag) {
                    z2 = z;
                    z = z3;
                } else if (!z) {
                    z = false;
                } else {
                    z = true;
                    z2 = false;
                }
            }
        } else {
            z = true;
        }
        ChartElement chartElement = axisModel.labelCalc;
        if (z) {
            // z extends the tick to the right of f, z2 to the left.
            chartElement.addRectangle(f, f2, axisModel.sideCount + f, f2);
        }
        if (z2) {
            chartElement.addRectangle(f - axisModel.sideCount, f2, f, f2);
        }
    }

    public static void drawTickLabels(AbstractCanvas abstractCanvas, AxisModel axisModel) {
        ConstraintContainer constraintContainer = axisModel.chart;
        // With no guide nothing is drawn and finishTickLabels is not reached.
        if (constraintContainer.guide.isEmpty()) {
            return;
        }
        ConstraintContainer constraintContainer2 = axisModel.chart;
        Point3[] computeCornerPoints = CommonUtils.computeCornerPoints(constraintContainer2);
        AxisModel axisModel2 = constraintContainer2.topAnchor;
        double maxValue = axisModel2.getMaxValue();
        double scaledMax = axisModel2.getScaledMax();
        double logScale = axisModel2.logScale ? axisModel2.toLogScale(axisModel2.lastValue) : axisModel2.lastValue;
        // 1 when the axis crosses at its minimum value; the negative-padding branch then draws no
        // labels.
        int i2 = axisModel2.angle == axisModel2.lastValue ? 1 : 0;
        // Pixel offset of the crossing value from the start of the pane. For example, scaledMax 0,
        // maxValue 100, crossing 25 and extent 200 give 50, or 150 when clipped, because a clipped
        // axis measures from the maximum end.
        int i3 = (int) ((axisModel2.clipped ? maxValue - logScale : logScale - scaledMax) / (maxValue - scaledMax) * constraintContainer2.transformer.scaleX);
        ChartElement chartElement = axisModel.labelCalc;
        if (i3 != 0) {
            float f2 = computeCornerPoints[0].x;
            float f3 = computeCornerPoints[0].y;
            float f4 = i3;
            chartElement.addRectangle(f2, f3 - f4, computeCornerPoints[1].x, computeCornerPoints[1].y - f4);
        }
        if (constraintContainer2.surfaceType >= 0) {
            chartElement.addRectangle(computeCornerPoints[0].x, computeCornerPoints[0].y, computeCornerPoints[1].x, computeCornerPoints[1].y);
        }
        // Type 2 shifts the corner points themselves by the crossing offset, so the labels below
        // follow the crossing line rather than the pane edge.
        if (axisModel.tickDigitsField == 2) {
            Point3 point3 = computeCornerPoints[0];
            point3.y -= i3;
            computeCornerPoints[1].y -= i3;
        }
        SeriesOptions seriesOptions = axisModel.tickLabels;
        float computeWidth = seriesOptions.computeWidth();
        Point3 point32 = computeCornerPoints[1];
        // Angle of the axis line from horizontal, between 0 and π/2. A vertical line is set to π/2
        // directly instead of dividing by zero. The branches below treat angles up to π/4 as
        // mostly horizontal.
        double atan = point32.x == computeCornerPoints[0].x ? 1.5707963267948966d : Math.atan(Math.abs((computeCornerPoints[0].y - point32.y) / (point32.x - computeCornerPoints[0].x)));
        // Per-category step along x and y; it may be negative when the corners run backwards. With
        // no data points these are not finite, but the loop then does not run.
        float size2 = (computeCornerPoints[1].x - computeCornerPoints[0].x) / axisModel.dataPoints.size();
        float size3 = (computeCornerPoints[1].y - computeCornerPoints[0].y) / axisModel.dataPoints.size();
        for (int i4 = 0; i4 < axisModel.dataPoints.size(); i4++) {
            int size;
            if (axisModel.clipped) {
                size = (axisModel.dataPoints.size() - 1) - i4;
            } else {
                size = i4;
            }
            // When the axis is clipped the categories are taken from the last data point
            // backwards, so on-screen slot i4 shows data point size - 1 - i4.
            String formatValue = formatValue(axisModel, axisModel.dataPoints.get(size));
            int i5 = axisModel.tickDigitsField;
            // Type 3 shows no labels, and labelFrequency thins them out. labelFrequency must be
            // nonzero, because the int remainder by zero throws.
            if (i5 != 3 && size % axisModel.labelFrequency == 0) {
                int i6 = constraintContainer2.surfaceType;
                float f = 0.0f;
                float f4;
                if (i6 >= 0) {
                    Point3 point33 = computeCornerPoints[0];
                    float f5 = point33.y;
                    if (f5 == computeCornerPoints[1].y) {
                        // With a negative step, i4 + 1 gives the left edge of the cell. For
                        // example, step -20 from x 200 puts category 0 at 180.
                        f = (size2 < 0.0f ? i4 + 1 : i4) * size2 + point33.x;
                        f4 = f5 + computeWidth;
                        Math.abs(axisModel.labelFrequency * size2);
                    } else if (atan <= 0.7853981633974483d) {
                        f = (size2 < 0.0f ? i4 + 1 : i4) * size2 + point33.x;
                        f4 = f5 + (size3 > 0.0f ? (float) (i4 + 1) : i4) * size3;
                        Math.abs(size2);
                    } else {
                        float f6 = (size3 > 0.0f ? i4 : i4 + 1) * size2 + point33.x;
                        float sin = (float) Math.sin(atan) * computeWidth;
                        f = size2 * size3 <= 0.0f ? sin + f6 : f6 - sin - axisModel.leftMargin;
                        float f7 = (size3 > 0.0f ? i4 : i4 + 1) * size3 + computeCornerPoints[0].y;
                        f4 = ArcHelper.computeArcOffset(Math.abs(size3) - axisModel.topMargin, (float) Math.sin(atan), 2.0f, f7);
                    }
                } else if (i6 < 0 && i2 == 0 && i5 == 2) {
                    Point3 point33 = computeCornerPoints[0];
                    float f5 = point33.y;
                    if (f5 == computeCornerPoints[1].y) {
                        f = (size2 > 0.0f ? i4 : i4 + 1) * size2 + point33.x;
                        f4 = f5 - axisModel.topMargin - computeWidth;
                        Math.abs(size2);
                    } else if (atan <= 0.7853981633974483d) {
                        f = (size2 < 0.0f ? i4 + 1 : i4) * size2 + point33.x;
                        f4 = (size3 < 0.0f ? (float) (i4 + 1) : i4) * size3 + f5 - axisModel.topMargin;
                        Math.abs(size2);
                    } else {
                        float f3 = (size3 < 0.0f ? i4 : i4 + 1) * size2 + point33.x;
                        f = size2 * size3 >= 0.0f ? (float) Math.sin(atan) * computeWidth + f3 : f3 - (float) Math.sin(atan) * computeWidth - axisModel.leftMargin;
                        float f7 = (size3 < 0.0f ? i4 : i4 + 1) * size3 + computeCornerPoints[0].y;
                        f4 = t0_2.b(Math.abs(size3) - axisModel.topMargin, (float) Math.sin(atan), 2.0f, f7) - axisModel.topMargin;
                    }
                } else {
                    f4 = 0.0f;
                }
                renderWithoutContext(abstractCanvas, new Rect2(Math.round(f), Math.round(f4), Math.round(axisModel.leftMargin), Math.round(axisModel.topMargin)), formatValue, seriesOptions.getManualValue(), seriesOptions.resolveSource(), seriesOptions.getColor(), 1, 1);
            }
        }
        // Runs even when every label was skipped.
        finishTickLabels(axisModel, i3, axisModel.dataPoints.size());
    }

    // Vertical tick marks along a horizontal axis at y = f, one per major unit between f1 and f2.
    public static void drawAxisLine(AxisModel axisModel, boolean z, float f, float f1, float f2) {
        // Type 2 means no major tick marks.
        if (axisModel.majorDivisions == 2) {
            return;
        }
        AxisModel axisOf = getAxisOf(axisModel);
        int i = axisModel.majorDivisions;
        boolean z1;
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    z1 = false;
                    z = false;
                } else {
                    boolean z2 = !z;
                    if (!axisOf.autoFlag) {
                        z1 = z;
                        z = z2;
                    } else if (z) {
                        z = true;
                        z1 = false;
                    } else {
                        z1 = true;
                        z = false;
                    }
                }
            } else {
                z1 = !z;
                if (axisOf.autoFlag) {
                    if (!z) {
                        z = true;
                        z1 = false;
                    } else {
                        z1 = true;
                        z = false;
                    }
                }
            }
        } else {
            z = true;
            z1 = true;
        }
        double d2 = axisModel.logScale ? axisModel.toLogScale(axisModel.maxValue) : axisModel.maxValue;
        double d3 = axisModel.logScale ? axisModel.toLogScale(axisModel.angle) : axisModel.angle;
        // Pixel distance between major ticks. For example, range 0 to 100, major unit 20 and a 500
        // px span give 100 px.
        float f3 = (float) ((axisModel.logScale ? axisModel.toLogScale(axisModel.minValue) : axisModel.minValue) / (d2 - d3) * (f2 - f1));
        float f5;
        // A clipped axis walks from f2 back toward f1.
        if (axisModel.clipped) {
            f3 = -f3;
            f5 = f2;
        } else {
            f5 = f1;
        }
        // The first tick is always drawn. The loop ends only when f5 leaves [f1, f2], so the step
        // must be nonzero.
        do {
            ChartElement chartElement = axisModel.labelCalc;
            if (z1) {
                chartElement.addRectangle(f5, f, f5, f - axisModel.labelDepth);
            }
            if (z) {
                chartElement.addRectangle(f5, f, f5, axisModel.labelDepth + f);
            }
            f5 += f3;
        } while (f1 <= f5 && f5 <= f2);
    }

    // Labels of a vertical axis; category axes (type 2) are laid out by category offset.
    public static void drawVerticalAxisLabels(AbstractCanvas abstractCanvas, AxisModel axisModel, boolean z, float f, Rect2 rect2, int i) {
        if (TextLayout.isEmpty(rect2)) {
            return;
        }
        int i1 = axisModel.axisType;
        int i2 = 7;
        float f1 = 0.0f;
        int i3 = 1;
        int axisGroup = axisModel.axisType;
        ConstraintContainer chart = axisModel.chart;
        SeriesOptions seriesOptions = axisModel.tickLabels;
        if (i1 == 2) {
            ArrayList dataPoints = axisModel.dataPoints;
            float width = seriesOptions.computeWidth();
            int labelPosition = axisModel.tickDigitsField;
            int i4;
            // Position 1 puts labels left of the plot and 2 right of it. Position 3 puts them
            // beside the crossing line at f, on the side chosen by z. Alignment 7 goes with
            // right-hand placement and 8 with left-hand.
            if (labelPosition != 1) {
                if (labelPosition == 2) {
                    f1 = rect2.x + rect2.width + width;
                    i4 = 7;
                } else if (labelPosition != 3) {
                    i4 = 8;
                } else if (!z) {
                    f1 = f - width - axisModel.leftMargin;
                    i4 = 8;
                } else {
                    f1 = f + width;
                    i4 = 7;
                }
            } else {
                f1 = rect2.x - axisModel.leftMargin - width;
                i4 = 8;
            }
            ArrayList[] lists;
            ArrayList labels;
            if (axisGroup == 0) {
                ItemList6 links = chart.shapeNodes;
                labels = links.primaryLabels;
                lists = links.primaryLevels;
            } else {
                ItemList6 links = chart.shapeNodes;
                labels = links.secondaryLabels;
                lists = links.secondaryLevels;
            }
            int i6 = seriesOptions.owner.sourceLinked && labels.size() > 0 ? 1 : 0;
            int i7 = lists != null && lists.length > 0 && labels.size() > 0 ? 1 : i6;
            int i8 = (int) axisModel.maxValue;
            int i10 = (int) axisModel.angle;
            int i11 = axisModel.segmentCount;
            // Number of category slots the height is split into. Between-category layouts and bar
            // charts get one extra slot so every category has a full cell. Otherwise a zero offset
            // keeps the default of 1 to avoid dividing by zero.
            if (!chart.options.crossBetween && !chart.hasBars) {
                int offset = categoryOffset(i11, i8, i10, chart.layoutEnabled);
                if (offset != 0) {
                    i3 = offset;
                }
            } else {
                i3 = 1 + categoryOffset(i11, i8, i10, chart.layoutEnabled);
            }
            double d1 = (double) rect2.height / i3;
            for (int i12 = 0; i12 < dataPoints.size(); i12++) {
                float f2 = (float) (categoryOffset(i11, CommonUtils.toInt(axisModel.dataPoints.get(i12)), i10, chart.layoutEnabled) * d1);
                if (axisModel.crossBetween || chart.hasBars) {
                    // Half a slot moves the label from the slot edge to the slot centre.
                    f2 += (float) (d1 / 2.0);
                }
                // Subtracting half the label height centres the label box vertically on the
                // category position.
                float f3 = (axisModel.clipped ? rect2.y + f2 : rect2.y + rect2.height - f2) - axisModel.topMargin / 2.0f;
                if (axisModel.tickDigitsField != 0 && i12 % axisModel.labelFrequency == 0) {
                    Color2 manualValue = seriesOptions.getColor();
                    String s1;
                    Color2 color;
                    if (i7 == 0) {
                        s1 = formatValue(axisModel, axisModel.dataPoints.get(i12));
                        color = StringUtil.labelColor(axisModel.dataPoints.get(i12), seriesOptions.title, manualValue);
                    } else {
                        // Every category uses the format of the first linked label entry. Both
                        // conditions that set i7 require labels to be non-empty, so get(0) has an
                        // element.
                        String formatCode = ((LabelEntry) labels.get(0)).formatCode;
                        boolean sourceLinked = ((LabelEntry) labels.get(0)).sourceLinked;
                        s1 = StringUtil.formatLabel(chart.decoration, axisModel.dataPoints.get(i12), formatCode, chart.layoutEnabled);
                        color = StringUtil.labelColor(axisModel.dataPoints.get(i12), formatCode, manualValue);
                    }
                    Rect3 rect3 = new Rect3(f1, f3, axisModel.leftMargin, axisModel.topMargin);
                    positionAxisTitle(axisModel, s1, rect3);
                    renderWithoutContext(abstractCanvas, Rect2.fromRect(rect3), s1, seriesOptions.getManualValue(), seriesOptions.resolveSource(), color, i4, 1);
                }
            }
            return;
        }
        // Distance from the axis line to the label: the side offset and tick length plus the label
        // width.
        float f2 = axisModel.sideCount + axisModel.labelDepth;
        float f3 = seriesOptions.computeWidth() + f2;
        float f5 = axisModel.topMargin / 2.0f;
        int i4;
        // Alignment 1 is chosen only when the label box is taller (for 0°) or wider (for ±90°)
        // than 1.5 times the font size. Any other rotation compares 0 and always gets 8.
        if ((seriesOptions.getManualValue() == 0 ? axisModel.topMargin : Math.abs(seriesOptions.getManualValue()) == 90 ? axisModel.leftMargin : 0.0f) > seriesOptions.resolveSource().getSize() * 1.5f) {
            i4 = 1;
        } else {
            i4 = 8;
        }
        int labelPosition = axisModel.tickDigitsField;
        float f6;
        if (labelPosition == 1) {
            float f7 = rect2.x;
            f6 = f7 - axisModel.leftMargin - f3;
            f1 = f7 - f3;
            i2 = i4;
        } else if (labelPosition == 2) {
            f6 = rect2.x + rect2.width + f3;
            f1 = f6;
        } else if (labelPosition == 3) {
            if (z) {
                f1 = f + f3;
                f6 = f1;
                i2 = 7;
            } else {
                f1 = f - f3;
                f6 = f1 - axisModel.leftMargin;
                i2 = i4;
            }
        } else {
            i2 = i4;
            f6 = 0.0f;
        }
        int i6;
        // Number of gaps between labels. Labels on the ticks use i - 1 gaps, with at least 1 so
        // the height division never divides by zero. Labels between categories, or bar charts, use
        // i gaps. For example, i = 5 and height 400 give 100 px per gap, or 80 px.
        if (!axisModel.crossBetween && !chart.hasBars) {
            i6 = i - 1;
            if (i6 == 0) {
                i6 = 1;
            }
        } else {
            i6 = i;
        }
        double d1 = (double) rect2.height / i6;
        ArrayList[] lists;
        ArrayList labels;
        if (axisGroup == 0) {
            ItemList6 links = chart.shapeNodes;
            labels = links.primaryLabels;
            lists = links.primaryLevels;
        } else {
            ItemList6 links = chart.shapeNodes;
            labels = links.secondaryLabels;
            lists = links.secondaryLevels;
        }
        int i7 = seriesOptions.owner.sourceLinked && labels.size() > 0 ? 1 : 0;
        int i8;
        // Each pass places label i10 at i10 * d1 from the axis start. For example, d1 = 100, rect
        // y 0 and height 400 puts label 0 at y 400 (bottom), label 1 at 300, and so on. Clipped
        // axes count down from the top instead.
        for (int i10 = 0; i10 < i; i10 = i8) {
            i8 = i10 + 1;
            double d2 = i8 * d1;
            if (axisModel.crossBetween || chart.hasBars) {
                d2 = d1 / 2.0 + d2;
            }
            double d3;
            if (axisModel.clipped) {
                d3 = rect2.y + d2 - d1;
            } else {
                d3 = rect2.y + rect2.height - d2 + d1;
            }
            float f7;
            float f8 = f7 = (float) d3;
            // Guards against more label slots than data points.
            if (axisModel.tickDigitsField != 0 && i10 % axisModel.labelFrequency == 0 && i10 < axisModel.dataPoints.size()) {
                Color2 manualValue = seriesOptions.getColor();
                String s1;
                Color2 color;
                if (i7 == 0) {
                    s1 = formatValue(axisModel, axisModel.dataPoints.get(i10));
                    color = StringUtil.labelColor(axisModel.dataPoints.get(i10), seriesOptions.title, manualValue);
                } else {
                    String formatCode;
                    // Categories beyond the linked label list fall back to an empty format code.
                    if (i10 < labels.size()) {
                        formatCode = ((LabelEntry) labels.get(i10)).formatCode;
                    } else {
                        formatCode = "";
                    }
                    if (i10 < labels.size()) {
                        boolean sourceLinked = ((LabelEntry) labels.get(i10)).sourceLinked;
                    }
                    s1 = StringUtil.formatLabel(chart.decoration, axisModel.dataPoints.get(i10), formatCode, chart.layoutEnabled);
                    color = StringUtil.labelColor(axisModel.dataPoints.get(i10), formatCode, manualValue);
                }
                Rect3 rect3 = new Rect3(f6, f8 - f5, axisModel.leftMargin, axisModel.topMargin);
                boolean complex = FontTypes.isComplex(s1);
                ArrayList list = TextLayout.splitRuns(s1, seriesOptions.textRuns, seriesOptions.fontTable, false);
                if (list.size() > 0 && (Math.abs(seriesOptions.getManualValue()) == 90 || seriesOptions.getManualValue() == 0)) {
                    // The translate and rotate below must stay inside this save/restore pair, or
                    // they would shift every later label.
                    abstractCanvas.save();
                    if (seriesOptions.getManualValue() != 0) {
                        // Swap width and height and rotate around the label's center.
                        float x = rect3.x;
                        float w = rect3.width;
                        float y = rect3.y;
                        float h = rect3.height;
                        // After the translate the origin is the label centre, so the box is
                        // rebuilt around the origin with width and height swapped for the
                        // quarter-turn.
                        rect3 = new Rect3(-h / 2.0f, -w / 2.0f, h, w);
                        abstractCanvas.translate(w / 2.0f + x, h / 2.0f + y);
                        abstractCanvas.rotate(-seriesOptions.getManualValue());
                    }
                    RecordList3 paragraphs = new RecordList3(2);
                    ChartConstants.buildRuns(list, paragraphs, seriesOptions.resolveSource(), seriesOptions.getColor(), new StyleFlags());
                    Offset2 insets = new Offset2();
                    insets.offsetX = ViewFinder.fromPoints(1);
                    insets.offsetY = ViewFinder.fromPoints(1);
                    new FlexLayout(rect3, insets, paragraphs, seriesOptions.resolveSource(), complex).draw(abstractCanvas, chart.renderContext);
                    abstractCanvas.restore();
                } else if (seriesOptions.getManualValue() != 0 && seriesOptions.getManualValue() != 90 && seriesOptions.getManualValue() != -90) {
                    if (list.size() == 0) {
                        drawRotatedText(abstractCanvas, s1, new Point3(f1, f7), new SizeF2(axisModel.leftMargin, axisModel.topMargin), seriesOptions.getManualValue(), seriesOptions.resolveSource(), color, axisModel.labelAlignment);
                    } else {
                        drawRotatedRichText(abstractCanvas, s1, new Point3(f1, f7), new SizeF2(axisModel.leftMargin, axisModel.topMargin), seriesOptions.getManualValue(), seriesOptions.resolveSource(), color, axisModel.labelAlignment, seriesOptions);
                    }
                } else {
                    positionAxisTitle(axisModel, s1, rect3);
                    renderWithoutContext(abstractCanvas, Rect2.fromRect(rect3), s1, seriesOptions.getManualValue(), seriesOptions.resolveSource(), color, i2, 1);
                }
            }
        }
        if (lists != null && lists.length > 0 && labels.size() > 0) {
            int position = axisModel.tickDigitsField;
            if (position != 0) {
                // Multi-level labels sit one label band further out per level beyond the first. z2
                // is true for left-hand placements.
                float f7 = f3 * (lists.length + 1);
                int x = (int) rect2.x;
                float f8 = x;
                boolean z2;
                if (position == 1) {
                    f6 = f8 - axisModel.leftMargin - f7;
                    z2 = true;
                } else if (position == 2) {
                    f8 = x + rect2.width;
                    f6 = f7 + f8 + axisModel.leftMargin;
                    z2 = false;
                } else if (position == 3) {
                    if (z) {
                        f6 = f + f7 + axisModel.leftMargin;
                        z2 = false;
                    } else {
                        f6 = f - f7 - axisModel.leftMargin;
                        z2 = true;
                    }
                    f8 = f;
                } else {
                    z2 = false;
                }
                // The base y is the bottom of the rectangle unless the axis is clipped.
                drawColumnCells(abstractCanvas, lists, z2, axisModel, seriesOptions, d1, rect2, f3, f8, f6, !axisModel.clipped ? rect2.y + rect2.height : rect2.y);
            }
        }
    }

    // Minor tick marks along a vertical axis at x = f, between f1 and f2.
    public static void drawLogTicks(AxisModel axisModel, boolean z, float f, float f1, float f2, double d1, double d2) {
        if (axisModel.majorDivisions == 2) {
            return;
        }
        AxisModel axisOf = getAxisOf(axisModel);
        int i = axisModel.majorDivisions;
        boolean z1 = true;
        boolean z2;
        if (i != 0) {
            z2 = false;
            boolean z3;
            if (i != 1) {
                if (i != 3) {
                    z1 = false;
                } else {
                    boolean z4 = !z;
                    if (!axisOf.autoFlag) {
                        z2 = z4;
                        z3 = z;
                        z1 = z2;
                        z2 = z3;
                    } else if (!z) {
                        z3 = true;
                        z1 = z2;
                        z2 = z3;
                    }
                }
            } else {
                z3 = !z;
                if (!axisOf.autoFlag) {
                    z2 = z;
                    z1 = z2;
                    z2 = z3;
                } else if (z) {
                    z3 = true;
                    z1 = z2;
                    z2 = z3;
                }
            }
        } else {
            z2 = true;
        }
        double start = axisModel.toLinearScale(d2);
        double end = axisModel.toLinearScale(d1);
        // minorDivisions of 0 gives an infinite or NaN step, and then no minor ticks are drawn.
        double step = end / axisModel.minorDivisions;
        boolean clipped = axisModel.clipped;
        ChartElement chartElement = axisModel.labelCalc;
        if (!clipped) {
            // Ticks within 0.4 step of the start or 0.5 step of the end are skipped, so they do
            // not land on the major ticks there.
            for (double d5 = step; d5 < end - step * 0.5; d5 += step) {
                if (d5 > step * 0.4 + start) {
                    // Unclipped axes measure up from f2; the clipped branch measures down from f1.
                    float f3 = (float) (f2 - (axisModel.toLogScale(d5) - axisModel.getScaledMax()) * (f2 - f1) / (axisModel.getMaxValue() - axisModel.getScaledMax()));
                    if (z2) {
                        chartElement.addRectangle(f, f3, axisModel.labelDepth + f, f3);
                    }
                    if (z1) {
                        chartElement.addRectangle(f - axisModel.labelDepth, f3, f, f3);
                    }
                }
            }
        } else {
            for (double d5 = step; d5 < end - step * 0.5; d5 += step) {
                if (d5 > step * 0.4 + start) {
                    float f3 = (float) (f1 + (axisModel.toLogScale(d5) - axisModel.getScaledMax()) * (f2 - f1) / (axisModel.getMaxValue() - axisModel.getScaledMax()));
                    if (z2) {
                        chartElement.addRectangle(f, f3, axisModel.labelDepth + f, f3);
                    }
                    if (z1) {
                        chartElement.addRectangle(f - axisModel.labelDepth, f3, f, f3);
                    }
                }
            }
        }
    }

    // Draws value and category axes (line, major and minor ticks) and rotated axis text; also holds
    // a normal-distribution helper.
    /**
     * Draws the axis line at the given vertical position across the bounds, then its major ticks.
     * Empty bounds draw nothing.
     */
    public static void drawAxisLines(AxisModel axis, boolean legend, float position, Rect2 bounds) {
        if (ChartConstants.isEmptyRect(bounds)) {
            return;
        }
        AxisModel crossAxis = axis.otherAxis;
        // A cross position of 1 moves the line down by the cross axis' plotOffset.y plus
        // crossOffset, and 2 moves it up by the same amount. Any other value, or no cross axis,
        // leaves the position unchanged.
        if (crossAxis != null) {
            int crossPosition = axis.crossPosition;
            if (crossPosition == 1) {
                position += (crossAxis.plotOffset.y + axis.crossOffset);
            } else if (crossPosition == 2) {
                position -= (crossAxis.plotOffset.y + axis.crossOffset);
            }
        }
        int x = (int) bounds.x;
        float right = x + bounds.width;
        axis.labelCalc.drawLine(x, position, right, position);
        ArrayList values = axis.dataPoints;
        // On logarithmic axes the limits and the major step go through toLogValue, so that
        // positions and spacing checks use log space.
        double maxValue = axis.logScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
        double minValue = axis.logScale ? axis.toLogScale(axis.angle) : axis.angle;
        double majorUnitStep = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        if (!axis.clipped) {
            for (int i = 0; i < values.size(); i++) {
                double value = Numbers.toDouble(values.get(i));
                if (axis.logScale) {
                    axis.fromLogScale(value);
                }
                // Because previous > 0 only from i = 2, ticks 0 and 1 are checked against their
                // next neighbour instead. With a major step of 10, a tick is skipped when a_2.f
                // gives less than 9.8. The 0.98 factor keeps ticks that sit a full step apart in
                // spite of rounding.
                int previous = i - 1;
                if (previous > 0) {
                    if (androidx.fragment.app.a_2.distanceAt(values, previous, value) < 0.98 * majorUnitStep) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size() && androidx.fragment.app.a_2.distanceAt(values, next, value) < 0.98 * majorUnitStep) {
                        continue;
                    }
                }
                int left = (int) bounds.x;
                int width = (int) bounds.width;
                // Linear map from value to x. For min 0, max 100, left 10 and width 200, value 25
                // gives 60. The maximum must differ from the minimum, or the division yields NaN
                // or infinite positions.
                float tickPosition = (float) ((value - minValue) / (maxValue - minValue) * width + left);
                // A log segment needs a previous tick, so the first tick draws none.
                if (axis.logScale && i > 0) {
                    drawLogSegment(axis, legend, position, left, left + width,
                            Numbers.toDouble(values.get(previous)), Numbers.toDouble(values.get(i)));
                }
                drawMajorTick(axis, legend, tickPosition, position);
            }
        } else {
            int previous;
            for (int i = values.size() - 1; i >= 0; i = previous) {
                double value = Numbers.toDouble(values.get(i));
                if (axis.logScale) {
                    axis.fromLogScale(value);
                }
                previous = i - 1;
                if (previous > 0) {
                    // In reversed order a tick is kept only when a_2.distanceAt equals the major step
                    // exactly. There is no 0.98 tolerance here.
                    if (androidx.fragment.app.a_2.distanceAt(values, previous, value) != majorUnitStep) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size() && androidx.fragment.app.a_2.distanceAt(values, next, value) != majorUnitStep) {
                        continue;
                    }
                }
                double left = bounds.x;
                // The maximum maps to the left edge. With the numbers above, value 25 gives 160.
                float tickPosition = (float) ((maxValue - value) / (maxValue - minValue) * bounds.width + left);
                if (axis.logScale && i < values.size() - 1) {
                    int segmentLeft = (int) bounds.x;
                    float segmentRight = segmentLeft + bounds.width;
                    double segmentStart = Numbers.toDouble(values.get(i));
                    // This increment only selects the value read next. The loop continues from
                    // previous, which was taken before the increment, so the walk still moves
                    // downward.
                    i++;
                    drawLogSegment(axis, legend, position, segmentLeft, segmentRight, segmentStart,
                            Numbers.toDouble(values.get(i)));
                }
                drawMajorTick(axis, legend, tickPosition, position);
            }
        }
        // On linear axes the axis line is drawn through drawAxisLine after the ticks. Logarithmic
        // axes get only the per-tick segments.
        if (!axis.logScale) {
            int left = (int) bounds.x;
            drawAxisLine(axis, legend, position, left, left + bounds.width);
        }
    }

    /**
     * True only for a visible axis whose labelPosition is not 3 and whose rotation is not
     * disabled. The axis kind must be 0 or 2, the chart type neither 57 nor 59, and the manual
     * rotation neither 0 nor ±90.
     */
    public static boolean isRotatedLabel(AxisModel axis, ShapeNode3 shape) {
        if (axis.visible && axis.tickDigitsField != 3) {
            if (shouldRotateLabels(axis, shape)) {
                return false;
            }
            int kind = axis.axisType;
            if (kind == 0 || kind == 2) {
                int chartType = shape.chartType;
                if (chartType != 57 && chartType != 59) {
                    SeriesOptions rotation = axis.labelRotation;
                    if (Math.abs(rotation.getManualValue()) != 90 && rotation.getManualValue() != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Draws category or date axis ticks. Empty bounds draw nothing.
     */
    public static void drawAxisTicks(AxisModel axis, boolean legend, float position, Rect2 bounds, int itemsCount) {
        if (ChartConstants.isEmptyRect(bounds)) {
            return;
        }
        int categoryType = axis.labelDigits;
        float divisor = 1.0F;
        ConstraintContainer container = axis.chart;
        ChartElement renderer = axis.labelCalc;
        // The date branch leaves the method only through the return inside its minor-tick loop, so
        // it never reaches the category code below.
        if (categoryType == 2) {
            // Date axis: ticks are spaced by calendar units.
            ArrayList values = axis.dataPoints;
            int left = (int) bounds.x;
            renderer.drawLine(left, position, left + bounds.width, position);
            int maximum = (int) axis.maxValue;
            int date = (int) axis.angle;
            int baseUnit = axis.segmentCount;
            // Without between-category placement the width is split into the unit count between
            // minimum and maximum, which puts the end dates on the edges. A span of 4 units gives
            // a divisor of 4, or 4.5 with paddedEnd. A zero count keeps the divisor at 1.
            // Otherwise there are count + 1 cells, which gives 5.
            if (!container.settings.crossBetween && !container.barChart) {
                float count = dateDifference(baseUnit, maximum, date, container.layoutEnabled);
                if (count != 0.0F) {
                    divisor = count;
                }
                if (axis.paddedEnd) {
                    divisor += 0.5F;
                }
            } else {
                divisor = dateDifference(baseUnit, maximum, date, container.layoutEnabled) + 1;
            }
            int width = (int) bounds.width;
            double unitWidth = (double) width / divisor;
            // Tick positions accumulate from the starting edge: each tick adds its own step.
            float tickPosition = axis.clipped ? bounds.x + width : bounds.x;
            for (int index = 0; index < values.size(); index++) {
                int value = Numbers.toInt(axis.dataPoints.get(index));
                int timeUnit = axis.segmentCount;
                int majorTimeUnit = axis.labelStep;
                int majorUnit = (int) axis.minValue;
                // The step is the number of base units from this tick value to the date
                // computeMeasure returns for it, scaled by unitWidth.
                float step = (float) (dateDifference(baseUnit,
                        computeMeasure(container.layoutEnabled, timeUnit, majorTimeUnit, majorUnit, value), value,
                        container.layoutEnabled) * unitWidth);
                boolean reversed = axis.clipped;
                if (reversed) {
                    tickPosition -= step;
                } else {
                    tickPosition += step;
                }
                if (index == 0) {
                    drawMajorTick(axis, legend, !reversed ? bounds.x : bounds.x + bounds.width, position);
                }
                // tickMarkSkip must be nonzero, since int modulo by zero throws
                // ArithmeticException.
                if (index % axis.gapSize == 0) {
                    int start = (int) bounds.x;
                    // The 0.01 tolerance keeps ticks whose accumulated float position lands just
                    // past an edge.
                    if (tickPosition + 0.01F >= start && tickPosition - 0.01F <= start + bounds.width) {
                        drawMajorTick(axis, legend, tickPosition, position);
                    }
                }
            }
            float minorPosition = axis.clipped ? bounds.x + bounds.width : bounds.x;
            int nextMajor = computeMeasure(container.layoutEnabled, axis.segmentCount, axis.labelStep,
                    (int) axis.minValue, date);
            // Walks minor dates from the minimum. A date equal to the next major date is treated
            // as a major one: it gets no minor tick and the major target advances.
            while (true) {
                int current = computeMeasure(container.layoutEnabled, axis.segmentCount, axis.precisionDigits,
                        (int) axis.minPadding, date);
                boolean minor;
                if (current == nextMajor) {
                    nextMajor = computeMeasure(container.layoutEnabled, axis.segmentCount, axis.labelStep,
                            (int) axis.minValue, nextMajor);
                    minor = false;
                } else {
                    minor = true;
                }
                // If a minor step has passed the pending major date, the major target advances
                // once more.
                if (current >= nextMajor) {
                    nextMajor = computeMeasure(container.layoutEnabled, axis.segmentCount, axis.labelStep,
                            (int) axis.minValue, nextMajor);
                }
                float step = (float) (dateDifference(baseUnit, current, date, container.layoutEnabled) * unitWidth);
                if (axis.clipped) {
                    minorPosition -= step;
                } else {
                    minorPosition += step;
                }
                if (minor) {
                    int start = (int) bounds.x;
                    if (minorPosition >= start && minorPosition <= start + bounds.width) {
                        drawAxisLines(axis, legend, minorPosition, position);
                    }
                }
                int start = (int) bounds.x;
                // This is the only exit. It ends the whole method once the position leaves the
                // bounds.
                if (!(minorPosition >= start) || !(minorPosition <= start + bounds.width)) {
                    return;
                }
                date = current;
            }
        }
        int left = (int) bounds.x;
        renderer.drawLine(left, position, left + bounds.width, position);
        // useMaximumAsCount replaces itemsCount with the axis maximum, truncated to int.
        if (axis.useMaximumCount) {
            itemsCount = (int) axis.maxValue;
        }
        // Same divisor rule as dates. 5 items give 4 gaps (4.5 with paddedEnd). With
        // between-category placement or bar charts they give 5 cells. A single item keeps the
        // divisor at 1.
        if (!axis.crossBetween && !container.barChart) {
            float count = itemsCount - 1;
            if (count != 0.0F) {
                divisor = count;
            }
            if (axis.paddedEnd) {
                divisor += 0.5F;
            }
        } else {
            divisor = itemsCount;
        }
        double unitWidth = (double) bounds.width / divisor;
        int index = 0;
        float lastMajor = -1.0F;
        float lastMinor = -1.0F;
        while (index < itemsCount) {
            boolean reversed = axis.clipped;
            float tickPosition;
            if (!reversed) {
                // This is the boundary after item index. With left 10, width 200 and divisor 4,
                // index 0 lands at 60.
                tickPosition = (float) ((index + 1) * unitWidth + bounds.x);
            } else {
                tickPosition = (float) (bounds.x + bounds.width - (index + 1) * unitWidth);
            }
            if (index == 0) {
                float start = !reversed ? bounds.x : bounds.x + bounds.width;
                drawMajorTick(axis, legend, start, position);
                float firstMinor;
                if (!axis.clipped) {
                    firstMinor = start - (float) (axis.gapSize * unitWidth / 2.0);
                } else {
                    firstMinor = start + (float) (axis.gapSize * unitWidth / 2.0);
                }
                int boundsLeft = (int) bounds.x;
                if (firstMinor > boundsLeft && firstMinor < boundsLeft + bounds.width) {
                    drawAxisLines(axis, legend, firstMinor, position);
                }
            }
            index++;
            // index is incremented before the modulo, so with a skip of 2 majors fall after items
            // 2, 4, and so on.
            if (index % axis.gapSize == 0) {
                int boundsLeft = (int) bounds.x;
                if (tickPosition >= boundsLeft && tickPosition <= boundsLeft + bounds.width
                        && Math.abs(lastMajor - tickPosition) > (float) renderer.getLineWidth() / 2.0F) {
                    drawMajorTick(axis, legend, tickPosition, position);
                    lastMajor = tickPosition;
                }
                float minorPosition;
                if (!axis.clipped) {
                    // The minor tick sits half a skip group before the major one. With a skip of 2
                    // and a unitWidth of 50, that is 50 back.
                    minorPosition = tickPosition - (float) (axis.gapSize * unitWidth / 2.0);
                } else {
                    minorPosition = tickPosition + (float) (axis.gapSize * unitWidth / 2.0);
                }
                int minorLeft = (int) bounds.x;
                if (minorPosition > minorLeft && minorPosition < minorLeft + bounds.width
                        && Math.abs(lastMinor - minorPosition) > (float) renderer.getLineWidth() / 2.0F) {
                    drawAxisLines(axis, legend, minorPosition, position);
                    lastMinor = minorPosition;
                }
            }
        }
    }

    /**
     * Angle 0 draws into the bounds unrotated. ±90 swaps the layout box's width and height. An
     * absolute angle of 255 is handed to zi.G0. Any other angle measures the text and centres it
     * on the bounds' centre.
     */
    public static void drawRotatedText(AbstractCanvas grfx, Rect2 bounds, String text, int angle,
                                       Font font, Color2 color, int horzAlign, int vertAlign, int dockStyle) {
        TextOptions options = new TextOptions();
        options.alignment = zi.textBoxAlignment(horzAlign);
        options.lineAlignment = zi.textBoxAlignment(vertAlign);
        // Only the magnitude picks the branch; the sign only sets the rotation direction, through
        // rotate(-angle).
        int abs = Math.abs(angle);
        if (abs != 0) {
            if (abs != 90) {
                if (abs == 255) {
                    zi.drawStackedText(grfx, text, font, color, bounds.x, bounds.y, bounds.width, bounds.height, dockStyle);
                    return;
                }
                grfx.save();
                // Text is measured against the value ArcHelper.diagonal gives for the height and
                // the squared width, not against the box width.
                double pow = Math.pow(bounds.width, 2.0);
                double diagonal = ArcHelper.diagonal(bounds.height, 2.0, pow);
                // This assignment replaces the flags rather than adding to them.
                options.formatFlags = 4096;
                SizeF2 size = grfx.measureString(text, font, (int) diagonal, options);
                int x = (int) bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = (int) bounds.y;
                // Translating to the centre and then drawing at minus half the size makes the
                // rotation pivot on the box centre. Integer halving truncates, so a width of 7
                // gives 3.
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                float width = size.width;
                float height = size.height;
                grfx.drawString(text, font, new ChartPainter(color), -width / 2.0F, -height / 2.0F, width, height, options);
            } else {
                grfx.save();
                int x = (int) bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = (int) bounds.y;
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                // At 90 degrees the box is height wide and width tall. Bounds of 40x100 draw into
                // a 100x40 box at (-50, -20).
                int height = (int) bounds.height;
                int left = -height / 2;
                int width = (int) bounds.width;
                int top = -width / 2;
                grfx.drawString(text, font, new ChartPainter(color), left, top, height, width, options);
            }
            // Pairs with save in both rotated branches; the angle-0 path saves nothing.
            grfx.restore();
        } else {
            grfx.drawStringInBounds(text, font, new ChartPainter(color), bounds, options);
        }
    }

    /**
     * Signed area under the standard normal density between 0 and the given value.
     */
    public static double cumulativeNormal(double value) {
        double[] nearZero = {0.3989422804014327, -0.06649038006690546, 0.00997355701003582, -0.00118732821548045,
                0.00011543468761616, -9.4446562595e-06, 6.6596935163e-07, -4.122667415e-08, 2.27352982e-09,
                1.1301172e-10, 5.11243e-12, -2.1218e-13};
        double[] aroundTwo = {0.4772498680518208, 0.05399096651318805, -0.05399096651318805, 0.02699548325659403,
                -0.00449924720943234, -0.00224962360471617, 0.0013497741628297, -0.0001178374269137,
                -0.00011515930357476, 3.704737285544e-05, 2.82690796889e-06, -3.54513195524e-06, 3.7669563126e-07,
                1.9202407921e-07, -5.22690859e-08, -4.91799345e-09, 3.66377919e-09, -1.5981997e-10, -1.7381238e-10,
                2.624031e-11, 5.60919e-12, -1.72127e-12, -8.634e-14, 7.894e-14};
        double[] aroundFour = {0.4999683287581669, 0.00013383022576489, -0.00026766045152977, 0.00033457556441221,
                -0.00028996548915725, 0.00018178605666397, -8.252863922168e-05, 2.551802519049e-05, -3.91665839292e-06,
                -7.4018205222e-07, 6.4422023359e-07, -1.737015534e-07, 9.09595465e-09, 9.44943118e-09, -3.29957075e-09,
                2.9492075e-10, 1.1874477e-10, -4.420396e-11, 3.61422e-12, 1.43638e-12, -4.5848e-13};
        double[] asymptotic = {-1.0, 1.0, -3.0, 15.0, -105.0};
        double abs = Math.abs(value);
        double floor = Math.floor(abs);
        // segment is the integer part of |value|, moved up by one when approxEquals holds for abs
        // - 1 but not for abs.
        double segment = (short) (int) (approxEquals(abs - 1.0, floor) && !approxEquals(abs, floor) ? floor + 1.0 : floor);
        double result;
        if (segment == 0.0) {
            // For |value| below 1 this is a series in value² times |value|.
            result = evaluatePolynomial(nearZero, 11, abs * abs) * abs;
        } else if (segment >= 1.0 && segment <= 2.0) {
            // Segments 1 and 2 use an expansion around 2; segments 3 and 4 use one around 4.
            result = evaluatePolynomial(aroundTwo, 23, abs - 2.0);
        } else if (segment >= 3.0 && segment <= 4.0) {
            result = evaluatePolynomial(aroundFour, 20, abs - 4.0);
        } else {
            double squared = abs * abs;
            // The standard normal density, where 0.3989422804014327 is 1/sqrt(2*pi). Above the
            // tables the result is 0.5 minus density/|x| times a series in 1/x².
            double density = Math.exp(-squared / 2.0) * 0.3989422804014327;
            result = evaluatePolynomial(asymptotic, 4, 1.0 / squared) * density / abs + 0.5;
        }
        // The area is odd in value. For example, value 0 gives 0, and the result stays between
        // -0.5 and 0.5.
        return value < 0.0 ? -result : result;
    }

    /**
     * Same layout as drawRotatedText, but with caller-supplied options, which may be null and then
     * become new defaults. There is no 255 case.
     */
    public static void drawRotatedTextStyled(AbstractCanvas grfx, Rect2 bounds, String text, int angle,
                                             Font font, Color2 color, int horzAlign, int vertAlign, TextOptions options) {
        TextOptions textOptions;
        if (options == null) {
            textOptions = new TextOptions();
        } else {
            textOptions = new TextOptions(options);
        }
        textOptions.alignment = ViewFinder.toAlignment(horzAlign);
        textOptions.lineAlignment = ViewFinder.toAlignment(vertAlign);
        textOptions.formatFlags |= 0x800;
        int abs = Math.abs(angle);
        if (abs != 0) {
            if (abs != 90) {
                grfx.save();
                double pow = Math.pow(bounds.width, 2.0);
                double diagonal = ArcHelper.diagonal(bounds.height, 2.0, pow);
                // For angles other than 0 and ±90, this replaces the flags set above, including
                // 0x800.
                textOptions.formatFlags = 4096;
                SizeF2 size = grfx.measureString(text, font, (int) diagonal, textOptions);
                int x = (int) bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = (int) bounds.y;
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                float width = size.width;
                float height = size.height;
                grfx.drawString(text, font, new ChartPainter(color), -width / 2.0F, -height / 2.0F, width, height, textOptions);
            } else {
                grfx.save();
                int x = (int) bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = (int) bounds.y;
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                int height = (int) bounds.height;
                int left = -height / 2;
                int width = (int) bounds.width;
                int top = -width / 2;
                grfx.drawString(text, font, new ChartPainter(color), left, top, height, width, textOptions);
            }
            grfx.restore();
        } else {
            grfx.drawStringInBounds(text, font, new ChartPainter(color), bounds, textOptions);
        }
    }

    /**
     * Float version with horizontal alignment fixed at toAlignment(1). Halving here does not
     * truncate.
     */
    public static void drawRotatedTextBox(AbstractCanvas grfx, Rect3 bounds, String text, int angle,
                                          Font font, Color2 color, int vertAlign) {
        TextOptions textOptions = new TextOptions(TextOptions.createDefault());
        textOptions.alignment = ViewFinder.toAlignment(1);
        textOptions.lineAlignment = ViewFinder.toAlignment(vertAlign);
        int abs = Math.abs(angle);
        if (abs != 0) {
            grfx.save();
            float left;
            float top;
            ChartPainter painter;
            float width;
            float height;
            if (abs != 90) {
                double pow = Math.pow(bounds.width, 2.0);
                double diagonal = ArcHelper.diagonal(bounds.height, 2.0, pow);
                textOptions.formatFlags = 4096;
                SizeF2 size = grfx.measureString(text, font, (int) diagonal, textOptions);
                float x = bounds.x;
                float centerX = bounds.width / 2.0F + x;
                float y = bounds.y;
                grfx.translate(centerX, bounds.height / 2.0F + y);
                grfx.rotate(-angle);
                width = size.width;
                left = -width / 2.0F;
                height = size.height;
                top = -height / 2.0F;
                painter = new ChartPainter(color);
            } else {
                float x = bounds.x;
                float centerX = bounds.width / 2.0F + x;
                float y = bounds.y;
                grfx.translate(centerX, bounds.height / 2.0F + y);
                grfx.rotate(-angle);
                width = bounds.height;
                height = bounds.width;
                top = -height / 2.0F;
                painter = new ChartPainter(color);
                left = -width / 2.0F;
            }
            grfx.drawString(text, font, painter, left, top, width, height, textOptions);
            grfx.restore();
        } else {
            grfx.drawStringInRectF(text, font, new ChartPainter(color), bounds, textOptions);
        }
    }

    /**
     * Draws a label rotated about its anchor, shrinking its width when the rotated text would
     * exceed maxSize.width.
     */
    public static void drawRotatedLabel(AbstractCanvas grfx, String text, Point3 anchor, SizeF2 maxSize,
                                        int rotation, Font font, Color2 color, int alignment) {
        grfx.save();
        ChartPainter painter = new ChartPainter(color);
        TextOptions options = new TextOptions(TextOptions.createDefault());
        SizeF2 textSize = grfx.measureStringAt(text, font, anchor, new TextOptions(TextOptions.createDefault()));
        double radians = Math.abs(rotation) / 180.0 * 3.141592653589793;
        double textWidth = textSize.width;
        double projectedWidth = Math.cos(radians) * textWidth;
        double textHeight = textSize.height;
        // The horizontal extent of the rotated text box is w·cos + h·sin. At 60 degrees with w 100
        // and h 20, that is 50 + 17.32 = 67.32.
        float rotatedWidth = (float) (Math.sin(radians) * textHeight + projectedWidth);
        float maxWidth = maxSize.width;
        float labelWidth;
        if (rotatedWidth <= maxWidth) {
            labelWidth = textSize.width;
        } else {
            // Dividing by cos requires |rotation| below 90 whenever the text overflows.
            labelWidth = (float) (ll.circleY(radians, textSize.height, maxWidth) / Math.cos(radians));
        }
        // These shifts project 80% of the text height and halve the result, with a margin of 10%
        // of the height. At 30 degrees with height 20, that gives shiftX 4, shiftY about 6.93 and
        // margin 2.
        float shiftX = (float) (textSize.height * 0.8 * Math.sin(radians)) / 2.0F;
        double scaledHeight = textSize.height * 0.8;
        float shiftY = (float) (Math.cos(radians) * scaledHeight) / 2.0F;
        float margin = textSize.height * 0.1F;
        grfx.translate(anchor.x, anchor.y);
        grfx.rotate(-rotation);
        Rect3 rect;
        // Alignments 0 and 3 put the box on the side set by the rotation sign and shift it
        // vertically in opposite directions. Alignment 1 right-aligns the text to the left of the
        // anchor, and any other value left-aligns it to the right.
        if (alignment == 0) {
            if (rotation > 0) {
                rect = new Rect3(-labelWidth, 0.0F, labelWidth, textSize.height);
                options.alignment = 2;
                grfx.translate(-margin, shiftY);
            } else {
                rect = new Rect3(0.0F, 0.0F, labelWidth, textSize.height);
                options.alignment = 0;
                grfx.translate(margin, shiftY);
            }
            rect.y -= textSize.height / 2.0F;
        } else if (alignment != 3) {
            if (alignment == 1) {
                float height = textSize.height;
                rect = new Rect3(-labelWidth, -height / 2.0F, labelWidth, height);
                options.alignment = 2;
                grfx.translate(-shiftX, 0.0F);
            } else {
                float height = textSize.height;
                rect = new Rect3(0.0F, -height / 2.0F, labelWidth, height);
                options.alignment = 0;
                grfx.translate(shiftX, 0.0F);
            }
        } else {
            if (rotation < 0) {
                rect = new Rect3(-labelWidth, 0.0F, labelWidth, textSize.height);
                options.alignment = 2;
                grfx.translate(-margin, -shiftY);
            } else {
                rect = new Rect3(0.0F, 0.0F, labelWidth, textSize.height);
                options.alignment = 0;
                grfx.translate(margin, -shiftY);
            }
            rect.y -= textSize.height / 2.0F;
        }
        // The box gets 3 units of height and 1 of width beyond the measured size, so it is
        // slightly larger than the text.
        rect.height += 3.0F;
        rect.width += 1.0F;
        grfx.drawStringInRectF(text, font, painter, rect, options);
        grfx.restore();
    }

    public static void drawAxis(AbstractCanvas c, AxisModel ax) {
        ConstraintContainer ct = ax.chart;
        Point3[] box = CommonUtils.getCornerPoints(ct);
        AxisModel ref = ct.topAnchor;
        double high;
        double low;
        if (ref.clipped) {
            high = ref.maxValue;
            low = ref.lastValue;
        } else {
            high = ref.lastValue;
            low = ref.angle;
        }
        double range = high - low;
        // The referenced axis's span, taken as a fraction of its full scale, is converted into
        // plot pixels. For example, with baseValue 0, maxValue 100, lastValue 40, not clipped and
        // a plot height of 200, the span is 40 and the offset is 80.
        int offset = (int) (range / (ref.maxValue - ref.angle) * ct.plotArea.scaleY);
        ChartElement ce = ax.labelCalc;
        if (offset != 0) {
            float shift = offset;
            ce.addRectangle(box[0].x, box[0].y - shift, box[1].x, box[1].y - shift);
        }
        if (ct.surfaceType >= 0) {
            ce.addRectangle(box[0].x, box[0].y, box[1].x, box[1].y);
        }
        // The corners move only after both rectangles are added, so the padding rectangle above
        // keeps the unshifted line. Moving this step earlier would shift that rectangle too.
        if (ax.tickDigitsField == 2) {
            float shift = offset;
            box[0].y -= shift;
            box[1].y -= shift;
        }
        ArrayList catSeries = ct.shapeNodes.entries;
        SeriesOptions slopt = ax.tickLabels;
        float labelHeight = slopt.computeWidth();
        // tickDigitsField 3 draws no labels, so the extra side and depth spacing is only added
        // when labels will be drawn.
        if (ax.tickDigitsField != 3) {
            labelHeight += (float) (ax.sideCount + ax.labelDepth);
        }
        // angle of the axis line against the horizontal
        double slant = box[1].x == box[0].x
                ? 1.5707963267948966
                : Math.atan(Math.abs((box[0].y - box[1].y) / (box[1].x - box[0].x)));
        int cs = (int) ax.maxValue;
        int fs = (int) ax.angle;
        int segments = ax.segmentCount;
        boolean axisFirst = ax.visible || ct.selected;
        int count;
        if (axisFirst) {
            // When labels sit on the ticks, there is one more slot than intervals. When they sit
            // between ticks, the count is held at 1 or more so the dx and dy divisions below never
            // divide by zero. For example, 4 intervals give 5 on-tick slots or 4 between-tick
            // slots.
            count = dateDifference(segments, cs, fs, ct.layoutEnabled) + 1;
        } else {
            count = dateDifference(segments, cs, fs, ct.layoutEnabled);
            if (count == 0) {
                count = 1;
            }
        }
        float dx = (box[1].x - box[0].x) / count;
        float dy = (box[1].y - box[0].y) / count;
        ArrayList labels = ax.dataPoints;
        for (int i2 = 0; i2 < labels.size(); i2++) {
            // When the axis is clipped, the label order is reversed. The slot position i2 still
            // runs forward.
            int idx = ax.clipped ? labels.size() - 1 - i2 : i2;
            dateDifference(segments, CommonUtils.toInt(ax.dataPoints.get(i2)), fs, ct.layoutEnabled);
            Color2 textColor = slopt.resolveOptions();
            String label;
            if (idx < ax.dataPoints.size()) {
                label = formatValue(ax, ax.dataPoints.get(idx));
                textColor = StringUtil.colorFor(ax.dataPoints.get(idx), slopt.title, textColor);
                // When this option is on, only the first category entry supplies the format and
                // colour, and it overrides the plain value formatting.
                if (slopt.visible && catSeries.size() > 0) {
                    String catCol = ((CellValueNode) catSeries.get(0)).text;
                    boolean wrap = ((CellValueNode) catSeries.get(0)).enabled;
                    label = StringUtil.format(ct.decoration, ax.dataPoints.get(idx), catCol, ct.layoutEnabled);
                    textColor = StringUtil.colorFor(ax.dataPoints.get(idx), catCol, textColor);
                }
            } else {
                label = "";
            }
            int tickField = ax.tickDigitsField;
            if (tickField != 3) {
                float cx = 0.0F;
                float cy = 0.0F;
                float cw = 0.0F;
                float ch = 0.0F;
                int padding = ct.surfaceType;
                if (axisFirst) {
                    // labels sit on the tick marks
                    if (padding < 0) {
                        // With negative padding, labels get a box only when the reference range is
                        // non-zero and tickDigitsField is 2. Otherwise cx, cy, cw and ch stay 0
                        // and a zero-size rectangle is passed on.
                        if (padding < 0 && range != 0.0 && tickField == 2) {
                            Point3 start = box[0];
                            float y0 = start.y;
                            if (y0 == box[1].y) {
                                // When dx is negative, the next tick lies further left. Using i2 +
                                // 1 then keeps cx at the smaller x of the slot.
                                cx = (dx > 0.0F ? i2 : i2 + 1) * dx + start.x;
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                                cy = y0 - ch - labelHeight;
                            } else if (slant <= 0.7853981633974483) {
                                cx = (dx < 0.0F ? i2 + 1 : i2) * dx + start.x;
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                                cy = (dy < 0.0F ? i2 + 1 : i2) * dy + y0 - ch;
                            } else {
                                float tx = (dy < 0.0F ? i2 : i2 + 1) * dx + start.x;
                                float sin = (float) Math.sin(slant);
                                // Labels go right of the line when dx and dy share a sign, and
                                // left, less their own width, otherwise. The branch for
                                // non-negative padding mirrors this choice.
                                cx = dx * dy >= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                                float ty = (dy < 0.0F ? i2 : i2 + 1) * dy + box[0].y;
                                ch = ax.topMargin;
                                cy = t0_2.b(Math.abs(dy) - ch, sin, 2.0F, ty) - ch;
                                cw = ax.leftMargin;
                            }
                        }
                    } else {
                        Point3 start = box[0];
                        float y0 = start.y;
                        if (y0 != box[1].y) {
                            if (slant <= 0.7853981633974483) {
                                cx = (dx < 0.0F ? i2 + 1 : i2) * dx + start.x;
                                cy = (dy > 0.0F ? i2 + 1 : i2) * dy + y0;
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                            } else {
                                float tx = (dy > 0.0F ? i2 : i2 + 1) * dx + start.x;
                                float sin = (float) Math.sin(slant);
                                cx = dx * dy <= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                                float ty = (dy > 0.0F ? i2 : i2 + 1) * dy + box[0].y;
                                cy = ArcHelper.scaleAdd(Math.abs(dy) - ax.topMargin, sin, 2.0F, ty);
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                            }
                        } else {
                            cx = (dx < 0.0F ? i2 + 1 : i2) * dx + start.x;
                            // On a horizontal line with non-negative padding, labels sit below it.
                            // With negative padding they sit above it.
                            cy = y0 + labelHeight;
                            cw = Math.abs(dx);
                            ch = ax.topMargin;
                        }
                    }
                } else {
                    // labels sit between the tick marks
                    if (padding < 0) {
                        if (padding < 0 && range != 0.0 && tickField == 2) {
                            Point3 start = box[0];
                            float y0 = start.y;
                            if (y0 == box[1].y) {
                                // Between-tick labels are centred by backing off half a step. For
                                // example, dx 40, i2 2 and start.x 10 give cx = 10 + 80 - 20 = 70.
                                cx = dx > 0.0F ? i2 * dx + start.x - dx / 2.0F : dx / 2.0F + (i2 * dx + start.x);
                                cy = y0 - ax.topMargin - labelHeight;
                                cw = Math.abs(dx);
                                ch = ax.topMargin;
                            } else if (slant <= 0.7853981633974483) {
                                cx = i2 * dx + start.x - Math.abs(dx) / 2.0F;
                                cy = i2 * dy + box[0].y - (ax.topMargin + labelHeight);
                                cw = Math.abs(dx);
                                ch = ax.topMargin;
                            } else {
                                float tx = i2 * dx + start.x;
                                float sin = (float) Math.sin(slant);
                                cx = dx * dy >= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                                ch = ax.topMargin;
                                cw = ax.leftMargin;
                                cy = i2 * dy + box[0].y - ch / 2.0F;
                            }
                        }
                    } else {
                        Point3 start = box[0];
                        float y0 = start.y;
                        if (y0 == box[1].y) {
                            cx = dx < 0.0F ? dx / 2.0F + (i2 * dx + start.x) : i2 * dx + start.x - dx / 2.0F;
                            cy = y0 + labelHeight;
                            cw = Math.abs(dx);
                            ch = ax.topMargin;
                        } else if (!(slant <= 0.7853981633974483)) {
                            float tx = i2 * dx + start.x;
                            float sin = (float) Math.sin(slant);
                            cx = dx * dy <= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                            ch = ax.topMargin;
                            cy = i2 * dy + box[0].y - ch / 2.0F;
                            cw = ax.leftMargin;
                        } else {
                            cx = i2 * dx + start.x - Math.abs(dx) / 2.0F;
                            cy = box[0].y + i2 * dy + labelHeight;
                            cw = Math.abs(dx);
                            ch = ax.topMargin;
                        }
                    }
                }
                Rect2 rect = new Rect2(Math.round(cx), Math.round(cy), Math.round(cw), Math.round(ch));
                renderWithoutContext(c, rect, label, slopt.getManualValue(), slopt.resolveSource(), textColor, 1, 1);
            }
        }
        // Ticks are drawn after the labels and use the same pixel offset as the shifted rectangle.
        drawDiagonalTicks(ax, offset);
    }

    // normal distribution: the cumulative value when type is set, else the density
    public static double gaussianValue(double val, double mean, double stddev, boolean type) {
        double z = (val - mean) / stddev;
        if (type) {
            // The result at the mean is 0.5 only if cumulativeNormal(0) yields 0. A stddev of 0
            // makes z infinite or NaN.
            return cumulativeNormal(z) + 0.5;
        }
        // 0.3989422804014327 is 1 / sqrt(2π), so at val == mean the density is 0.39894 / stddev.
        return Math.exp(-(z * z) / 2.0) * 0.3989422804014327 / stddev;
    }

    public static void drawRotatedLabel(AbstractCanvas c, String text, Point3 location, SizeF2 measure, int degrees, Font tfnt, Color2 bgc, int alignment, SeriesOptions cellTheme) {
        // This save is matched by the restore at the end, so the rotation and shifts stay local to
        // this call.
        c.save();
        new ChartPainter(bgc);
        TextOptions.defaults();
        SizeF2 extent = c.measureTextAt(text, tfnt, location, new TextOptions(TextOptions.defaults()));
        // The sign of degrees is dropped here. Direction comes only from rotate(-degrees) and the
        // alignment branches.
        double theta = Math.abs(degrees) / 180.0 * 3.141592653589793;
        double widthPart = Math.cos(theta) * extent.width;
        double heightPart = extent.height;
        if (!((float) (Math.sin(theta) * heightPart + widthPart) <= measure.width)) {
            Math.sin(theta);
            Math.cos(theta);
        }
        float textWidth = extent.width;
        double textHeight = extent.height;
        // This is half the vertical extent of the rotated text height. For example, 90 degrees
        // with a height of 12 gives 6.
        float gap = (float) (Math.sin(theta) * textHeight) / 2.0F;
        c.scaleToDpi(location.x, location.y);
        c.rotate(-degrees);
        Rect3 rct;
        // Alignment 0 extends the text right for degrees of 0 or less and left otherwise.
        // Alignment 3 mirrors that. Alignment 1 always extends left, and any other value extends
        // right.
        if (alignment == 0) {
            if (degrees <= 0) {
                rct = new Rect3(0.0F, 0.0F, textWidth, extent.height);
                c.scaleToDpi(gap, 0.0F);
            } else {
                rct = new Rect3(-textWidth, 0.0F, textWidth, extent.height);
                c.scaleToDpi(-gap, 0.0F);
            }
            rct.y -= extent.height / 2.0F;
        } else if (alignment != 3) {
            if (alignment == 1) {
                rct = new Rect3(-textWidth, -extent.height / 2.0F, textWidth, extent.height);
                c.scaleToDpi(-gap, 0.0F);
            } else {
                rct = new Rect3(0.0F, -extent.height / 2.0F, textWidth, extent.height);
                c.scaleToDpi(gap, 0.0F);
            }
        } else {
            if (degrees >= 0) {
                rct = new Rect3(0.0F, 0.0F, textWidth, extent.height);
                c.scaleToDpi(gap, 0.0F);
            } else {
                rct = new Rect3(-textWidth, 0.0F, textWidth, extent.height);
                c.scaleToDpi(-gap, 0.0F);
            }
            rct.y -= extent.height / 2.0F;
        }
        // The 3 and 5 of slack are added after anchoring, so the box grows only down and right.
        rct.height += 3.0F;
        rct.width += 5.0F;
        int optstyle = ChartConstants.defaultStyle;
        boolean rightToLeft = FontTypes.isRightToLeft(text);
        ArrayList lineNodes = ChartConstants.splitLines(text, cellTheme.tickCount, cellTheme.layer, false);
        RecordList3 txtRlist = new RecordList3(2);
        ChartConstants.buildRuns(lineNodes, txtRlist, cellTheme.resolveSource(), cellTheme.resolveOptions(), new StyleFlags());
        Offset2 capInset = new Offset2();
        capInset.offsetX = ViewFinder.dp(1);
        capInset.offsetY = ViewFinder.dp(1);
        new FlexLayout(rct, capInset, txtRlist, cellTheme.resolveSource(), rightToLeft).draw(c, cellTheme.owner.chart.renderContext);
        c.restore();
    }

    public static void drawYAxisLabels(AbstractCanvas c, AxisModel axis, boolean left2right, float x_axis, Rect2 rct, ShapeNode3 rv) {
        // An empty rectangle returns before settings.commit, so the label bounds are left
        // untouched.
        if (ChartConstants.isEmpty(rct)) {
            return;
        }
        ConstraintContainer ct = axis.chart;
        Cell3 mc = rv.children.getItemOrNull(0);
        String mvalue;
        if (mc != null) {
            mvalue = mc.comment;
        } else {
            mvalue = "";
        }
        SeriesOptions slopt = axis.tickLabels;
        boolean mcf = slopt.visible && mc != null;
        // The border is counted on both sides of the axis.
        int borderWidth = axis.sideCount * 2;
        float bdrmax = axis.getLabelCount() + borderWidth;
        float midattr = axis.topMargin / 2.0F;
        int direction = axis.stackIndex;
        AxisSettings settings = axis.axisSettings;
        Rect2 bounds;
        int creme;
        float labelLength;
        // stackIndex 1, and stackIndex 3 right to left, place labels left of the anchor with their
        // bounds right-aligned (alignment 8). Index 2, and 3 left to right, place them to the
        // right (alignment 7). Any other index starts at x = 0.
        if (direction != 1) {
            if (direction == 2) {
                labelLength = rct.x + rct.width + bdrmax;
                settings.label.bounds.x = (int) (axis.leftMargin + labelLength);
                creme = 7;
            } else if (direction != 3) {
                labelLength = 0.0F;
                creme = 8;
            } else if (!left2right) {
                labelLength = x_axis - axis.leftMargin;
                bounds = settings.label.bounds;
                bounds.x = (int) labelLength - bounds.width;
                creme = 8;
            } else {
                labelLength = x_axis + bdrmax;
                settings.label.bounds.x = (int) (axis.leftMargin + labelLength);
                creme = 7;
            }
        } else {
            labelLength = rct.x - axis.leftMargin;
            bounds = settings.label.bounds;
            bounds.x = (int) labelLength - bounds.width;
            creme = 8;
        }
        settings.label.bounds.y = rct.y;
        ArrayList ma = axis.dataPoints;
        double scaleHigh = axis.logScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
        double scaleLow = axis.logScale ? axis.toLogScale(axis.angle) : axis.angle;
        double scaleStep = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        // cd4 ends up as the largest decimal-digit count of high, low and step. For example, high
        // 100, low 0 and step 0.25 give 2 digits.
        int cd4 = ChartConstants.decimalDigits(scaleHigh);
        int cd2 = ChartConstants.decimalDigits(scaleLow);
        int cd3 = ChartConstants.decimalDigits(scaleStep);
        if (cd4 <= cd3) {
            cd4 = cd3;
        }
        if (cd2 > cd4) {
            cd4 = cd2;
        }
        if (!axis.clipped) {
            for (int i = ma.size() - 1; i >= 0; i--) {
                // This axis is not clipped, so higher values map nearer the top. For example, with
                // high 100, low 0, a height of 200 and a top of 10, the value 25 lands at y = 0.75
                // * 200 + 10 = 160.
                double sbv = d0_2.f(ma, -1, i) * scaleStep + scaleLow;
                // skip values that do not fall on a step
                if (cd4 < 15) {
                    // Entries at index 0 and 1 are checked against the next entry instead of the
                    // previous one. The 1e-10 tolerance absorbs floating-point rounding.
                    int prev = i - 1;
                    if (prev > 0) {
                        if (o_2.offWholeSteps(ma, prev, CommonUtils.toDouble(ma.get(i)), scaleStep, scaleStep) > 1e-10) {
                            continue;
                        }
                    } else {
                        int next = i + 1;
                        if (next < ma.size()
                                && o_2.offWholeSteps(ma, next, CommonUtils.toDouble(ma.get(i)), scaleStep, scaleStep) > 1e-10) {
                            continue;
                        }
                    }
                }
                double top = rct.y;
                float datm = (float) ((scaleHigh - sbv) / (scaleHigh - scaleLow) * rct.height + top);
                // With stackIndex 0, a position is still computed but no label is drawn.
                if (axis.stackIndex != 0) {
                    if (cd4 < 15) {
                        // Rounding happens in scale space, before leaving log scale. The
                        // 10^exponent factor is applied only on a linear scale, so 1.5 with an
                        // exponent of 3 is shown as 1500.
                        sbv = ChartConstants.roundTo(sbv, cd4);
                    }
                    if (axis.logScale) {
                        sbv = axis.fromLogScale(sbv);
                    }
                    // mvalue is declared outside the loop, so once it is set to "0%" it stays that
                    // way for every later label.
                    if (axis.flipped) {
                        mvalue = "0%";
                    }
                    if (!axis.logScale) {
                        sbv *= Math.pow(10.0, settings.displayExponent());
                    }
                    Color2 aidx = slopt.resolveOptions();
                    String valueText;
                    Color2 aidxTxt;
                    if (mcf) {
                        valueText = StringUtil.format(ct.decoration, sbv, mvalue, ct.layoutEnabled);
                        aidxTxt = StringUtil.colorFor(sbv, mvalue, aidx);
                    } else {
                        valueText = formatValue(axis, sbv);
                        aidxTxt = StringUtil.colorFor(sbv, slopt.title, aidx);
                    }
                    // The cell is centred on the tick by backing off half its height. Its width
                    // excludes the border.
                    Rect3 singleCell = new Rect3(labelLength, datm - midattr, axis.leftMargin - bdrmax, axis.topMargin);
                    positionAxisTitle(axis, valueText, singleCell);
                    // The cell is widened by 1 toward the alignment side: 8 grows left and 7 grows
                    // right. This does not apply to stackIndex 3.
                    if (axis.stackIndex != 3) {
                        if (creme == 8) {
                            singleCell.x -= 1.0F;
                            singleCell.width += 1.0F;
                        }
                        if (creme == 7) {
                            singleCell.width += 1.0F;
                        }
                    }
                    Rect2 areaRect = Rect2.from(singleCell);
                    int cfont = slopt.getManualValue();
                    Font txtfont = slopt.resolveSource();
                    TextOptions defaultTextOptions = TextOptions.defaults();
                    drawRotatedTextStyled(c, areaRect, valueText, cfont, txtfont, aidxTxt, creme, 1, defaultTextOptions);
                }
            }
        } else {
            for (int i3 = 0; i3 < ma.size(); i3++) {
                double cum2 = CommonUtils.toDouble(ma.get(i3));
                int prev = i3 - 1;
                if (prev > 0) {
                    if (o_2.offWholeSteps(ma, prev, cum2, scaleStep, scaleStep) > 1e-10) {
                        continue;
                    }
                } else {
                    int next = i3 + 1;
                    if (next < ma.size() && o_2.offWholeSteps(ma, next, cum2, scaleStep, scaleStep) > 1e-10) {
                        continue;
                    }
                }
                double top = rct.y;
                // This axis is clipped, so the mapping is inverted and higher values sit lower.
                // With the same numbers as the other branch, the value 25 lands at y = 0.25 * 200
                // + 10 = 60.
                float datm2 = (float) ((cum2 - scaleLow) / (scaleHigh - scaleLow) * rct.height + top);
                if (axis.stackIndex != 0) {
                    if (cd4 < 15) {
                        cum2 = ChartConstants.roundTo(cum2, cd4);
                    }
                    if (axis.logScale) {
                        cum2 = axis.fromLogScale(cum2);
                    }
                    if (axis.flipped) {
                        mvalue = "0%";
                    }
                    if (!axis.logScale) {
                        cum2 *= Math.pow(10.0, settings.displayExponent());
                    }
                    Color2 aidx2 = slopt.resolveOptions();
                    Color2 aidxTxt4;
                    String valueText3;
                    if (mcf) {
                        valueText3 = StringUtil.format(ct.decoration, cum2, mvalue, ct.layoutEnabled);
                        aidxTxt4 = StringUtil.colorFor(cum2, mvalue, aidx2);
                    } else {
                        valueText3 = formatValue(axis, cum2);
                        aidxTxt4 = StringUtil.colorFor(cum2, slopt.title, aidx2);
                    }
                    Rect3 singleCell2 = new Rect3(labelLength, datm2 - midattr, axis.leftMargin - bdrmax, axis.topMargin);
                    positionAxisTitle(axis, valueText3, singleCell2);
                    if (axis.stackIndex != 3) {
                        if (creme == 8) {
                            singleCell2.x -= 1.0F;
                            singleCell2.width += 1.0F;
                        }
                        if (creme == 7) {
                            singleCell2.width += 1.0F;
                        }
                    }
                    Rect2 areaRect2 = Rect2.from(singleCell2);
                    int cfont2 = slopt.getManualValue();
                    Font txtfont2 = slopt.resolveSource();
                    TextOptions defaultTextOptions2 = TextOptions.defaults();
                    drawRotatedTextStyled(c, areaRect2, valueText3, cfont2, txtfont2, aidxTxt4, creme, 1, defaultTextOptions2);
                }
            }
        }
        // Commit runs once, after every label and the label bounds set above.
        settings.commit();
    }

    /** Draws the category labels around a polar (radar) plot. */
    public static void drawPolarLabels(AbstractCanvas canvas, ItemList6 itemList, AxisModel axis, Rect2 bounds) {
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        if (!axis.enabled) {
            return;
        }
        if (axis.tickDigitsField == 3) {
            return;
        }
        itemList.getItem(0);
        int axisType = axis.axisType;
        ConstraintContainer chart = axis.chart;
        ArrayList categories;
        if (axisType == 0) {
            categories = chart.shapeNodes.primaryNodes;
        } else {
            categories = chart.shapeNodes.secondaryNodes;
        }
        SeriesOptions labels = axis.tickLabels;
        float labelOffset = labels.computeWidth();
        int count = ListUtil.count(itemList.items);
        // One full turn is split evenly between the categories. For example, 8 categories give a
        // step of π/4, which is 45°. The loop below never runs when count is 0.
        double step = 6.283185307179586 / count;
        double left = bounds.x;
        int width = (int) bounds.width;
        double top = bounds.y;
        int height = (int) bounds.height;
        double centerX = width / 2.0 + left;
        // Adding one step here makes the first label (i = 0) land at π/2, the top of the circle.
        // Later labels go clockwise because the angle decreases. With 4 categories the angles are
        // 90°, 0°, -90° and -180°.
        double startAngle = 1.5707963267948966 + step;
        double radius = width / 2;
        int remaining = count - (count / 2 / 50 - 1);
        double centerY = height / 2.0 + top;
        // Thins out the labels when there are many categories.
        int stride = (int) Math.ceil(remaining / 2.0 / 50.0);
        for (int i = 0; i < count; i += stride) {
            double angle = startAngle - (i + 1) * step;
            Color2 baseColor = labels.getColor();
            SizeF2 maxSize = new SizeF2(axis.leftMargin, axis.topMargin);
            String format;
            String text;
            Object value;
            // The category's number format is used only when labels are visible and categories
            // exist. An index past the category list gets an empty format.
            if (labels.visible && categories.size() > 0) {
                if (i < categories.size()) {
                    format = ((LabelEntry) categories.get(i)).formatCode;
                } else {
                    format = "";
                }
                if (i < categories.size()) {
                    boolean sourceLinked = ((LabelEntry) categories.get(i)).sourceLinked;
                }
                // This requires axis.dataPoints to hold at least count entries.
                text = StringUtil.formatNumber(chart.decoration, axis.dataPoints.get(i), format, chart.layoutEnabled);
                value = axis.dataPoints.get(i);
            } else {
                text = formatValue(axis, axis.dataPoints.get(i));
                value = axis.dataPoints.get(i);
                format = labels.title;
            }
            Color2 color = StringUtil.colorFor(value, format, baseColor);
            Font font = labels.resolveSource();
            int textSize = labels.getTextSize();
            IntPair size = ViewFinder.measureText(chart.canvas, text, textSize, font, maxSize, 1, 1, labels.getStyle());
            double distance = labelOffset + radius;
            double dx = Math.cos(angle) * distance;
            double dy = Math.sin(angle) * distance;
            // Angles run from 90° down to just above -270°, so the branches below only test ranges
            // within (-270°, 90°].
            double degrees = angle / 3.141592653589793 * 180.0;
            // Shifts the label horizontally so it sits outside the circle at this angle.
            double adjusted;
            if (degrees >= -135.0 && degrees <= -45.0) {
                adjusted = y0_2.productOverPlus(degrees - -45.0, size.first, 90.0, dx);
                dx = (float) adjusted;
            } else {
                double shifted;
                if (degrees <= -225.0 && degrees >= -270.0) {
                    shifted = degrees - -315.0;
                    adjusted = gk1.productOverPlus(shifted, size.first, 90.0, dx);
                    dx = (float) adjusted;
                } else if (!(degrees <= 90.0) || !(degrees >= 45.0)) {
                    if (degrees <= -135.0 && degrees >= -225.0) {
                        // On the left side the label is moved a full width to the left, so its
                        // right edge meets the circle.
                        dx -= (double) size.first;
                    }
                } else {
                    shifted = degrees - 45.0;
                    adjusted = gk1.productOverPlus(shifted, size.first, 90.0, dx);
                    dx = (float) adjusted;
                }
            }
            // Shifts the label vertically in the same way.
            double adjustedY;
            if (degrees >= -225.0 && degrees <= -135.0) {
                adjustedY = gk1.productOverPlus(degrees - -135.0, size.second, 90.0, dy);
                dy = (float) adjustedY;
            } else if (!(degrees >= -45.0) || !(degrees <= 45.0)) {
                if (degrees <= -225.0 && degrees >= -270.0 || degrees <= 90.0 && degrees >= 45.0) {
                    // Near the top the label is raised by its own height, so its bottom edge meets
                    // the circle. A larger dy moves it up because it is subtracted from the
                    // centre.
                    dy += (double) size.second;
                }
            } else {
                adjustedY = y0_2.productOverPlus(degrees + 45.0, size.second, 90.0, dy);
                dy = (float) adjustedY;
            }
            // Screen y grows downward while sin grows upward, so dy is subtracted from the centre
            // here and added to it for x.
            renderWithoutContext(canvas, new Rect2((int) (centerX + dx), (int) (centerY - dy), size.first, size.second), text, textSize, font, color, 1, 1);
        }
    }

    /** Draws the vertical axis line, its labels and its tick marks. */
    public static void drawGridLines(AbstractCanvas canvas, AxisModel axis) {
        if (axis.chart.guide.isEmpty()) {
            return;
        }
        ConstraintContainer chart = axis.chart;
        Transformer plot = chart.transformer;
        Point3 origin = CommonUtils.getLabelPoint(chart.horizontalAnchor, false);
        float originX = origin.x;
        float originY = origin.y;
        float axisTop = originY - plot.scaleY;
        ChartElement lines = axis.labelCalc;
        // The axis line runs from the origin up by the plot height, because y decreases upward.
        lines.addRectangle(originX, originY, originX, axisTop);
        Point3 pivot = CommonUtils.getPivotPoint(chart);
        Cell3 firstNode = chart.shapeNodes.getItem(0).children.getCell(0);
        String format;
        if (firstNode != null) {
            format = firstNode.numberFormat;
        } else {
            format = "";
        }
        SeriesOptions labels = axis.tickLabels;
        boolean useSourceFormat = labels.visible && firstNode != null;
        // Labels go right of the axis (7) or left of it (8).
        float labelX;
        int align;
        if (pivot.x > chart.transformer.getCenterX()) {
            labelX = pivot.x + axis.sideCount + axis.getLabelCount();
            align = 7;
        } else {
            labelX = pivot.x - axis.leftMargin - axis.sideCount - axis.getLabelCount();
            align = 8;
        }
        ArrayList values = axis.dataPoints;
        // On a log scale the bounds and unit are converted too, so positions are linear in the log
        // value.
        double max = axis.logScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
        double start = axis.logScale ? axis.toLogScale(axis.angle) : axis.angle;
        double unit = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        for (int i = 0; i < axis.dataPoints.size(); i++) {
            double value = (Double) axis.dataPoints.get(i);
            double shown;
            if (axis.logScale) {
                shown = axis.fromLogScale(value);
            } else {
                shown = value;
            }
            // Skips values that don't fall on a whole step of the axis unit.
            int previous = i - 1;
            // Index 0 and 1 are compared with the following value, later indices with the
            // preceding one. The 1e-10 margin absorbs floating-point error.
            if (previous > 0) {
                if (o_2.offWholeSteps(values, previous, CommonUtils.toDouble(values.get(i)), unit, unit) > 1e-10) {
                    continue;
                }
            } else {
                int next = i + 1;
                if (next < values.size() && o_2.offWholeSteps(values, next, CommonUtils.toDouble(values.get(i)), unit, unit) > 1e-10) {
                    continue;
                }
            }
            // This is the value's fraction of the range scaled to the plot height. For example,
            // range 0–100, value 25 and height 200 give 50 px. It requires max to differ from
            // start.
            float offset = (float) ((value - start) / (max - start) * chart.transformer.scaleY);
            // An unclipped axis measures up from the pivot. A clipped axis measures down from the
            // plot top, which reverses the direction.
            float y = !axis.clipped ? pivot.y - offset : pivot.y - plot.scaleY + offset;
            if (axis.tickDigitsField != 3) {
                if (axis.flipped) {
                    // Once set, the percent format stays for every later label in this call.
                    format = "0%";
                }
                if (!axis.logScale) {
                    // Only linear labels are scaled by the unit exponent. For example, exponent 3
                    // turns 2 into 2000.
                    shown *= Math.pow(10.0, axis.axisSettings.getUnitExponent());
                }
                Color2 baseColor = labels.getColor();
                Color2 color;
                String text;
                if (useSourceFormat) {
                    text = StringUtil.formatNumber(chart.decoration, shown, format, chart.layoutEnabled);
                    color = StringUtil.colorFor(shown, format, baseColor);
                } else {
                    text = formatValue(axis, shown);
                    color = StringUtil.colorFor(shown, labels.title, baseColor);
                }
                float labelHeight = axis.topMargin;
                float labelWidth = axis.leftMargin;
                int labelLeft = Math.round(labelX);
                // This centres the label box vertically on the tick's y.
                int labelTop = Math.round(y - labelHeight / 2.0F);
                int roundedWidth = Math.round(labelWidth);
                int roundedHeight = Math.round(labelHeight);
                drawRotatedTextStyled(canvas, new Rect2(labelLeft, labelTop, roundedWidth, roundedHeight), text, labels.getTextSize(), labels.resolveSource(), color, align, 1, TextOptions.defaults());
            }
            float axisX = origin.x;
            // A value of 2 draws no ticks and 0 draws both sides. Mode 1 draws right when the axis
            // is at or left of the plot centre and left otherwise, and mode 3 does the reverse.
            // Any other value draws nothing.
            if (axis.labelDepth2 != 2 && lines.isActive()) {
                int tickMode = axis.labelDepth2;
                boolean drawRight;
                boolean drawLeft;
                if (tickMode == 0) {
                    drawRight = true;
                    drawLeft = true;
                } else if (tickMode == 1) {
                    if (!(axisX > chart.transformer.getCenterX())) {
                        drawRight = true;
                        drawLeft = false;
                    } else {
                        drawRight = false;
                        drawLeft = true;
                    }
                } else if (tickMode == 3) {
                    if (axisX > chart.transformer.getCenterX()) {
                        drawRight = true;
                        drawLeft = false;
                    } else {
                        drawRight = false;
                        drawLeft = true;
                    }
                } else {
                    drawRight = false;
                    drawLeft = false;
                }
                if (drawRight) {
                    lines.addRectangle(axisX, y, axis.sideCount + axisX, y);
                }
                if (drawLeft) {
                    lines.addRectangle(axisX - axis.sideCount, y, axisX, y);
                }
            }
        }
        float axisX = origin.x;
        float bottom = origin.y;
        float topY = bottom - plot.scaleY;
        if (axis.majorDivisions != 2 && lines.isActive()) {
            int divisionMode = axis.majorDivisions;
            boolean drawRight;
            boolean drawLeft;
            if (divisionMode == 0) {
                drawRight = true;
                drawLeft = true;
            } else if (divisionMode == 1) {
                if (!(axisX > chart.transformer.getCenterX())) {
                    drawRight = true;
                    drawLeft = false;
                } else {
                    drawRight = false;
                    drawLeft = true;
                }
            } else if (divisionMode == 3) {
                if (axisX > chart.transformer.getCenterX()) {
                    drawRight = true;
                    drawLeft = false;
                } else {
                    drawRight = false;
                    drawLeft = true;
                }
            } else {
                drawRight = false;
                drawLeft = false;
            }
            // Pixel spacing between division marks. For example, minPadding 10 over a 0–100 range
            // on a 200 px axis gives 20 px. On an unclipped axis the marks start at the bottom and
            // move up.
            float spacing = (float) (axis.minPadding / (axis.maxValue - axis.angle) * (bottom - topY));
            float y;
            if (!axis.clipped) {
                spacing = -spacing;
                y = bottom;
            } else {
                y = topY;
            }
            // The do-while always draws the first mark at the starting edge. It stops once y
            // leaves [topY, bottom].
            do {
                if (drawRight) {
                    lines.addRectangle(axisX, y, axis.labelDepth + axisX, y);
                }
                if (drawLeft) {
                    lines.addRectangle(axisX - axis.labelDepth, y, axisX, y);
                }
                y += spacing;
            } while (topY <= y && y <= bottom);
        }
    }

    /** Draws the labels of a horizontal axis and places the axis title box. */
    public static void drawAxisLabels(AbstractCanvas canvas, AxisModel axis, boolean above, float edge, Rect2 bounds, ShapeNode3 series) {
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        ConstraintContainer chart = axis.chart;
        Cell3 firstNode = series.children.getCell(0);
        String format;
        if (firstNode != null) {
            format = firstNode.numberFormat;
        } else {
            format = "";
        }
        SeriesOptions labels = axis.tickLabels;
        boolean useSourceFormat = labels.visible && firstNode != null;
        // Room for ticks on both sides of the line, twice the tick length.
        float tickSpace = axis.sideCount * 2;
        float halfLabelWidth = axis.leftMargin / 2.0F;
        int position = axis.stackIndex;
        AxisSettings settings = axis.axisSettings;
        float labelY;
        // Position 1 puts labels below the bounds, 2 above them, and 3 at the edge, above or below
        // depending on `above`. Any other value leaves labelY at 0 and the title's y unchanged. A
        // title below sits topMargin under the labels, and a title above sits its own height over
        // them.
        if (position != 1) {
            ComponentLayout layout;
            if (position == 2) {
                labelY = bounds.y - axis.topMargin;
                layout = settings.layout;
                layout.originalBounds.y = (int) labelY - layout.getHeight();
            } else if (position != 3) {
                labelY = 0.0F;
            } else if (!above) {
                labelY = edge + tickSpace;
                settings.layout.originalBounds.y = (int) (axis.topMargin + labelY);
            } else {
                labelY = edge - axis.topMargin;
                layout = settings.layout;
                layout.originalBounds.y = (int) labelY - layout.getHeight();
            }
        } else {
            labelY = bounds.y + bounds.height + tickSpace;
            settings.layout.originalBounds.y = (int) (axis.topMargin + labelY);
        }
        Rect2 titleBounds = settings.layout.originalBounds;
        // The title box is right-aligned with the bounds.
        titleBounds.x = bounds.x + bounds.width - titleBounds.width;
        ArrayList values = axis.dataPoints;
        double max;
        if (axis.logScale) {
            max = axis.toLogScale(axis.maxValue);
        } else {
            max = axis.maxValue;
        }
        double start;
        if (axis.logScale) {
            start = axis.toLogScale(axis.angle);
        } else {
            start = axis.angle;
        }
        double unit;
        if (axis.logScale) {
            unit = axis.toLogScale(axis.minValue);
        } else {
            unit = axis.minValue;
        }
        // Label values are rounded to the unit's digit count. At 15 digits or more no rounding is
        // done.
        int digits = ChartConstants.decimalDigits(unit);
        if (!axis.clipped) {
            for (int i = 0; i < values.size(); i++) {
                values.size();
                double value = CommonUtils.toDouble(values.get(i));
                // Skips values that don't fall on a whole step of the axis unit.
                int previous = i - 1;
                if (previous > 0) {
                    int precision = ChartConstants.commonDigits(value, (Double) values.get(previous));
                    // Unlike the vertical axis, this test needs an exact match. The neighbour
                    // difference must equal the unit rounded to the precision both values share.
                    if (Math.abs(ChartConstants.difference(value, ((Double) values.get(previous)).doubleValue())) != ChartConstants.round(unit, precision)) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size()) {
                        int precision = ChartConstants.commonDigits(value, (Double) values.get(next));
                        if (Math.abs(ChartConstants.difference(value, ((Double) values.get(next)).doubleValue())) != ChartConstants.round(unit, precision)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                // Left to right: start maps to bounds.x and max to the right edge.
                float x = (float) ((value - start) / (max - start) * bounds.width + left);
                // Position 0 draws no labels, but the loop still runs and the settings update
                // below still happens.
                if (axis.stackIndex != 0) {
                    if (digits < 15) {
                        value = ChartConstants.round(value, digits);
                    }
                    if (axis.logScale) {
                        value = axis.fromLogScale(value);
                    }
                    if (axis.flipped) {
                        format = "0%";
                    }
                    if (!axis.logScale) {
                        value *= Math.pow(10.0, settings.getUnitExponent());
                    }
                    Color2 baseColor = labels.getColor();
                    String text;
                    Color2 color;
                    if (useSourceFormat) {
                        text = StringUtil.formatNumber(chart.decoration, value, format, chart.layoutEnabled);
                        color = StringUtil.colorFor(value, format, baseColor);
                    } else {
                        text = formatValue(axis, value);
                        color = StringUtil.colorFor(value, labels.title, baseColor);
                    }
                    // The label box is centred on x. Its height is topMargin minus the tick space.
                    Rect3 labelBounds = new Rect3(x - halfLabelWidth, labelY, axis.leftMargin, axis.topMargin - tickSpace);
                    // The title is positioned from each label's text and box before that label is
                    // drawn.
                    positionAxisTitle(axis, text, labelBounds);
                    renderWithoutContext(canvas, Rect2.from(labelBounds), text, labels.getTextSize(), labels.resolveSource(), color, 1, 1);
                }
            }
        } else {
            // A clipped axis walks the values from last to first.
            for (int i = values.size() - 1; i >= 0; i--) {
                double value = CommonUtils.toDouble(values.get(i));
                int previous = i - 1;
                if (previous > 0) {
                    Double previousValue = (Double) values.get(previous);
                    int precision = ChartConstants.commonDigits(value, previousValue);
                    if (Math.abs(ChartConstants.difference(value, ((Double) values.get(previous)).doubleValue())) != ChartConstants.round(unit, precision)) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size()) {
                        int precision = ChartConstants.commonDigits(value, (Double) values.get(next));
                        if (Math.abs(ChartConstants.difference(value, ((Double) values.get(next)).doubleValue())) != ChartConstants.round(unit, precision)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                // Mirrored mapping: max lands at bounds.x and start at the right edge.
                float x = (float) ((max - value) / (max - start) * bounds.width + left);
                if (axis.stackIndex != 0) {
                    if (digits < 15) {
                        value = ChartConstants.round(value, digits);
                    }
                    if (axis.logScale) {
                        value = axis.fromLogScale(value);
                    }
                    if (axis.flipped) {
                        format = "0%";
                    }
                    if (!axis.logScale) {
                        value *= Math.pow(10.0, settings.getUnitExponent());
                    }
                    Color2 baseColor = labels.getColor();
                    String text;
                    Color2 color;
                    if (useSourceFormat) {
                        text = StringUtil.formatNumber(chart.decoration, value, format, chart.layoutEnabled);
                        color = StringUtil.colorFor(value, format, baseColor);
                    } else {
                        text = formatValue(axis, value);
                        color = StringUtil.colorFor(value, labels.title, baseColor);
                    }
                    Rect3 labelBounds = new Rect3(x - halfLabelWidth, labelY, axis.leftMargin, axis.topMargin - tickSpace);
                    positionAxisTitle(axis, text, labelBounds);
                    renderWithoutContext(canvas, Rect2.from(labelBounds), text, labels.getTextSize(), labels.resolveSource(), color, 1, 1);
                }
            }
        }
        // This runs after all labels, including when there are no values.
        settings.update();
    }

    // Draws a chart axis: its line, its labels and its tick marks.
    /**
     * This draws the axis lines, labels, ticks and, for category axes, the cell grid. labelDigits
     * 2 selects slot positions from dateDifference. Any other value spreads columnCount equal
     * columns.
     */
    public static void drawAxis(AbstractCanvas canvas, AxisModel axisModel, int columnCount, Rect2 bounds) {
        // Nothing is drawn while the chart's data table is visible.
        if (axisModel.chart.showDataTable) {
            return;
        }
        int labelDigits = axisModel.labelDigits;
        SeriesOptions options = axisModel.tickLabels;
        ChartElement es = axisModel.labelCalc;
        ConstraintContainer container = axisModel.chart;
        if (labelDigits == 2) {
            Transformer transformer = container.transformer;
            Point3[] corners = CommonUtils.getCornerPoints(container);
            CommonUtils.getAnchorPoint(container);
            AxisModel topAnchor = container.topAnchor;
            double rangeEnd;
            double rangeStart;
            if (topAnchor.clipped) {
                rangeEnd = topAnchor.maxValue;
                rangeStart = topAnchor.lastValue;
            } else {
                rangeEnd = topAnchor.lastValue;
                rangeStart = topAnchor.angle;
            }
            // This is the fraction of the top anchor's range to shift the axis. For example, with
            // firstValue 0, maxValue 10 and lastValue 4, it is 0.4 when not clipped and 0.6 when
            // clipped. If maxValue equals firstValue, the result is NaN or infinite, which the int
            // cast turns into 0 or Integer.MAX_VALUE.
            double delta = (rangeEnd - rangeStart) / (topAnchor.maxValue - topAnchor.angle);
            // The cast truncates toward zero. A delta of 0.4 with scaleX 250 gives an offset of
            // 100.
            int offset = (int) (delta * container.transformer.scaleX);
            if (offset != 0) {
                Point3 corner = corners[0];
                float x = corner.x + offset;
                float y = corner.y;
                es.addRectangle(x, y, x, y - container.transformer.scaleZ);
            }
            // A second line is drawn at the unshifted corner whenever primaryPadding is not
            // negative.
            if (container.surfaceType >= 0) {
                Point3 corner = corners[0];
                float x = corner.x;
                float y = corner.y;
                es.addRectangle(x, y, x, y - container.transformer.scaleZ);
            }
            // With tickDigitsField 2, labels follow the shifted axis line.
            if (axisModel.tickDigitsField == 2) {
                corners[0].x += (float) offset;
            }
            ArrayList dataPoints = axisModel.dataPoints;
            float labelWidth = options.computeWidth();
            float labelHalfHeight = axisModel.topMargin / 2.0F;
            float labelLeft = corners[0].x - axisModel.leftMargin - labelWidth;
            ArrayList cells = container.shapeNodes.cells;
            boolean hasCells = options.visible && cells.size() > 0;
            int maxValue = (int) axisModel.maxValue;
            int firstValue = (int) axisModel.angle;
            int segmentCount = axisModel.segmentCount;
            // Adding 1 counts both end points. A difference of 9 gives 10 slots, so with scaleZ
            // 200 each slot is 20 high and label centers fall at 10, 30, 50 and so on.
            int unitCount = dateDifference(segmentCount, maxValue, firstValue, container.layoutEnabled) + 1;
            float segmentSize = transformer.scaleZ / unitCount;
            for (int index = 0; index < dataPoints.size(); index++) {
                float center = segmentSize / 2.0F
                        + dateDifference(segmentCount, CommonUtils.toInt(axisModel.dataPoints.get(index)), firstValue,
                        container.layoutEnabled) * segmentSize;
                float labelCenterY;
                // When clipped, positions are measured down from the top end of the axis.
                // Otherwise they are measured up from the corner.
                if (axisModel.clipped) {
                    labelCenterY = corners[0].y - container.transformer.scaleZ + center;
                } else {
                    labelCenterY = corners[0].y - center;
                }
                // Value 3 of tickDigitsField suppresses labels. Only every labelFrequency-th point
                // gets one, so labelFrequency must not be 0.
                if (axisModel.tickDigitsField != 3
                        && index % axisModel.labelFrequency == 0
                        && index < axisModel.dataPoints.size()) {
                    Color2 baseColor = options.resolveOptions();
                    String label;
                    Color2 color;
                    if (!hasCells) {
                        label = formatValue(axisModel, axisModel.dataPoints.get(index));
                        color = StringUtil.labelColor(axisModel.dataPoints.get(index), options.title, baseColor);
                    } else {
                        // Every label in this branch takes its text from the first cell, whatever
                        // its index.
                        String cellText = ((CellValueNode) cells.get(0)).text;
                        boolean enabled = ((CellValueNode) cells.get(0)).enabled;
                        label = StringUtil.labelText(container.decoration,
                                axisModel.dataPoints.get(index), cellText, container.layoutEnabled);
                        color = StringUtil.labelColor(axisModel.dataPoints.get(index), cellText, baseColor);
                    }
                    float labelTop = labelCenterY - labelHalfHeight;
                    renderWithoutContext(canvas,
                            new Rect2(Math.round(labelLeft), Math.round(labelTop),
                                    Math.round(axisModel.leftMargin), Math.round(axisModel.topMargin)),
                            label, options.getManualValue(), options.resolveSource(), color, 8, 1);
                }
            }
            // Value 2 in both maxTicks and majorDivisions means no ticks, so the block is skipped
            // only when both are 2.
            if ((axisModel.labelDepth2 != 2 || axisModel.majorDivisions != 2) && es.isActive()) {
                Point3[] tickCorners = CommonUtils.getCornerPoints(container);
                majorLoop:
                while (true) {
                    boolean drawMajorRight;
                    boolean drawMajorLeft;
                    // Value 0 draws on both sides, 1 on the right, 3 on the left, and 2 or any
                    // other value on neither.
                    switch (axisModel.labelDepth2) {
                        case 0:
                            drawMajorRight = true;
                            drawMajorLeft = true;
                            break;
                        case 1:
                            drawMajorRight = true;
                            drawMajorLeft = false;
                            break;
                        case 3:
                            drawMajorRight = false;
                            drawMajorLeft = true;
                            break;
                        case 2:
                        default:
                            drawMajorRight = false;
                            drawMajorLeft = false;
                            break;
                    }
                    Point3 start;
                    Point3 end;
                    Point3 corner = tickCorners[0];
                    // When clipped, ticks walk downward from the top end. Otherwise they walk
                    // upward from the corner.
                    if (axisModel.clipped) {
                        start = new Point3(corner.x, corner.y - transformer.scaleZ);
                        end = new Point3(corner.x, corner.y);
                    } else {
                        start = new Point3(corner.x, corner.y);
                        end = new Point3(corner.x, corner.y - transformer.scaleZ);
                    }
                    int tickSegmentCount = axisModel.segmentCount;
                    // In this branch labelDigits is always 2, so axisType alone decides between
                    // counting dateDifference slots and using the plain numeric span.
                    double totalRange = axisModel.axisType == 0 && axisModel.labelDigits == 2
                            ? dateDifference(tickSegmentCount, (int) axisModel.maxValue, (int) axisModel.angle,
                            container.layoutEnabled) + 1
                            : axisModel.maxValue - axisModel.angle;
                    float endY = end.y;
                    float tickY = start.y;
                    // The height is signed, so adding it walks from start toward end whichever way
                    // the axis runs.
                    float unitHeight = (float) ((endY - tickY) / totalRange);
                    float tickX = start.x;
                    while (true) {
                        float startY = start.y;
                        // The walk stops once tickY has left the span between start.y and end.y in
                        // either direction and its oa_2.withoutFloatNoise value matches neither endpoint's. Each
                        // step must move tickY toward end.y, or this loop never ends.
                        if (!(startY <= tickY && tickY <= end.y) && !(startY >= tickY && tickY >= end.y)) {
                            double tickValue = tickY;
                            if (oa_2.withoutFloatNoise(tickValue) != oa_2.withoutFloatNoise(start.y) && oa_2.withoutFloatNoise(tickValue) != oa_2.withoutFloatNoise(end.y)) {
                                boolean drawMinorRight;
                                boolean drawMinorLeft;
                                switch (axisModel.majorDivisions) {
                                    case 0:
                                        drawMinorRight = true;
                                        drawMinorLeft = true;
                                        break;
                                    case 1:
                                        drawMinorRight = true;
                                        drawMinorLeft = false;
                                        break;
                                    case 3:
                                        drawMinorRight = false;
                                        drawMinorLeft = true;
                                        break;
                                    case 2:
                                    default:
                                        drawMinorRight = false;
                                        drawMinorLeft = false;
                                        break;
                                }
                                // Minor ticks are drawn only after the major walk has left the
                                // span, starting again from start.y and using labelDepth as their
                                // length.
                                float minorX = start.x;
                                float minorY = start.y;
                                while (true) {
                                    float fromY = start.y;
                                    if (!(fromY <= minorY && minorY <= end.y) && !(fromY >= minorY && minorY >= end.y)) {
                                        double minorValue = minorY;
                                        if (oa_2.withoutFloatNoise(minorValue) != oa_2.withoutFloatNoise(start.y) && oa_2.withoutFloatNoise(minorValue) != oa_2.withoutFloatNoise(end.y)) {
                                            // Draw the ticks once more at the shifted axis position.
                                            if (offset > 0) {
                                                // Only one extra pass happens: offset is zeroed
                                                // before the restart, so the second time the minor
                                                // loop leaves the span the method returns. A
                                                // negative offset never gets a second pass. This
                                                // return also ends drawAxis, so nothing after the
                                                // tick block runs in this branch.
                                                tickCorners[0].x += (float) offset;
                                                offset = 0;
                                                continue majorLoop;
                                            }
                                            return;
                                        }
                                    }
                                    if (drawMinorRight) {
                                        es.addRectangle(minorX, minorY, axisModel.labelDepth + minorX, minorY);
                                    }
                                    if (drawMinorLeft) {
                                        es.addRectangle(minorX - axisModel.labelDepth, minorY, minorX, minorY);
                                    }
                                    int minorSegmentCount = axisModel.segmentCount;
                                    int minorPrecision = axisModel.precisionDigits;
                                    int minorPadding = (int) axisModel.minPadding;
                                    int minorFirst = (int) axisModel.angle;
                                    minorY = dateDifference(tickSegmentCount,
                                            computeMeasure(container.layoutEnabled, minorSegmentCount, minorPrecision,
                                                    minorPadding, minorFirst),
                                            (int) axisModel.angle, container.layoutEnabled) * unitHeight + minorY;
                                }
                            }
                        }
                        if (drawMajorRight) {
                            es.addRectangle(tickX, tickY, axisModel.sideCount + tickX, tickY);
                        }
                        if (drawMajorLeft) {
                            es.addRectangle(tickX - axisModel.sideCount, tickY, tickX, tickY);
                        }
                        // The major step is based on labelStep and minValue, as in the other
                        // date axis walks; precisionDigits and minPadding are the minor unit.
                        int majorSegmentCount = axisModel.segmentCount;
                        int majorTimeUnit = axisModel.labelStep;
                        int majorUnit = (int) axisModel.minValue;
                        int first = (int) axisModel.angle;
                        tickY += dateDifference(tickSegmentCount,
                                computeMeasure(container.layoutEnabled, majorSegmentCount, majorTimeUnit, majorUnit, first),
                                (int) axisModel.angle, container.layoutEnabled) * unitHeight;
                    }
                }
            }
            return;
        }
        Point3[] corners = CommonUtils.getCornerPoints(container);
        CommonUtils.getAnchorPoint(container);
        AxisModel topAnchor = container.topAnchor;
        double rangeEnd;
        double rangeStart;
        if (topAnchor.clipped) {
            rangeEnd = topAnchor.maxValue;
            rangeStart = topAnchor.lastValue;
        } else {
            rangeEnd = topAnchor.lastValue;
            rangeStart = topAnchor.angle;
        }
        // This is the same shift fraction as in the labelDigits == 2 branch, so both branches
        // place the shifted axis line identically.
        double delta = (rangeEnd - rangeStart) / (topAnchor.maxValue - topAnchor.angle);
        Transformer transformer = container.transformer;
        int offset = (int) (delta * transformer.scaleX);
        if (offset != 0) {
            Point3 corner = corners[0];
            float x = corner.x + offset;
            float y = corner.y;
            es.addRectangle(x, y, x, y - transformer.scaleZ);
        }
        if (container.surfaceType >= 0) {
            Point3 corner = corners[0];
            float x = corner.x;
            float y = corner.y;
            es.addRectangle(x, y, x, y - container.transformer.scaleZ);
        }
        if (axisModel.tickDigitsField == 2) {
            corners[0].x += (float) offset;
        }
        float textWidth = options.computeWidth();
        // The label column also reserves room for both tick lengths unless tickDigitsField is 3.
        // For example, width 40 with sideCount 5 and labelDepth 3 gives 48.
        float totalWidth = axisModel.tickDigitsField != 3 ? textWidth + (axisModel.sideCount + axisModel.labelDepth) : textWidth;
        float labelLeft = corners[0].x - axisModel.leftMargin - totalWidth;
        float axisLength = container.transformer.scaleZ;
        float columns = columnCount;
        // For example, scaleZ 300 over 4 columns gives 75 per column with label centers at 37.5,
        // 112.5, 187.5 and 262.5. With columnCount 0 the loop below does not run.
        float segmentSize = axisLength / columns;
        ArrayList cells = container.shapeNodes.cells;
        boolean hasCells = options.visible && cells.size() > 0;
        for (int index = 0; index < columnCount; index++) {
            double center = (double) (index * segmentSize) + segmentSize / 2.0F;
            float labelTop = (float) (axisModel.clipped
                    ? corners[0].y - container.transformer.scaleZ + center
                    : corners[0].y - center) - axisModel.topMargin / 2.0F;
            if (axisModel.tickDigitsField != 3
                    && index % axisModel.labelFrequency == 0
                    && index < axisModel.dataPoints.size()) {
                Color2 baseColor = options.resolveOptions();
                Color2 color;
                String label;
                if (!hasCells) {
                    label = formatValue(axisModel, axisModel.dataPoints.get(index));
                    color = StringUtil.labelColor(axisModel.dataPoints.get(index), options.title, baseColor);
                } else {
                    String cellText;
                    if (index < cells.size()) {
                        cellText = ((CellValueNode) cells.get(index)).text;
                    } else {
                        cellText = "";
                    }
                    if (index < cells.size()) {
                        boolean enabled = ((CellValueNode) cells.get(index)).enabled;
                    }
                    label = StringUtil.labelText(container.decoration,
                            axisModel.dataPoints.get(index), cellText, container.layoutEnabled);
                    color = StringUtil.labelColor(axisModel.dataPoints.get(index), cellText, baseColor);
                }
                // This branch sizes labels by bottomMargin and rightMargin, while the date branch
                // uses leftMargin and topMargin.
                renderWithoutContext(canvas,
                        new Rect2(Math.round(labelLeft), Math.round(labelTop),
                                Math.round(axisModel.leftMargin), Math.round(axisModel.topMargin)),
                        label, options.getManualValue(), options.resolveSource(), color, 8, 1);
            }
        }
        Transformer gridTransformer = container.transformer;
        if ((axisModel.labelDepth2 != 2 || axisModel.majorDivisions != 2) && es.isActive()) {
            Point3[] tickCorners = CommonUtils.getCornerPoints(container);
            gridLoop:
            while (true) {
                boolean drawMajorRight;
                boolean drawMajorLeft;
                switch (axisModel.labelDepth2) {
                    case 0:
                        drawMajorRight = true;
                        drawMajorLeft = true;
                        break;
                    case 1:
                        drawMajorRight = true;
                        drawMajorLeft = false;
                        break;
                    case 3:
                        drawMajorRight = false;
                        drawMajorLeft = true;
                        break;
                    case 2:
                    default:
                        drawMajorRight = false;
                        drawMajorLeft = false;
                        break;
                }
                boolean drawMinorRight;
                boolean drawMinorLeft;
                switch (axisModel.majorDivisions) {
                    case 0:
                        drawMinorRight = true;
                        drawMinorLeft = true;
                        break;
                    case 1:
                        drawMinorRight = true;
                        drawMinorLeft = false;
                        break;
                    case 3:
                        drawMinorRight = false;
                        drawMinorLeft = true;
                        break;
                    case 2:
                    default:
                        drawMinorRight = false;
                        drawMinorLeft = false;
                        break;
                }
                Point3 start;
                Point3 end;
                Point3 corner = tickCorners[0];
                if (axisModel.clipped) {
                    start = new Point3(corner.x, corner.y - gridTransformer.scaleZ);
                    end = new Point3(corner.x, corner.y);
                } else {
                    start = new Point3(corner.x, corner.y);
                    end = new Point3(corner.x, corner.y - gridTransformer.scaleZ);
                }
                float endY = end.y;
                float tickY = start.y;
                // The step is signed: with the unclipped layout and 4 columns over 300, it is -75.
                float step = (endY - tickY) / columns;
                float tickX = start.x;
                while (true) {
                    float startY = start.y;
                    if (!(startY <= tickY && tickY <= end.y) && !(startY >= tickY && tickY >= end.y)) {
                        double tickValue = tickY;
                        if (oa_2.withoutFloatNoise(tickValue) != oa_2.withoutFloatNoise(start.y) && oa_2.withoutFloatNoise(tickValue) != oa_2.withoutFloatNoise(end.y)) {
                            // After the last major tick, one minor tick half a gap back from tickY
                            // is drawn if it lands on the axis. The test compares the gap with the
                            // signed span, not its absolute length.
                            float gap = axisModel.gapSize * step;
                            float lastY = end.y;
                            float firstY = start.y;
                            if (gap > lastY - firstY) {
                                float minorY = tickY - gap / 2.0F;
                                double minorValue = minorY;
                                if (firstY <= minorY && minorY <= lastY || firstY >= minorY && minorY >= lastY
                                        || oa_2.withoutFloatNoise(minorValue) == oa_2.withoutFloatNoise(start.y)
                                        || oa_2.withoutFloatNoise(minorValue) == oa_2.withoutFloatNoise(end.y)) {
                                    if (drawMinorRight) {
                                        es.addRectangle(tickX, minorY, axisModel.sideCount + tickX, minorY);
                                    }
                                    if (drawMinorLeft) {
                                        es.addRectangle(tickX - axisModel.sideCount, minorY, tickX, minorY);
                                    }
                                }
                            }
                            // Draw the ticks once more at the shifted axis position.
                            if (offset > 0) {
                                tickCorners[0].x += (float) offset;
                                offset = 0;
                                // This plain break leaves only the inner loop, so gridLoop starts
                                // over from the shifted corner. The break gridLoop below ends tick
                                // drawing and falls through to the cell grid.
                                break;
                            }
                            break gridLoop;
                        }
                    }
                    float currentStartY = start.y;
                    double tickValue = tickY;
                    // A major tick is drawn while tickY lies on the axis or its oa_2.withoutFloatNoise value
                    // matches an endpoint's.
                    if (currentStartY <= tickY && tickY <= end.y || currentStartY >= tickY && tickY >= end.y
                            || oa_2.withoutFloatNoise(tickValue) == oa_2.withoutFloatNoise(start.y)
                            || oa_2.withoutFloatNoise(tickValue) == oa_2.withoutFloatNoise(end.y)) {
                        if (drawMajorRight) {
                            es.addRectangle(tickX, tickY, axisModel.sideCount + tickX, tickY);
                        }
                        if (drawMajorLeft) {
                            es.addRectangle(tickX - axisModel.sideCount, tickY, tickX, tickY);
                        }
                    }
                    // In this branch minor ticks use sideCount, the same length as major ticks.
                    float minorY = t0_2.b(axisModel.gapSize, step, 2.0F, tickY);
                    float minorStartY = start.y;
                    double minorValue = minorY;
                    if (minorStartY <= minorY && minorY <= end.y || minorStartY >= minorY && minorY >= end.y
                            || oa_2.withoutFloatNoise(minorValue) == oa_2.withoutFloatNoise(start.y)
                            || oa_2.withoutFloatNoise(minorValue) == oa_2.withoutFloatNoise(end.y)) {
                        if (drawMinorRight) {
                            es.addRectangle(tickX, minorY, axisModel.sideCount + tickX, minorY);
                        }
                        if (drawMinorLeft) {
                            es.addRectangle(tickX - axisModel.sideCount, minorY, tickX, minorY);
                        }
                    }
                    // Major ticks are gapSize columns apart. A gapSize of 2 with a step of 75
                    // places them 150 apart.
                    tickY += axisModel.gapSize * step;
                }
            }
        }
        ArrayList[] cellGrid = container.shapeNodes.cellGrid;
        // This assumes cellGrid[0] holds at least one node. Only the grid length and the cells
        // list are checked.
        if (cellGrid != null && cellGrid.length > 0 && cells.size() > 0 && axisModel.tickDigitsField != 3) {
            CellValueNode firstCell = (CellValueNode) cellGrid[0].get(0);
            String firstLabel = StringUtil.labelText(container.decoration,
                    firstCell.value, firstCell.text, container.layoutEnabled);
            ViewFinder.layoutText(container.canvas, firstLabel, 0,
                    options.resolveSource(), new SizeF2(bounds.width, bounds.height), 1, 1, options.getStyle());
            // The cell grid starts at the top end of the axis when clipped and at the corner
            // otherwise.
            float baseY = !axisModel.clipped ? corners[0].y : corners[0].y - container.transformer.scaleZ;
            float baseX = corners[0].x;
            drawColumnCells(canvas, cellGrid, true, axisModel, options, segmentSize, bounds, totalWidth,
                    baseX, baseX - (cellGrid.length + 1) * totalWidth - axisModel.leftMargin, baseY);
        }
    }

    // Lays out and draws the tick labels of an axis, then the extra label rows when there are any.
    public static void drawText(AbstractCanvas canvas, AxisModel axis, int count, Rect2 bounds, boolean withHeader) {
        // With no entries nothing is drawn and the range is not applied.
        if (axis.chart.shapeNodes.getItems().isEmpty()) {
            return;
        }
        // labelDigits 2 hands the whole axis to drawAxis.
        if (axis.labelDigits == 2) {
            drawAxis(canvas, axis);
            return;
        }
        ConstraintContainer owner = axis.chart;
        Point3[] corners = CommonUtils.getCornerPoints(owner);
        AxisModel topAxis = owner.topAnchor;
        double maxValue = topAxis.getMaxValue();
        double scaledMax = topAxis.getScaledMax();
        double current;
        if (topAxis.logScale) {
            current = topAxis.toLogScale(topAxis.lastValue);
        } else {
            current = topAxis.lastValue;
        }
        // Compares the raw last value, before any log conversion, so a log-scale axis still counts
        // as at base.
        boolean atBase = topAxis.angle == topAxis.lastValue;
        // Offset in pixels of the top anchor's current value within its range, scaled to the frame
        // size. When clipped it is measured from the maximum end. For example, max 100, scaled max
        // 0, current 25 and size 200 give 50, or 150 when clipped.
        int axisOffset = (int) ((topAxis.clipped ? maxValue - current : current - scaledMax) / (maxValue - scaledMax) * owner.transformer.scaleX);
        ChartElement labelElement = axis.labelCalc;
        if (axisOffset != 0) {
            Point3 start = corners[0];
            Point3 end = corners[1];
            labelElement.setLine(start.x, start.y - axisOffset, end.x, end.y - axisOffset);
        }
        // When primaryPadding is non-negative this replaces the shifted line, so the label line
        // stays on the unshifted corners.
        if (owner.surfaceType >= 0) {
            Point3 start = corners[0];
            Point3 end = corners[1];
            labelElement.setLine(start.x, start.y, end.x, end.y);
        }
        // Only position 2 moves the corners themselves, so the label boxes below follow the
        // shifted line.
        if (axis.tickDigitsField == 2) {
            corners[0].y -= axisOffset;
            corners[1].y -= axisOffset;
        }
        ArrayList cellNodes = owner.shapeNodes.cellNodes;
        SeriesOptions options = axis.tickLabels;
        float width = options.computeWidth();
        float labelSpan = axis.tickDigitsField != 3 ? width + (axis.sideCount + axis.labelDepth) : width;
        boolean showAll = axis.visible || owner.selected;
        int steps;
        // With showAll each label fills a slot between ticks, so there are count slots. Otherwise
        // labels sit on ticks with count - 1 intervals, clamped to 1 so a single label never
        // divides by zero.
        if (showAll) {
            steps = count;
        } else {
            steps = count - 1;
            if (steps == 0) {
                steps = 1;
            }
        }
        Point3 end = corners[1];
        Point3 start = corners[0];
        // Axis slope from horizontal, from 0 to pi/2. A vertical axis is set to pi/2 directly to
        // avoid dividing by a zero x-span. The pi/4 tests below split mostly-horizontal axes from
        // steep ones.
        double angle = end.x == start.x ? 1.5707963267948966 : Math.atan(Math.abs((start.y - end.y) / (end.x - start.x)));
        // Distance between neighbouring labels along the axis. For example, corners at x 0 and 300
        // with 3 steps give a stepX of 100.
        float stepX = (corners[1].x - corners[0].x) / steps;
        float stepY = (corners[1].y - corners[0].y) / steps;
        Point3 anchor = Point3.origin();
        for (int i = 0; i < count; i++) {
            int index;
            // Clipped axes take data in reverse order, but positions still advance with i.
            if (axis.clipped) {
                index = count - 1 - i;
            } else {
                index = i;
            }
            Color2 color = options.resolveOptions();
            String text;
            // Indices past the data points still get a box, but with empty text.
            if (index < axis.dataPoints.size()) {
                text = formatValue(axis, axis.dataPoints.get(index));
                color = StringUtil.applyColor(axis.dataPoints.get(index), options.title, color);
                // Cell text overrides the formatted value when the options are visible. A missing
                // cell gives empty cell text.
                if (options.visible && cellNodes.size() > 0) {
                    String cellText;
                    if (index < cellNodes.size()) {
                        cellText = ((CellValueNode) cellNodes.get(index)).text;
                    } else {
                        cellText = "";
                    }
                    if (index < cellNodes.size()) {
                        boolean enabled = ((CellValueNode) cellNodes.get(index)).enabled;
                    }
                    text = StringUtil.formatLabel(owner.decoration, axis.dataPoints.get(index), cellText, owner.layoutEnabled);
                    color = StringUtil.applyColor(axis.dataPoints.get(index), cellText, color);
                }
            } else {
                text = "";
            }
            int position = axis.tickDigitsField;
            if (position != 3) {
                int frequency = axis.labelFrequency;
                if (index % frequency == 0) {
                    Rect3 box = new Rect3(0.0F, 0.0F, 0.0F, 0.0F);
                    // Set when the anchor holds the point the rotated label is drawn around.
                    boolean centered = false;
                    // Branches that break out of this block set y, width and height themselves and
                    // skip the shared tail. Branches that break early leave the box at zero size.
                    layout: {
                        float top;
                        if (!showAll) {
                            int padding = owner.surfaceType;
                            if (padding >= 0) {
                                Point3 first = corners[0];
                                float firstY = first.y;
                                if (firstY == corners[1].y) {
                                    // Centres a box one step wide on the tick. For example,
                                    // first.x 10, stepX 40 and i 2 give box.x 70, centred on the
                                    // tick at 90.
                                    box.x = stepX < 0.0F ? stepX / 2.0F + (i * stepX + first.x) : i * stepX + first.x - stepX / 2.0F;
                                    top = firstY + labelSpan;
                                } else if (!(angle <= 0.7853981633974483)) {
                                    float tickX = i * stepX + first.x;
                                    box.x = tickX;
                                    double sin = Math.sin(angle);
                                    box.x = stepX * stepY <= 0.0F ? (float) sin * labelSpan + tickX
                                            : tickX - (float) sin * labelSpan - axis.leftMargin;
                                    float height = axis.topMargin;
                                    box.y = i * stepY + corners[0].y - height / 2.0F;
                                    box.width = axis.leftMargin;
                                    box.height = height;
                                    break layout;
                                } else {
                                    box.x = i * stepX + first.x - Math.abs(stepX) / 2.0F;
                                    top = i * stepY + corners[0].y + labelSpan;
                                }
                            } else {
                                // Without padding, labels are placed only when the value is off
                                // base and the position is 2, and they go above the axis.
                                if (padding >= 0 || atBase || position != 2) {
                                    break layout;
                                }
                                Point3 first = corners[0];
                                float baseY = first.y;
                                if (baseY == corners[1].y) {
                                    box.x = stepX > 0.0F ? i * stepX + first.x - stepX / 2.0F : i * stepX + first.x + stepX / 2.0F;
                                    top = baseY - axis.topMargin - labelSpan;
                                } else if (!(angle <= 0.7853981633974483)) {
                                    float tickX = i * stepX + first.x;
                                    box.x = tickX;
                                    double sin = Math.sin(angle);
                                    box.x = stepX * stepY >= 0.0F ? (float) sin * labelSpan + tickX
                                            : tickX - (float) sin * labelSpan - axis.leftMargin;
                                    float height = axis.topMargin;
                                    box.y = i * stepY + corners[0].y - height / 2.0F;
                                    box.width = axis.leftMargin;
                                    box.height = height;
                                    break layout;
                                } else {
                                    box.x = i * stepX + first.x - Math.abs(stepX) / 2.0F;
                                    top = corners[0].y + i * stepY - (axis.topMargin + labelSpan);
                                }
                            }
                            box.y = top;
                            box.width = Math.abs(stepX);
                            box.height = axis.topMargin;
                        } else {
                            int padding = owner.surfaceType;
                            if (padding >= 0) {
                                Point3 first = corners[0];
                                float firstY = first.y;
                                if (firstY == corners[1].y) {
                                    // A negative step uses i + 1 so box.x stays the left edge of
                                    // the slot. For example, first.x 300, stepX -50 and i 0 give
                                    // box.x 250 and width 50.
                                    box.x = (stepX < 0.0F ? i + 1 : i) * stepX + first.x;
                                    box.y = firstY + labelSpan;
                                    box.width = Math.abs(frequency * stepX);
                                    box.height = axis.topMargin;
                                    anchor.x = stepX < 0.0F ? box.x - stepX / 2.0F
                                            : ArcHelper.arcOffset(axis.labelFrequency, stepX, 2.0F, box.x);
                                    anchor.y = box.y;
                                    // Only this horizontal showAll case sets the anchor, so only
                                    // it can reach the free-angle rotated drawing below.
                                    centered = true;
                                    break layout;
                                }
                                float boxWidth;
                                if (angle <= 0.7853981633974483) {
                                    box.x = (stepX < 0.0F ? i + 1 : i) * stepX + first.x;
                                    box.y = (stepY > 0.0F ? i + 1 : i) * stepY + firstY;
                                    boxWidth = Math.abs(stepX);
                                } else {
                                    float tickX = (stepY > 0.0F ? i : i + 1) * stepX + first.x;
                                    box.x = tickX;
                                    double sin = Math.sin(angle);
                                    box.x = stepX * stepY <= 0.0F ? (float) sin * labelSpan + tickX
                                            : tickX - (float) sin * labelSpan - axis.leftMargin;
                                    float tickY = (stepY > 0.0F ? i : i + 1) * stepY + corners[0].y;
                                    box.y = tickY;
                                    box.y = ArcHelper.arcOffset(Math.abs(stepY) - axis.topMargin, (float) Math.sin(angle), 2.0F, tickY);
                                    boxWidth = axis.leftMargin;
                                }
                                box.width = boxWidth;
                                box.height = axis.topMargin;
                            } else if (padding < 0 && !atBase && position == 2) {
                                Point3 first = corners[0];
                                float baseY = first.y;
                                if (baseY != corners[1].y) {
                                    if (!(angle <= 0.7853981633974483)) {
                                        float tickX = (stepY < 0.0F ? i : i + 1) * stepX + first.x;
                                        box.x = tickX;
                                        double sin = Math.sin(angle);
                                        box.x = stepX * stepY >= 0.0F ? (float) sin * labelSpan + tickX
                                                : tickX - (float) sin * labelSpan - axis.leftMargin;
                                        float tickY = (stepY < 0.0F ? i : i + 1) * stepY + corners[0].y;
                                        box.y = tickY;
                                        float shifted = t0_2.b(Math.abs(stepY) - axis.topMargin, (float) Math.sin(angle), 2.0F, tickY);
                                        float height = axis.topMargin;
                                        // Moves the box up by its own height so that it ends at
                                        // the computed point.
                                        box.y = shifted - height;
                                        box.width = axis.leftMargin;
                                        box.height = height;
                                        break layout;
                                    }
                                    box.x = (stepX < 0.0F ? i + 1 : i) * stepX + first.x;
                                    top = (stepY < 0.0F ? i + 1 : i) * stepY + baseY - axis.topMargin;
                                } else {
                                    box.x = (stepX > 0.0F ? i : i + 1) * stepX + first.x;
                                    top = baseY - axis.topMargin - labelSpan;
                                }
                                box.y = top;
                                box.width = Math.abs(stepX);
                                box.height = axis.topMargin;
                            }
                        }
                    }
                    boolean rtl = FontTypes.checkRTLChar(text);
                    ArrayList lines = ChartConstants.wrapText(text, options.tickCount, options.layer, false);
                    // Wrapped text at 0 or ±90 degrees goes through a flex layout. The canvas
                    // state is restored afterwards so the transform does not leak into later
                    // labels.
                    if (lines.size() > 0 && (Math.abs(options.getManualValue()) == 90 || options.getManualValue() == 0)) {
                        canvas.saveState();
                        // After moving the origin to the box centre, the box is rebuilt around the
                        // origin with width and height swapped. For example, box (10, 20, 60, 16)
                        // gives a translation of (40, 28) and box (-8, -30, 16, 60).
                        if (options.getManualValue() != 0) {
                            // Swap width and height and rotate around the box centre.
                            float oldX = box.x;
                            float oldWidth = box.width;
                            float oldY = box.y;
                            float oldHeight = box.height;
                            box = new Rect3(-oldHeight / 2.0F, -oldWidth / 2.0F, oldHeight, oldWidth);
                            canvas.translate(oldWidth / 2.0F + oldX, oldHeight / 2.0F + oldY);
                            canvas.rotate(-options.getManualValue());
                        }
                        RecordList3 cells = new RecordList3(2);
                        ChartConstants.populateCells(lines, cells, options.resolveSource(), options.resolveOptions(), new StyleFlags());
                        Offset2 spacing = new Offset2();
                        spacing.offsetX = ViewFinder.toPixels(1);
                        spacing.offsetY = ViewFinder.toPixels(1);
                        new FlexLayout(box, spacing, cells, options.resolveSource(), rtl).draw(canvas, owner.locked);
                        canvas.restoreState();
                    } else if (options.getStyle() != 0) {
                        IntPair size = ViewFinder.measureText(canvas, text, options.getManualValue(), options.resolveSource(), box.toRect2(), 1, 1, options.getStyle());
                        ViewFinder.drawText(canvas, text, options.resolveSource(), color, box.x, box.y, size.first, size.second, options.getStyle(), options.tickCount);
                    } else if (options.getManualValue() != 0 && options.getManualValue() != 90 && options.getManualValue() != -90 && centered) {
                        if (lines.size() == 0) {
                            drawRotatedLabel(canvas, text, anchor, new SizeF2(axis.leftMargin, axis.topMargin), options.getManualValue(), options.resolveSource(), color, axis.cacheIndex);
                        } else {
                            drawRotatedLabel(canvas, text, anchor, new SizeF2(axis.leftMargin, axis.topMargin), options.getManualValue(), options.resolveSource(), color, axis.cacheIndex, options);
                        }
                    } else {
                        int verticalAlign;
                        // Vertical alignment follows stackIndex only for unrotated text; rotated
                        // text always uses 1.
                        if (options.getManualValue() == 0) {
                            int stack = axis.stackIndex;
                            if (stack == 1) {
                                verticalAlign = 9;
                            } else if (stack == 0) {
                                verticalAlign = 0;
                            } else {
                                verticalAlign = 1;
                            }
                        } else {
                            verticalAlign = 1;
                        }
                        // The box takes the measured text height before drawing.
                        box.height = ViewFinder.measureText(canvas, text, options.getManualValue(), options.resolveSource(), box.toRect2(), 1, 1, options.getStyle()).second;
                        drawRotatedTextStyled(canvas, Rect2.of(box), text, options.getManualValue(), options.resolveSource(), color, 1, verticalAlign, TextOptions.defaults());
                    }
                }
            }
        }
        finishTickLabels(axis, axisOffset, count);
        ArrayList[] rowLists = owner.shapeNodes.rowLists;
        float baseY = corners[0].y;
        // Extra label rows need row lists and cell nodes, and are skipped at position 3. They are
        // drawn only when the axis is horizontal.
        if (rowLists != null && rowLists.length > 0 && cellNodes.size() > 0 && axis.tickDigitsField != 3) {
            CellValueNode node = (CellValueNode) rowLists[0].get(0);
            String label = StringUtil.formatLabel(owner.decoration, node.value, node.text, owner.layoutEnabled);
            ViewFinder.measureText(owner.canvas, label, 0, options.resolveSource(), new SizeF2(bounds.width, bounds.height), 1, 1, options.getStyle());
            // Rows start at the first corner, or at the second when clipped.
            float rowX = (!axis.clipped ? corners[0] : corners[1]).x;
            // For example, 2 row lists, labelSpan 12, baseY 200 and topMargin 4 give rowY 240.
            float rowY = (rowLists.length + 1) * labelSpan + baseY + axis.topMargin;
            if (corners[0].y == corners[1].y) {
                drawRowCells(canvas, rowLists, rowX, rowY, labelSpan, false, axis, stepX, options, 9, baseY, bounds, withHeader);
            }
        }
    }

    /** The count of time units from origin to value on a date axis, as dateDifference gives it. */
    public static int stepIndex(int unit, int value, int origin, boolean date1904) {
        return dateDifference(unit, value, origin, date1904);
    }

    public static int categoryOffset(int unit, int value, int origin, boolean date1904) {
        return dateDifference(unit, value, origin, date1904);
    }

    /**
     * Interval 1 returns the raw difference, interval 2 combines fields 0 and 2, and any other
     * interval compares field 0 only. The result is positive when start is after end.
     */
    public static int dateDifference(int interval, int start, int end, boolean isTimeScale) {
        CalendarSystem cal1 = ChartConstants.getCalendar(start, isTimeScale);
        CalendarSystem cal2 = ChartConstants.getCalendar(end, isTimeScale);
        if (interval == 1) {
            return start - end;
        }
        if (interval == 2) {
            // For example, fields (5, 3) against (4, 10) give 1 * 12 + 3 - 10 = 5.
            return (cal1.getField(0) - cal2.getField(0)) * 12 + cal1.getField(2) - cal2.getField(2);
        }
        return cal1.getField(0) - cal2.getField(0);
    }

    // Draws axis tick labels for value-spaced and category axes, plus the extra rows of multi-level
    // categories.
    public static void layoutText(AbstractCanvas canvas, AxisModel axisModel, boolean reverse, float offset, Rect2 area, int catIndex, boolean skipEmpty) {
        // An empty area draws nothing, not even the extra category rows.
        if (ChartConstants.isEmptyRect(area)) {
            return;
        }
        int axisType = axisModel.labelDigits;
        int chartType = axisModel.axisType;
        ConstraintContainer chart = axisModel.chart;
        SeriesOptions series = axisModel.seriesOptions;
        if (axisType == 2) {
            // Labels placed by their value along the axis.
            ArrayList dateValues = axisModel.dataPoints;
            float gap = series.getDateLabelGap();
            int position = axisModel.stackIndex;
            // labelOffset widens the gap only while labels are shown.
            if (position != 0) {
                gap += axisModel.labelOffset;
            }
            float anchorY;
            float labelY;
            // Position 1 puts labels below the area and 2 above it. For 2 the label top sits
            // labelHeight above the anchor. Position 3 follows offset on the side chosen by
            // reverse. Other values leave both at 0.
            if (position == 1) {
                labelY = area.y + area.height + gap;
                anchorY = labelY;
            } else if (position == 2) {
                anchorY = area.y - gap;
                labelY = anchorY - axisModel.topMargin;
            } else if (position != 3) {
                anchorY = 0.0F;
                labelY = 0.0F;
            } else if (!reverse) {
                anchorY = offset + gap;
                labelY = anchorY;
            } else {
                anchorY = offset - gap;
                labelY = anchorY - axisModel.topMargin;
            }
            ArrayList[] itemSets;
            ArrayList items;
            if (chartType == 0) {
                ItemList6 itemList = chart.shapeNodes;
                items = itemList.xCategories;
                itemSets = itemList.xCategoryLevels;
            } else {
                ItemList6 itemList = chart.shapeNodes;
                items = itemList.yCategories;
                itemSets = itemList.yCategoryLevels;
            }
            // When category levels or category text exist, the first category's text is the format
            // code for every value. Otherwise the axis formats the value itself.
            boolean hasStackLabels = series.owner.sourceLinked && items.size() > 0;
            boolean formatted = itemSets != null && itemSets.length > 0 && items.size() > 0 || hasStackLabels;
            int maximum = (int) axisModel.maxValue;
            int majorUnit = (int) axisModel.angle;
            int minimum = axisModel.segmentCount;
            float steps;
            // Labels on ticks use the stepIndex count, with 0 clamped to 1 before it divides the
            // width. Centred or between labels get one extra slot. If stepIndex gives 4 over width
            // 400, step is 100 on ticks and 80 otherwise.
            if (!chart.options.crossBetween && !chart.betweenCategories) {
                float count = stepIndex(minimum, maximum, majorUnit, chart.layoutEnabled);
                if (count == 0.0F) {
                    count = 1.0F;
                }
                steps = axisModel.paddedEnd ? count + 0.5F : count;
            } else {
                steps = stepIndex(minimum, maximum, majorUnit, chart.layoutEnabled) + 1;
            }
            double step = (double) area.width / steps;
            SizeF2 itemSize = new SizeF2(axisModel.leftMargin, axisModel.topMargin);
            for (int index = 0; index < dateValues.size(); index++) {
                // x is the value's step index times the slot width. The half-step shift below
                // centres the label in its slot.
                float x = (float) (stepIndex(minimum, CommonUtils.toInt(axisModel.dataPoints.get(index)), majorUnit, chart.layoutEnabled) * step);
                if (axisModel.crossBetween || chart.betweenCategories) {
                    x += (float) (step / 2.0);
                }
                // Reversed axes measure x back from the right edge.
                float labelX = axisModel.clipped ? area.x + area.width - x : area.x + x;
                // labelInterval must be non-zero whenever labels are shown, or the modulo throws.
                // It is only evaluated when labelPosition is not 0.
                if (axisModel.stackIndex != 0 && index % axisModel.labelFrequency == 0) {
                    Color2 defaultColor = series.getColor();
                    Color2 labelColor;
                    String labelText;
                    if (!formatted) {
                        labelText = formatValue(axisModel, axisModel.dataPoints.get(index));
                        labelColor = StringUtil.resolveColor(axisModel.dataPoints.get(index), series.title, defaultColor);
                    } else {
                        String format = ((CellValueNode) items.get(0)).text;
                        boolean hidden = ((CellValueNode) items.get(0)).enabled;
                        labelText = StringUtil.format(chart.decoration, axisModel.dataPoints.get(index), format, chart.layoutEnabled);
                        labelColor = StringUtil.resolveColor(axisModel.dataPoints.get(index), format, defaultColor);
                    }
                    float labelHeight = axisModel.topMargin;
                    // Rotation 0 draws a box at labelY with height capped at labelHeight. ±90
                    // starts from the unwrapped line height. Other angles are drawn about the
                    // anchor point instead of a box.
                    if (series.getRotation() == 0) {
                        float height = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1, series.getWrapMode()).second;
                        if (!(height < axisModel.topMargin)) {
                            height = labelHeight;
                        }
                        float width = axisModel.leftMargin;
                        Rect3 box = new Rect3(labelX - width / 2.0F, labelY, width, height);
                        positionAxisTitle(axisModel, labelText, box);
                        Rect2 bounds = Rect2.from(box);
                        int rotation = series.getRotation();
                        Font font = series.getFont();
                        drawRotatedTextBox(canvas, new Rect3(bounds.x, bounds.y, bounds.width, bounds.height), labelText, rotation, font, labelColor, 1);
                    } else if (series.getRotation() != 90 && series.getRotation() != -90) {
                        drawRotatedLabel(canvas, labelText, new Point3(labelX, anchorY), new SizeF2(axisModel.leftMargin, labelHeight), series.getRotation(), series.getFont(), labelColor, axisModel.labelAlignment);
                    } else {
                        IntPair wrappedSize = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1, series.getWrapMode());
                        int lineHeight = ViewFinder.measureLabelUnwrapped(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1).second;
                        float height = lineHeight;
                        // Below labelHeight, the wrapped height replaces the single-line height
                        // only when it is not smaller. Otherwise the height is capped at
                        // labelHeight.
                        if (height < axisModel.topMargin) {
                            int wrappedHeight = wrappedSize.second;
                            if (lineHeight <= wrappedHeight) {
                                height = wrappedHeight;
                            }
                        } else {
                            height = labelHeight;
                        }
                        float width = axisModel.leftMargin;
                        Rect3 box = new Rect3(labelX - width / 2.0F, labelY, width, height);
                        positionAxisTitle(axisModel, labelText, box);
                        drawRotatedTextBox(canvas, box, labelText, series.getRotation(), series.getFont(), labelColor, 1);
                    }
                }
            }
            return;
        }
        // Category axis: one label per category slot.
        float gap;
        // Unlike value-spaced labels, the gap here takes no labelOffset and stays 0 when labels
        // are hidden.
        if (axisModel.stackIndex != 0) {
            gap = series.getLabelGap() + 0.0F;
        } else {
            gap = 0.0F;
        }
        int position = axisModel.stackIndex;
        // anchor is 0 where labels hang above their anchor line and 9 where they hang below it.
        // The same value goes to the extra rows.
        int anchor;
        float anchorY;
        float labelY;
        if (position != 1) {
            if (position == 2) {
                anchorY = area.y - gap;
                labelY = anchorY - axisModel.topMargin;
                anchor = 0;
            } else if (position != 3) {
                anchorY = 0.0F;
                labelY = 0.0F;
                anchor = 9;
            } else if (!reverse) {
                anchorY = offset + gap;
                labelY = anchorY;
                anchor = 9;
            } else {
                anchorY = offset - gap;
                labelY = anchorY - axisModel.topMargin;
                anchor = 0;
            }
        } else {
            anchorY = area.y + area.height + gap;
            labelY = anchorY;
            anchor = 9;
        }
        ArrayList items;
        ArrayList[] itemSets;
        if (chartType == 0) {
            ItemList6 itemList = chart.shapeNodes;
            items = itemList.xCategories;
            itemSets = itemList.xCategoryLevels;
        } else {
            ItemList6 itemList = chart.shapeNodes;
            items = itemList.yCategories;
            itemSets = itemList.yCategoryLevels;
        }
        boolean hasStackLabels = series.owner.sourceLinked && items.size() > 0;
        boolean formatted = itemSets != null && itemSets.length > 0 && items.size() > 0 || hasStackLabels;
        // The axis maximum, truncated to int, replaces the caller's category count.
        if (axisModel.useMaximumCount) {
            catIndex = (int) axisModel.maxValue;
        }
        float steps;
        // On ticks, n categories give n-1 intervals. A single category is clamped to 1 so the
        // division below stays finite, and extraHalfStep adds half a slot. Between categories each
        // category gets a full slot. For 5 categories over width 400, that is step 100 on ticks
        // and 80 between.
        if (!axisModel.crossBetween && !chart.betweenCategories) {
            steps = catIndex - 1;
            if (steps == 0.0F) {
                steps = 1.0F;
            }
            if (axisModel.paddedEnd) {
                steps += 0.5F;
            }
        } else {
            steps = catIndex;
        }
        double step = (double) area.width / steps;
        SizeF2 itemSize = new SizeF2(axisModel.leftMargin, axisModel.topMargin);
        // Chart type 75 lists categories in the order returned by getSorted on the first series'
        // values. dataIndex maps slot i back to that category's original index.
        ArrayList order = chart.chartType == 75 ? chart.shapeNodes.get(0).children.getSorted() : null;
        for (int i = 0; i < catIndex; i++) {
            // Each category owns a slot of width step. When labels sit on ticks, half a step is
            // taken off so slot i is centred on tick i. With step 100 and i = 0, on ticks gives
            // rightEdge 50 and centerX = area.left, so the first label is centred on the left
            // edge. Between categories gives rightEdge 100 and centerX = area.left + 50.
            double rightEdge = (i + 1) * step;
            if (!axisModel.crossBetween && !chart.betweenCategories) {
                rightEdge -= step / 2.0;
            }
            float cellLeft;
            float centerX;
            if (!axisModel.clipped) {
                double end = area.x + rightEdge;
                cellLeft = (float) (end - step);
                centerX = (float) (end - step / 2.0);
            } else {
                double start = area.x + area.width - rightEdge;
                cellLeft = (float) start;
                centerX = (float) (step / 2.0 + start);
            }
            int dataIndex;
            if (order != null) {
                dataIndex = ((Cell3) order.get(i)).getIndex();
            } else {
                dataIndex = i;
            }
            // Slot i is drawn only while i is within the value count, so a catIndex larger than
            // the values leaves trailing slots empty.
            if (axisModel.stackIndex != 0 && i % axisModel.labelFrequency == 0 && i < axisModel.dataPoints.size()) {
                Color2 defaultColor = series.getColor();
                Color2 labelColor;
                String labelText;
                if (!formatted) {
                    labelText = formatValue(axisModel, axisModel.dataPoints.get(dataIndex));
                    labelColor = StringUtil.resolveColor(axisModel.dataPoints.get(dataIndex), series.title, defaultColor);
                } else {
                    String format;
                    if (i < items.size()) {
                        format = ((CellValueNode) items.get(dataIndex)).text;
                    } else {
                        format = "";
                    }
                    if (i < items.size()) {
                        boolean hidden = ((CellValueNode) items.get(dataIndex)).enabled;
                    }
                    labelText = StringUtil.format(chart.decoration, axisModel.dataPoints.get(dataIndex), format, chart.layoutEnabled);
                    labelColor = StringUtil.resolveColor(axisModel.dataPoints.get(dataIndex), format, defaultColor);
                }
                float labelHeight = axisModel.topMargin;
                float height = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1, series.getWrapMode()).second;
                if (!(height < axisModel.topMargin)) {
                    height = labelHeight;
                }
                // This equals the slot centre in both directions, so the box of width
                // categoryWidth is centred on the slot.
                double boxCenter = step / 2.0 + cellLeft;
                float width = axisModel.leftMargin;
                Rect3 box = new Rect3((float) (boxCenter - width / 2.0F), labelY, width, height);
                boolean rightToLeft = FontTypes.isRightToLeft(labelText);
                ArrayList runs = ChartConstants.parseRuns(labelText, series.alignment, series.styleRuns, false);
                // Style runs take the laid-out block path only at 0 or ±90 degrees. Other angles
                // use the rotated-label calls below.
                if (runs.size() > 0 && (Math.abs(series.getRotation()) == 90 || series.getRotation() == 0)) {
                    // Rich text is drawn as a laid-out block, rotated about its center.
                    canvas.save();
                    // For ±90 the box is swapped and re-centred on the origin. Translating before
                    // rotating makes the turn happen about the box centre. A box at (10,100) sized
                    // 80x20 becomes local (-10,-40) sized 20x80, with the origin at (50,110). The
                    // save/restore pair keeps this transform to one label.
                    if (series.getRotation() != 0) {
                        float left = box.x;
                        float boxWidth = box.width;
                        float top = box.y;
                        float boxHeight = box.height;
                        box = new Rect3(-boxHeight / 2.0F, -boxWidth / 2.0F, boxHeight, boxWidth);
                        canvas.translate(boxWidth / 2.0F + left, boxHeight / 2.0F + top);
                        canvas.rotate(-series.getRotation());
                    }
                    RecordList3 paragraphs = new RecordList3(2);
                    ChartConstants.appendRuns(runs, paragraphs, series.getFont(), series.getColor(), new StyleFlags());
                    Offset2 insets = new Offset2();
                    insets.offsetX = ViewFinder.toPixels(1);
                    insets.offsetY = ViewFinder.toPixels(1);
                    new FlexLayout(box, insets, paragraphs, series.getFont(), rightToLeft).draw(canvas, chart.renderContext);
                    canvas.restore();
                } else if (series.getWrapMode() != 0) {
                    IntPair textSize = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), box.getSize(), 1, 1, series.getWrapMode());
                    Font font = series.getFont();
                    float textWidth = textSize.first;
                    float textHeight = textSize.second;
                    int wrapMode = series.getWrapMode();
                    int alignment = series.alignment;
                    ViewFinder.drawWrappedText(canvas, labelText, font, labelColor, centerX - textWidth / 2.0F, labelY, textWidth, textHeight, wrapMode, alignment);
                } else if (series.getRotation() != 0 && series.getRotation() != 90 && series.getRotation() != -90) {
                    if (runs.size() == 0) {
                        drawRotatedLabel(chart.canvas, labelText, new Point3(centerX, anchorY), new SizeF2(axisModel.leftMargin, height), series.getRotation(), series.getFont(), labelColor, axisModel.labelAlignment);
                    } else {
                        drawRotatedRichLabel(chart.canvas, labelText, new Point3(centerX, anchorY), new SizeF2(axisModel.leftMargin, height), series.getRotation(), series.getFont(), labelColor, axisModel.labelAlignment, series);
                    }
                } else if (series.getRotation() != 90 && series.getRotation() != -90) {
                    Rect3 bounds = new Rect3(box.x, box.y, box.width, box.height);
                    // When the box is shorter than one font line, the text is measured unwrapped
                    // up to width 10000. The box takes the measured width and height, rounded up,
                    // only if the text is wider than the box.
                    if (bounds.height < series.getFont().getHeight()) {
                        TextOptions options = new TextOptions(TextOptions.defaults());
                        options.formatFlags |= 0x800;
                        SizeF2 measured = canvas.measureText(labelText, series.getFont(), 10000, options);
                        float boundsWidth = bounds.width;
                        float measuredWidth = measured.width;
                        if (boundsWidth < measuredWidth) {
                            bounds.width = (int) Math.ceil(measuredWidth);
                            bounds.height = (int) Math.ceil(measured.height);
                        }
                    }
                    positionAxisTitle(axisModel, labelText, bounds);
                    float lines = bounds.height / series.getFont().getHeight();
                    // A box holding under 1.5 font lines is treated as one line. Such a box is
                    // widened to the whole slot when the slot is wider.
                    if (series.getRotation() == 0 && lines < 1.5F) {
                        float boundsWidth = bounds.width;
                        if (step > boundsWidth) {
                            float left = bounds.x;
                            float stepWidth = (float) step;
                            bounds.x = androidx.appcompat.widget.a_2.centred(stepWidth, boundsWidth, 2.0F, left);
                            bounds.width = stepWidth;
                        }
                    }
                    drawRotatedTextBox(canvas, bounds, labelText, series.getRotation(), series.getFont(), labelColor, anchor);
                } else {
                    IntPair textSize = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), box.getSize(), 1, 1, series.getWrapMode());
                    // Vertical text runs along the box height, so it is fitted into the box with
                    // width and height swapped.
                    SizeF2 fitted = ChartConstants.fitText(canvas, labelText, series.getFont(), new SizeF2(box.height, box.width));
                    // For target kind 2, a zero fitted size falls back to the measured height and
                    // one font line.
                    if (chart.labelTarget == 2 && (fitted.width == 0.0F || fitted.height == 0.0F)) {
                        fitted = new SizeF2(textSize.second, series.getFont().getHeight());
                    }
                    float textWidth;
                    float textHeight;
                    Rect3 bounds = new Rect3((float) (boxCenter - (textWidth = textSize.first) / 2.0F), labelY, textWidth, textHeight = textSize.second);
                    float top;
                    if (axisModel.stackIndex == 2) {
                        float shifted = bounds.y = anchorY - textHeight;
                        top = gk1.centred(textHeight, fitted.width, 2.0F, shifted);
                    } else {
                        float currentTop = bounds.y;
                        top = androidx.appcompat.widget.a_2.centred(textHeight, fitted.width, 2.0F, currentTop);
                    }
                    bounds.y = top;
                    // A box narrower than the text height is widened to the fitted height plus 1.
                    if (bounds.width < textHeight) {
                        bounds.width = fitted.height + 1.0F;
                    }
                    positionAxisTitle(axisModel, labelText, box);
                    drawRotatedTextBox(canvas, bounds, labelText, series.getRotation(), series.getFont(), labelColor, 1);
                }
            }
        }
        // Extra rows for multi-level category labels.
        if (itemSets != null && (itemSets.length > 0 && items.size() > 0 && axisModel.stackIndex != 0)) {
            float rowsOffset = (itemSets.length + 1) * gap;
            CellValueNode first = (CellValueNode) itemSets[0].get(0);
            String firstText = StringUtil.format(chart.decoration, first.value, first.text, chart.layoutEnabled);
            IntPair firstSize = ViewFinder.measureText(chart.canvas, firstText, 0, series.getFont(), area.getSize(), series.getWrapMode());
            int rowPosition = axisModel.stackIndex;
            boolean isDateAxis;
            if (rowPosition == 1) {
                offset = area.y + area.height;
                labelY = rowsOffset + offset + axisModel.tableOffset;
                isDateAxis = false;
            } else if (rowPosition == 2) {
                offset = area.y;
                labelY = offset - rowsOffset - axisModel.tableOffset;
                isDateAxis = true;
            } else if (rowPosition == 3) {
                if (reverse) {
                    labelY = offset - rowsOffset - axisModel.tableOffset + firstSize.second;
                    isDateAxis = true;
                } else {
                    labelY = offset + rowsOffset + axisModel.tableOffset - firstSize.second;
                    isDateAxis = false;
                }
            } else {
                offset = 0.0F;
                isDateAxis = true;
            }
            // Rows start from the left edge, or from the right edge when the axis is reversed.
            drawRowCells(canvas, itemSets, !axisModel.clipped ? area.x : area.x + area.width, labelY, gap, isDateAxis, axisModel, step, series, anchor, offset, area, skipEmpty);
        }
    }

    // Places the axis label band next to the plot and draws one label per tick value.
    public static void positionDataLabels(AbstractCanvas canvas, AxisModel axis, boolean flipped, float offset, Rect2 rect, ShapeNode3 series) {
        // An empty rect returns before scale.complete is called.
        if (ChartConstants.isEmpty(rect)) {
            return;
        }
        AxisModel otherAxis = axis.otherAxis;
        if (otherAxis != null) {
            int position = axis.stackIndex;
            if (position == 1) {
                offset += (float) (otherAxis.formatter.first + axis.sideCount);
            } else if (position == 2) {
                offset -= (float) (otherAxis.formatter.first + axis.sideCount);
            }
        }
        SeriesOptions tickLabels = axis.tickLabels;
        // The band depth is the tick label width plus, when a cross axis exists, its formatter
        // extent and sideCount.
        float labelWidth = tickLabels.computeWidth();
        AxisModel crossAxis = axis.otherAxis;
        if (crossAxis != null) {
            labelWidth += (float) (crossAxis.formatter.first + axis.sideCount);
        }
        int position = axis.stackIndex;
        AxisSettings scale = axis.axisSettings;
        Rect2 bounds;
        int top;
        float labelTop;
        // stackIndex 1 puts the band below the rect and 2 above it. 3 places it beside offset,
        // above when flipped. Any other value leaves labelTop at 0 and the frame's y unchanged.
        if (position != 1) {
            if (position == 2) {
                offset = rect.y;
                labelTop = offset - labelWidth - axis.topMargin;
                bounds = scale.frame.bounds;
                top = (int) (labelTop - bounds.height);
                bounds.y = top;
            } else if (position != 3) {
                labelTop = 0.0F;
            } else {
                if (!flipped) {
                    labelTop = offset + labelWidth;
                    bounds = scale.frame.bounds;
                    top = (int) (axis.topMargin + labelTop);
                } else {
                    labelTop = offset - labelWidth - axis.topMargin;
                    bounds = scale.frame.bounds;
                    top = (int) (labelTop - bounds.height);
                }
                bounds.y = top;
            }
        } else {
            offset = rect.y + rect.height;
            labelTop = offset + labelWidth;
            bounds = scale.frame.bounds;
            top = (int) (axis.topMargin + labelTop);
            bounds.y = top;
        }
        Rect2 scaleBounds = scale.frame.bounds;
        // The scale frame is right-aligned with the rect.
        scaleBounds.x = rect.x + rect.width - scaleBounds.width;
        Cell3 firstCell = series.children.get(0);
        String cellFormat;
        if (firstCell != null) {
            cellFormat = firstCell.numberFormat;
        } else {
            cellFormat = "";
        }
        boolean useCellFormat;
        // The first cell's number format is used only when tick labels are visible and that cell
        // exists; otherwise formatValue is used.
        if (tickLabels.visible && firstCell != null) {
            useCellFormat = true;
        } else {
            useCellFormat = false;
        }
        ArrayList dataPoints = axis.dataPoints;
        double max;
        if (axis.logScale) {
            max = axis.toLogScale(axis.maxValue);
        } else {
            max = axis.maxValue;
        }
        double min;
        if (axis.logScale) {
            min = axis.toLogScale(axis.angle);
        } else {
            min = axis.angle;
        }
        // step comes from minValue and is converted like the bounds on a log axis. It drives the
        // neighbour spacing test.
        double step;
        if (axis.logScale) {
            step = axis.toLogScale(axis.minValue);
        } else {
            step = axis.minValue;
        }
        boolean reversed = axis.clipped;
        ConstraintContainer chart = axis.chart;
        if (!reversed) {
            int index = 0;
            while (index < dataPoints.size()) {
                double value = CommonUtils.toDouble(dataPoints.get(index));
                double shown;
                if (axis.logScale) {
                    shown = axis.fromLogScale(value);
                } else {
                    shown = value;
                }
                int previous = index - 1;
                float nextTop;
                // Labels whose neighbour is closer than one step are skipped.
                skip: {
                    // Points from index 2 on are checked against the previous point, and indexes 0
                    // and 1 against the next one. The 0.98 factor lets a gap slightly under one
                    // step still count as a full step: with step 10 the cut-off is 9.8.
                    if (previous > 0) {
                        double gap = androidx.fragment.app.a_2.distanceAt(dataPoints, previous, value);
                        double threshold = 0.98 * step;
                        if (gap < threshold) {
                            nextTop = labelTop;
                            break skip;
                        }
                    } else {
                        int next = index + 1;
                        if (next < dataPoints.size() && androidx.fragment.app.a_2.distanceAt(dataPoints, next, value) < 0.98 * step) {
                            nextTop = labelTop;
                            break skip;
                        }
                    }
                    int left = (int) rect.x;
                    // Position is linear between min and max across the rect width. With min 0,
                    // max 100, rect.x 50, width 200 and value 25, x = 50 + 0.25 × 200 = 100. On a
                    // log axis the bounds were converted above, so this is linear in log space.
                    float labelX = (float) ((value - min) / (max - min) * rect.width + left);
                    // With stackIndex 0 no label is drawn, though the spacing test and position
                    // still run.
                    if (axis.stackIndex == 0) {
                        nextTop = labelTop;
                    } else {
                        Color2 baseColor = tickLabels.resolveOptions();
                        if (!axis.logScale) {
                            // Linear axes scale the shown value by the display exponent: 2.5 with
                            // exponent 3 shows as 2500. Log axes show the value as it is.
                            shown *= Math.pow(10.0, scale.displayExponent());
                        }
                        String text;
                        Color2 color;
                        if (useCellFormat) {
                            text = StringUtil.formatNumber(chart.decoration, shown, cellFormat, chart.layoutEnabled);
                            color = StringUtil.resolveColor(shown, cellFormat, baseColor);
                        } else {
                            text = formatValue(axis, shown);
                            color = StringUtil.resolveColor(shown, tickLabels.title, baseColor);
                        }
                        // A 10000 × 10000 bound lets the text be measured at its natural size.
                        SizeF2 maxSize = new SizeF2(10000.0F, 10000.0F);
                        IntPair measured = ViewFinder.measureText(canvas, text, 0, tickLabels.resolveSource(), maxSize, 1, 1, 0);
                        int alignment;
                        int rotation;
                        Font font;
                        Rect2 labelRect;
                        // Unrotated labels are centred on labelX in a box leftMargin wide and
                        // topMargin high.
                        if (tickLabels.getManualValue() == 0) {
                            float width = axis.leftMargin;
                            float height = axis.topMargin;
                            int roundX = Math.round(labelX - width / 2.0F);
                            int roundY = Math.round(labelTop);
                            int roundWidth = Math.round(width);
                            int roundHeight = Math.round(height);
                            labelRect = new Rect2(roundX, roundY, roundWidth, roundHeight);
                            rotation = tickLabels.getManualValue();
                            font = tickLabels.resolveSource();
                            alignment = 1;
                            renderWithoutContext(canvas, labelRect, text, rotation, font, color, alignment, 1);
                            nextTop = labelTop;
                        } else {
                            if (tickLabels.getManualValue() == 90) {
                                // At ±90 degrees the text height runs along the axis, so the box
                                // starts half the measured height left of labelX. Anchors 0 and 3
                                // swap alignments 7 and 8 between +90 and -90; other anchors use
                                // 1.
                                float shiftedX = labelX - measured.second / 2.0F;
                                float width = axis.leftMargin;
                                float height = axis.topMargin;
                                int anchor = axis.cacheIndex;
                                alignment = anchor == 0 ? 8 : anchor == 3 ? 7 : 1;
                                int roundX = Math.round(shiftedX);
                                int roundY = Math.round(labelTop);
                                int roundWidth = Math.round(width);
                                int roundHeight = Math.round(height);
                                labelRect = new Rect2(roundX, roundY, roundWidth, roundHeight);
                            } else {
                                // Angles other than 0 and ±90 go through drawRotatedLabel on
                                // chart.canvas, not on the canvas passed in.
                                if (tickLabels.getManualValue() != -90) {
                                    nextTop = labelTop;
                                    drawRotatedLabel(chart.canvas, text, new Point3(labelX, labelTop), new SizeF2(measured.first, measured.second),
                                            tickLabels.getManualValue(), tickLabels.resolveSource(), color, axis.cacheIndex);
                                    break skip;
                                }
                                float shiftedX = labelX - measured.second / 2.0F;
                                float width = axis.leftMargin;
                                float height = axis.topMargin;
                                int anchor = axis.cacheIndex;
                                alignment = anchor == 0 ? 7 : anchor == 3 ? 8 : 1;
                                int roundX = Math.round(shiftedX);
                                int roundY = Math.round(labelTop);
                                int roundWidth = Math.round(width);
                                int roundHeight = Math.round(height);
                                labelRect = new Rect2(roundX, roundY, roundWidth, roundHeight);
                            }
                            rotation = tickLabels.getManualValue();
                            font = tickLabels.resolveSource();
                            renderWithoutContext(canvas, labelRect, text, rotation, font, color, alignment, 1);
                            nextTop = labelTop;
                        }
                    }
                }
                index++;
                // No label changes labelTop, so all labels share one row.
                labelTop = nextTop;
            }
        } else {
            int index = dataPoints.size() - 1;
            while (index >= 0) {
                double value = CommonUtils.toDouble(dataPoints.get(index));
                double shown;
                if (axis.logScale) {
                    shown = axis.fromLogScale(value);
                } else {
                    shown = value;
                }
                int previous = index - 1;
                float nextTop;
                skip: {
                    // Here the gap is compared with the step exactly, with no 0.98 tolerance, and
                    // any difference skips the label.
                    if (previous > 0) {
                        double gap = androidx.fragment.app.a_2.distanceAt(dataPoints, previous, value);
                        if (gap != step) {
                            nextTop = labelTop;
                            break skip;
                        }
                    } else {
                        // index is raised only to look at the next point. The loop still moves on
                        // through previous, so this never changes which point comes next.
                        index++;
                        if (index < dataPoints.size() && androidx.fragment.app.a_2.distanceAt(dataPoints, index, value) != step) {
                            nextTop = labelTop;
                            break skip;
                        }
                    }
                    int left = (int) rect.x;
                    // The reversed pass mirrors the position: with the same numbers, value 25
                    // lands at 50 + 0.75 × 200 = 200.
                    float labelX = (float) ((max - value) / (max - min) * rect.width + left);
                    if (axis.stackIndex != 0) {
                        Color2 baseColor = tickLabels.resolveOptions();
                        if (!axis.logScale) {
                            shown *= Math.pow(10.0, scale.displayExponent());
                        }
                        String text;
                        Color2 color;
                        if (useCellFormat) {
                            text = StringUtil.formatNumber(chart.decoration, shown, cellFormat, chart.layoutEnabled);
                            color = StringUtil.resolveColor(shown, cellFormat, baseColor);
                        } else {
                            text = formatValue(axis, shown);
                            color = StringUtil.resolveColor(shown, tickLabels.title, baseColor);
                        }
                        SizeF2 maxSize = new SizeF2(10000.0F, 10000.0F);
                        IntPair measured = ViewFinder.measureText(canvas, text, 0, tickLabels.resolveSource(), maxSize, 1, 1, 0);
                        if (tickLabels.getManualValue() != 0) {
                            int alignment;
                            int rotation;
                            Font font;
                            Rect2 labelRect;
                            if (tickLabels.getManualValue() == 90) {
                                float shiftedX = labelX - measured.second / 2.0F;
                                float width = axis.leftMargin;
                                float height = axis.topMargin;
                                int anchor = axis.cacheIndex;
                                alignment = anchor == 0 ? 8 : anchor == 3 ? 7 : 1;
                                int roundX = Math.round(shiftedX);
                                int roundY = Math.round(labelTop);
                                int roundWidth = Math.round(width);
                                int roundHeight = Math.round(height);
                                labelRect = new Rect2(roundX, roundY, roundWidth, roundHeight);
                                rotation = tickLabels.getManualValue();
                                font = tickLabels.resolveSource();
                                renderWithoutContext(canvas, labelRect, text, rotation, font, color, alignment, 1);
                                nextTop = labelTop;
                            } else if (tickLabels.getManualValue() != -90) {
                                nextTop = labelTop;
                                drawRotatedLabel(chart.canvas, text, new Point3(labelX, labelTop), new SizeF2(measured.first, measured.second),
                                        tickLabels.getManualValue(), tickLabels.resolveSource(), color, axis.cacheIndex);
                            } else {
                                float shiftedX = labelX - measured.second / 2.0F;
                                float width = axis.leftMargin;
                                float height = axis.topMargin;
                                int anchor = axis.cacheIndex;
                                alignment = anchor == 0 ? 7 : anchor == 3 ? 8 : 1;
                                int roundX = Math.round(shiftedX);
                                int roundY = Math.round(labelTop);
                                int roundWidth = Math.round(width);
                                int roundHeight = Math.round(height);
                                labelRect = new Rect2(roundX, roundY, roundWidth, roundHeight);
                                rotation = tickLabels.getManualValue();
                                font = tickLabels.resolveSource();
                                renderWithoutContext(canvas, labelRect, text, rotation, font, color, alignment, 1);
                                nextTop = labelTop;
                            }
                        } else {
                            float width = axis.leftMargin;
                            float height = axis.topMargin;
                            int roundX = Math.round(labelX - width / 2.0F);
                            int roundY = Math.round(labelTop);
                            int roundWidth = Math.round(width);
                            int roundHeight = Math.round(height);
                            renderWithoutContext(canvas, new Rect2(roundX, roundY, roundWidth, roundHeight), text, tickLabels.getManualValue(),
                                    tickLabels.resolveSource(), color, 1, 1);
                            nextTop = labelTop;
                        }
                    } else {
                        nextTop = labelTop;
                    }
                }
                index = previous;
                labelTop = nextTop;
            }
        }
        // complete runs once, after every label has been placed.
        scale.complete();
    }

    /**
     * Mode 1 returns the serial unchanged. Mode 2 rebuilds the date from its fields 0 and 2, with
     * 1 as the last part. Any other mode keeps only field 0 and uses 1 for both other parts. flag
     * is passed to both conversions.
     */
    public static int rotatedIndex(int mode, int value, boolean flag) {
        if (mode == 1) {
            return value;
        }
        if (mode == 2) {
            CalendarSystem date = ChartConstants.toDate(value, flag);
            return (int) ChartConstants.toSerial(new CalendarSystem(date.get(0), date.get(2), 1), flag);
        }
        CalendarSystem date = ChartConstants.toDate(value, flag);
        return (int) ChartConstants.toSerial(new CalendarSystem(date.get(0), 1, 1), flag);
    }

    // Builds the slice colours and label texts, fits the pie into the plot area and draws it.
    public static void drawPieChart(AbstractCanvas canvas, ConstraintContainer chart) {
        // Only the first series element is drawn; its points become the slices.
        ShapeNode3 series = chart.shapeNodes.get(0);
        PointSet points = series.children;
        Color2[] colors = new Color2[points.size()];
        Color2[] paletteColors = chart.theme.palette.colors(chart.number, points.size());
        for (int i = 0; i < points.size(); i++) {
            Cell3 cell = points.get(i);
            StyleFill format;
            Color2 color;
            // With variesColors, each point takes its palette colour; otherwise every point takes
            // the series colour. The colour is written into the cell's own format, so this pass
            // changes the chart model as well as filling colors.
            if (series.variesColors) {
                cell.ensureFormat();
                format = cell.drawing;
                color = paletteColors[i];
            } else {
                cell.ensureFormat();
                format = cell.drawing;
                color = series.format.getColor();
            }
            format.setColor(color);
            cell.ensureFormat();
            colors[i] = cell.drawing.getColor();
        }
        // Slices are sized by magnitude, so -30 and 30 give equal slices.
        double[] values = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            values[i] = Math.abs(points.get(i).value);
        }
        String[] labels = new String[points.size()];
        double percentage = 0.0;
        double total = 0.0;
        for (int i = 0; i < points.size(); i++) {
            total += Math.abs(points.get(i).value);
        }
        // total sums magnitudes, so all-zero values return here before any label or drawing. Each
        // cell format has already had its colour set by then.
        int sign = total > 0.0 ? 1 : total == 0.0 ? 0 : -1;
        if (sign == 0) {
            return;
        }
        int index = 0;
        // Each share is the point's magnitude over total. Values 30 and -10 give a total of 40 and
        // shares of 0.75 and 0.25.
        while (index < points.size()) {
            double abs = Math.abs(points.get(index).value);
            if (sign != 0) {
                percentage = abs / total;
            }
            Cell3 cell = series.children.get(index);
            ConstraintContainer owner = series.chart;
            ArrayList categories = owner.shapeNodes.tags;
            AxisModel axis = owner.axis;
            // When d1 returns true, the point keeps an empty label.
            boolean noLabel = oa_2.isEmptyPoint(cell);
            String label = "";
            if (!noLabel) {
                cell.ensureDataSeries();
                TextLayout dataLabels = cell.dataSeries;
                String seriesName = series.getName();
                boolean linked = dataLabels.wrapping;
                boolean percentShown = dataLabels.expanded;
                // Showing the percentage forces the linked path and clears the custom format, for
                // both the category text and the value text.
                if (percentShown) {
                    linked = true;
                }
                String format = percentShown ? "" : dataLabels.getFormat();
                String categoryText;
                if (linked) {
                    // On the linked path, the category node's text is the number format for the
                    // axis data point. An index outside the data points falls back to
                    // defaultCategory.
                    format = index >= 0 && index < categories.size() ? ((CellValueNode) categories.get(index)).text : "";
                    if (index >= 0 && index < categories.size()) {
                        boolean formatted = ((CellValueNode) categories.get(index)).enabled;
                    }
                    if (index >= 0 && index < axis.dataPoints.size()) {
                        categoryText = StringUtil.formatNumber(owner.decoration, axis.dataPoints.get(index), format, owner.layoutEnabled);
                    } else {
                        categoryText = owner.defaultCategory;
                    }
                } else if (index != -1) {
                    categoryText = StringUtil.formatNumber(owner.decoration, axis.dataPoints.get(index), format, owner.layoutEnabled);
                } else {
                    categoryText = owner.defaultCategory;
                }
                boolean valueLinked = dataLabels.wrapping;
                boolean valuePercentShown = dataLabels.expanded;
                if (valuePercentShown) {
                    valueLinked = true;
                }
                String valueFormat = valuePercentShown ? "" : dataLabels.getFormat();
                String valueText;
                if (valueLinked) {
                    valueText = StringUtil.formatNumber(owner.decoration, cell.value, cell.sourceFormat, owner.layoutEnabled);
                } else {
                    valueText = StringUtil.formatNumber(owner.decoration, cell.value, valueFormat, owner.layoutEnabled);
                }
                // The custom label format is used for the percentage only when the label is not
                // linked and that format is neither empty nor General. Otherwise 0% is used.
                String percentFormat = !dataLabels.wrapping && !"".equals(dataLabels.getFormat()) && !"General".equals(dataLabels.getFormat())
                        && !"".equals(dataLabels.getFormat()) ? dataLabels.getFormat() : "0%";
                String percentText = StringUtil.formatNumber(owner.decoration, percentage, percentFormat, owner.layoutEnabled);
                String separator = dataLabels.getSeparator();
                // Without a template, the enabled parts are joined in the fixed order series name,
                // category, value, percentage. The separator goes only after a non-empty piece.
                build: {
                    if (dataLabels.link == null) {
                        if (dataLabels.hasSpacing) {
                            label = AdjustValue.concat("", seriesName);
                        } else {
                            label = "";
                        }
                        if (dataLabels.checked) {
                            if (!"".equals(label)) {
                                label = SnackbarHelper.concat(label, separator);
                            }
                            label = SnackbarHelper.concat(label, categoryText);
                        }
                        if (dataLabels.selected) {
                            if (!"".equals(label)) {
                                label = SnackbarHelper.concat(label, separator);
                            }
                            label = SnackbarHelper.concat(label, valueText);
                        }
                        if (dataLabels.expanded) {
                            if (!"".equals(label)) {
                                label = SnackbarHelper.concat(label, separator);
                            }
                            label = SnackbarHelper.concat(label, percentText);
                        }
                    } else {
                        // Rich-text runs are substituted and appended in order, and break build
                        // then skips the plain template. Each run replaces only the first
                        // placeholder kind found, in the order tested. setText writes the result
                        // back into the label's own run list.
                        if (dataLabels.hasRichText()) {
                            int runIndex = 0;
                            while (true) {
                                TextRunList runs = dataLabels.runs;
                                if (runIndex >= runs.size()) {
                                    break build;
                                }
                                TextRun run = runs.get(runIndex);
                                String replaced;
                                if (run.getText().indexOf("[SERIES NAME]") >= 0) {
                                    replaced = StringUtil.replace(run.getText(), "[SERIES NAME]", seriesName);
                                    run.setText(replaced);
                                } else if (run.getText().indexOf("[CATEGORY NAME]") >= 0) {
                                    replaced = StringUtil.replace(run.getText(), "[CATEGORY NAME]", categoryText);
                                    run.setText(replaced);
                                } else if (run.getText().indexOf("[VALUE]") >= 0) {
                                    replaced = StringUtil.replace(run.getText(), "[VALUE]", valueText);
                                    run.setText(replaced);
                                } else if (run.getText().indexOf("[PERCENTAGE]") >= 0) {
                                    replaced = StringUtil.replace(run.getText(), "[PERCENTAGE]", percentText);
                                    run.setText(replaced);
                                }
                                label = android.support.v4.media.a_2.newBuilder(label).append(run.getText()).toString();
                                runIndex++;
                            }
                        }
                        // A plain template substitutes only the first placeholder kind found, in
                        // the order tested. [XVALUE] takes the category text and [YVALUE] the
                        // value text. An empty template leaves the label empty.
                        String template = dataLabels.link;
                        if (!"".equals(template)) {
                            if (template.indexOf("[SERIES NAME]") >= 0) {
                                label = StringUtil.replace(template, "[SERIES NAME]", seriesName);
                            } else if (template.indexOf("[CATEGORY NAME]") >= 0) {
                                label = StringUtil.replace(template, "[CATEGORY NAME]", categoryText);
                            } else if (template.indexOf("[VALUE]") >= 0) {
                                label = StringUtil.replace(template, "[VALUE]", valueText);
                            } else if (template.indexOf("[XVALUE]") >= 0) {
                                label = StringUtil.replace(template, "[XVALUE]", categoryText);
                            } else if (template.indexOf("[YVALUE]") >= 0) {
                                label = StringUtil.replace(template, "[YVALUE]", valueText);
                            } else {
                                label = template;
                            }
                        }
                    }
                }
            }
            labels[index] = label;
            // the point keeps its label text for the pie layout's label pass (oa_2.measurePieLabel, oa_2.drawPieLabel)
            cell.label = label;
            index++;
            // The reset keeps one point's share from carrying over to the next.
            percentage = 0.0;
        }
        Rect2 guideBounds = chart.guide.bounds;
        // boundsHolder holds the guide's own Rect2, so the inset and fitting below change
        // chart.guide.bounds in place rather than a copy.
        Rect2[] boundsHolder = {guideBounds};
        // Each side is inset by 3/400 of the size, rounded up. A 400 × 200 area loses 3 px left
        // and right, and 2 px top and bottom (1.5 rounded up). Any non-zero size is inset by at
        // least 1 px.
        double insetX = guideBounds.width / 400.0F * 3.0F;
        int mode = ChartConstants.defaultMode;
        int dx = (int) Math.ceil(insetX);
        int dy = (int) Math.ceil(boundsHolder[0].height / 400.0F * 3.0F);
        Rect2 inset = boundsHolder[0];
        inset.x += dx;
        inset.y += dy;
        inset.width -= dx * 2;
        inset.height -= dy * 2;
        // Fit the tilted pie, including its depth, into the inset area.
        double depthFactor = 0.1428571492433548 / Math.cos(0.17453292519943295);
        double angle = chart.style * 3.141592653589793 / 180.0;
        double width = boundsHolder[0].width;
        double sin = Math.sin(angle);
        double depth = chart.scalingMode * depthFactor / 100.0;
        double fittedHeight = (Math.cos(angle) * depth + sin) * width;
        double height = boundsHolder[0].height;
        double sin1 = Math.sin(angle);
        double depth1 = chart.scalingMode * depthFactor / 100.0;
        double fittedWidth = height / (Math.cos(angle) * depth1 + sin1);
        Rect2 target = boundsHolder[0];
        int targetHeight = (int) target.height;
        // If the fitted height fits, the area keeps its width and is centred vertically. Otherwise
        // it keeps its height, and its width is cut to fittedWidth and centred horizontally. With
        // 400 × 200 and a factor of 0.626, the pie needs 250 > 200, so the width becomes 200 /
        // 0.626 ≈ 320 and x moves right by 40. Adding 0.5 before the int cast rounds non-negative
        // values.
        if (fittedHeight <= targetHeight) {
            target.y = (int) (targetHeight / 2.0F + target.y - fittedHeight / 2.0 + 0.5);
            target.height = (int) (fittedHeight + 0.5);
        } else {
            float left = target.x;
            target.x = (int) (target.width / 2.0F + left - fittedWidth / 2.0 + 0.5);
            target.width = (int) (fittedWidth + 0.5);
        }
        // The depth is recomputed from the fitted width and projected by cos(angle). spaceRatio is
        // that projection over the pie height, and it is stored on the chart as well as passed to
        // PieLayout. For an inset area of 400 × 200 with style 30 and startAngle 100, the width
        // becomes 320, the depth 320 × 0.1451 ≈ 46.4, the projection about 40.2, and the ratio
        // about 0.20.
        double depthHeight = target.width * depthFactor * chart.scalingMode / 100.0;
        double projected = Math.cos(angle) * depthHeight;
        int restoreIndex = 0;
        Rect2 pieBounds = boundsHolder[0];
        chart.spaceRatio = (float) (projected / pieBounds.height);
        // Halve large explosions while drawing; the original amount is restored afterwards.
        for (int i = 0; i < points.size(); i++) {
            Cell3 cell = points.get(i);
            cell.ensurePieFormat();
            if (cell.pieFormat.hasExplosion()) {
                cell.ensurePieFormat();
                // Only amounts above 1.0 are halved. For example, 1.6 is drawn as 0.8 while
                // savedAmount keeps 1.6.
                if (cell.pieFormat.explosion().amount > 1.0) {
                    cell.ensurePieFormat();
                    Explosion explosion = cell.pieFormat.explosion();
                    cell.ensurePieFormat();
                    explosion.savedAmount = cell.pieFormat.explosion().amount;
                    cell.ensurePieFormat();
                    Explosion halved = cell.pieFormat.explosion();
                    cell.ensurePieFormat();
                    halved.amount = cell.pieFormat.explosion().amount * 0.5;
                }
            }
        }
        canvas.save();
        PieLayout pie = new PieLayout(pieBounds.x, pieBounds.y, pieBounds.width, pieBounds.height, values, colors, chart.spaceRatio, labels, points);
        try {
            pie.layout(series);
            pie.drawBackground(canvas);
            pie.draw(canvas, series);
        } finally {
            pie.dispose(true);
        }
        // Only cells with a non-zero savedAmount are restored, so a saved amount of zero marks an
        // explosion that was not halved. This runs only when drawing returns normally.
        for (; restoreIndex < points.size(); restoreIndex++) {
            Cell3 cell = points.get(restoreIndex);
            cell.ensurePieFormat();
            if (cell.pieFormat.hasExplosion()) {
                cell.ensurePieFormat();
                if (cell.pieFormat.explosion().savedAmount != 0.0) {
                    cell.ensurePieFormat();
                    Explosion explosion = cell.pieFormat.explosion();
                    cell.ensurePieFormat();
                    explosion.amount = cell.pieFormat.explosion().savedAmount;
                }
            }
        }
        canvas.restore();
    }

    public static void drawRowCells(AbstractCanvas canvas, ArrayList[] cells, float startY, float gapY, float originX, boolean reversed, AxisModel chart, double scale, SeriesOptions series, int displayMode, float tickLen, Rect2 bounds, boolean transformed) {
        ConstraintContainer c = series.owner.chart;

        for (int level = 0; level < cells.length; ++level) {
            ArrayList cellGroup = cells[level];
            SizeF2 cellSize = new SizeF2(0.0F, 0.0F);
            if (transformed) {
                // An empty level divides by zero here. Float division yields infinity, not an
                // exception.
                cellSize.height = bounds.height / (float) cellGroup.size();
                cellSize.width = 0.5F * bounds.width;
            } else {
                cellSize.width = bounds.width / (float) cellGroup.size();
                cellSize.height = 0.5F * bounds.height;
            }

            IntPair maxSize = measureLabelSet(canvas, cellGroup, 0, series, cellSize, scale);
            float x = startY;

            for (int i = 0; i < cellGroup.size(); ++i) {
                CellValueNode tempCell = (CellValueNode) cellGroup.get(i);
                String labelText = StringUtil.formatLabel(c.decoration, tempCell.value, tempCell.text, c.layoutEnabled);
                float width = (float) ((double) countLeafNodes(tempCell) * scale);
                // When clipped, cells run leftwards: each cell ends at x and x decreases.
                float left = !chart.clipped ? x : x - width;
                float top = reversed ? gapY : gapY - maxSize.second;
                float height = maxSize.second;
                float boxWidth;
                // Labels wider than their cell get the full cell width and are re-centred.
                if (width < ViewFinder.measureTextWidth(series.resolveSource(), canvas, labelText, true)) {
                    boxWidth = cellSize.width;
                    left = androidx.appcompat.widget.a_2.centred(boxWidth, width, 2.0F, left);
                } else {
                    boxWidth = width;
                }

                Rect3 labelRect = new Rect3(Math.round(left), Math.round(top), Math.round(boxWidth), Math.round(height));
                Font textFont = series.resolveSource();
                Color2 textColor = series.resolveOptions();
                drawRotatedTextBox(canvas, labelRect, labelText, 0, textFont, textColor, displayMode);
                ChartElement labelCalc = chart.labelCalc;
                labelCalc.addRectangle(x, tickLen, x, gapY);
                // When maxTicks is 2, only the boundaries between top-level cells are drawn,
                // without inner ticks at child boundaries.
                if (chart.labelDepth2 != 2) {
                    float tickEnd = reversed ? originX + maxSize.second + gapY : gapY - (originX + maxSize.second);
                    float childX = x;

                    DocumentList children = tempCell.children;
                    for (int j = 0; j < children.size(); ++j) {
                        CellValueNode tempChild = (CellValueNode) children.getChild(j);
                        float childWidth = (float) ((double) countLeafNodes(tempChild) * scale);
                        if (!chart.clipped) {
                            childX += childWidth;
                        } else {
                            childX -= childWidth;
                        }

                        // A child tick marks the end of each child span and reaches past this
                        // level to tickEnd.
                        labelCalc.addRectangle(childX, tickLen, childX, tickEnd);
                    }
                }

                if (!chart.clipped) {
                    x += width;
                } else {
                    x -= width;
                }
            }

            // Closes the last cell of the level with a boundary at the final x.
            chart.labelCalc.addRectangle(x, tickLen, x, gapY);
            if (reversed) {
                // Each level sits further out by its tallest label plus originX, so levels never
                // overlap.
                gapY = originX + maxSize.second + gapY;
            } else {
                gapY -= originX + maxSize.second;
            }
        }

    }

    /**
     * Unknown digest OIDs throw IllegalArgumentException rather than falling back to a default
     * hash.
     */
    public static HashFunction createDigestCalculator(AlgorithmId algorithmId) {
        ObjectId identifier = algorithmId.identifier;
        if (identifier.matches(BaseHashOids.sha1)) {
            return new Sha1Hash();
        }
        Asn1Object sha224 = HashOids.sha224;
        if (identifier.matches(sha224)) {
            return new Sha224Hash();
        } else if (identifier.matches(HashOids.sha256)) {
            return new Sha256Hash();
        } else if (identifier.matches(HashOids.sha384)) {
            return new Sha384Hash();
        } else if (identifier.matches(HashOids.sha512)) {
            return new Sha512Hash();
        } else {
            throw new IllegalArgumentException("unrecognised OID in digest algorithm identifier: " + identifier);
        }
    }

    public static void drawColumnCells(AbstractCanvas canvas, ArrayList[] cells, boolean reversed, AxisModel chart, SeriesOptions series, double scale, Rect2 bounds, float paddingY, float originX, float tickLen, float startY) {
        ConstraintContainer c = chart.chart;

        for (int level = 0; level < cells.length; ++level) {
            // The size is reset per level, so a level's shift depends only on its own labels.
            IntPair maxSize = new IntPair(0, 0);
            List cellGroup = cells[level];
            float y = startY;

            for (int i = 0; i < cellGroup.size(); ++i) {
                ChartElement labelCalc = chart.labelCalc;
                CellValueNode tempCell = (CellValueNode) cellGroup.get(i);
                float height = (float) ((double) countLeafNodes(tempCell) * scale);
                String labelText = StringUtil.formatLabel(c.decoration, tempCell.value, tempCell.text, c.layoutEnabled);
                AbstractCanvas renderer = chart.chart.canvas;
                Font textFont = series.resolveSource();
                SizeF2 cellSize = new SizeF2(bounds.getSize().width, height);
                maxSize = ViewFinder.measureRotatedText(renderer, labelText, 90, textFont, cellSize, 1, 1, series.getStyle());
                float left = reversed ? tickLen : tickLen - maxSize.first;
                // When not clipped, cells stack downwards from y, so the centre is half a cell
                // below y in value terms.
                float center = !chart.clipped ? y - height / 2.0F : height / 2.0F + y;

                Rect2 labelRect = new Rect2(Math.round(left), Math.round(center - (float) (maxSize.second / 2)), Math.round((float) maxSize.first), Math.round((float) maxSize.second));
                Font source = series.resolveSource();
                Color2 style = series.resolveOptions();
                renderWithoutContext(canvas, labelRect, labelText, 90, source, style, 1, 9);
                // Marks the starting edge of each cell in this level.
                labelCalc.addRectangle(originX, y, tickLen, y);
                if (chart.labelDepth2 != 2) {
                    float tickEnd = reversed ? paddingY + (float) maxSize.first + tickLen : tickLen - (paddingY + (float) maxSize.first);
                    float childY = y;

                    DocumentList children = tempCell.children;
                    for (int j = 0; j < children.size(); ++j) {
                        CellValueNode tempChild = (CellValueNode) children.getChild(j);
                        float childHeight = (float) ((double) countLeafNodes(tempChild) * scale);
                        if (!chart.clipped) {
                            childY -= childHeight;
                        } else {
                            childY += childHeight;
                        }

                        labelCalc.addRectangle(originX, childY, tickEnd, childY);
                    }
                }

                if (!chart.clipped) {
                    y -= height;
                } else {
                    y += height;
                }
            }

            chart.labelCalc.addRectangle(originX, y, tickLen, y);
            if (reversed) {
                // The shift uses the size of the last label measured in this level. An empty level
                // keeps maxSize at 0x0 and moves only by paddingY.
                tickLen = tickLen + (float) maxSize.first + paddingY;
            } else {
                tickLen = tickLen - (float) maxSize.first - paddingY;
            }
        }

    }

    public static void drawElementBox(ShapeNode chart, TextWrapper chartArea) {
        // The box is skipped only when its owner is a LayoutNode and backView is empty.
        if (!(chartArea.core.owner instanceof LayoutNode) || !chart.backView.isEmpty()) {
            if (chartArea.hasText()) {
                AbstractCanvas g = chart.canvas;
                Input ca = chartArea.core;
                ca.layout();
                Rect2 outer = ca.bounds;
                Rect3 dest = RectConversions.toRect3(outer);
                ItemState fill = ca.state;
                Paint2 dpp = new SolidBrush(fill.getValue());

                try {
                    g.fillRectangle(dpp, outer);
                } finally {
                    // The paint is disposed even if the fill throws.
                    dpp.dispose();
                }

                LineFormat hitTester = ca.hitTester;
                if (hitTester.hasFileType()) {
                    // The border is drawn after the fill so that the fill does not cover it.
                    g.drawRectPath(zi.linePen(hitTester), null, outer.x, outer.y, outer.width, outer.height);
                }

                boolean savedState = false;
                if (chart.mainView.settings.isEnabled() && fill.canUse()
                        && chart.canvas.graphicsState.mode != 4) {
                    chart.canvas.saveState();
                    savedState = true;
                }

                Rect2 drawArea = new Rect2(ca.bounds.x, ca.bounds.y, ca.bounds.width, ca.bounds.height);
                // Inset the text area by the line count along the axis the text runs on.
                if (Math.abs(chartArea.indent) != 255) {
                    if (Math.abs(chartArea.indent) == 90) {
                        drawArea.x += chartArea.lineCount();
                        drawArea.width -= chartArea.lineCount() * 2;
                    } else {
                        drawArea.y += chartArea.lineCount();
                        drawArea.height -= chartArea.lineCount() * 2;
                    }
                }

                drawRotatedText(chart.canvas, drawArea, chartArea.text, chartArea.indent, ca.getScaledFont(), ca.format, chartArea.rowSpan, chartArea.colSpan, chartArea.state);
                if (chart.mainView.settings.isEnabled() && fill.canUse() && savedState) {
                    chart.canvas.restoreState();
                }

            }
        }
    }

    public static int computeColumnCount(AxisModel chart, int fallback) {
        ConstraintContainer container = chart.chart;
        ArrayList labels;
        boolean enabled;
        if (chart.axisType == 0) {
            ItemList6 items = container.shapeNodes;
            labels = items.tags;
            enabled = container.shapeNodes.needsRecalc;
        } else {
            ItemList6 items = container.shapeNodes;
            labels = items.extras;
            enabled = container.shapeNodes.labelSpan;
        }

        int result = 1;
        if (!enabled) {
            return 1;
        }
        // A single label has no interval to measure, so the caller's fallback is used.
        if (labels.size() == 1) {
            return fallback;
        }

        // Smallest label interval, taken from the runs of blank entries around labelled ones.
        int minSpan = Integer.MAX_VALUE;
        int leading = 1;
        float leadingBlanks = 0.0F;
        float gapBlanks = 0.0F;
        for (int i = 0; i < labels.size(); i++) {
            Object value = ((CellValueNode) labels.get(i)).value;
            if (value != null && !value.equals("")) {
                if (leading != 0) {
                    if (i == 0) {
                        // A label in the very first entry counts as 100 leading blanks, so only
                        // the later gap can limit the span.
                        leadingBlanks = 100.0F;
                    }
                    if (!(leadingBlanks > 0.0F)) {
                        return 1;
                    }
                    leading = 0;
                } else {
                    if (i == labels.size()) {
                        gapBlanks = 100.0F;
                    }
                    // The blank run before this label is capped at half the gap since the previous
                    // label. For example, 3 leading blanks and a gap of 4 give 2, so the span is 1
                    // + 2 + 2 = 5.
                    float half = gapBlanks / 2.0F;
                    if (!(leadingBlanks < half)) {
                        leadingBlanks = half;
                    }
                    double span = 1.0F + leadingBlanks + leadingBlanks;
                    int mode = ChartConstants.scaleMode;
                    // Rounds half up, so a capped run of 1.5 gives a span of 4.
                    int rounded = (int) (span + 0.5);
                    if (rounded <= 1) {
                        return 1;
                    }
                    if (rounded < minSpan) {
                        minSpan = rounded;
                    }
                    gapBlanks = leadingBlanks;
                }
            } else if (leading != 0) {
                leadingBlanks += 1.0F;
            } else {
                gapBlanks += 1.0F;
            }
        }
        // With no labelled entry at all, the interval falls back to 1.
        return minSpan != Integer.MAX_VALUE ? minSpan : result;
    }

    public static void drawTextBox(ShapeNode parentShape, TextWrapper options) {
        // Boxes with no text draw nothing, not even their fill.
        if (options.hasText()) {
            AbstractCanvas canvas = parentShape.canvas;
            Input shape = options.core;
            shape.layout();
            Rect2 bounds = shape.bounds;
            Rect3 absBounds = RectConversions.toRect3(bounds);
            Paint2 clipPaint = new SolidBrush(shape.state.getValue());

            try {
                canvas.fillRectangle(clipPaint, bounds);
            } finally {
                clipPaint.dispose();
            }

            LineFormat hitTester = shape.hitTester;
            if (hitTester.hasFileType()) {
                canvas.drawRectPath(zi.linePen(hitTester), null, bounds.x, bounds.y, bounds.width, bounds.height);
            }

            // Text is drawn last so that it sits above the fill and the border.
            drawRotatedText(parentShape.canvas, shape.bounds, options.getText(), options.indent, shape.getScaledFont(), shape.format, options.rowSpan, options.colSpan, options.state);
        }
    }

    /**
     * Kind 1 maps step 1 to exact, step 2 to aligned and anything else to default. Kind 2 uses
     * aligned for steps 1 and 2. All other kinds use default.
     */
    public static int computeMeasure(boolean vertical, int kind, int step, int amount, int origin) {
        CalendarSystem calendar = ChartConstants.calendarFor(origin, vertical);
        CalendarSystem result;
        if (kind == 1) {
            if (step == 1) {
                result = calendar.offsetExact(amount);
            } else if (step != 2) {
                result = calendar.offsetDefault(amount);
            } else {
                result = calendar.offsetAligned(amount);
            }
        } else if (kind == 2 && (step == 2 || step == 1 || step == 2)) {
            result = calendar.offsetAligned(amount);
        } else {
            result = calendar.offsetDefault(amount);
        }

        return (int) ChartConstants.toValue(result, vertical);
    }

    public static void applyDefaultSizing(ConstraintContainer container) {
        if (!container.guide.isEmpty()) {
            AxisModel DataAxis = container.topAnchor;
            int sameRange = DataAxis.angle == DataAxis.lastValue ? 1 : 0;
            // Sizing changes only when primaryPadding is negative.
            if (container.surfaceType < 0) {
                // When the top axis spans a single value, both anchors get 3 tick digits and
                // become unfixed.
                if (sameRange != 0) {
                    container.horizontalAnchor.tickDigitsField = 3;
                    container.extraAnchor.tickDigitsField = 3;
                    container.horizontalAnchor.fixed = false;
                    container.extraAnchor.fixed = false;
                } else {
                    AxisModel ValueAxis = container.horizontalAnchor;
                    // Otherwise, both anchors move to 3 digits only from 1 digit or when the top
                    // axis is unclipped. The fixed flags are left alone.
                    if (ValueAxis.tickDigitsField == 1 ||
                            !DataAxis.clipped) {
                        ValueAxis.tickDigitsField = 3;
                        container.extraAnchor.tickDigitsField = 3;
                    }
                }
            }

        }
    }

    public static void applyPaddingInsets(ConstraintContainer container, Rect2[] x1, ShapeNode3 result) {
        if (x1[0].width > 0 && x1[0].height > 0) {
            int type = container.type;
            if (type == 45 || type == 48) {
                if (container.guide.isAutomatic()) {
                    Rect2 innerSize = x1[0];
                    // Mutates x1[0] in place: a fixed 4 on each side, 8 in total per dimension.
                    innerSize.x += 4;
                    innerSize.y += 4;
                    innerSize.width -= 8;
                    innerSize.height -= 8;
                    if (result.hasActiveChild()) {
                        TextLayout innerShape = result.fillSpec;
                        if (innerShape.getKind() == 4 || innerShape.getKind() == 0) {
                            // Extra inset per side is ceil(value / 100 * 6). For example, 50 gives
                            // 3 and 75 gives 5, and the width and height shrink by twice that.
                            double realAmt = container.getSessionId() / 100.0F * 6.0F;
                            int mode = ChartConstants.scaleMode;
                            int realAmt_normal = (int) Math.ceil(realAmt);
                            int imaginaryAmt = (int) Math.ceil(container.getSessionScale() / 100.0F * 6.0F);
                            Rect2 inset = x1[0];
                            inset.x += realAmt_normal;
                            inset.y += imaginaryAmt;
                            inset.width -= realAmt_normal * 2;
                            inset.height -= imaginaryAmt * 2;
                        }
                    }

                }
            }
        }
    }

    public static Bundle buildBundle(Pair... pairs) {
        Bundle bundle = new Bundle();
        ko flag = wo.Z1;
        if ((Boolean) Context2.current.flagStore.read(flag)) {
            // Only the first two pairs are read. Callers must pass at least two, and any further
            // pairs are ignored.
            for (int i = 0; i < 2; ++i) {
                Pair pair = pairs[i];
                // Pairs with an empty or null key, or a value of zero or less, are left out of the
                // bundle.
                if (!TextUtils.isEmpty((CharSequence) pair.first) && (Long) pair.second > 0L) {
                    bundle.putLong((String) pair.first, (Long) pair.second);
                }
            }
        }
        return bundle;
    }

    public static long parseNumber(FormatLocale fz, String str) {
        try {
            // With explicitId, the locale is ignored and Long.parseLong throws its own
            // NumberFormatException on bad input.
            if (fz.explicitId) {
                return Long.parseLong(str.trim());
            } else {
                Number number = NumberFormat.getInstance(fz.locale).parse(str.trim());
                // NumberFormat yields a Long only for whole values that fit in a long; a fraction
                // or a value beyond long range comes back as a Double and fails as parseLong does.
                // Parsing also stops at the first character it cannot use, so "12abc" gives 12.
                if (!(number instanceof Long)) {
                    throw new ParseException(str, 0);
                }
                return (Long) number;
            }
        } catch (ParseException e) {
            // ParseException is rethrown as NumberFormatException, so both branches fail with the
            // same exception type.
            throw new NumberFormatException(d0_2.concat("Failed to parse string[]", str, " into a number"));
        }
    }

    /**
     * Widens the auto axes so that a margin derived from the plot size fits around the data, then
     * thins the ticks when there are more than 11. Tick lists stay ordered highest first: the
     * maximum is inserted at index 0 and read back from index 0.
     */
    public static void layoutAxes(boolean extendRange, AbstractCanvas renderer, ItemList6 chart,
                                  Rect2 res, int pointCount, boolean autoMajorX, boolean autoMinorX,
                                  boolean autoMaxX, boolean autoMinX, boolean autoMajorY,
                                  boolean autoMinorY, boolean autoMaxY, boolean autoMinY) {
        ConstraintContainer opts = chart.context;
        AxisModel torig = opts.horizontalAnchor;
        AxisModel torig2 = opts.topAnchor;

        double zStart = torig2.angle;
        double zEnd = torig2.maxValue;
        double zIncent = torig2.minValue;
        double yStart = torig.angle;
        double yEnd = torig.maxValue;
        double yIncent = torig.minValue;

        double deltaY = yEnd - yStart;
        double incentY = deltaY / 2.0;

        double deltaZ = zEnd - zStart;
        double incentLY = deltaZ / 2.0;

        // Seeded with half the span, not its midpoint. The first qualifying cell overwrites the
        // seed; if no cell qualifies, both bounds stay at (end - start) / 2.
        double[] valueMax = {incentY};
        double[] valueMin = {incentY};
        double[] maxExceedRangeValue = {incentLY};
        double[] maxExceedRangeValue2 = {incentLY};

        boolean flag1 = false;
        boolean flag2 = false;

        // value range of all series
        for (int j = 0; j < chart.size(); j++) {
            PointSet cellGroup = chart.getItem(j).children;

            for (int i = 0; i < pointCount; i++) {
                Cell3 currentCell = cellGroup.getCell(i);

                // Read-only cells take no part in the main value range, and bold cells take no
                // part in the extraNumber range, so the two ranges can come from different cells.
                if (currentCell != null && !currentCell.readOnly) {
                    if (!flag1) {
                        valueMin[0] = valueMax[0] = currentCell.numberValue;
                        flag1 = true;
                    } else {
                        double value = currentCell.numberValue;
                        if (value > valueMax[0])
                            valueMax[0] = value;
                        if (value < valueMin[0])
                            valueMin[0] = value;
                    }
                }

                if (currentCell != null && !currentCell.bold) {
                    if (!flag2) {
                        maxExceedRangeValue2[0] = maxExceedRangeValue[0] = currentCell.extraNumber;
                        flag2 = true;
                    } else {
                        double value = currentCell.extraNumber;
                        if (value > maxExceedRangeValue[0])
                            maxExceedRangeValue[0] = value;
                        if (value < maxExceedRangeValue2[0])
                            maxExceedRangeValue2[0] = value;
                    }
                }
            }
        }

        double a = valueMax[0];
        double currMax = valueMin[0];
        double b = maxExceedRangeValue[0];
        double m = maxExceedRangeValue2[0];

        IntPair size = new IntPair((int) res.width, (int) res.height);
        float smallSize = size.first <= size.second ? size.first : size.second;
        // Margin in pixels: one eighth of the shorter side, scaled by the first series' percent. A
        // 600 x 800 area at scale 100 gives 75.
        double l = smallSize / 8.0f;

        double floatSizeY = l * (chart.getItem(0).bubbleScale / 100.0f);
        // Converts the pixel margin into axis units. For example, a span of 100 on a width of 600
        // gives 100 * 75 / 600 = 12.5.
        double valueLessLX = deltaY * floatSizeY / res.width;
        double valueLessLY = deltaZ * floatSizeY / res.height;
        if (!torig2.logScale) {
            ArrayList dataPoints = torig2.dataPoints;

            boolean isUpdate;
            // If the lowest value minus the margin reaches the axis start, the start moves down to
            // an aligned step and the margin is recomputed for the wider span.
            if (autoMinY && m - valueLessLY <= zStart) {
                zStart = ChartConstants.alignDown(zStart, zIncent);
                ListUtil.addValue(zStart, dataPoints);
                valueLessLY = (zEnd - zStart) * floatSizeY / res.height;
                isUpdate = true;
            } else {
                isUpdate = false;
            }

            if (autoMaxY && b + valueLessLY >= zEnd) {
                double gap = ChartConstants.alignUp(zEnd, zIncent);
                dataPoints.add(0, Double.valueOf(gap));
                valueLessLY = (gap - zStart) * floatSizeY / res.height;
                isUpdate = true;
            }

            // With more than 11 ticks, the step doubles only when the data plus margin comes
            // within 0.35 of a step of the outer ticks. The X branch below doubles on tick count
            // alone.
            if (autoMajorY && torig2.dataPoints.size() > 11) {
                double minGap = 0.35 * zIncent;
                if (m - valueLessLY - (Double) o_2.relativeToEnd(dataPoints, -1) < minGap
                        || (Double) dataPoints.get(0) - (b + valueLessLY) < minGap) {
                    zIncent *= 2.0;

                    double start = (Double) dataPoints.get(0);
                    double end = (Double) a_2.fromEnd(dataPoints, 1);
                    int zIncentDecimal = ChartConstants.decimalDigits(zIncent);

                    dataPoints.clear();

                    int method;
                    // Method 1 walks down from the top tick, method 2 walks up from the bottom
                    // tick, and method 3 builds outward from 0 so that zero is always a tick. With
                    // both ends automatic, method 3 is used unless one end is already 0. With only
                    // the minimum automatic, the fixed maximum is the anchor (method 1); otherwise
                    // the bottom is the anchor (method 2).
                    if (autoMaxY && autoMinY) {
                        if (start == 0.0)
                            method = 2;
                        else
                            method = 3;
                        if (end == 0.0)
                            method = 1;
                    } else if (autoMaxY || !autoMinY) {
                        method = 2;
                    } else {
                        method = 1;
                    }

                    double gap;
                    if (method == 1) {
                        while (start > end || ChartConstants.alignDown(end, start) < zIncent) {
                            // Each tick is rounded to the step's decimal count before it becomes
                            // the base of the next one, so repeated additions of the step do not
                            // pile up binary drift.
                            gap = ChartConstants.roundToDigits(start, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            start = gap - zIncent;
                        }
                    } else if (method == 2) {
                        while (end <= start || ChartConstants.alignDown(end, start) < zIncent) {
                            gap = ChartConstants.roundToDigits(end, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            end = gap + zIncent;
                        }
                        // Upward walks produce ascending values, so the list is reversed to keep
                        // it highest first.
                        Collections.reverse(dataPoints);
                    } else {
                        double value = 0.0;
                        while (value <= start || ChartConstants.alignDown(value, start) < zIncent) {
                            gap = ChartConstants.roundToDigits(value, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            value = gap + zIncent;
                        }
                        Collections.reverse(dataPoints);
                        // The negative half starts one step below zero so that 0 is not added
                        // twice.
                        value = -zIncent;
                        while (value > end || ChartConstants.alignDown(end, value) < zIncent) {
                            gap = ChartConstants.roundToDigits(value, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            value = gap - zIncent;
                        }
                    }

                    isUpdate = true;
                }
            }

            if (isUpdate) {
                // Limits are written back only when at least two ticks exist. The minor step is
                // one fifth of the major step, e.g. 10 gives 2.
                if (dataPoints.size() >= 2) {
                    if (autoMaxY)
                        torig2.setMaxTick((Double) dataPoints.get(0));
                    if (autoMinY)
                        torig2.setMinTick((Double) a_2.fromEnd(dataPoints, 1));
                    if (autoMajorY)
                        torig2.setStep(zIncent);
                    if (autoMinorY)
                        torig2.setMinorStep(zIncent / 5.0);
                }
                measureNumberLabels(torig2, chart.getItem(0), false);
            }
        }

        if (!torig.logScale) {
            ArrayList dps = torig.dataPoints;
            boolean updateV;

            if (autoMinX && currMax - valueLessLX <= yStart) {
                yStart = ChartConstants.alignDown(yStart, yIncent);
                ListUtil.addValue(yStart, dps);
                valueLessLX = (yEnd - yStart) * floatSizeY / res.width;
                updateV = true;
            } else {
                updateV = false;
            }

            if (autoMaxX && a + valueLessLX >= yEnd) {
                yEnd = ChartConstants.alignUp(yEnd, yIncent);
                dps.add(0, Double.valueOf(yEnd));
                valueLessLX = (yEnd - yStart) * floatSizeY / res.width;
                updateV = true;
            }

            // one more step when the points would fill more than 20/21 of the range
            if (extendRange) {
                if (autoMinX) {
                    int decimals = ChartConstants.decimalDigits(yIncent);
                    double top = a + valueLessLX;
                    // The ratio compares the data span plus both margins with the distance from
                    // the padded top to the axis start.
                    if ((currMax - valueLessLX - top) / (yStart - top) > 0.9523809523809523) {
                        double showExtZIncent = ChartConstants.roundToDigits(yStart - yIncent, decimals);
                        ListUtil.addValue(showExtZIncent, dps);
                        valueLessLX = (yEnd - showExtZIncent) * floatSizeY / res.width;
                        updateV = true;
                    }
                }
                if (autoMaxX) {
                    int decimals = ChartConstants.decimalDigits(yIncent);
                    double bottom = currMax - valueLessLX;
                    if ((a + valueLessLX - bottom) / (yEnd - bottom) > 0.9523809523809523) {
                        dps.add(0, Double.valueOf(ChartConstants.roundToDigits(yEnd + yIncent, decimals)));
                        updateV = true;
                    }
                }
            }

            if (autoMajorX && dps.size() > 11) {
                yIncent *= 2.0;

                double start = (Double) dps.get(0);
                double end = (Double) a_2.fromEnd(dps, 1);
                int decimals = ChartConstants.decimalDigits(yIncent);

                dps.clear();

                int method;
                if (autoMaxX && autoMinX) {
                    if (start == 0.0)
                        method = 2;
                    else
                        method = 3;
                    if (end == 0.0)
                        method = 1;
                } else if (autoMaxX || !autoMinX) {
                    method = 2;
                } else {
                    method = 1;
                }

                double gap;
                if (method == 1) {
                    while (start > end || ChartConstants.alignDown(end, start) < yIncent) {
                        gap = ChartConstants.roundToDigits(start, decimals);
                        ListUtil.addValue(gap, dps);
                        start = gap - yIncent;
                    }
                } else if (method == 2) {
                    while (end <= start || ChartConstants.alignDown(end, start) < yIncent) {
                        gap = ChartConstants.roundToDigits(end, decimals);
                        ListUtil.addValue(gap, dps);
                        end = gap + yIncent;
                    }
                    Collections.reverse(dps);
                } else {
                    double start_x = 0.0;
                    while (start_x <= start || ChartConstants.alignDown(start_x, start) < yIncent) {
                        gap = ChartConstants.roundToDigits(start_x, decimals);
                        ListUtil.addValue(gap, dps);
                        start_x = gap + yIncent;
                    }
                    Collections.reverse(dps);
                    start_x = -yIncent;
                    while (start_x > end || ChartConstants.alignDown(end, start_x) < yIncent) {
                        gap = ChartConstants.roundToDigits(start_x, decimals);
                        ListUtil.addValue(gap, dps);
                        start_x = gap - yIncent;
                    }
                }

                updateV = true;
            }

            if (updateV) {
                if (dps.size() >= 2) {
                    if (autoMaxX)
                        torig.setMaxTick((Double) dps.get(0));
                    if (autoMinX)
                        torig.setMinTick((Double) a_2.fromEnd(dps, 1));
                    if (autoMajorX)
                        torig.setStep(yIncent);
                    if (autoMinorX)
                        torig.setMinorStep(yIncent / 5.0);
                }
                measureLabels(renderer, torig, res, res, pointCount, false, chart.getItem(0));
            }
        }
    }

    /**
     * Returns (0, 0) and leaves the margins untouched when the axis is disabled, when
     * tickDigitsField is 3, or when the guide is empty. Otherwise it stores the largest label
     * width and height in leftMargin and topMargin.
     */
    public static IntPair measureNumberLabels(AxisModel axisValues, ShapeNode3 shape, boolean padHeight) {
        if (axisValues.enabled && axisValues.tickDigitsField != 3) {
            ConstraintContainer cc = axisValues.chart;
            if (!cc.guide.isEmpty()) {
                Cell3 cell = shape.children.getCell(0);
                String overridingString;
                if (cell != null)
                    overridingString = cell.comment;
                else
                    overridingString = "";
                SeriesOptions labels = axisValues.tickLabels;
                // The cell's comment is used as the format only when the labels are visible and
                // the first cell exists; otherwise formatValue is used.
                boolean sciNotation = labels.visible && cell != null;
                ArrayList dps = axisValues.dataPoints;

                if (axisValues.logScale)
                    axisValues.toLogScale(axisValues.maxValue);
                if (axisValues.logScale)
                    axisValues.toLogScale(axisValues.angle);
                double step = axisValues.logScale ? axisValues.toLogScale(axisValues.minValue)
                        : axisValues.minValue;

                int endHorizontal = 0;
                int endVertical = 0;
                for (int i = 0; i < axisValues.dataPoints.size(); i++) {
                    double pt = CommonUtils.toDouble(dps.get(i));
                    double valueLessPt;
                    if (axisValues.logScale)
                        valueLessPt = axisValues.fromLogScale(pt);
                    else
                        valueLessPt = pt;

                    if (i - 1 > 0) {
                        if (o_2.offWholeSteps(dps, i - 1, pt, step, step) > 1E10)
                            continue;
                    } else if (i + 1 < dps.size() && o_2.offWholeSteps(dps, i + 1, pt, step, 1e-10) > 1E10) {
                        continue;
                    }

                    if (axisValues.flipped)
                        overridingString = "0%";
                    // Linear values are scaled by the axis power of ten before formatting; log
                    // values are only converted back from log scale.
                    if (!axisValues.logScale)
                        valueLessPt *= Math.pow(10.0, axisValues.axisSettings.getPowerOfTen());

                    Color2 color = labels.getColor();
                    String axisValueText;
                    if (sciNotation) {
                        axisValueText = StringUtil.formatNumber(cc.decoration, valueLessPt, overridingString,
                                cc.layoutEnabled);
                        StringUtil.resolveColor(valueLessPt, overridingString, color);
                    } else {
                        axisValueText = formatValue(axisValues, valueLessPt);
                        StringUtil.resolveColor(valueLessPt, labels.title, color);
                    }

                    IntPair res = ViewFinder.measureText(cc.canvas, axisValueText, labels.getRotation(),
                            labels.getFont(), cc.guide.bounds.getSize());
                    // Each label width gets labelCount * 2 pixels of padding.
                    int width = axisValues.getLabelCount() * 2 + res.first;
                    res.first = width;
                    if (width > endHorizontal)
                        endHorizontal = width;
                    if (res.second > endVertical)
                        endVertical = res.second;
                }

                // Side padding of sideCount * 2, rounded to the nearest pixel, goes to height or
                // width depending on padHeight.
                if (padHeight)
                    endVertical += (int) (axisValues.sideCount * 2 + 0.5);
                else
                    endHorizontal += (int) (axisValues.sideCount * 2 + 0.5);

                axisValues.leftMargin = endHorizontal;
                axisValues.topMargin = endVertical;
                return new IntPair(endHorizontal, endVertical);
            }
        }
        return new IntPair(0, 0);
    }

    public static IntPair measureLabelSet(AbstractCanvas g, ArrayList series,
                                          int rotation, SeriesOptions labels,
                                          SizeF2 lblSize, double labelGap) {
        ConstraintContainer rc = labels.owner.chart;
        // Mutates the caller's size: each call adds another 4 to its width.
        lblSize.width += 4.0f;
        int singleLevelW = 0;
        int singleLevelH = 0;
        for (int i = 0; i < series.size(); i++) {
            CellValueNode label = (CellValueNode) series.get(i);

            String sourceString = StringUtil.formatNumber(rc.decoration,
                    label.value, label.text, rc.layoutEnabled);

            int levels = countLeafNodes(label);
            SizeF2 maxSize = new SizeF2(lblSize.width, lblSize.height);

            float gapSize = (float) (levels * labelGap);
            float strWidth = ViewFinder.textWidth(labels.getFont(), g, sourceString, true);
            // The box narrows to levels * labelGap only when that is below the available width and
            // still wider than the unwrapped text.
            if (gapSize < maxSize.width && gapSize > strWidth)
                maxSize.width = gapSize;
            IntPair lblDim = ViewFinder.measureBoxed(g, sourceString, rotation,
                    labels.getFont(), maxSize, 1, 1, labels.getTextFlags());
            if (lblDim.first > singleLevelW) {
                singleLevelW = lblDim.first;
            }
            if (lblDim.second > singleLevelH) {
                singleLevelH = lblDim.second;
            }
        }
        return new IntPair(singleLevelW, singleLevelH);
    }

    // Reads the 33-bit PCR base from the adaptation field of the transport packet at the given offset.
    public static long readPacketHeader(b41 ldmInputStream,
                                        int packetOffset,
                                        int programPid) {
        // Returns Long.MIN_VALUE + 1 when fewer than 5 bytes remain, when the header does not
        // match, or when the adaptation field is too short, so callers can tell "no value" from
        // any real 33-bit result.
        ldmInputStream.j(packetOffset);
        if (ldmInputStream.c - ldmInputStream.b < 5)
            return -9223372036854775807L;
        int tpPidInt = ldmInputStream.q();
        // The 0x800000 bit must be clear, and the 13 bits above the low byte (mask 0x1FFF after
        // shifting by 8) must equal programPid; other packets are ignored.
        if ((tpPidInt & 0x800000) == 0 &&
                ((tpPidInt >> 8) & 0x1FFF) == programPid) {
            if ((tpPidInt & 0x20) != 0 && ldmInputStream.v() >= 7 &&
                    ldmInputStream.c - ldmInputStream.b >= 7 && (ldmInputStream.v()
                    & 1 << 4) == 1 << 4) {
                byte[] ptsBytes = new byte[6];

                ldmInputStream.f(0, ptsBytes, 6);

                // Packs 8+8+8+8+1 = 33 bits: bytes 0 to 3 fill bits 32 to 1, and only the top bit
                // of byte 4 becomes bit 0. The long casts keep the shift by 25 from overflowing an
                // int.
                return (((long) (ptsBytes[0] & 0xff)) << 25 |
                        ((long) (ptsBytes[1] & 0xff)) << 17 |
                        ((long) (ptsBytes[2] & 0xff)) << 9 |
                        ((long) (ptsBytes[3] & 0xff)) << 1 |
                        (((long) (ptsBytes[4] & 0xff)) >> 7));
            }
        }

        return -9223372036854775807L;
    }

    public static IntPair measureValueLabels(AbstractCanvas gr, AxisModel axisValues,
                                             Rect2 rect) {
        final ArrayList dps = axisValues.dataPoints;
        // Returns (0, 0) without touching the margins when tickDigitsField is 3, when there are no
        // ticks, or when primaryPadding is negative.
        if (axisValues.tickDigitsField == 3 || dps.size() == 0)
            return new IntPair(0, 0);

        ConstraintContainer rc = axisValues.chart;
        if (rc.surfaceType < 0)
            return new IntPair(0, 0);

        SeriesOptions labels = axisValues.tickLabels;
        // Measures a single "a" to get a reference glyph size for the offset and for the vertical
        // fit test.
        IntPair res = ViewFinder.measureInBounds(rc.canvas, "a",
                labels.getRotation(), labels.getFont(), rect.getSize(),
                labels.getTextFlags());
        labels.offset = res.first * labels.scale / 250;

        SizeF2 desiredSize = new SizeF2(0.0f, 0.0f);

        int numberOfPoints = dps.size();
        Point3[] dataBounds = CommonUtils.getPlotCorners(rc);
        Point3 a = dataBounds[0];
        Point3 b = dataBounds[1];
        // Plot corners with different b coordinates mean a vertical axis. Each tick then gets an
        // equal share of the height, times labelFrequency.
        if (a.y != b.y) {
            float gap = Math.abs(b.y - a.y) / dps.size();
            desiredSize.width = rect.width * .5f;
            desiredSize.height = axisValues.labelFrequency * gap;
            // Raises labelFrequency until one slot is at least a glyph tall. This happens only for
            // unrotated labels and stops once the frequency reaches the tick count. The lf > 0
            // test keeps an overflowed increment from being stored.
            if (axisValues.autoScale)
                while (desiredSize.height < res.second &&
                        labels.getRotation() == 0 && axisValues.labelFrequency <
                        dps.size()) {
                    int lf = axisValues.labelFrequency + 1;
                    if (lf > 0)
                        axisValues.labelFrequency = lf;
                    desiredSize.height = axisValues.labelFrequency * gap;
                }
        } else {
            desiredSize.width = Math.abs((a.x - b.x) /
                    numberOfPoints);
            // Without primary padding, horizontal slots are never narrower than 40.
            if (rc.surfaceType == 0 && desiredSize.width < 40.0f)
                desiredSize.width = 40.0f;
            desiredSize.height = rect.height * .5f;
        }

        // For labels at ±90 degrees that do not autoscale, the width and height limits are swapped
        // to match the rotated text.
        if (!labels.autoScale && Math.abs(labels.getRotation()) == 90) {
            float t = desiredSize.width;
            desiredSize.width = desiredSize.height;
            desiredSize.height = t;
        }

        int endHorizontal = 0;
        int endVertical = 0;

        for (int i = 0; i < dps.size(); i++) {
            res = ViewFinder.measureBoxed(gr, formatValue(axisValues, axisValues.dataPoints.get(i)),
                    labels.getRotation(), labels.getFont(), desiredSize, 1,
                    1, labels.getTextFlags());

            if (res.first > endHorizontal)
                endHorizontal = res.first;
            if (res.second > endVertical)
                endVertical = res.second;
        }

        axisValues.leftMargin = endHorizontal;
        axisValues.topMargin = endVertical;

        return new IntPair(endHorizontal, endVertical);
    }

    /**
     * Only unrotated or ±90-degree labels on an enabled axis qualify. Axis types 1 and 3, and
     * group subtypes 60 and 12, always qualify. Any other group qualifies only when the axis is
     * not visible and its subtype is neither 57 nor 59.
     */
    public static boolean shouldRotateLabels(AxisModel axisValues, ShapeNode3 group) {
        if (!axisValues.enabled ||
                axisValues.tickDigitsField == 3)
            return false;
        SeriesOptions labels = axisValues.tickLabels;
        if (labels.getRotation() != 0 &&
                Math.abs(labels.getRotation()) != 90)
            return false;
        if (axisValues.axisType == 1 ||
                axisValues.axisType == 3)
            return true;
        if (group.subtype == 60 ||
                group.subtype == 12)
            return true;
        return !axisValues.visible &&
                group.subtype != 57 &&
                group.subtype != 59;
    }

    // 横軸(またはカテゴリ軸)のラベル表示・レンダリング
    /**
     * 軸ラベル幅を求める
     *
     * @param canvas 描画先キャンバス
     * @param axis 軸情報
     * @param area ラベル描画可能エリア
     * @param offsets region内部のあるオフセット量
     * @param orientation 列数の算出に渡す値
     * @param vertical 縦方向に並べる場合 true
     * @param node3 描画対象のノード
     * @return IntPair　X方向の幅とY方向の高さ
     */
    public static IntPair measureLabels(AbstractCanvas canvas, AxisModel axis, Rect2 area, Rect2 offsets,
                                        int orientation, boolean vertical, ShapeNode3 node3) {

        // bottom takes the area's x and left takes its y. Below, bottom is used as the horizontal
        // origin and left as the vertical one.
        int bottom = area.getX();
        int left = area.getY();
        int width = (int) area.getWidth();
        int height = (int) area.getHeight();

        // Only the horizontal extent and origin are scaled. Example: width 600 with scale 1.5
        // becomes 400.
        if (axis.getChart().getWidthScale() > 1f) {
            // 縮尺に合わせて調整する
            width = (int) (width / axis.getChart().getWidthScale());
            bottom = (int) (bottom / axis.getChart().getWidthScale());
        }
        // No labels, label position 3 or an empty area give no label band, and the axis fields are
        // left as they were.
        if (!axis.hasLabels() || axis.getLabelPosition() == 3 || !(width > 0 && height > 0)) {
            return new IntPair(0, 0);
        }

        // Label alignment 2 fixes the span at 1 with auto span off, on the axis itself. It also
        // later skips band shrinking.
        boolean useAutoMargin = false;
        if (axis.getLabelAlignment() == 2) {
            axis.setAutoSpan(false);
            axis.setLabelSpan(1);
            useAutoMargin = true;
        }
        // The log conversion works on a shallow copy, so axis.dataPoints keeps its stored values.
        ArrayList vals = (ArrayList) axis.dataPoints.clone();
        if (axis.isLogScale()) {
            for (int i = 0; i < vals.size(); i++) {
                vals.set(i, axis.fromLogScale(CommonUtils.toDouble(vals.get(i))));
            }
        }
        ConstraintContainer chart = axis.getChart();
        boolean isWrapType = chart.isWrapType();
        ArrayList<CellValueNode> customLabels;
        ArrayList<CellValueNode>[] groupLabels;
        boolean stacked;
        if (axis.getAxisType() == 0) {
            customLabels = chart.getChildren().getCategoryLabels();
            groupLabels = chart.getChildren().getCategoryGroups();
            stacked = chart.getChildren().categoryStacked;
        } else {
            customLabels = chart.getChildren().getValueLabels();
            groupLabels = chart.getChildren().getValueGroups();
            stacked = chart.getChildren().valueStacked;
        }
        // isset blocks the automatic fallback to 45 degrees and sends overflowing labels straight
        // to 90.
        boolean isset = groupLabels != null && groupLabels.length > 0 ? true : false;

        int columnCount = computeColumnCount(axis, orientation);

        SeriesOptions labelsHolder = axis.getTickLabels();
        String numberFormat = node3.getSeriesList().getSeries(0).getNumberFormat();
        node3.getSeriesList().getSeries(0).getDecimalPlaces();

        boolean isvisible;

        // Subtypes 60 and 12 depend only on the tick label flag. Others also need custom labels,
        // and group labels with custom labels make them visible even when the flag is off.
        if (node3.getSubtype() == 60 || node3.getSubtype() == 12) {
            isvisible = labelsHolder.isVisible() ? true : false;
        } else {
            isvisible = (labelsHolder.isVisible() && customLabels.size() > 0);
            if (groupLabels != null && groupLabels.length > 0 && customLabels.size() > 0) isvisible = true;
        }
        SizeF2 margin = new SizeF2(0, 0);

        // Labels on tick marks divide the axis into n - 1 gaps. Between-tick labels, auto margin
        // or a selected chart use n slots. The n - 1 form is floored at 1, so 5 values give 4 and
        // 1 value gives 1, not 0.
        int preferredCategoryCount = !useAutoMargin && !axis.isBetweenTicks() && !chart.isSelected()
                ? (vals.size() - 1 != 0 ? vals.size() - 1 : 1) : vals.size();

        // 1件あたりの表示幅が1ピクセル未満になる場合は間引きの刻みを大きくする
        int dvdSpan = 1;
        if (!node3.isScatter()) {
            if (vertical) {
                // Example: height 50 with 200 categories gives 0.25 px, and times 10 that is 2.5,
                // so the step is 10. With 1000 categories it is 0.5 after times 10, so the step is
                // 100. Scatter charts keep 1.
                if (((float) (height)) / (preferredCategoryCount) < 1.0f) {
                    if (!(((float) (height)) / (preferredCategoryCount) * 10.0f < 1.0f)) {
                        dvdSpan = 10;
                    } else {
                        dvdSpan = 100;
                    }
                }
            }
            else {
                if (((float) (width)) / (preferredCategoryCount) < 1.0f) {
                    if (!(((float) (width)) / (preferredCategoryCount) * 10.0f < 1.0f)) {
                        dvdSpan = 10;
                    } else {
                        dvdSpan = 100;
                    }
                }
            }
        }
        // This is true only when the guide is not automatic and the chart is locked.
        boolean isLockType = chart.getGuide().isAutomatic() || !chart.isLocked() ? false : true;

        // This is the longest unrotated width over all labels, used only when widening a vertical
        // locked band.
        float maxLabelWidth = 0.0F;
        for (int i = 0; i < vals.size(); i++) {
            String defaultLabel = "";
            String label;
            if (isvisible) {
                if (i < customLabels.size()) {
                    defaultLabel = customLabels.get(i).getText();
                }
                // Scatter values not linked to the source are scaled by 10^exponent and formatted
                // with the first series format. Example: exponent 3 and value 2.5 give 2500.
                if (node3.isScatter() && !axis.sourceLinked) {
                    DateValue format = chart.getTrackSelector();
                    double value = CommonUtils.toDouble(vals.get(i));
                    label = StringUtil.formatNumber(format,
                            Math.pow(10.0, axis.getAxisSettings().getExponent()) * value,
                            numberFormat, chart.isLoading());
                } else {
                    label = StringUtil.formatNumber(chart.getTrackSelector(), vals.get(i), defaultLabel, chart.isLoading());
                }
            } else {
                label = formatValue(axis, vals.get(i));
            }
            float dim = ViewFinder.measureTextWidth(labelsHolder.resolveSource(), canvas, label, !isWrapType);
            if (dim > maxLabelWidth) {
                maxLabelWidth = dim;
            }
        }

        boolean doComplexCalculate;
        int marginLeading;
        int textWidth;
        int marginTrailing;
        int textHeight;
        // Auto rotation retries the layout in a loop, and each continue recomputes the slot with a
        // new span, band share or angle. The loop leaves only through a break: auto span off, a
        // span step-down already done (adjustmentDone), or a span of 1 when a step-down is due.
        if (labelsHolder.isAutoRotate()) {
            // ラベル回転（オート）の場合は、繰り返し計算で使う文字列とサイズをキャッシュに格納する
            IntPair guide = ViewFinder.measureText(labelsHolder.resolveSource(), canvas, "a");
            SizeF2 margin2 = ViewFinder.measureTextSize(labelsHolder.resolveSource(), canvas, "a");
            // Label strings and unrotated sizes depend only on the values, so they are computed on
            // the first pass (passed == 0) and read back later. Rotated sizes depend on the
            // current margin and are measured every pass.
            float[][] dimensionsStorage = new float[vals.size()][2];
            IntPair[] labelPairs = new IntPair[vals.size()];
            String[] labelStrings = new String[vals.size()];
            // eleWidth is the share of the cross-axis extent given to labels, and each shrink
            // multiplies it by 4/5: 0.55, 0.44, 0.352, 0.2816. Horizontal shrinking stops once it
            // is not above 0.3, vertical once it is not above 0.2.
            float eleWidth = 0.55f;
            boolean adjustmentDone = false;
            int passed = 0;
            float prevSize = 0.0F;
            int prevMaxW = 0;
            int prevMaxH = 0;
            int textHeightGap;
            while (true) {
                float marginSize;
                if (!node3.isScatter()) {
                    if (!vertical) {
                        float span;
                        if (columnCount > axis.getLabelSpan()) {
                            span = columnCount;
                        } else {
                            span = axis.getLabelSpan();
                        }
                        // The slot along the axis covers span categories. Example: width 400, 20
                        // categories and span 2 give 40.
                        margin.setWidth((float) width / preferredCategoryCount * span);
                        margin.setHeight(height * eleWidth);
                        // In a locked layout the band may grow to reach the offsets edge above
                        // (stackIndex 2) or below (stackIndex 1) the area. It never goes past half
                        // the offsets height.
                        if (isLockType) {
                            int stackIndex = axis.stackIndex;
                            if (stackIndex == 2) {
                                if (margin.getHeight() < left - offsets.getTop()) {
                                    margin.setHeight(left - offsets.getTop());
                                }
                            } else if (stackIndex == 1) {
                                if (margin.getHeight() < offsets.getBottom() - (left + height)) {
                                    margin.setHeight(offsets.getBottom() - (left + height));
                                }
                            }
                            if (margin.getHeight() > offsets.getHeight() * 0.5F) {
                                margin.setHeight(offsets.getHeight() * 0.5F);
                            }
                        }
                        if (axis.isAutoSpan()) {
                            // For unrotated labels, widen the span by dvdSpan until a slot is at
                            // least one reference character wide, then retry.
                            if (Math.abs(labelsHolder.getManualValue()) == 0) {
                                if (margin.getWidth() < guide.getWidth()) {
                                    axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
                                    continue;
                                }
                                marginSize = margin.getWidth();
                            } else {
                                // Vertical text whose slot is thinner than one line widens the
                                // span and, without group labels, falls back to 45 degrees. The
                                // non-wrap case allows 2 px of slack.
                                if (Math.abs(labelsHolder.getManualValue()) == 90
                                        && (!chart.isWrapType() && margin.getWidth() < margin2.getHeight() - 2.0F
                                        || chart.isWrapType() && margin.getWidth() < margin2.getHeight())) {
                                    axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
                                    if (!isset) {
                                        labelsHolder.setManualValue(45);
                                    }
                                    continue;
                                }
                                marginSize = margin.getWidth();
                            }
                        } else {
                            marginSize = margin.getWidth();
                        }
                    } else {
                        float span;
                        if (columnCount > axis.getLabelSpan()) {
                            span = columnCount;
                        } else {
                            span = axis.getLabelSpan();
                        }
                        margin.setHeight((float) height / preferredCategoryCount * span);
                        margin.setWidth(width * eleWidth);
                        if (isLockType) {
                            int stackIndex = axis.stackIndex;
                            if (stackIndex == 2) {
                                // The band widens toward the offsets edge only when the longest
                                // label already fits that gap. For stackIndex 1 the slot must also
                                // be more than 1.5 font heights tall.
                                if (maxLabelWidth < offsets.getRight() - (bottom + width)) {
                                    margin.setWidth(offsets.getRight() - (bottom + width));
                                }
                            } else if (stackIndex == 1 && maxLabelWidth < bottom - offsets.getX()
                                    && margin.getHeight() > labelsHolder.resolveSource().getHeight() * 1.5) {
                                margin.setWidth(bottom - offsets.getX());
                            }
                            if (margin.getWidth() > offsets.getWidth() * 0.5F) {
                                margin.setWidth(offsets.getWidth() * 0.5F);
                            }
                        }
                        // The span grows while the slot is shorter than the reference character
                        // (unrotated) or shorter than its width (±90). It grows only while the
                        // span covers fewer than all categories.
                        if (axis.isAutoSpan() && (Math.abs(labelsHolder.getManualValue()) == 0
                                && axis.getLabelSpan() < preferredCategoryCount
                                ? margin.getHeight() < guide.getHeight()
                                : Math.abs(labelsHolder.getManualValue()) == 90 && margin.getHeight() < guide.getWidth()
                                && axis.getLabelSpan() < preferredCategoryCount)) {
                            axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
                            continue;
                        }
                        marginSize = margin.getHeight();
                    }
                } else {
                    // 残りの表記エリアをラベル数で等分割
                    int labelGap = vals.size() - 1;
                    if (labelGap <= 0) {
                        labelGap = 1;
                    }
                    SizeF2 padding = ViewFinder.measurePadding(labelsHolder.resolveSource(), canvas);
                    if (vertical) {
                        margin.setHeight((float) height / labelGap);
                        margin.setWidth(width * eleWidth);
                        margin.setHeight(margin.getHeight() + ChartConstants.toPixels(padding.getHeight()));
                        marginSize = margin.getHeight();
                    } else {
                        margin.setWidth((float) width / labelGap);
                        margin.setHeight(height * eleWidth);
                        margin.setWidth(margin.getWidth() + ChartConstants.toPixels(padding.getWidth()));
                        marginSize = margin.getWidth();
                    }
                }
                float defaultLabelMaxHeight1;
                // At 45 degrees each label gets a slot that depends on its position, so the
                // per-label gap along the axis is needed. Otherwise the gap is 0 and the position
                // terms below vanish.
                if (labelsHolder.getManualValue() == 45) {
                    int gap;
                    if (node3.isScatter()) {
                        int xlabelGap = vals.size() - 1;
                        if (xlabelGap <= 0) {
                            xlabelGap = 1;
                        }
                        gap = vertical ? height / xlabelGap : width / xlabelGap;
                    } else {
                        gap = vertical ? height / preferredCategoryCount : width / preferredCategoryCount;
                    }
                    defaultLabelMaxHeight1 = gap;
                } else {
                    defaultLabelMaxHeight1 = 0.0F;
                }
                textWidth = 0;
                float maxDim = 0.0F;
                float maxDim2 = 0.0F;
                marginTrailing = 0;
                textHeight = 0;
                textHeightGap = 0;
                for (int i = 0; i < vals.size(); i++) {
                    int j = d0_2.f(vals, -1, i);
                    if (labelsHolder.getManualValue() == 45) {
                        boolean reversed = axis.isClipped();
                        // 回転ラベルは並び順の位置に合わせて描画領域を割り当てる
                        float index = (reversed ? labelsHolder.getManualValue() > 0
                                : labelsHolder.getManualValue() <= 0) ? i : j;
                        if (vertical) {
                            if (!isLockType) {
                                margin.setWidth(width * eleWidth);
                            }
                            // The slot shrinks with the label's position along the axis, measured
                            // to the slot centre, and is floored at the eleWidth share. Example:
                            // height 300, gap 30, index 2 gives 300 - 60 - 15 = 225.
                            margin.setHeight(height - index * defaultLabelMaxHeight1 - defaultLabelMaxHeight1 / 2.0F);
                        } else {
                            margin.setWidth(width - index * defaultLabelMaxHeight1 - defaultLabelMaxHeight1 / 2.0F);
                            if (!isLockType) {
                                margin.setHeight(height * eleWidth);
                            }
                        }
                        float minWidth = width * eleWidth;
                        if (margin.getWidth() < minWidth) {
                            margin.setWidth(minWidth);
                        }
                        float minHeight = height * eleWidth;
                        if (margin.getHeight() < minHeight) {
                            margin.setHeight(minHeight);
                        }
                    }
                    // The tick label offset is set once, from the first label of the first pass:
                    // reference width times scale over 300.
                    if (i == 0 && passed <= 0) {
                        axis.getTickLabels().setOffset(guide.getWidth() * axis.getTickLabels().getScale() / 300);
                    }

                    String wkTip;
                    // Later passes reuse the stored string. The null test formats again any slot
                    // left empty.
                    if (passed <= 0 || (wkTip = labelStrings[i]) == null) {
                        if (isvisible) {
                            String defaultLabel;
                            if (i < customLabels.size()) {
                                defaultLabel = customLabels.get(i).getText();
                            } else {
                                defaultLabel = "";
                            }
                            if (node3.isScatter() && !axis.sourceLinked) {
                                DateValue format = chart.getTrackSelector();
                                double value = CommonUtils.toDouble(vals.get(i));
                                wkTip = StringUtil.formatNumber(format,
                                        Math.pow(10.0, axis.getAxisSettings().getExponent()) * value,
                                        numberFormat, chart.isLoading());
                            } else {
                                wkTip = StringUtil.formatNumber(chart.getTrackSelector(), vals.get(i), defaultLabel, chart.isLoading());
                            }
                        } else {
                            wkTip = formatValue(axis, vals.get(i));
                        }
                        labelStrings[i] = wkTip;
                    }
                    float dim;
                    float dim2;
                    if (passed <= 0) {
                        dim = ViewFinder.measureTextWidth(labelsHolder.resolveSource(), canvas, wkTip, !isWrapType);
                        dim2 = ViewFinder.measureTextSize(labelsHolder.resolveSource(), canvas, wkTip).getWidth();
                        dimensionsStorage[i][0] = dim;
                        dimensionsStorage[i][1] = dim2;
                    } else {
                        dim = dimensionsStorage[i][0];
                        dim2 = dimensionsStorage[i][1];
                    }
                    if (dim > maxDim) {
                        maxDim = dim;
                    }
                    if (dim2 > maxDim2) {
                        maxDim2 = dim2;
                    }
                    IntPair labelSize;
                    // Only unrotated, non-stacked labels without a custom format use the plain
                    // measurement, which can be cached. All others are measured inside the current
                    // margin on each pass.
                    if (!stacked && labelsHolder.getManualValue() == 0 && "".equals(axis.getTickLabels().getCustomFormat())) {
                        if (passed <= 0) {
                            labelSize = ViewFinder.measureText(labelsHolder.resolveSource(), canvas, wkTip);
                            labelPairs[i] = labelSize;
                        } else {
                            labelSize = labelPairs[i];
                        }
                    } else {
                        labelSize = ViewFinder.measureRotatedText(canvas, wkTip,
                                labelsHolder.getManualValue(), labelsHolder.resolveSource(), margin, 1, 1,
                                labelsHolder.getStyle());
                    }
                    // A height between 1.5 and 3 font heights means the text was broken onto a
                    // second line. If its single-line width fits the slot and is not narrower than
                    // the wrapped width, the single-line size is used.
                    float retio = (float) labelSize.getHeight() / labelsHolder.resolveSource().getHeight();
                    if (labelsHolder.getManualValue() == 0 && retio > 1.5f && retio < 3.0F && !vertical) {
                        SizeF2 ds = ViewFinder.measureTextSize(labelsHolder.resolveSource(), canvas, wkTip);
                        if (ds.getWidth() <= ChartConstants.toPixels(margin.getWidth())
                                && ds.getWidth() >= labelSize.getWidth()) {
                            labelSize.setWidth(ChartConstants.toPixels(ds.getWidth()));
                            labelSize.setHeight(ChartConstants.toPixels(ds.getHeight()));
                        }
                    }
                    if (labelSize.getWidth() > textWidth) {
                        textWidth = labelSize.getWidth();
                    }
                    if (labelSize.getHeight() > textHeight) {
                        textHeight = labelSize.getHeight();
                    }

                    int areaDim;
                    if (vertical) {
                        areaDim = textHeight;
                    } else {
                        areaDim = textWidth;
                    }

                    // Angled labels (not 0 or ±90) can stick out past the axis ends. Only
                    // cacheIndex 0 to 3 are handled; other values add no overflow.
                    if (labelsHolder.getManualValue() != 0 && Math.abs(labelsHolder.getManualValue()) != 90) {
                        int cacheIndex = axis.getCacheIndex();
                        if (cacheIndex == 0 || cacheIndex == 1 || cacheIndex == 2 || cacheIndex == 3) {
                            boolean reversed = axis.isClipped();
                            // 回転方向によって、はみ出し量を末尾側と先頭側のどちらに加えるかが決まる
                            boolean trailing = cacheIndex <= 1 ? labelsHolder.getManualValue() > 0
                                    : labelsHolder.getManualValue() < 0;
                            // position is the distance from the relevant axis end to this label's
                            // slot centre, and any label length beyond it is overflow. Example:
                            // with gap 30 the first label gives 15, so a 50 px label overflows by
                            // 35.
                            float position = defaultLabelMaxHeight1 / 2.0F
                                    + (trailing == reversed ? j : i) * defaultLabelMaxHeight1;
                            float textHeight2 = areaDim;
                            if (textHeight2 > position) {
                                float overflow = textHeight2 - position;
                                if (trailing) {
                                    if (overflow > marginTrailing) {
                                        marginTrailing = (int) overflow;
                                    }
                                } else if (overflow > textHeightGap) {
                                    textHeightGap = (int) overflow;
                                }
                            }
                        }
                    }
                }

                // Sizes are stored on the axis every pass, so the values kept are those of the
                // last pass before the break.
                passed++;
                float maxHeight = textHeight;
                axis.topMargin = maxHeight;
                float maxWidth = textWidth;
                axis.leftMargin = maxWidth;

                // When the labels fit, or the axis is not stacked, shrink the band while the slot
                // is much larger than the labels. The limit is 2.5 times their height vertically
                // and 2 times their width horizontally.
                if (!stacked || !(maxDim > marginSize)) {
                    if (vertical) {
                        if (margin.getHeight() / maxHeight > 2.5 && (eleWidth > 0.2 && margin.getWidth() * 4.0F / 5.0F > maxDim)) {
                            eleWidth = eleWidth * 4.0F / 5.0F;
                            continue;
                        }
                    } else if (margin.getWidth() / maxWidth > 2.0F && eleWidth > 0.3) {
                        eleWidth = eleWidth * 4.0F / 5.0F;
                        continue;
                    }
                } else if (!vertical) {
                    if (!isset) {
                        // An unrotated label taller than 1.6 line heights has wrapped, so switch
                        // to 45 degrees. If the slot is at most 1.25 line heights, go to 90
                        // instead. For special chart types the 45 set below is at once replaced by
                        // 90.
                        if (labelsHolder.getManualValue() == 0 && maxHeight > margin2.getHeight() * 1.6f) {
                            if (!(marginSize <= margin2.getHeight() * 1.25f)) {
                                labelsHolder.setManualValue(45);
                                if (!chart.isSpecialType() || labelsHolder.getManualValue() == 90) {
                                    continue;
                                }
                            }
                            labelsHolder.setManualValue(90);
                            continue;
                        }
                        if (labelsHolder.getManualValue() == 45 && marginSize <= margin2.getHeight() * 1.25f) {
                            labelsHolder.setManualValue(90);
                            continue;
                        }
                    } else if (labelsHolder.getManualValue() != 90) {
                        labelsHolder.setManualValue(90);
                        continue;
                    }
                }
                if (!axis.isAutoSpan() || adjustmentDone) {
                    break;
                }
                // Stop growing when the sizes and slot match the previous pass, the labels already
                // fit, or the span covers all categories. Then the span steps back one dvdSpan,
                // not below 1, and one more pass runs, which ends at the adjustmentDone break.
                if (vertical) {
                    if (textWidth == prevMaxW && textHeight == prevMaxH && prevSize == margin.getHeight()
                            || !(maxHeight > margin.getHeight()) || axis.getLabelSpan() >= preferredCategoryCount) {
                        if (axis.getLabelSpan() <= 1) {
                            break;
                        }
                        axis.setLabelSpan(axis.getLabelSpan() - dvdSpan);
                        if (axis.getLabelSpan() < 1) {
                            axis.setLabelSpan(1);
                        }
                        adjustmentDone = true;
                        continue;
                    }
                    prevSize = margin.getHeight();
                } else {
                    // This is the horizontal fit test. Non-wrap needs 5 px of slack and wrap needs
                    // none. Outside wrap mode, a label at least four reference characters wide
                    // also counts as fitting.
                    if (textWidth == prevMaxW && textHeight == prevMaxH && prevSize == margin.getWidth()
                            || (chart.isWrapType() || !(maxWidth > margin.getWidth() - 5.0F)
                            || textWidth >= guide.getWidth() * 4) && (!chart.isWrapType() || !(maxWidth > margin.getWidth()))
                            || axis.getLabelSpan() >= preferredCategoryCount) {
                        if (axis.getLabelSpan() <= 1) {
                            break;
                        }
                        axis.setLabelSpan(axis.getLabelSpan() - dvdSpan);
                        if (axis.getLabelSpan() < 1) {
                            axis.setLabelSpan(1);
                        }
                        adjustmentDone = true;
                        continue;
                    }
                    prevSize = margin.getWidth();
                }
                // The labels still overflow, so widen the span and keep this pass's sizes for the
                // no-change test.
                axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
                prevMaxH = textHeight;
                prevMaxW = textWidth;
            }
            // For a clipped axis the overflow sides swap, and the trailing overflow becomes the
            // leading margin.
            if (axis.isClipped()) {
                marginLeading = marginTrailing;
                marginTrailing = textHeightGap;
            } else {
                marginLeading = textHeightGap;
            }
            doComplexCalculate = false;
        } else if (labelsHolder.getManualValue() == 0 || labelsHolder.getManualValue() == 90
                || labelsHolder.getManualValue() == -90) {
            // Fixed 0 or ±90 degrees use the same retry scheme, with the longest label used to
            // test wrapping.
            IntPair guide = ViewFinder.measureText(labelsHolder.resolveSource(), canvas, "a");
            float[][] dimensionsStorage = new float[vals.size()][2];
            String[] labelStrings = new String[vals.size()];
            String sampleLabel = getLongestLabel(axis, vals, isvisible, customLabels, node3, labelsHolder);
            int prevMaxH = 0;
            int prevMaxW = 0;
            float eleWidth = 0.5F;
            int passed = 0;
            doComplexCalculate = false;
            boolean adjustmentDone = false;
            int textHeightGap;
            while (true) {
                if (node3.isScatter()) {
                    int labelGap = vals.size() - 1;
                    if (labelGap <= 0) {
                        labelGap = 1;
                    }
                    SizeF2 padding = ViewFinder.measurePadding(labelsHolder.resolveSource(), canvas);
                    if (vertical) {
                        margin.setHeight((float) height / labelGap);
                        margin.setWidth(width * eleWidth);
                        margin.setHeight(margin.getHeight() + ChartConstants.toPixels(padding.getHeight()));
                    } else {
                        margin.setWidth((float) width / labelGap);
                        margin.setHeight(height * eleWidth);
                        margin.setWidth(margin.getWidth() + ChartConstants.toPixels(padding.getWidth()));
                    }
                } else if (vertical) {
                    margin.setHeight((float) height / preferredCategoryCount * axis.getLabelSpan());
                    margin.setWidth(width * eleWidth);
                    if (isLockType) {
                        int stackIndex = axis.stackIndex;
                        if (stackIndex == 2) {
                            if (margin.getWidth() < offsets.getRight() - (bottom + width)) {
                                margin.setWidth(offsets.getRight() - (bottom + width));
                            }
                        } else if (stackIndex == 1 && margin.getWidth() < bottom - offsets.getX()) {
                            margin.setWidth(bottom - offsets.getX());
                        }
                        if (margin.getWidth() > offsets.getWidth() * 0.5F) {
                            margin.setWidth(offsets.getWidth() * 0.5F);
                        }
                    }
                    if (axis.isAutoSpan() && (Math.abs(labelsHolder.getManualValue()) == 0
                            && axis.getLabelSpan() < preferredCategoryCount
                            ? margin.getHeight() < guide.getHeight()
                            : Math.abs(labelsHolder.getManualValue()) == 90 && margin.getHeight() < guide.getWidth()
                            && axis.getLabelSpan() < preferredCategoryCount)) {
                        axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
                        continue;
                    }
                } else {
                    // For unrotated text with a fixed span, measure the longest label wrapped at
                    // the slot width with effectively unlimited height (Integer.MAX_VALUE as a
                    // float). Over 2.5 line heights widens columnCount to at least 5 times the
                    // span and sets doComplexCalculate, which later changes the end margins and
                    // offsets.
                    if (Math.abs(labelsHolder.getManualValue()) == 0 && !axis.isAutoSpan()) {
                        float testWidth = columnCount > axis.getLabelSpan()
                                ? (float) width / preferredCategoryCount * columnCount
                                : (float) width / preferredCategoryCount * axis.getLabelSpan() + 3.0F;
                        // 高さを制限せずに折り返した場合の高さを確かめる
                        if (ViewFinder.measureRotatedText(canvas, sampleLabel, labelsHolder.getManualValue(),
                                labelsHolder.resolveSource(), new SizeF2(testWidth, 2.1474836E09F), 1, 1,
                                labelsHolder.getStyle()).getHeight() > guide.getHeight() * 2.5F) {
                            if (columnCount < axis.getLabelSpan() * 5) {
                                columnCount = axis.getLabelSpan() * 5;
                            }
                            doComplexCalculate = true;
                        }
                    }
                    float labelWidth;
                    // A slot spanning columnCount categories has no extra width. A slot spanning
                    // labelSpan categories gets 3 px added.
                    if (columnCount > axis.getLabelSpan()) {
                        labelWidth = (float) width / preferredCategoryCount * columnCount;
                    } else {
                        margin.setWidth((float) width / preferredCategoryCount * axis.getLabelSpan());
                        labelWidth = margin.getWidth() + 3.0F;
                    }
                    margin.setWidth(labelWidth);
                    // In a locked non-wrap layout the band starts at eleWidth of the offsets
                    // height. It is cut to the space between the area bottom and the offsets
                    // bottom, less the rounded padding and 4 px, but not below 28% of height. If
                    // the area already reaches past the offsets bottom, the band is 0. Example:
                    // offsets bottom 500, area bottom 440, padding 6 gives 50.
                    if (!chart.getGuide().isAutomatic() && chart.isLocked() && !chart.isWrapType()) {
                        int areaBottom = left + height;
                        if (areaBottom <= offsets.getBottom()) {
                            margin.setHeight(offsets.getHeight() * eleWidth);
                            int charWidth = guide.getWidth();
                            int scaledOffset = axis.getTickLabels().getScale() * charWidth / 300;
                            int unit = ChartConstants.scale;
                            int padding = (int) (axis.getTickLabels().getPadding() + 0.5);
                            int available = offsets.getBottom() - areaBottom - padding - 4;
                            float availableHeight = available;
                            if (margin.getHeight() > availableHeight) {
                                margin.setHeight(availableHeight);
                                float minHeight = height * 0.28F;
                                if (margin.getHeight() < minHeight) {
                                    margin.setHeight(minHeight);
                                }
                            }
                        } else {
                            margin.setHeight(0.0F);
                        }
                    } else {
                        margin.setHeight(height * eleWidth);
                    }
                    if (axis.isAutoSpan() && (Math.abs(labelsHolder.getManualValue()) == 0
                            ? margin.getWidth() < guide.getWidth()
                            : Math.abs(labelsHolder.getManualValue()) == 90 && margin.getWidth() < guide.getHeight())) {
                        axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
                        continue;
                    }
                }
                float maxDim = 0.0F;
                float maxDim2 = 0.0F;
                textHeight = 0;
                textWidth = 0;
                int i = 0;
                marginTrailing = 0;
                textHeightGap = 0;
                // Only every labelSpan-th label is measured, so the last label is reached only
                // when its index falls on the step. With 10 values, span 3 visits 0, 3, 6, 9 and
                // sets the trailing half. Span 4 visits 0, 4, 8 and leaves marginTrailing at 0.
                while (i < vals.size()) {
                    if (i == 0 && passed <= 0) {
                        SeriesOptions tickLabels = axis.getTickLabels();
                        int charWidth = guide.getWidth();
                        tickLabels.setOffset(ChartConstants.adjustSize(axis.getTickLabels().getScale() * charWidth / 300));
                    }
                    String wkTip;
                    if (passed <= 0 || (wkTip = labelStrings[i]) == null) {
                        if (isvisible) {
                            String defaultLabel = i < customLabels.size() ? customLabels.get(i).getText() : "";
                            if (node3.isScatter() && !axis.sourceLinked) {
                                DateValue format = chart.getTrackSelector();
                                double value = CommonUtils.toDouble(vals.get(i));
                                wkTip = StringUtil.formatNumber(format,
                                        Math.pow(10.0, axis.getAxisSettings().getExponent()) * value,
                                        numberFormat, chart.isLoading());
                            } else {
                                wkTip = StringUtil.formatNumber(chart.getTrackSelector(), vals.get(i), defaultLabel, chart.isLoading());
                            }
                        } else {
                            wkTip = formatValue(axis, vals.get(i));
                        }
                        labelStrings[i] = wkTip;
                    }
                    float dim;
                    float dim2;
                    if (passed <= 0) {
                        dim = ViewFinder.measureTextWidth(labelsHolder.resolveSource(), canvas, wkTip, !isWrapType);
                        dim2 = ViewFinder.measureTextSize(labelsHolder.resolveSource(), canvas, wkTip).getWidth();
                        dimensionsStorage[i][0] = dim;
                        dimensionsStorage[i][1] = dim2;
                    } else {
                        dim = dimensionsStorage[i][0];
                        dim2 = dimensionsStorage[i][1];
                    }
                    maxDim = dim > maxDim ? dim : maxDim;
                    maxDim2 = dim2 > maxDim2 ? dim2 : maxDim2;
                    IntPair labelSize = ViewFinder.measureRotatedText(canvas, wkTip,
                            labelsHolder.getManualValue(), labelsHolder.resolveSource(), margin, 1, 1,
                            labelsHolder.getStyle());
                    if (labelsHolder.getManualValue() == 0) {
                        float retio = (float) labelSize.getHeight() / labelsHolder.resolveSource().getHeight();
                        if (retio > 1.5F && retio < 3.0F) {
                            SizeF2 ds = ViewFinder.measureTextSize(labelsHolder.resolveSource(), canvas, wkTip);
                            if (ds.getWidth() < margin.getWidth() && ds.getWidth() >= labelSize.getWidth()) {
                                labelSize.setWidth(ChartConstants.toPixels(ds.getWidth()));
                                labelSize.setHeight(ChartConstants.toPixels(ds.getHeight()));
                            }
                        }
                    } else {
                        // For ±90 the measured width runs across the text, so the ratio uses width
                        // and the single-line size is swapped into height and width.
                        float retio = (float) labelSize.getWidth() / labelsHolder.resolveSource().getHeight();
                        if (retio > 1.4F && retio < 3.0F) {
                            SizeF2 ds = ViewFinder.measureTextSize(labelsHolder.resolveSource(), canvas, wkTip);
                            if (ds.getWidth() < margin.getHeight() && ds.getWidth() >= labelSize.getWidth()) {
                                labelSize.setHeight(ChartConstants.toPixels(ds.getWidth()));
                                labelSize.setWidth(ChartConstants.toPixels(ds.getHeight()));
                            }
                        }
                    }
                    if (labelSize.getWidth() > textWidth) {
                        textWidth = labelSize.getWidth();
                    }
                    if (labelSize.getHeight() > textHeight) {
                        textHeight = labelSize.getHeight();
                    }
                    // The first and last labels hang half their length past the end ticks. With
                    // doComplexCalculate the wider slot already covers one category, so one cell
                    // is taken off. Example: a 120 px label with cell 40 gives half 60, less 40,
                    // so 20.
                    if (i == 0) {
                        if (vertical) {
                            textHeightGap = labelSize.getHeight() / 2;
                        } else {
                            textHeightGap = labelSize.getWidth() / 2;
                            if (doComplexCalculate) {
                                int cell = width / preferredCategoryCount;
                                if (textHeightGap > cell) {
                                    textHeightGap -= cell;
                                }
                            }
                        }
                    }
                    if (i == vals.size() - 1) {
                        if (vertical) {
                            marginTrailing = labelSize.getHeight() / 2;
                        } else {
                            marginTrailing = labelSize.getWidth() / 2;
                            if (doComplexCalculate) {
                                int cell = width / preferredCategoryCount;
                                if (marginTrailing > cell) {
                                    marginTrailing -= cell;
                                }
                            }
                        }
                    }
                    i = axis.getLabelSpan() + i;
                }
                passed++;
                float maxHeight = textHeight;
                axis.topMargin = maxHeight;
                float maxWidth = textWidth;
                axis.leftMargin = maxWidth;
                // Auto margin mode keeps the band fixed. Horizontally the band shrinks at most
                // once, from 0.5 to 0.4, and only if the layout allows it. Vertically it shrinks
                // while above 0.3: 0.5, 0.4, 0.32, 0.256.
                if (!useAutoMargin) {
                    if (vertical) {
                        double ratio = margin.getHeight() / maxHeight;
                        if (ratio > 2.5 && eleWidth > 0.3) {
                            eleWidth = eleWidth * 4.0F / 5.0F;
                            continue;
                        }
                    } else if (margin.getWidth() / maxWidth > 2.0F && eleWidth >= 0.5
                            && chart.getLayout().allowsShrink()) {
                        eleWidth = eleWidth * 4.0F / 5.0F;
                        continue;
                    }
                }
                if (!axis.isAutoSpan() || adjustmentDone) {
                    break;
                }
                if (vertical) {
                    if (textWidth == prevMaxW && textHeight == prevMaxH || !(maxHeight > margin.getHeight() - 5.0F)
                            || axis.getLabelSpan() >= preferredCategoryCount) {
                        if (axis.getLabelSpan() <= 1) {
                            break;
                        }
                        axis.setLabelSpan(axis.getLabelSpan() - dvdSpan);
                        if (axis.getLabelSpan() < 1) {
                            axis.setLabelSpan(1);
                        }
                        adjustmentDone = true;
                        continue;
                    }
                } else if (textWidth == prevMaxW && textHeight == prevMaxH || !(maxWidth > margin.getWidth() - 5.0F)
                        || !(maxWidth < maxDim * 2.0F) || labelsHolder.getStyle() != 0
                        || axis.getLabelSpan() >= preferredCategoryCount) {
                    if (axis.getLabelSpan() <= 1) {
                        break;
                    }
                    axis.setLabelSpan(axis.getLabelSpan() - dvdSpan);
                    if (axis.getLabelSpan() < 1) {
                        axis.setLabelSpan(1);
                    }
                    adjustmentDone = true;
                    continue;
                }
                axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
                prevMaxW = textWidth;
                prevMaxH = textHeight;
            }
            // This mapping is the reverse of the auto-rotate branch. An unclipped axis uses the
            // last label's half as leading and the first label's half as trailing.
            if (axis.isClipped()) {
                marginLeading = textHeightGap;
            } else {
                marginLeading = marginTrailing;
                marginTrailing = textHeightGap;
            }
        } else if (labelsHolder.getManualValue() != 255) {
            IntPair guide = ViewFinder.measureText(labelsHolder.resolveSource(), canvas, "a");
            float step;
            while (true) {
                if (node3.isScatter()) {
                    int labelGap = vals.size() - 1;
                    if (labelGap <= 0) {
                        labelGap = 1;
                    }
                    SizeF2 padding = ViewFinder.measurePadding(labelsHolder.resolveSource(), canvas);
                    float cell;
                    float extra;
                    if (vertical) {
                        cell = height / labelGap;
                        extra = padding.getHeight();
                    } else {
                        cell = width / labelGap;
                        extra = padding.getWidth();
                    }
                    step = extra + cell;
                    break;
                }
                // Example: width 400 and 40 categories give cell 10. With a 16 px reference
                // height, span 1 gives 10 and span 2 gives 20, which stops.
                int cell = vertical ? height / preferredCategoryCount : width / preferredCategoryCount;
                step = axis.getLabelSpan() * cell;
                if (!axis.isAutoSpan() || axis.getLabelSpan() >= preferredCategoryCount || !(step < guide.getHeight())) {
                    break;
                }
                axis.setLabelSpan(axis.getLabelSpan() + dvdSpan);
            }
            textHeight = 0;
            marginTrailing = 0;
            marginLeading = 0;
            textWidth = 0;
            for (int i = 0; i < vals.size(); i++) {
                int j = vals.size() - 1 - i;
                float index = (axis.isClipped() ? labelsHolder.getManualValue() > 0
                        : labelsHolder.getManualValue() <= 0) ? i : j;
                if (vertical) {
                    margin.setWidth(width * 0.5F);
                    margin.setHeight(height - index * step - step / 2.0F);
                } else {
                    // The slot shrinks toward the far end by the label's position in steps,
                    // floored at half the extent.
                    margin.setWidth(width - index * step - step / 2.0F);
                    margin.setHeight(height * 0.5F);
                }
                float minWidth = width * 0.5F;
                if (margin.getWidth() < minWidth) {
                    margin.setWidth(minWidth);
                }
                float minHeight = height * 0.5F;
                if (margin.getHeight() < minHeight) {
                    margin.setHeight(minHeight);
                }
                if (i == 0) {
                    IntPair charSize = ViewFinder.measureText(labelsHolder.resolveSource(), canvas, "a");
                    axis.getTickLabels().setOffset(charSize.getWidth() * axis.getTickLabels().getScale() / 300);
                    // Angled labels use twice the usual tick label offset.
                    axis.getTickLabels().setOffset(axis.getTickLabels().getOffset() * 2.0F);
                }
                String wkTip;
                if (isvisible) {
                    String defaultLabel;
                    if (i < customLabels.size()) {
                        defaultLabel = customLabels.get(i).getText();
                    } else {
                        defaultLabel = "";
                    }
                    if (node3.isScatter() && !axis.sourceLinked) {
                        DateValue format = chart.getTrackSelector();
                        double value = CommonUtils.toDouble(vals.get(i));
                        wkTip = StringUtil.formatNumber(format,
                                Math.pow(10.0, axis.getAxisSettings().getExponent()) * value,
                                numberFormat, chart.isLoading());
                    } else {
                        wkTip = StringUtil.formatNumber(chart.getTrackSelector(), vals.get(i), defaultLabel, chart.isLoading());
                    }
                } else {
                    wkTip = formatValue(axis, vals.get(i));
                }
                IntPair labelSize = ViewFinder.measureRotatedText(canvas, wkTip,
                        labelsHolder.getManualValue(), labelsHolder.resolveSource(), margin, 1, 1,
                        labelsHolder.getStyle());
                if (labelSize.getWidth() > textWidth) {
                    textWidth = labelSize.getWidth();
                }
                if (labelSize.getHeight() > textHeight) {
                    textHeight = labelSize.getHeight();
                }
                int areaDim;
                if (vertical) {
                    areaDim = textHeight;
                } else {
                    areaDim = textWidth;
                }
                int cacheIndex = axis.getCacheIndex();
                if (cacheIndex == 0 || cacheIndex == 1 || cacheIndex == 2 || cacheIndex == 3) {
                    boolean reversed = axis.isClipped();
                    // 回転方向によって、はみ出し量を末尾側と先頭側のどちらに加えるかが決まる
                    boolean trailing = cacheIndex <= 1 ? labelsHolder.getManualValue() > 0
                            : labelsHolder.getManualValue() < 0;
                    // Between-tick labels sit half a step further from the end.
                    float position = (trailing == reversed ? j : i) * step;
                    if (axis.isBetweenTicks()) {
                        position += step / 2.0F;
                    }
                    float areaSize = areaDim;
                    if (areaSize > position) {
                        float overflow = areaSize - position;
                        if (trailing) {
                            if (overflow > marginTrailing) {
                                marginTrailing = (int) overflow;
                            }
                        } else if (overflow > marginLeading) {
                            marginLeading = (int) overflow;
                        }
                    }
                }
            }
            axis.leftMargin = textWidth;
            axis.topMargin = textHeight;
            doComplexCalculate = false;
        } else {
            // For vertical text the reference is one "H", and the longest label is chosen by
            // character count, not by measured width.
            IntPair guide = ViewFinder.measureText(labelsHolder.resolveSource(), canvas, "H");
            String longest = "";
            for (int i = 0; i < vals.size(); i += axis.getLabelSpan()) {
                if (i == 0) {
                    SeriesOptions tickLabels = axis.getTickLabels();
                    int charWidth = guide.getWidth();
                    tickLabels.setOffset(ChartConstants.adjustSize(axis.getTickLabels().getScale() * charWidth / 300));
                }
                String wkTip;
                if (useAutoMargin) {
                    // Stacked visible labels are matched by key index to the value's integer. A
                    // value with no matching key keeps the plain formatted value.
                    if (isvisible && stacked) {
                        wkTip = formatValue(axis, vals.get(i));
                        for (CellValueNode node : customLabels) {
                            if (ValueUtils.toIndex(node.getKey(), chart.isLoading()) == CommonUtils.toInt(vals.get(i))) {
                                String defaultLabel = node.getText();
                                wkTip = StringUtil.formatNumber(axis.getChart().getTrackSelector(), vals.get(i), defaultLabel, chart.isLoading());
                                break;
                            }
                        }
                    } else {
                        wkTip = formatValue(axis, vals.get(i));
                    }
                } else if (isvisible) {
                    String defaultLabel = i < customLabels.size() ? customLabels.get(i).getText() : "";
                    if (node3.isScatter() && !axis.sourceLinked) {
                        DateValue format = axis.getChart().getTrackSelector();
                        double value = CommonUtils.toDouble(vals.get(i));
                        wkTip = StringUtil.formatNumber(format,
                                Math.pow(10.0, axis.getAxisSettings().getExponent()) * value,
                                numberFormat, chart.isLoading());
                    } else {
                        wkTip = StringUtil.formatNumber(axis.getChart().getTrackSelector(), vals.get(i), defaultLabel, chart.isLoading());
                    }
                } else {
                    wkTip = formatValue(axis, vals.get(i));
                }
                if (wkTip.length() > longest.length()) {
                    longest = wkTip;
                }
            }
            // 縦書きとして、最長のラベルの文字数分の高さを取る
            textWidth = guide.getWidth();
            int length = longest.length();
            textHeight = guide.getHeight() * length;
            // Example: 6 characters at 14 px give 84, which is capped at 60 when height is 120.
            int halfHeight = height / 2;
            if (textHeight > halfHeight) {
                textHeight = halfHeight;
            }
            axis.topMargin = textHeight;
            axis.leftMargin = textWidth;
            marginLeading = 0;
            marginTrailing = 0;
            doComplexCalculate = false;
        }

        // Each group level adds a row whose labels share the axis extent equally. The row size is
        // added to the label width (vertical) or height (horizontal).
        if (groupLabels != null && (groupLabels.length > 0 && customLabels.size() > 0)) {
            int gap;
            if (node3.isScatter()) {
                int xlabelGap = vals.size() - 1;
                if (xlabelGap <= 0) {
                    xlabelGap = 1;
                }
                gap = vertical ? height / xlabelGap : width / xlabelGap;
            } else {
                gap = vertical ? height / preferredCategoryCount : width / preferredCategoryCount;
            }
            float allRows = gap;
            int drawOrientation = vertical ? 90 : 0;
            for (int i = 0; i < groupLabels.length; i++) {
                ArrayList<CellValueNode> arr = groupLabels[i];
                int count = arr.size();
                if (vertical) {
                    margin.setHeight(height / count);
                    margin.setWidth(width * 0.5f);
                } else {
                    margin.setWidth(width / count);
                    margin.setHeight(height * 0.5f);
                }
                IntPair groupSize = measureLabelSet(canvas, arr, drawOrientation, labelsHolder, margin, allRows);
                if (vertical) {
                    textWidth = groupSize.getWidth() + textWidth;
                } else {
                    textHeight = groupSize.getHeight() + textHeight;
                }
            }
        }

        // The final margins include group rows, and the returned pair equals them.
        float leftMargin = textWidth;
        axis.leftMargin = leftMargin;
        float topMargin = textHeight;
        axis.topMargin = topMargin;

        if (shouldRotateLabels(axis, node3)) {
            if (vertical)
                axis.labelOffset = topMargin / 2f;
            else
                axis.labelOffset = leftMargin / 2f;

            axis.tickOffset = axis.labelOffset;
        } else if (isLabelVisible(axis, node3)) {
            // The offset is half of how much the label exceeds one category slot, plus 2. If the
            // label fits, the offsets are left unchanged. Example: width 400, 10 categories,
            // leftMargin 60 gives (60 - 40) / 2 + 2 = 12.
            float margin2;
            if (vertical) {
                margin2 = height / (preferredCategoryCount);
            } else {
                margin2 = width / (preferredCategoryCount);
            }
            if (vertical) {
                margin2 = (topMargin - margin2) / 2f;
            } else {
                margin2 = (leftMargin - margin2) / 2f;
            }
            if (margin2 > 0)
                axis.tickOffset = axis.labelOffset = margin2 + 2;
        } else if (isRotatedLabel(axis, node3) || doComplexCalculate) {
            axis.labelOffset = marginTrailing;
            axis.tickOffset = marginLeading;
        }

        return new IntPair(textWidth, textHeight);
    }

    // Groups fixed-point arithmetic, little-endian byte encoding, sRGB conversion, the inverse
    // normal distribution and chart layout arithmetic. No method reads or writes an instance field.
    public static IntPair measureElement(
            AbstractCanvas canvas,
            TextWrapper part,
            SizeF2 availableSize) {
        return zi.textPartSize(canvas, part.text, part.indent, part.core.getScaledFont(), availableSize, part.rowSpan,
                part.colSpan, part);
    }

    /**
     * When count is 0 or the config is disabled, the size stays 0 × 0 and the cached width and
     * height keep their old values. defaultBounds is still reset to 0 × 0.
     */
    public static IntPair measureAndStore(ShapeNode shapeNode, TextWrapper config,
            SizeF2 parentBounds, Rect2 rect) {
        Input shape = config.core;

        IntPair size = new IntPair(0, 0);

        if (config.hasText()) {
            size = zi.rotatedTextSize(shapeNode.canvas, config.getText(), config.indent, shape.getScaledFont(),
                    parentBounds, config.rowSpan, config.colSpan);

            shape.cachedWidth = (int) rect.width;
            shape.cachedHeight = (int) rect.height;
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

        Brush brush = zi.linePen(loader);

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

        Brush brush = zi.linePen(loader);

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
        TextOptions contextData = null;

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
            Cell3 value = child.getValues().getCell(dataIndex);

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
            return new AlgorithmId(BaseHashOids.sha1, NullValue.INSTANCE);
        }
        if (digestName.equals("SHA-224")) {
            return new AlgorithmId(HashOids.sha224, NullValue.INSTANCE);
        }
        if (digestName.equals("SHA-256")) {
            return new AlgorithmId(HashOids.sha256, NullValue.INSTANCE);
        }
        if (digestName.equals("SHA-384")) {
            return new AlgorithmId(HashOids.sha384, NullValue.INSTANCE);
        }
        if (!digestName.equals("SHA-512")) {
            throw new IllegalArgumentException("unrecognised digest algorithm: " + digestName);
        }
        return new AlgorithmId(HashOids.sha512, NullValue.INSTANCE);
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
        Intrinsics.checkNotNullParameter(frame, "frame");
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
                Cell3 state = children.get(idx).getValues().getCell(index);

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
                Cell3 state = children.get(idx).getValues().getCell(index);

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

    /** Tick marks along the span, as drawAxisLine draws them. */
    public static void drawTickMarks(AxisModel axis, boolean horizontal, float position, float start, float end) {
        drawAxisLine(axis, horizontal, position, start, end);
    }

    /** A label turned about its anchor: drawRotatedLabel, by the names the label pieces call it. */
    public static void drawRotatedText(AbstractCanvas canvas, String text, Point3 anchor, SizeF2 maxSize, int rotation,
                                       Font font, Color2 color, int alignment) {
        drawRotatedLabel(canvas, text, anchor, maxSize, rotation, font, color, alignment);
    }

    public static void drawRotatedRichText(AbstractCanvas canvas, String text, Point3 anchor, SizeF2 maxSize, int rotation,
                                           Font font, Color2 color, int alignment, SeriesOptions labels) {
        drawRotatedLabel(canvas, text, anchor, maxSize, rotation, font, color, alignment, labels);
    }

    public static void drawRotatedRichLabel(AbstractCanvas canvas, String text, Point3 anchor, SizeF2 maxSize, int rotation,
                                            Font font, Color2 color, int alignment, SeriesOptions labels) {
        drawRotatedLabel(canvas, text, anchor, maxSize, rotation, font, color, alignment, labels);
    }
}
