package app.layout;

import java.util.ArrayList;

/**
 * A binary rule group record as MemberReader reads it: its last row, whether it is hidden or
 * collapsed, the cell ranges it covers and its optional formula block.
 */
public final class ClassInfo extends SizeDefaults {
    public int lastRow;
    public boolean isHidden;
    public boolean isCollapsed;
    public ArrayList<CellRange2> ranges;
    public ErrorReporter extra;
}
