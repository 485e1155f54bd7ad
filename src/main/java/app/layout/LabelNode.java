package app.layout;

import java.util.ArrayList;

public class LabelNode extends SizeDefaults {
    /**
     * parentIndex and index stay -1 until assigned.
     */
    public int parentIndex = -1;
    public String label;
    public int depth;
    public ErrorReporter owner;
    public ArrayList children = new ArrayList();
    public int index = -1;
    public boolean hasMark;
    public boolean flagged;

    @Override
    public final int defaultSize() {
        return 6;
    }

    // A rule group record's parts (ClassInfo), as the record writer reads them: the cell ranges
    // it covers, its format block, and its two flags.
    public ArrayList<CellRange2> rectangles;
    public ErrorReporter payload;
    public boolean enabled;
    public boolean marked;
}
