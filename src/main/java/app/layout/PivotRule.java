package app.layout;

import java.util.ArrayList;

/**
 * The rule of a calculated item's formula (which items of which field it applies to): its
 * field, axis, type and flags and its filters (labels: StyleFlags2, each selecting items).
 */
public final class PivotRule {
    public int field;
    public int axis;
    public int type;
    public int flags;
    public ArrayList labels = new ArrayList();

    /** As the .xls rule record gives them: the dimension, and the area of a rule on part of the table. */
    public int dimension;
    public int firstRow;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;

    /** The rule selects part of the table (bit 8 of its flags): its record holds the area. */
    public final boolean hasArea() {
        return (this.flags & 0x100) != 0;
    }
}
