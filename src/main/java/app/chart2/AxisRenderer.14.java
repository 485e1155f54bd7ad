package app.chart2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.activity.d0_2;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.zi;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import app.ads.Context2;
import app.asn1.Asn1Object;
import app.asn1.ObjectId;
import app.baseoids.BaseHashOids;
import app.draw.Drawable2;
import app.format.FormatLocale;
import app.geometry.RectConversions;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Paint2;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.hash.HashFunction;
import app.hashes.Sha1Hash;
import app.hashes.Sha224Hash;
import app.hashes.Sha256Hash;
import app.hashes.Sha384Hash;
import app.hashes.Sha512Hash;
import app.hashoids.HashOids;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.CalendarSystem;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import app.layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.FillFormat;
import app.layout.FillSpec;
import app.layout.HitTester;
import app.layout.ItemList6;
import app.layout.LabelCalculator;
import app.layout.LayoutNode;
import app.layout.NodeList;
import app.layout.SeriesOptions;
import app.layout.ShapeNode;
import app.layout.TextBoxOptions;
import app.layout.Input;
import app.layout.TextLayout;
import app.layout.TextParser;
import app.layout.TextWrapper;
import app.util.ListUtil;
import app.parts.ChartPart;
import app.pdf.render.ValueHolder;
import app.pkix.AlgorithmId;
import app.text.StringUtil;
import app.text.ViewFinder;

