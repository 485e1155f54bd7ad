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

    /** As the .xls rule record gives it: the dimension. */
    public int dimension;
}
