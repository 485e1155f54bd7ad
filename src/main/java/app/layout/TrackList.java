/*
 * Holds a worksheet's formats, each a Table with cell ranges and rules, or FlagSet items when kind
 * is not 0. prune splits formats where only some rules match and discards rules and formats that
 * no longer apply. copyFormats builds row-shifted copies of formats, either from another list or
 * within this one. The short methods at the end expose the same accessors under the names the
 * binary reader and writers use.
 */
package app.layout;

import androidx.activity.e0;
import ids.Guid;
import java.util.ArrayList;
import java.util.Iterator;
import app.util.ListUtil;

public final class TrackList extends ItemList5 {

    /**
     * 0 makes addNew create Table items; any other value makes it create FlagSet items.
     */
    public final int kind;

    public final Worksheet worksheet;

    /**
     * worksheet and owner are set to the same object.
     */
    public TrackList(int kind, Worksheet worksheet) {
        this.kind = kind;
        this.worksheet = worksheet;
        this.owner = worksheet;
    }

    // Splits partly matching formats and drops rules and formats that end up empty.
    public final boolean prune() {
        // size() is re-read on each pass and i steps back after removeAt, so a removal does not
        // skip the next format.
        for (int i = 0; i < size(); i++) {
            Table format = getTrackAt(i);
            int matchCount = format.countMatches(false);
            // When only some rules match, the matching ones are moved into a new format. That
            // format gets its own copies of the ranges, plus the enabled and flag settings.
            if (matchCount != 0 && matchCount != format.getRuleCount()) {
                // The new format is built against format.workbook and passed to addTrack on the
                // list reached through format.context; it is not appended here directly.
                Table conditionalFormat = new Table(format.workbook);
                for (int j = 0; j < format.ranges.size(); j++) {
                    ListUtil.append(CellRange2.copy((CellRange2) format.ranges.get(j)), conditionalFormat.ranges);
                }
                conditionalFormat.enabled = format.enabled;
                conditionalFormat.hasFlag = format.hasFlag;
                // Removing at j and stepping j back keeps the scan on the rule that slides into
                // slot j.
                for (int j = 0; j < format.getRuleCount(); j++) {
                    if (format.getRule(j).matches(false)) {
                        ListUtil.append(format.getRule(j), conditionalFormat.rules);
                        format.rules.remove(j);
                        j--;
                    }
                }
                format.context.getMergedRegions().addTrack(conditionalFormat);
            }
            // A format with no ranges that is not enabled is removed at once, without its rules
            // being checked.
            if (format.getRangeCount() != 0 || format.enabled) {
                for (int j = 0; j < format.getRuleCount(); j++) {
                    FormatRule rule = format.getRule(j);
                    if (rule != null) {
                        // Types 2, 3 and 4 are kept unchanged; any other type outside 0 to 4 is
                        // kept after its resolved value is set, with type 5 getting null when the
                        // format has more than one range. Types 0 and 1 are kept only with
                        // formula1, and type 0 also needs an operator other than 0 and 7, or a
                        // formula2. Example: type 0, operator 7, formula1 set and no formula2 is
                        // removed.
                        int type = rule.type;
                        if (type != 0 && type != 1) {
                            if (type != 2 && type != 3 && type != 4) {
                                rule.setResolvedValue(type != 5 || format.ranges.size() <= 1 ? rule.resolveValue() : null);
                            }
                            continue;
                        }
                        if (rule.formula1 != null) {
                            if (type != 0) {
                                continue;
                            }
                            int operator = rule.operator;
                            if (operator != 0 && operator != 7 || rule.formula2 != null) {
                                continue;
                            }
                        }
                    }
                    // Null rules and the rejected type 0 and 1 rules reach this removal.
                    format.removeRule(j);
                    j--;
                }
                // A format that had all its rules removed is dropped as well.
                if (format.getRuleCount() != 0) {
                    continue;
                }
            }
            removeAt(i);
            i--;
        }
        // Always true.
        return true;
    }

