package app.chart2;

import androidx.activity.d0_2;

import app.chart3.CommonUtils;
import app.draw.Drawable2;
import app.text.StringUtil;
import app.graphics.IntPair;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import app.layout.ComponentLayout;
import app.layout.ConstraintContainer;
import app.layout.SeriesOptions;
import app.layout.ShapeNode3;
import app.layout.TextParser;
import app.layout.ValueFormat;
import app.text.ViewFinder;
import app.util.ValueUtils;
import id.ChartPart;

import java.util.ArrayList;

/**
 * 横軸(またはカテゴリ軸)のラベル表示・レンダリング
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {

    public static final String[] IMPRESSION_EVENTS = {"ad_impression"};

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
        int width = area.getWidth();
        int height = area.getHeight();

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
                    ValueFormat format = chart.getTrackSelector();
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
                                ValueFormat format = chart.getTrackSelector();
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
                axis.labelHeightHolder = maxHeight;
                float maxWidth = textWidth;
                axis.labelWidthHolder = maxWidth;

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
                                ValueFormat format = chart.getTrackSelector();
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
                axis.labelHeightHolder = maxHeight;
                float maxWidth = textWidth;
                axis.labelWidthHolder = maxWidth;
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
                            && ((ComponentLayout) chart.getLayout()).allowsShrink()) {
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
                        ValueFormat format = chart.getTrackSelector();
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
            axis.labelWidthHolder = textWidth;
            axis.labelHeightHolder = textHeight;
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
                        ValueFormat format = axis.getChart().getTrackSelector();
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
            axis.labelHeightHolder = textHeight;
            axis.labelWidthHolder = textWidth;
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

}