public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final int[] photoSrcAttrs = {R.attr.photo_src};

    public static final ValueHolder conditionFalse = new ValueHolder(5, "CONDITION_FALSE");

    public static final AxisRenderer instance = new AxisRenderer();

    public static void drawRowCells(AbstractCanvas canvas, ArrayList[] cells, float startY, float gapY, float originX, boolean reversed, AxisModel chart, double scale, SeriesOptions series, int displayMode, float tickLen, Rect2 bounds, boolean transformed) {
        ConstraintContainer c = series.owner.chart;

        for (int level = 0; level < cells.length; ++level) {
            ArrayList cellGroup = cells[level];
            SizeF2 cellSize = new SizeF2(0.0F, 0.0F);
            if (transformed) {
                // An empty level divides by zero here. Float division yields infinity, not an
                // exception.
                cellSize.height = (float) bounds.height / (float) cellGroup.size();
                cellSize.width = 0.5F * (float) bounds.width;
            } else {
                cellSize.width = (float) bounds.width / (float) cellGroup.size();
                cellSize.height = 0.5F * (float) bounds.height;
            }

            IntPair maxSize = measureLabelSet(canvas, cellGroup, 0, series, cellSize, scale);
            float x = startY;

            for (int i = 0; i < cellGroup.size(); ++i) {
                CellValueNode tempCell = (CellValueNode) cellGroup.get(i);
                String labelText = StringUtil.formatLabel(c.decoration, tempCell.value, tempCell.text, c.layoutEnabled);
                float width = (float) ((double) countLeafNodes(tempCell) * scale);
                // When clipped, cells run leftwards: each cell ends at x and x decreases.
                float left = !chart.clipped ? x : x - width;
                float top = reversed ? gapY : gapY - maxSize.height;
                float height = maxSize.height;
                float boxWidth;
                // Labels wider than their cell get the full cell width and are re-centred.
                if (width < ViewFinder.measureTextWidth(series.resolveSource(), canvas, labelText, true)) {
                    boxWidth = cellSize.width;
                    left = androidx.appcompat.widget.a_2.i(boxWidth, width, 2.0F, left);
                } else {
                    boxWidth = width;
                }

                Rect3 labelRect = new Rect3(Math.round(left), Math.round(top), Math.round(boxWidth), Math.round(height));
                Font textFont = series.resolveSource();
                Color2 textColor = series.resolveOptions();
                drawRotatedTextBox(canvas, labelRect, labelText, 0, textFont, textColor, displayMode);
                LabelCalculator labelCalc = chart.labelCalc;
                labelCalc.addRectangle(x, tickLen, x, gapY);
                // When maxTicks is 2, only the boundaries between top-level cells are drawn,
                // without inner ticks at child boundaries.
                if (chart.maxTicks != 2) {
                    float tickEnd = reversed ? originX + maxSize.height + gapY : gapY - (originX + maxSize.height);
                    float childX = x;

                    NodeList children = tempCell.children;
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
                gapY = originX + maxSize.height + gapY;
            } else {
                gapY -= originX + maxSize.height;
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
                LabelCalculator labelCalc = chart.labelCalc;
                CellValueNode tempCell = (CellValueNode) cellGroup.get(i);
                float height = (float) ((double) countLeafNodes(tempCell) * scale);
                String labelText = StringUtil.formatLabel(c.decoration, tempCell.value, tempCell.text, c.layoutEnabled);
                Object renderer = chart.chart.renderer;
                Font textFont = series.resolveSource();
                SizeF2 cellSize = new SizeF2(bounds.getSize().width, height);
                maxSize = ViewFinder.measureRotatedText(renderer, labelText, 90, textFont, cellSize, 1, 1, series.getStyle());
                float left = reversed ? tickLen : tickLen - maxSize.width;
                // When not clipped, cells stack downwards from y, so the centre is half a cell
                // below y in value terms.
                float center = !chart.clipped ? y - height / 2.0F : height / 2.0F + y;

                Rect2 labelRect = new Rect2(Math.round(left), Math.round(center - (float) (maxSize.height / 2)), Math.round((float) maxSize.width), Math.round((float) maxSize.height));
                Font source = series.resolveSource();
                Color2 style = series.resolveOptions();
                renderWithoutContext(canvas, labelRect, labelText, 90, source, style, 1, 9);
                // Marks the starting edge of each cell in this level.
                labelCalc.addRectangle(originX, y, tickLen, y);
                if (chart.maxTicks != 2) {
                    float tickEnd = reversed ? paddingY + (float) maxSize.width + tickLen : tickLen - (paddingY + (float) maxSize.width);
                    float childY = y;

                    NodeList children = tempCell.children;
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
                tickLen = tickLen + (float) maxSize.width + paddingY;
            } else {
                tickLen = tickLen - (float) maxSize.width - paddingY;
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
                FillFormat fill = ca.fill;
                Paint2 dpp = ListUtil.createClipPaint(fill, dest, false);

                try {
                    g.fillRectangle(dpp, outer);
                } finally {
                    // The paint is disposed even if the fill throws.
                    dpp.dispose();
                }

                HitTester hitTester = ca.hitTester;
                if (hitTester.hasFileType()) {
                    // The border is drawn after the fill so that the fill does not cover it.
                    g.drawRectPath(zi.s0(hitTester), null, outer.x, outer.y, outer.width, outer.height);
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
            ItemList6 items = container.items;
            labels = items.tags;
            enabled = container.items.needsRecalc;
        } else {
            ItemList6 items = container.items;
            labels = items.extras;
            enabled = container.items.labelSpan;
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

    public static void drawTextBox(ShapeNode parentShape, TextBoxOptions options) {
        // Boxes with no text or hidden boxes draw nothing, not even their fill.
        if (options.length != 0 && options.visible) {
            AbstractCanvas canvas = parentShape.canvas;
            Input shape = options.shape;
            shape.layout();
            Rect2 bounds = shape.bounds;
            Rect3 absBounds = RectConversions.toRect3(bounds);
            Paint2 clipPaint = ListUtil.createClipPaint(shape.fill, absBounds, false);

            try {
                canvas.fillRectangle(clipPaint, bounds);
            } finally {
                clipPaint.dispose();
            }

            HitTester hitTester = shape.hitTester;
            if (hitTester.hasFileType()) {
                canvas.drawRectPath(zi.s0(hitTester), null, bounds.x, bounds.y, bounds.width, bounds.height);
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
            int sameRange = DataAxis.firstValue == DataAxis.lastValue ? 1 : 0;
            // Sizing changes only when primaryPadding is negative.
            if (container.primaryPadding < 0) {
                // When the top axis spans a single value, both anchors get 3 tick digits and
                // become unfixed.
                if (sameRange != 0) {
                    container.leftAnchor.tickDigitsField = 3;
                    container.edgeAnchor.tickDigitsField = 3;
                    container.leftAnchor.fixed = false;
                    container.edgeAnchor.fixed = false;
                } else {
                    AxisModel ValueAxis = container.leftAnchor;
                    // Otherwise, both anchors move to 3 digits only from 1 digit or when the top
                    // axis is unclipped. The fixed flags are left alone.
                    if (ValueAxis.tickDigitsField == 1 ||
                            !DataAxis.clipped) {
                        ValueAxis.tickDigitsField = 3;
                        container.edgeAnchor.tickDigitsField = 3;
                    }
                }
            }

        }
    }

    public static void applyPaddingInsets(ConstraintContainer container, Rect2[] x1, TextLayout result) {
        if (x1[0].width > 0 && x1[0].height > 0) {
            int type = container.type;
            if (type == 45 || type == 48) {
                if (container.guide.enabled) {
                    Rect2 innerSize = x1[0];
                    // Mutates x1[0] in place: a fixed 4 on each side, 8 in total per dimension.
                    innerSize.x += 4;
                    innerSize.y += 4;
                    innerSize.width -= 8;
                    innerSize.height -= 8;
                    if (result.hasActiveChild()) {
                        FillSpec innerShape = result.fillSpec;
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
                // NumberFormat yields a Long only for whole values that fit in a long, and the
                // cast relies on that. Parsing also stops at the first character it cannot use, so
                // "12abc" gives 12.
                return (Long) number;
            }
        } catch (ParseException e) {
            // ParseException is rethrown as NumberFormatException, so both branches fail with the
            // same exception type.
            throw new NumberFormatException(d0_2.h("Failed to parse string[]", str, " into a number"));
        }
    }

}
