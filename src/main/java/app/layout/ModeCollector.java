/*
 * Tallies how often each numeric value occurs among the inputs it is given, then reports the most
 * frequent value or values. lookupAt adds a caller-given weight per input and nextMatch adds 1;
 * both slice the input by the ReferenceWalker and count numbers into counts. Each new value is
 * also recorded once in keys, so that first-seen order decides ties when getResult reads both.
 * Inputs that are not numbers become a return value instead of being counted. accepts is true only
 * for strict lookups on inputs whose countHits is 10.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ModeCollector implements BreakPolicy {
    /**
     * Maps each value (autoboxed to Double) to its accumulated count.
     */
    public final HashMap counts = new HashMap();
    /**
     * Distinct values in the order they were first counted. getResult walks this list rather than
     * the map, so ties resolve by first appearance.
     */
    public final ArrayList keys = new ArrayList();
    public final boolean unknownAsNull;
    public final int maxModes;

    public ModeCollector(int maxModes, boolean unknownAsNull) {
        this.unknownAsNull = unknownAsNull;
        this.maxModes = maxModes;
    }

    @Override
    public final TextCursor lookupAt(TextCursor textCursor, ReferenceWalker referenceWalker, boolean strict, int weight) {
        TextCursor slice = textCursor.slice(referenceWalker);
        // Only code 3 is treated as a number and counted. Code 0 yields falseValue or the slice
        // itself, depending on unknownAsNull. Every other code yields falseValue when strict, else
        // ErrorValue.VALUE.
        switch (slice.countHits()) {
            case 0:
                return this.unknownAsNull ? BooleanLiteral.falseValue : slice;
            case 3:
                NumberValue numberValue = (NumberValue) slice;
                Object count = this.counts.get(numberValue.value);
                // A known value gains weight. A new value starts at weight and is appended to
                // keys. A counted input returns null.
                if (count != null) {
                    this.counts.put(numberValue.value, Integer.valueOf(((Integer) count).intValue() + weight));
                } else {
                    this.counts.put(numberValue.value, Integer.valueOf(weight));
                    ArrayList arrayList = this.keys;
                    Object valueOf = Double.valueOf(numberValue.value);
                    ListUtil.add(valueOf, arrayList);
                }
                return null;
            case 10:
                return strict ? BooleanLiteral.falseValue : ErrorValue.VALUE;
            default:
                return strict ? BooleanLiteral.falseValue : ErrorValue.VALUE;
        }
    }

    @Override
    public final boolean accepts(TextCursor textCursor, boolean strict) {
        return strict && textCursor.countHits() == 10;
    }

    @Override
    public final TextCursor getResult() {
        // When nothing has been counted, the result is NOT_AVAILABLE.
        if (this.counts.size() == 0) {
            return ErrorValue.NOT_AVAILABLE;
        }
        // With maxModes below 2 a single mode is returned: the first key to reach a strictly
        // higher count wins. For inputs 3,5,3,5 at weight 1 both counts end at 2, and 3 is chosen.
        if (this.maxModes < 2) {
            double mode = 0.0d;
            int best = 0;
            Iterator iterator = this.keys.iterator();
            while (iterator.hasNext()) {
                Double key = (Double) iterator.next();
                int intValue = ((Integer) this.counts.get(key)).intValue();
                if (intValue > best) {
                    mode = key.doubleValue();
                } else {
                    intValue = best;
                }
                best = intValue;
            }
            // A best count under 2 means no value repeated, which also gives NOT_AVAILABLE. With
            // weights, one input of weight 2 is enough.
            return best < 2 ? ErrorValue.NOT_AVAILABLE : new NumberValue(mode);
        }
        // Otherwise this collects up to maxModes values tied at the highest count, in keys order.
        double[] modes = new double[this.maxModes];
        int modeCount = 0;
        int best = 0;
        Iterator iterator = this.keys.iterator();
        while (iterator.hasNext()) {
            Double key = (Double) iterator.next();
            int intValue = ((Integer) this.counts.get(key)).intValue();
            // A higher count discards the earlier ties and restarts the list. For example, keys
            // 1,2,4 with counts 2,2,3 end with modes[0] = 4 and modeCount 1.
            if (intValue > best) {
                modeCount = 1;
                best = intValue;
                modes[0] = key.doubleValue();
            } else if (intValue == best && modeCount < this.maxModes) {
                modes[modeCount] = key.doubleValue();
                modeCount++;
            }
        }
        if (best < 2) {
            return ErrorValue.NOT_AVAILABLE;
        }
        // Several modes come back as a one-column ArrayGrid with one row per mode, in keys order;
        // a single mode comes back as a plain NumberValue.
        if (modeCount > 1) {
            TextCursor[][] rows = new TextCursor[modeCount][];
            for (int i = 0; i < modeCount; i++) {
                rows[i] = new TextCursor[1];
                rows[i][0] = new NumberValue(modes[i]);
            }
            return new ArrayGrid(rows);
        }
        return new NumberValue(modes[0]);
    }

    @Override
    public final TextCursor nextMatch(ReferenceWalker referenceWalker, TextCursor textCursor, boolean strict) {
        TextCursor slice = textCursor.slice(referenceWalker);
        switch (slice.countHits()) {
            case 0:
                return this.unknownAsNull ? BooleanLiteral.falseValue : slice;
            case 3:
                NumberValue numberValue = (NumberValue) slice;
                Object count = this.counts.get(numberValue.value);
                if (count != null) {
                    // Same tally as lookupAt, with a fixed weight of 1.
                    this.counts.put(numberValue.value, Integer.valueOf(((Integer) count).intValue() + 1));
                } else {
                    this.counts.put(numberValue.value, 1);
                    ArrayList arrayList = this.keys;
                    Object valueOf = Double.valueOf(numberValue.value);
                    ListUtil.add(valueOf, arrayList);
                }
                return null;
            case 10:
                return strict ? BooleanLiteral.falseValue : ErrorValue.VALUE;
            default:
                return strict ? BooleanLiteral.falseValue : ErrorValue.VALUE;
        }
    }
}
