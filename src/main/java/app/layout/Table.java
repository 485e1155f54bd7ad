package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;
import app.bytes.LittleEndian;
import app.geometry.PathFactory;

/**
 * Keeps a list of cell ranges and an ordered list of formatting rules for one worksheet.
 */
public final class Table
{
    public boolean enabled = false;
    public boolean hasFlag;
    /** the format belongs to a pivot table */
    public boolean pivot;
    public final Worksheet context;
    public ArrayList ranges;
    public ArrayList rules;
    public TrackList workbook;

    /**
     * The argument goes into the rule's type. The priority comes from the sheet counter instead.
     */
    public final int createRule(int priority)
    {
        FormatRule rule = new FormatRule(this);
        rule.type = priority;

        Worksheet sheet = context;
        // The counter is read before it is incremented, so each new rule gets a distinct, rising
        // priority. If sheetVersion is 7, this rule gets 7 and the next gets 8.
        rule.priority = sheet.sheetVersion;
        sheet.sheetVersion++;

        return ListUtil.add(rule, rules);
    }

    public final FormatRule getRule(int idx)
    {
        // Only indexes 0 to getRuleCount()-1 are accepted. Any other index throws
        // IllegalArgumentException.
        if (idx < 0 || idx >= getRuleCount()) {
            throw new IllegalArgumentException(PathFactory.format("Invalid formatting condition index : ", idx));
        }

        return (FormatRule)rules.get(idx);
    }

    public Table(Worksheet sheet)
    {
        this.ranges = new ArrayList(4);
        this.rules = new ArrayList(3);
        this.hasFlag = false;
        this.context = sheet;
    }

    public Table(TrackList trackList)
    {
        workbook = trackList;
        this.ranges = new ArrayList(4);
        this.rules = new ArrayList(3);
        this.hasFlag = false;
        // The sheet is taken from the track list's owner, so trackList must not be null.
        context = trackList.worksheet;
    }

    public final void readRanges(int length, byte[] data)
    {
        // Only bit 0 of byte 2 sets hasFlag.
        this.hasFlag = (data[2] & 0xFF & 1) != 0;
        LittleEndian.readShort(12, data);
        // Range records of 8 bytes each follow from offset 14
        int header_count = 14;

        // Within each record: minRow is at +0, maxRow at +2, minColumn at +4 and maxColumn at +6.
        // With length 30, records start at 14 and 22.
        while (header_count < length) {
            CellRange2 range = new CellRange2();
            range.minRow = LittleEndian.readUnsignedShort(header_count, data) & 0xFFFF;
            range.minColumn = LittleEndian.readUnsignedShort(header_count + 4, data) & 0xFFFF;
            range.maxRow = LittleEndian.readUnsignedShort(header_count + 2, data) & 0xFFFF;
            range.maxColumn = LittleEndian.readUnsignedShort(header_count + 6, data) & 0xFFFF;
            ListUtil.add(range, ranges);
            header_count += 8;
        }
    }

    public final void addRule(FormatRule rule)
    {
        ListUtil.add(rule, rules);
    }

    /** The binary reader's names for the rule list: add, get and size. */
    public final void add(FormatRule rule)
    {
        addRule(rule);
    }

    public final FormatRule get(int idx)
    {
        return getRule(idx);
    }

    public final int size()
    {
        return getRuleCount();
    }

    /**
     * The smallest row and smallest column are found separately, so the result need not be a
     * corner of any one range. An empty list gives 0,0. The column is narrowed to short.
     */
    public final void getMinCorner(FormulaToken2 into)
    {
        int n = ranges.size();
        if (n == 0) {
            into.row = 0;
            into.column = 0;
        } else {
            CellRange2 r = (CellRange2)ranges.get(0);
            if (n == 1) {
                into.row = r.minRow;
                into.column = (short)r.minColumn;
            } else {
                int minR = r.minRow;
                int minC = r.minColumn;
                for (int i = 1; i < n; i++) {
                    r = (CellRange2)ranges.get(i);
                    if (minR > r.minRow)
                        minR = r.minRow;
                    if (minC > r.minColumn)
                        minC = r.minColumn;
                }
                into.row = minR;
                into.column = (short)minC;
            }
        }
    }

    public final boolean anyMatch(boolean includeOutside)
    {
        return countMatches(includeOutside) != 0;
    }

    public final int countMatches(boolean includeOutside)
    {
        int cnt = 0;
        for (Iterator iter = rules.iterator(); iter.hasNext(); ) {
            FormatRule r = (FormatRule)iter.next();
            if (r.matches(includeOutside))
                cnt++;
        }

        return cnt;
    }

    /**
     * There is no bounds check here. The list itself throws on a bad index.
     */
    public final void removeRule(int idx)
    {
        rules.remove(idx);
    }

    /**
     * Returns {minRow, minColumn} using the same rules as getMinCorner, but returns null when
     * there are no ranges.
     */
    public final int[] getMinPosition()
    {
        if (ranges.size() == 0)
            return null;

        int[] pos = new int[2];
        int minR = 0;
        int minC = 0;

        for (int i = 0; i < ranges.size(); i++) {
            CellRange2 r = (CellRange2)ranges.get(i);
            if (i == 0) {
                minR = r.minRow;
                minC = r.minColumn;
            } else {
                if (minR > r.minRow)
                    minR = r.minRow;
                if (minC > r.minColumn)
                    minC = r.minColumn;
            }
        }
        pos[0] = minR;
        pos[1] = minC;
        return pos;
    }

    public final int getRuleCount()
    {
        return rules.size();
    }

    public final int getRangeCount()
    {
        return ranges.size();
    }

    /** The row and column formulas of the format are relative to: its first range's top left, or null without ranges. */
    public final int[] getPosition() {
        if (this.ranges.isEmpty()) {
            return null;
        }
        CellRange2 first = (CellRange2) this.ranges.get(0);
        return new int[] {first.minRow, first.minColumn};
    }

    /** Points the formula visitor's context at this conditional format, as setFormatRule does for a rule. */
    public final void bind(FormulaToken2 context) {
        if (context.type != 6) {
            context.markArea();
        }
        context.value = this;
    }

    /** getMinCorner as {row, column}: 0, 0 without ranges. */
    public final int[] getMinCorner() {
        int[] corner = getMinPosition();
        return corner != null ? corner : new int[2];
    }

    /** getRuleCount, as the sheet writers name it. */
    public final int ruleCount() {
        return getRuleCount();
    }

    /** getRangeCount, as the .xls sheet writer calls it. */
    public final int rangeCount() {
        return getRangeCount();
    }

    /** getRule, as the binary sheet writer calls it. */
    public final FormatRule ruleAt(int idx) {
        return getRule(idx);
    }

    /**
     * How many rules exist only in the 2010 records (countMatches; with data bars when withDataBars
     * is true): after TrackList.prune a format has all or none of them.
     */
    public final int extensionLevel(boolean withDataBars) {
        return countMatches(withDataBars);
    }

    /** Whether the format is written in the 2010 records too (anyMatch). */
    public final boolean needsExtension(boolean withDataBars) {
        return anyMatch(withDataBars);
    }
}