    /**
     * Creates row-shifted formats when rows starting at sourceIndex are placed at targetIndex.
     * From another list, each source format with at least one range that gives a non-null
     * e0.rowsFrom result becomes a new format here. Within this list, row targetIndex is first cut
     * out of every range, and each range's shifted copy is then merged in or added.
     */
    public final void copyFormats(TrackList source, int sourceIndex, int targetIndex, SheetCopier sheetCopier) {
        if (source != this) {
            for (int i = 0; i < source.size(); i++) {
                Table format = source.getTrackAt(i);
                ArrayList ranges = format.ranges;
                ArrayList shifted = new ArrayList();
                // Walking the ranges from last to first leaves shifted holding the new ranges in
                // reverse order.
                for (int j = ranges.size() - 1; j >= 0; j--) {
                    CellRange2 range = (CellRange2) ranges.get(j);
                    CellRange2 overlap = e0.rowsFrom(range, sourceIndex);
                    if (overlap != null) {
                        // Example: range 10..12, sourceIndex 4, targetIndex 20 and a returned
                        // range of 10..12 give start 6, first 26, count 3, so the new range is
                        // 26..28. A range whose minRow is below sourceIndex is clamped to offset
                        // 0.
                        int start = range.minRow - sourceIndex;
                        if (start < 0) {
                            start = 0;
                        }
                        int first = start + targetIndex;
                        int count = (overlap.maxRow - overlap.minRow) + 1;
                        CellRange2 cellRange = new CellRange2();
                        cellRange.minRow = first;
                        cellRange.maxRow = (first + count) - 1;
                        cellRange.minColumn = range.minColumn;
                        cellRange.maxColumn = range.maxColumn;
                        ListUtil.append(cellRange, shifted);
                    }
                }
                // A format with no shifted ranges is not copied. The new format gets each rule
                // through FormatRule.copyFrom with sheetCopier and is appended to this list.
                if (shifted.size() != 0) {
                    Table conditionalFormat = new Table(this);
                    conditionalFormat.hasFlag = format.hasFlag;
                    conditionalFormat.ranges = new ArrayList(format.ranges.size());
                    conditionalFormat.rules = new ArrayList(format.getRuleCount());
                    conditionalFormat.enabled = format.enabled;
                    conditionalFormat.ranges = shifted;
                    for (int j = 0; j < format.getRuleCount(); j++) {
                        FormatRule formatRule = new FormatRule(conditionalFormat);
                        formatRule.copyFrom(format.getRule(j), sheetCopier);
                        ListUtil.append(formatRule, conditionalFormat.rules);
                    }
                    ListUtil.append(conditionalFormat, this.items);
                }
            }
            return;
        }
        // The count is taken before the loop.
        int formatCount = size();
        for (int i = 0; i < formatCount; i++) {
            ArrayList ranges = getTrackAt(i).ranges;
            // cut targetIndex out of every range
            for (int j = ranges.size() - 1; j >= 0; j--) {
                CellRange2 range = (CellRange2) ranges.get(j);
                ArrayList pieces = new ArrayList();
                // end equals targetIndex, so exactly one row is cut.
                int end = 1 + targetIndex - 1;
                CellRange2 head = new CellRange2();
                head.minColumn = range.minColumn;
                head.maxColumn = range.maxColumn;
                int first = range.minRow;
                if (targetIndex < first) {
                    if (end >= first) {
                        int last = range.maxRow;
                        if (end < last) {
                            end++;
                            head.minRow = end;
                            head.maxRow = last;
                        }
                    } else {
                        ListUtil.append(range, pieces);
                    }
                } else if (targetIndex >= first) {
                    if (targetIndex <= range.maxRow) {
                        if (targetIndex != first) {
                            head.minRow = first;
                            head.maxRow = targetIndex - 1;
                            ListUtil.append(head, pieces);
                        }
                        if (end < range.maxRow) {
                            end++;
                            // The original range object is changed in place and kept for the part
                            // after targetIndex.
                            range.minRow = end;
                            ListUtil.append(range, pieces);
                        }
                    } else {
                        ListUtil.append(range, pieces);
                    }
                }
                // Replacing slot j with its pieces while walking downward means inserted pieces
                // are never revisited; a range covering only the cut row is simply removed.
                ranges.remove(j);
                ranges.addAll(j, pieces);
            }
            // A second downward pass adds the shifted copy of each range that gives a non-null
            // e0.rowsFrom result; copies appended at the end lie past j and are not revisited.
            for (int j = ranges.size() - 1; j >= 0; j--) {
                CellRange2 range = (CellRange2) ranges.get(j);
                CellRange2 overlap = e0.rowsFrom(range, sourceIndex);
                if (overlap != null) {
                    int first = overlap.minRow;
                    // Example: returned rows 12..14, sourceIndex 10 and targetIndex 30 give start
                    // 32 and count 3, so the copy covers 32..34.
                    int start = (first - sourceIndex) + targetIndex;
                    int count = (overlap.maxRow - first) + 1;
                    CellRange2 cellRange = new CellRange2();
                    cellRange.minRow = start;
                    cellRange.maxRow = (start + count) - 1;
                    cellRange.minColumn = range.minColumn;
                    cellRange.maxColumn = range.maxColumn;
                    boolean[] merged = {false};
                    e0.mergeAdjacent(range, cellRange, merged);
                    // When the flag is set, range stays in slot j and the copy is not added;
                    // otherwise the copy is appended as a separate range.
                    if (merged[0]) {
                        ranges.set(j, range);
                    } else {
                        ListUtil.append(cellRange, ranges);
                    }
                }
            }
        }
    }

