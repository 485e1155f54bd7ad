package app.chart2;

import app.base.AdjustValue;
import app.chart.ChartPart;
import app.chart3.CommonUtils;
import app.draw.Drawable2;
import app.text.StringUtil;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.helpers.SnackbarHelper;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.AxisScale;
import app.layout.CalendarSystem;
import app.layout.Cell3;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import app.layout.Color2;
import app.layout.ColorPalette;
import app.layout.ConstraintContainer;
import app.layout.DataLabels;
import app.layout.Explosion;
import app.layout.PieLayout;
import app.layout.PointSet;
import app.layout.ShapeFormat;
import app.layout.ShapeNode3;
import app.layout.TextParser;
import app.layout.TextRun;
import app.layout.TextRunList;
import app.layout.TickLabels;
import app.text.ViewFinder;
import app.pdf.render.ValueHolder;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.measurement.oa_2;
import java.util.ArrayList;

/**
 * All members are static; INSTANCE is the single shared instance.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final int[] photoSrcAttrs = {R.attr.photo_src};
    public static final ValueHolder conditionFalse = new ValueHolder(5, "CONDITION_FALSE");
    public static final AxisRenderer INSTANCE = new AxisRenderer();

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
                offset += (float) (otherAxis.formatter.extent + axis.sideCount);
            } else if (position == 2) {
                offset -= (float) (otherAxis.formatter.extent + axis.sideCount);
            }
        }
        TickLabels tickLabels = axis.tickLabels;
        // The band depth is the tick label width plus, when a cross axis exists, its formatter
        // extent and sideCount.
        float labelWidth = tickLabels.computeWidth();
        AxisModel crossAxis = axis.otherAxis;
        if (crossAxis != null) {
            labelWidth += (float) (crossAxis.formatter.extent + axis.sideCount);
        }
        int position = axis.stackIndex;
        AxisScale scale = axis.axisSettings;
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
                top = (int) labelTop - bounds.height;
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
                    top = (int) labelTop - bounds.height;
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
            min = axis.toLogScale(axis.minBound);
        } else {
            min = axis.minBound;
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
                        double gap = androidx.fragment.app.a_2.f(dataPoints, previous, value);
                        double threshold = 0.98 * step;
                        if (gap < threshold) {
                            nextTop = labelTop;
                            break skip;
                        }
                    } else {
                        int next = index + 1;
                        if (next < dataPoints.size() && androidx.fragment.app.a_2.f(dataPoints, next, value) < 0.98 * step) {
                            nextTop = labelTop;
                            break skip;
                        }
                    }
                    int left = rect.x;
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
                                float shiftedX = labelX - measured.height / 2.0F;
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
                                    drawRotatedLabel(chart.canvas, text, new Point3(labelX, labelTop), new SizeF2(measured.width, measured.height),
                                            tickLabels.getManualValue(), tickLabels.resolveSource(), color, axis.cacheIndex);
                                    break skip;
                                }
                                float shiftedX = labelX - measured.height / 2.0F;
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
                        double gap = androidx.fragment.app.a_2.f(dataPoints, previous, value);
                        if (gap != step) {
                            nextTop = labelTop;
                            break skip;
                        }
                    } else {
                        // index is raised only to look at the next point. The loop still moves on
                        // through previous, so this never changes which point comes next.
                        index++;
                        if (index < dataPoints.size() && androidx.fragment.app.a_2.f(dataPoints, index, value) != step) {
                            nextTop = labelTop;
                            break skip;
                        }
                    }
                    int left = rect.x;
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
                                float shiftedX = labelX - measured.height / 2.0F;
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
                                drawRotatedLabel(chart.canvas, text, new Point3(labelX, labelTop), new SizeF2(measured.width, measured.height),
                                        tickLabels.getManualValue(), tickLabels.resolveSource(), color, axis.cacheIndex);
                            } else {
                                float shiftedX = labelX - measured.height / 2.0F;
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
        ShapeNode3 series = (ShapeNode3) chart.renderer.getElements().get(0);
        PointSet points = series.children;
        Color2[] colors = new Color2[points.size()];
        Color2[] paletteColors = ((ColorPalette) chart.theme.palette).colors(chart.parentIndex, points.size());
        for (int i = 0; i < points.size(); i++) {
            Cell3 cell = points.get(i);
            ShapeFormat format;
            Color2 color;
            // With variesColors, each point takes its palette colour; otherwise every point takes
            // the series colour. The colour is written into the cell's own format, so this pass
            // changes the chart model as well as filling colors.
            if (series.variesColors) {
                cell.ensureFormat();
                format = cell.format;
                color = paletteColors[i];
            } else {
                cell.ensureFormat();
                format = cell.format;
                color = series.format.getColor();
            }
            format.setColor(color);
            cell.ensureFormat();
            colors[i] = cell.format.getColor();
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
            total += Math.abs(points.entry(i).value());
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
            ArrayList categories = owner.renderer.categories;
            AxisModel axis = owner.axis;
            // When d1 returns true, the point keeps an empty label.
            boolean noLabel = oa_2.d1(cell);
            String label = "";
            if (!noLabel) {
                cell.ensureLabels();
                DataLabels dataLabels = cell.labels;
                String seriesName = series.getName();
                boolean linked = dataLabels.linkedFormat;
                boolean percentShown = dataLabels.showPercent;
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
                        boolean formatted = ((CellValueNode) categories.get(index)).formatted;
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
                boolean valueLinked = dataLabels.linkedFormat;
                boolean valuePercentShown = dataLabels.showPercent;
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
                String percentFormat = !dataLabels.linkedFormat && !"".equals(dataLabels.getFormat()) && !"General".equals(dataLabels.getFormat())
                        && !"".equals(dataLabels.getFormat()) ? dataLabels.getFormat() : "0%";
                String percentText = StringUtil.formatNumber(owner.decoration, percentage, percentFormat, owner.layoutEnabled);
                String separator = dataLabels.getSeparator();
                // Without a template, the enabled parts are joined in the fixed order series name,
                // category, value, percentage. The separator goes only after a non-empty piece.
                build: {
                    if (dataLabels.template == null) {
                        if (dataLabels.showSeriesName) {
                            label = AdjustValue.concat("", seriesName);
                        } else {
                            label = "";
                        }
                        if (dataLabels.showCategoryName) {
                            if (!"".equals(label)) {
                                label = SnackbarHelper.concat(label, separator);
                            }
                            label = SnackbarHelper.concat(label, categoryText);
                        }
                        if (dataLabels.showValue) {
                            if (!"".equals(label)) {
                                label = SnackbarHelper.concat(label, separator);
                            }
                            label = SnackbarHelper.concat(label, valueText);
                        }
                        if (dataLabels.showPercent) {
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
                                label = android.support.v4.media.a_2.k(label).append(run.getText()).toString();
                                runIndex++;
                            }
                        }
                        // A plain template substitutes only the first placeholder kind found, in
                        // the order tested. [XVALUE] takes the category text and [YVALUE] the
                        // value text. An empty template leaves the label empty.
                        String template = dataLabels.template;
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
        double depth = chart.startAngle * depthFactor / 100.0;
        double fittedHeight = (Math.cos(angle) * depth + sin) * width;
        double height = boundsHolder[0].height;
        double sin1 = Math.sin(angle);
        double depth1 = chart.startAngle * depthFactor / 100.0;
        double fittedWidth = height / (Math.cos(angle) * depth1 + sin1);
        Rect2 target = boundsHolder[0];
        int targetHeight = target.height;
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
        double depthHeight = target.width * depthFactor * chart.startAngle / 100.0;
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
}
