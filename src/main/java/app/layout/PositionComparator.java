/*
 * Orders hyperlinks by the top-left corner of their cell range, first by minRow, then by
 * minColumn. Links with the same corner compare equal, whatever the rest of their ranges.
 * Arguments that are not Hyperlink instances fail the cast.
 */
package app.layout;

import java.util.Comparator;

public final class PositionComparator implements Comparator
{
    @Override
    public final int compare(Object x, Object y)
    {
        CellRange2 xr = ((Hyperlink)x).cell;
        CellRange2 yr = ((Hyperlink)y).cell;
        CellRange2 ux = xr;
        CellRange2 uy = yr;
        int xi = ux.minRow;
        int yi = uy.minRow;
        if (xi > yi)
        {
            return 1;
        }
        else if (xi < yi)
        {
            return -1;
        }

        xi = ux.minColumn;
        yi = uy.minColumn;
        if (xi > yi)
        {
            return 1;
        }
        else if (xi < yi)
        {
            return -1;
        }

        return 0;
    }
}
