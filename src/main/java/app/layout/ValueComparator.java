/*
 * Orders StrokeStyle objects by ascending width. Equal widths and any comparison involving NaN
 * return 0, and arguments that are not StrokeStyle fail the casts with ClassCastException.
 */
package app.layout;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(final Object object1, final Object object2) {
        final StrokeStyle first = (StrokeStyle)object1;
        final StrokeStyle second = (StrokeStyle)object2;
        final float width = first.width;
        final float width2 = second.width;
        if (width < width2) {
            return -1;
        }
        if (width > width2) {
            return 1;
        }
        return 0;
    }
}
