/*
 * Collects the doubles pushed through the operator callbacks into a growable array. It reports no
 * match and no result, and each append method returns null.
 */
package app.layout;

import java.util.Arrays;

public class DoubleArrayPath extends OperatorBase {

    public double[] data;
    public int size = 0;

    public DoubleArrayPath(int initialCapacity, boolean literalText, boolean strict) {
        
        super(literalText, false, strict);          
        data = new double[initialCapacity];
    }

    @Override
    public final boolean isMatch() {
        
        return false;
    }

    @Override
    public TextCursor getResult() {
        
        return null;
    }

    @Override
    public final TextCursor fromDouble(double value) {

        // Grows by the larger of 32 and half the size: a full array of 100 becomes 150.
        if (size == data.length) {
            double[] newData = new double[size + Math.max(32, size >> 1)];

            System.arraycopy(data, 0, newData, 0, size);
            data = newData;
        }

        data[size] = value;
        size++;

        return null;
    }

    @Override
    public final TextCursor fromInt(int literal) {

        // Appends literal zeros, or a single zero when literal is 1 or less.
        fromDoubleScaled(0.0, literal);

        return null;
    }

    @Override
    public final TextCursor fromDoubleScaled(double value, int group) {

        // Room is made for at least one slot, since a group of 1 or less still writes one value;
        // the array grows by at least the group.
        if (size + Math.max(group, 1) > data.length) {
            double[] newData = new double[size + Math.max(group, Math.max(32,
                    size >> 1))];

            System.arraycopy(data, 0, newData, 0, size);
            data = newData;
        }

        if (group > 1) {

            Arrays.fill(data, size, size + group, value);
            size += group;
        } else {

            data[size] = value;
            size++;
        }

        return null;
    }

    @Override
    public final TextCursor makeFallback() {

        fromDouble(0.0);

        return null;
    }
}
