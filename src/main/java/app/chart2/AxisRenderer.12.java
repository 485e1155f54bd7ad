package app.chart2;

import androidx.appcompat.widget.a_2;
import com.google.android.gms.internal.ads.gk1;

import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.Cell3;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import app.layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.FlexLayout;
import app.layout.ItemList6;
import app.layout.Offset2;
import app.layout.RecordList3;
import app.layout.SeriesOptions;
import app.layout.StyleFlags;
import app.layout.TextParser;
import chart.ChartPart;
import convert.NumberUtil;
import app.text.StringUtil;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import graphics.Drawable2;
import app.text.ViewFinder;
import app.text.FontTypes;

import java.util.ArrayList;

/**
 * Draws axis tick labels for value-spaced and category axes, plus the extra rows of multi-level
 * categories.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {

    public static void layoutText(AbstractCanvas canvas, AxisModel axisModel, boolean reverse, float offset, Rect2 area, int catIndex, boolean skipEmpty) {
        // An empty area draws nothing, not even the extra category rows.
        if (ChartConstants.isEmptyRect(area)) {
            return;
        }
        int axisType = axisModel.axisType;
        int chartType = axisModel.orientation;
        ConstraintContainer chart = axisModel.chart;
        SeriesOptions series = axisModel.seriesOptions;
        if (axisType == 2) {
            // Labels placed by their value along the axis.
            ArrayList dateValues = axisModel.values;
            float gap = series.getDateLabelGap();
            int position = axisModel.labelPosition;
            // labelOffset widens the gap only while labels are shown.
            if (position != 0) {
                gap += (float) axisModel.labelOffset;
            }
            float anchorY;
            float labelY;
            // Position 1 puts labels below the area and 2 above it. For 2 the label top sits
            // labelHeight above the anchor. Position 3 follows offset on the side chosen by
            // reverse. Other values leave both at 0.
            if (position == 1) {
                labelY = area.top + area.height + gap;
                anchorY = labelY;
            } else if (position == 2) {
                anchorY = area.top - gap;
                labelY = anchorY - axisModel.labelHeight;
            } else if (position != 3) {
                anchorY = 0.0F;
                labelY = 0.0F;
            } else if (!reverse) {
                anchorY = offset + gap;
                labelY = anchorY;
            } else {
                anchorY = offset - gap;
                labelY = anchorY - axisModel.labelHeight;
            }
            ArrayList[] itemSets;
            ArrayList items;
            if (chartType == 0) {
                ItemList6 itemList = chart.data;
                items = itemList.xCategories;
                itemSets = itemList.xCategoryLevels;
            } else {
                ItemList6 itemList = chart.data;
                items = itemList.yCategories;
                itemSets = itemList.yCategoryLevels;
            }
            // When category levels or category text exist, the first category's text is the format
            // code for every value. Otherwise the axis formats the value itself.
            boolean hasStackLabels = series.useCategoryText && items.size() > 0;
            boolean formatted = itemSets != null && itemSets.length > 0 && items.size() > 0 || hasStackLabels;
            int maximum = (int) axisModel.maximum;
            int majorUnit = (int) axisModel.majorUnit;
            int minimum = axisModel.minimum;
            float steps;
            // Labels on ticks use the stepIndex count, with 0 clamped to 1 before it divides the
            // width. Centred or between labels get one extra slot. If stepIndex gives 4 over width
            // 400, step is 100 on ticks and 80 otherwise.
            if (!chart.options.centerLabels && !chart.betweenCategories) {
                float count = stepIndex(minimum, maximum, majorUnit, chart.date1904);
                if (count == 0.0F) {
                    count = 1.0F;
                }
                steps = axisModel.extraHalfStep ? count + 0.5F : count;
            } else {
                steps = stepIndex(minimum, maximum, majorUnit, chart.date1904) + 1;
            }
            double step = (double) area.width / steps;
            SizeF2 itemSize = new SizeF2(axisModel.labelWidth, axisModel.labelHeight);
            for (int index = 0; index < dateValues.size(); index++) {
                // x is the value's step index times the slot width. The half-step shift below
                // centres the label in its slot.
                float x = (float) (stepIndex(minimum, NumberUtil.toInt(axisModel.values.get(index)), majorUnit, chart.date1904) * step);
                if (axisModel.crossBetween || chart.betweenCategories) {
                    x += (float) (step / 2.0);
                }
                // Reversed axes measure x back from the right edge.
                float labelX = axisModel.reversed ? area.left + area.width - x : area.left + x;
                // labelInterval must be non-zero whenever labels are shown, or the modulo throws.
                // It is only evaluated when labelPosition is not 0.
                if (axisModel.labelPosition != 0 && index % axisModel.labelInterval == 0) {
                    Color2 defaultColor = series.getColor();
                    Color2 labelColor;
                    String labelText;
                    if (!formatted) {
                        labelText = formatValue(axisModel, axisModel.values.get(index));
                        labelColor = StringUtil.resolveColor(axisModel.values.get(index), series.formatCode, defaultColor);
                    } else {
                        String format = ((CellValueNode) items.get(0)).text;
                        boolean hidden = ((CellValueNode) items.get(0)).hidden;
                        labelText = StringUtil.format(chart.formatter, axisModel.values.get(index), format, chart.date1904);
                        labelColor = StringUtil.resolveColor(axisModel.values.get(index), format, defaultColor);
                    }
                    float labelHeight = axisModel.labelHeight;
                    // Rotation 0 draws a box at labelY with height capped at labelHeight. ±90
                    // starts from the unwrapped line height. Other angles are drawn about the
                    // anchor point instead of a box.
                    if (series.getRotation() == 0) {
                        float height = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1, series.getWrapMode()).height;
                        if (!(height < axisModel.labelHeight)) {
                            height = labelHeight;
                        }
                        float width = axisModel.labelWidth;
                        Rect3 box = new Rect3(labelX - width / 2.0F, labelY, width, height);
                        positionAxisTitle(axisModel, labelText, box);
                        Rect2 bounds = Rect2.from(box);
                        int rotation = series.getRotation();
                        Font font = series.getFont();
                        drawRotatedTextBox(canvas, new Rect3(bounds.left, bounds.top, bounds.width, bounds.height), labelText, rotation, font, labelColor, 1);
                    } else if (series.getRotation() != 90 && series.getRotation() != -90) {
                        drawRotatedLabel(canvas, labelText, new Point3(labelX, anchorY), new SizeF2(axisModel.labelWidth, labelHeight), series.getRotation(), series.getFont(), labelColor, axisModel.labelAlignment);
                    } else {
                        IntPair wrappedSize = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1, series.getWrapMode());
                        int lineHeight = ViewFinder.measureLabelUnwrapped(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1).height;
                        float height = lineHeight;
                        // Below labelHeight, the wrapped height replaces the single-line height
                        // only when it is not smaller. Otherwise the height is capped at
                        // labelHeight.
                        if (height < axisModel.labelHeight) {
                            int wrappedHeight = wrappedSize.height;
                            if (lineHeight <= wrappedHeight) {
                                height = wrappedHeight;
                            }
                        } else {
                            height = labelHeight;
                        }
                        float width = axisModel.labelWidth;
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
        if (axisModel.labelPosition != 0) {
            gap = series.getLabelGap() + 0.0F;
        } else {
            gap = 0.0F;
        }
        int position = axisModel.labelPosition;
        // anchor is 0 where labels hang above their anchor line and 9 where they hang below it.
        // The same value goes to the extra rows.
        int anchor;
        float anchorY;
        float labelY;
        if (position != 1) {
            if (position == 2) {
                anchorY = area.top - gap;
                labelY = anchorY - axisModel.labelHeight;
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
                labelY = anchorY - axisModel.labelHeight;
                anchor = 0;
            }
        } else {
            anchorY = area.top + area.height + gap;
            labelY = anchorY;
            anchor = 9;
        }
        ArrayList items;
        ArrayList[] itemSets;
        if (chartType == 0) {
            ItemList6 itemList = chart.data;
            items = itemList.xCategories;
            itemSets = itemList.xCategoryLevels;
        } else {
            ItemList6 itemList = chart.data;
            items = itemList.yCategories;
            itemSets = itemList.yCategoryLevels;
        }
        boolean hasStackLabels = series.useCategoryText && items.size() > 0;
        boolean formatted = itemSets != null && itemSets.length > 0 && items.size() > 0 || hasStackLabels;
        // The axis maximum, truncated to int, replaces the caller's category count.
        if (axisModel.useMaximumCount) {
            catIndex = (int) axisModel.maximum;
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
            if (axisModel.extraHalfStep) {
                steps += 0.5F;
            }
        } else {
            steps = catIndex;
        }
        double step = (double) area.width / steps;
        SizeF2 itemSize = new SizeF2(axisModel.categoryWidth, axisModel.labelHeight);
        // Chart type 75 lists categories in the order returned by getSorted on the first series'
        // values. dataIndex maps slot i back to that category's original index.
        ArrayList order = chart.chartType == 75 ? chart.data.getSeries(0).values.getSorted() : null;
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
            if (!axisModel.reversed) {
                double end = area.left + rightEdge;
                cellLeft = (float) (end - step);
                centerX = (float) (end - step / 2.0);
            } else {
                double start = area.left + area.width - rightEdge;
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
            if (axisModel.labelPosition != 0 && i % axisModel.labelInterval == 0 && i < axisModel.values.size()) {
                Color2 defaultColor = series.getColor();
                Color2 labelColor;
                String labelText;
                if (!formatted) {
                    labelText = formatValue(axisModel, axisModel.values.get(dataIndex));
                    labelColor = StringUtil.resolveColor(axisModel.values.get(dataIndex), series.formatCode, defaultColor);
                } else {
                    String format;
                    if (i < items.size()) {
                        format = ((CellValueNode) items.get(dataIndex)).text;
                    } else {
                        format = "";
                    }
                    if (i < items.size()) {
                        boolean hidden = ((CellValueNode) items.get(dataIndex)).hidden;
                    }
                    labelText = StringUtil.format(chart.formatter, axisModel.values.get(dataIndex), format, chart.date1904);
                    labelColor = StringUtil.resolveColor(axisModel.values.get(dataIndex), format, defaultColor);
                }
                float labelHeight = axisModel.labelHeight;
                float height = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), itemSize, 1, 1, series.getWrapMode()).height;
                if (!(height < axisModel.labelHeight)) {
                    height = labelHeight;
                }
                // This equals the slot centre in both directions, so the box of width
                // categoryWidth is centred on the slot.
                double boxCenter = step / 2.0 + cellLeft;
                float width = axisModel.categoryWidth;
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
                        float left = box.left;
                        float boxWidth = box.width;
                        float top = box.top;
                        float boxHeight = box.height;
                        box = new Rect3(-boxHeight / 2.0F, -boxWidth / 2.0F, boxHeight, boxWidth);
                        canvas.translate(boxWidth / 2.0F + left, boxHeight / 2.0F + top);
                        canvas.rotate(-series.getRotation());
                    }
                    RecordList3 paragraphs = new RecordList3(2);
                    ChartConstants.appendRuns(runs, paragraphs, series.getFont(), series.getColor(), new StyleFlags());
                    Offset2 insets = new Offset2();
                    insets.horizontal = ViewFinder.toPixels(1);
                    insets.vertical = ViewFinder.toPixels(1);
                    new FlexLayout(box, insets, paragraphs, series.getFont(), rightToLeft).draw(canvas, chart.renderContext);
                    canvas.restore();
                } else if (series.getWrapMode() != 0) {
                    IntPair textSize = ViewFinder.measureLabel(canvas, labelText, series.getRotation(), series.getFont(), box.getSize(), 1, 1, series.getWrapMode());
                    Font font = series.getFont();
                    float textWidth = textSize.width;
                    float textHeight = textSize.height;
                    int wrapMode = series.getWrapMode();
                    int alignment = series.alignment;
                    ViewFinder.drawWrappedText(canvas, labelText, font, labelColor, centerX - textWidth / 2.0F, labelY, textWidth, textHeight, wrapMode, alignment);
                } else if (series.getRotation() != 0 && series.getRotation() != 90 && series.getRotation() != -90) {
                    if (runs.size() == 0) {
                        drawRotatedLabel(chart.canvas, labelText, new Point3(centerX, anchorY), new SizeF2(axisModel.categoryWidth, height), series.getRotation(), series.getFont(), labelColor, axisModel.labelAlignment);
                    } else {
                        drawRotatedRichLabel(chart.canvas, labelText, new Point3(centerX, anchorY), new SizeF2(axisModel.categoryWidth, height), series.getRotation(), series.getFont(), labelColor, axisModel.labelAlignment, series);
                    }
                } else if (series.getRotation() != 90 && series.getRotation() != -90) {
                    Rect3 bounds = new Rect3(box.left, box.top, box.width, box.height);
                    // When the box is shorter than one font line, the text is measured unwrapped
                    // up to width 10000. The box takes the measured width and height, rounded up,
                    // only if the text is wider than the box.
                    if (bounds.height < series.getFont().getHeight()) {
                        TextOptions options = new TextOptions(TextOptions.defaults());
                        options.flags |= 0x800;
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
                            float left = bounds.left;
                            float stepWidth = (float) step;
                            bounds.left = a_2.i(stepWidth, boundsWidth, 2.0F, left);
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
                    if (chart.target.kind == 2 && (fitted.width == 0.0F || fitted.height == 0.0F)) {
                        fitted = new SizeF2(textSize.height, series.getFont().getHeight());
                    }
                    float textWidth;
                    float textHeight;
                    Rect3 bounds = new Rect3((float) (boxCenter - (textWidth = textSize.width) / 2.0F), labelY, textWidth, textHeight = textSize.height);
                    float top;
                    if (axisModel.labelPosition == 2) {
                        float shifted = bounds.top = anchorY - textHeight;
                        top = gk1.g(textHeight, fitted.width, 2.0F, shifted);
                    } else {
                        float currentTop = bounds.top;
                        top = a_2.i(textHeight, fitted.width, 2.0F, currentTop);
                    }
                    bounds.top = top;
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
        if (itemSets != null && (itemSets.length > 0 && items.size() > 0 && axisModel.labelPosition != 0)) {
            float rowsOffset = (itemSets.length + 1) * gap;
            CellValueNode first = (CellValueNode) itemSets[0].get(0);
            String firstText = StringUtil.format(chart.formatter, first.value, first.text, chart.date1904);
            IntPair firstSize = ViewFinder.measureText(chart.canvas, firstText, 0, series.getFont(), area.getSize(), series.getWrapMode());
            int rowPosition = axisModel.labelPosition;
            boolean isDateAxis;
            if (rowPosition == 1) {
                offset = area.top + area.height;
                labelY = rowsOffset + offset + axisModel.tableOffset;
                isDateAxis = false;
            } else if (rowPosition == 2) {
                offset = area.top;
                labelY = offset - rowsOffset - axisModel.tableOffset;
                isDateAxis = true;
            } else if (rowPosition == 3) {
                if (reverse) {
                    labelY = offset - rowsOffset - axisModel.tableOffset + firstSize.height;
                    isDateAxis = true;
                } else {
                    labelY = offset + rowsOffset + axisModel.tableOffset - firstSize.height;
                    isDateAxis = false;
                }
            } else {
                offset = 0.0F;
                isDateAxis = true;
            }
            // Rows start from the left edge, or from the right edge when the axis is reversed.
            drawRowCells(canvas, itemSets, !axisModel.reversed ? area.left : area.left + area.width, labelY, gap, isDateAxis, axisModel, step, series, anchor, offset, area, skipEmpty);
        }
    }
}
