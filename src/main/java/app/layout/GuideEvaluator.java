/*
 * Evaluates shape guide formulas of the form "operator operand ...", where an operand is a number,
 * a name from a guide map, or the frame's width or height. evaluateFormula splits the formula on
 * spaces, maps the first token to a case by its index in OPERATOR_NAMES, and resolves each operand
 * with resolveValue, which turns w and h into frame extents in EMU. copyFrom deep-copies another
 * evaluator's guide values and guide list. The getters create these on first use, with the guide
 * list bound to this frame.
 */
package app.layout;

import app.chart3.ChartHelper;
import app.lookup.EnumMaps;
import app.pdf.render.DisplayInfo;
import app.text.StringUtil;
import app.util.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GuideEvaluator extends Formula {
    /**
     * Each name's position is its case number in evaluateFormula, so reordering or inserting names
     * changes which operation runs; an index that matches no case yields 0.
     */
    public static final EnumMaps OPERATOR_NAMES = new EnumMaps("*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");
    public final DrawingShape2 frame;
    public String description;
    public GuideList guideList;
    public ValueList guideValues;

    @Override
    public final boolean isFixed() {
        return true;
    }

    public GuideEvaluator(DrawingShape2 frame) {
        super(0);
        this.frame = frame;
    }

    @Override
    public final void copyFrom(Formula other) {
        super.copyFrom(other);
        // other must be a GuideEvaluator, or the cast throws ClassCastException.
        GuideEvaluator obj = (GuideEvaluator) other;
        // Each entry is rebuilt with the same key and formula, so the two lists share no
        // BorderEntry. When other has no guide values, this evaluator keeps its own unchanged.
        if (obj.guideValues != null) {
            this.guideValues = new ValueList(0);
            for (BorderEntry entry : (Iterable<BorderEntry>) obj.guideValues) {
                this.guideValues.addItem(new BorderEntry(entry.key, entry.formula));
            }
        }
        if (obj.guideList != null) {
            (this.guideList = new GuideList(this.frame)).clear();
            ItemList5 guideList = this.guideList;
            ItemList5 objGuideList = obj.guideList;
            Iterator<RecordCollector> guideItemIter = objGuideList.iterator();
            while (guideItemIter.hasNext()) {
                RecordCollector objGuideItem = guideItemIter.next();
                RecordCollector guideItem = new RecordCollector();
                guideItem.maxIterations = objGuideItem.maxIterations;
                guideItem.dirty = objGuideItem.dirty;
                guideItem.lastUpdate = objGuideItem.lastUpdate;
                guideItem.lastSave = objGuideItem.lastSave;
                guideItem.enabled = objGuideItem.enabled;
                if (objGuideItem.records != null) {
                    Iterator<SizedBuffer> recordIter = objGuideItem.records.iterator();
                    while (recordIter.hasNext()) {
                        SizedBuffer objGuideRecord = recordIter.next();
                        // Each record is rebuilt with the source's type as its size, and each
                        // point gets a new ObjectPair whose first and second are assigned from the
                        // source pair.
                        int size = objGuideRecord.type;
                        SizedBuffer guideRecord = new SizedBuffer(size);
                        ArrayList<ObjectPair> points = guideRecord.buffer.items;
                        Iterator<ObjectPair> pointIter = objGuideRecord.buffer.iterator();
                        while (pointIter.hasNext()) {
                            ObjectPair objPoint = pointIter.next();
                            ObjectPair point = new ObjectPair();
                            point.first = objPoint.first;
                            point.second = objPoint.second;
                            ListUtil.addTo(point, points);
                            points.size();
                        }
                        ListUtil.addTo(guideRecord, guideItem.records.items);
                        guideItem.records.items.size();
                    }
                }
                ListUtil.addTo(guideItem, guideList.items);
                guideList.items.size();
            }
        }
    }

    public final ValueList getGuideValues() {
        if (this.guideValues == null) {
            this.guideValues = new ValueList(0);
        }
        return this.guideValues;
    }

    public final GuideList getGuideList() {
        if (this.guideList == null) {
            this.guideList = new GuideList(this.frame);
        }
        return this.guideList;
    }

    public final double evaluateFormula(BorderEntry formulaItem, HashMap guides) {
        String formula = formulaItem.formula;
        if (formula == null) {
            return 0.0;
        }
        String[] tokens = StringUtil.split(formula, new char[]{' '});
        int opIndex = OPERATOR_NAMES.indexOf(tokens[0]);

        switch (opIndex) {
            case 0:
                // */
                return (resolveValue(tokens[1], guides) * resolveValue(tokens[2], guides)) / resolveValue(tokens[3], guides);
            case 1:
                // +-
                return (resolveValue(tokens[1], guides) + resolveValue(tokens[2], guides)) - resolveValue(tokens[3], guides);
            case 2:
                // +/
                return (resolveValue(tokens[1], guides) + resolveValue(tokens[2], guides)) / resolveValue(tokens[3], guides);
            case 3:
                // ?:
                double condition = resolveValue(tokens[1], guides);
                double trueVal = resolveValue(tokens[2], guides);
                double falseVal = resolveValue(tokens[3], guides);
                return condition > 0.0 ? trueVal : falseVal;
            case 4:
                // abs
                return Math.abs(resolveValue(tokens[1], guides));
            case 5:
                // at2, angle in 60000ths of a degree
                double atan2Denom = resolveValue(tokens[1], guides);
                double atan2Num = resolveValue(tokens[2], guides);
                // Equal positive operands give 45 degrees, which is 2,700,000.
                return (Math.atan2(atan2Num, atan2Denom) * 180.0) / Math.PI * 60000.0;
            case 6:
                // cat2
                double cos2A = resolveValue(tokens[1], guides);
                double cos2B = resolveValue(tokens[2], guides);
                double cos2C = resolveValue(tokens[3], guides);
                return Math.cos(Math.atan2(cos2C, cos2B)) * cos2A;
            case 7:
                // cos
                double cosVal = resolveValue(tokens[1], guides);
                double cosAngle = resolveValue(tokens[2], guides);
                // The angle is in 60000ths of a degree and is converted to radians before
                // Math.cos. The same applies to sin and tan below.
                return Math.cos(cosAngle / 60000.0 * Math.PI / 180.0) * cosVal;
            case 8:
                // max
                double maxA = resolveValue(tokens[1], guides);
                double maxB = resolveValue(tokens[2], guides);
                return Math.max(maxA, maxB);
            case 9:
                // min
                double minA = resolveValue(tokens[1], guides);
                double minB = resolveValue(tokens[2], guides);
                return Math.min(minA, minB);
            case 10:
                // mod
                double modA = resolveValue(tokens[1], guides);
                double modB = resolveValue(tokens[2], guides);
                double modC = resolveValue(tokens[3], guides);
                return Math.sqrt(modC * modC + (modB * modB + modA * modA));
            case 11:
                // pin (clamp to range)
                double pinLow = resolveValue(tokens[1], guides);
                double pinVal = resolveValue(tokens[2], guides);
                double pinHigh = resolveValue(tokens[3], guides);
                if (!(pinVal < pinLow)) {
                    return pinVal > pinHigh ? pinHigh : pinVal;
                }
                return pinLow;
            case 12:
                // sat2
                double sat2Denom = resolveValue(tokens[1], guides);
                double sat2Num = resolveValue(tokens[2], guides);
                double sat2C = resolveValue(tokens[3], guides);
                return Math.sin(Math.atan2(sat2C, sat2Num)) * sat2Denom;
            case 13:
                // sin
                double sinVal = resolveValue(tokens[1], guides);
                double sinAngle = resolveValue(tokens[2], guides);
                return Math.sin(sinAngle / 60000.0 * Math.PI / 180.0) * sinVal;
            case 14:
                // sqrt
                double sqrtVal = resolveValue(tokens[1], guides);
                return Math.sqrt(sqrtVal);
            case 15:
                // tan
                double tanA = resolveValue(tokens[1], guides);
                double tanAngle = resolveValue(tokens[2], guides);
                return Math.tan(tanAngle / 60000.0 * Math.PI / 180.0) * tanA;
            case 16:
                // val (get value)
                if (ChartHelper.isValidNumber(tokens[1])) {
                    return FontUtil.parseLength(tokens[1]);
                }
                if (guides.get(tokens[1]) != null) {
                    // Values in the guide map must be Double; any other type throws
                    // ClassCastException at the cast.
                    return (Double) guides.get(tokens[1]);
                }
                DrawingShape2 frame = this.frame;
                int length;
                if ("w".equals(tokens[1])) {
                    if (frame.isRotatedSideways()) {
                        length = frame.getExtent(false);
                    } else {
                        length = frame.getExtent(true);
                    }
                } else if ("h".equals(tokens[1])) {
                    if (frame.isRotatedSideways()) {
                        length = frame.getExtent(true);
                    } else {
                        length = frame.getExtent(false);
                    }
                } else {
                    length = Math.min(frame.getExtent(true), frame.getExtent(false));
                }
                // pixels to points, then points to EMU
                return (double) length / (int) DisplayInfo.getDpi() * 72.0 * 12700.0;
            default:
                return 0.0;
        }
    }

    /**
     * Unlike val, w and h are checked before the guide map, so guides cannot override them. They
     * give the frame's extents in EMU, swapped when it is rotated sideways, as val does. Unmatched
     * tokens go to parseLength.
     */
    public final double resolveValue(String token, HashMap guides) {
        DrawingShape2 frame = this.frame;
        if ("w".equals(token)) {
            return (double) frame.getExtent(!frame.isRotatedSideways()) / (int) DisplayInfo.getDpi() * 72.0 * 12700.0;
        }
        if ("h".equals(token)) {
            return (double) frame.getExtent(frame.isRotatedSideways()) / (int) DisplayInfo.getDpi() * 72.0 * 12700.0;
        }
        // A key mapped to null counts as absent and falls through to parseLength.
        if (guides.get(token) != null) {
            return (Double) guides.get(token);
        }
        return FontUtil.parseLength(token);
    }

    @Override
    public final boolean isCustom() {
        return true;
    }
}