    /**
     * Kind 0 holds Table items and every other kind holds FlagSet items. The return
     * value is the new item's index.
     */
    public final int addNew() {
        int count;
        switch (this.kind) {
            case 0:
                ListUtil.append(new Table(this), this.items);
                count = size();
                break;
            default:
                ListUtil.append(new FlagSet(), this.items);
                count = this.items.size();
                break;
        }
        return count - 1;
    }

    /**
     * Expects Table items: each item is cast to Table, so a non-empty list of FlagSet items would
     * throw ClassCastException. It returns true at the first format with a non-zero
     * countMatches(true) result.
     */
    public final boolean hasMatches() {
        if (size() == 0) {
            return false;
        }
        Iterator it = iterator();
        while (it.hasNext()) {
            if (((Table) it.next()).countMatches(true) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects a FlagSet item; a Table at that index makes the cast throw ClassCastException.
     */
    public final FlagSet getItemAt(int index) {
        return (FlagSet) items.get(index);
    }

    /** The conditional format at index, as the binary reader asks for it. */
    public final Table get(int index) {
        return getTrackAt(index);
    }

    public final int add(Table conditionalFormat) {
        return addTrack(conditionalFormat);
    }

    /**
     * -1 for an empty list.
     */
    public final int lastIndex() {
        return size() - 1;
    }

    public final Table getTrackAt(int index) {
        return (Table) items.get(index);
    }

    /**
     * Appends without checking for duplicates and returns the new last index.
     */
    public final int addTrack(Table conditionalFormat) {
        ListUtil.append(conditionalFormat, this.items);
        return size() - 1;
    }

    /** The sheet, under the name the .xls sheet writer reads it by. */
    public final Worksheet owner;

    /** The conditional format at index (getTrackAt), as the .xls sheet writer asks for it. */
    public final Table getTable(int index) {
        return getTrackAt(index);
    }

    /** prune, as the binary sheet writer calls it before writing the formats. */
    public final void normalize() {
        prune();
    }

    /** getTrackAt, as the binary sheet writer calls it. */
    public final Table formatAt(int index) {
        return getTrackAt(index);
    }

    /** Whether some format needs the 2010 records (hasMatches). */
    public final boolean hasExtendedFormats() {
        return hasMatches();
    }
}
