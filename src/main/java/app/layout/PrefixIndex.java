/*
 * Turns a sheet's column store into a table for fast column-width questions. The constructor
 * splits columns into three runs. Columns below prefixSums.length come from a cumulative width
 * array built from the store's entries, columns from there up to count take unitWidth, and all
 * later ones take tailWidth. widthAt and rangeWidth read these runs directly, and seek walks a
 * {column, offset, distance} triple across them forwards or backwards.
 */
package app.layout;

public class PrefixIndex {
    /**
     * Width of each column from prefixSums.length up to count, resolved from the store's default
     * value.
     */
    public final int unitWidth;
    /**
     * Width of every column at or after count: the head entry's width (0 when hidden), or
     * unitWidth when there is no head.
     */
    public final int tailWidth;
    /**
     * prefixSums[c] is the total width of columns 0..c, or null when no entry lies below
     * columnLimit.
     */
    public final int[] prefixSums;
    public final int count;
    /**
     * Total width of the unitWidth columns between the end of prefixSums and count; 0 when there
     * is no array or no gap.
     */
    public final int extraWidth;

    public PrefixIndex(final Worksheet2 sheet, final int columnLimit, final WidthResolver widthResolver) {
        final SparseDoubleIndex columnStore = sheet.columnStore;
        final ColumnInfo3 head = columnStore.head;
        this.unitWidth = widthResolver.resolve(columnStore.defaultValue);
        int count;
        // The head entry's column marks where the tail run begins; without a head the tail starts
        // just past columnLimit and uses unitWidth too.
        if (head != null) {
            count = head.firstColumn;
            this.tailWidth = (head.isHidden() ? 0 : widthResolver.resolve(head.width));
        }
        else {
            count = columnLimit + 1;
            this.tailWidth = this.unitWidth;
        }
        final int size = columnStore.size();
        int[] array;
        if (size > 0) {
            // Scans from the last entry down for the highest-indexed entry whose column lies below
            // columnLimit; that column sets the array length.
            int i = size - 1;
            while (true) {
                final ColumnInfo3 entry = columnStore.entryAt(i);
                final short firstColumn = entry.firstColumn;
                if (firstColumn < columnLimit) {
                    final int length = firstColumn + 1;
                    final int[] prefixSums = new int[length];
                    prefixSums[firstColumn] = (entry.isHidden() ? 0 : widthResolver.resolve(entry.width));
                    // When the tail run starts inside the array, columns from count up to the
                    // found column take tailWidth and count moves to the array's end, so the tail
                    // run then lies wholly beyond prefixSums.
                    if (count < length) {
                        for (int j = 0; j < count; ++j) {
                            prefixSums[j] = this.unitWidth;
                        }
                        for (int k = length - 2; k >= count; --k) {
                            prefixSums[k] = this.tailWidth;
                        }
                        count = length;
                    }
                    else {
                        for (int l = length - 2; l > -1; --l) {
                            prefixSums[l] = this.unitWidth;
                        }
                    }
                    // Entries before i overwrite the default width at their own columns, each of
                    // which must lie below the found column to stay inside the array.
                    for (int earlier = i - 1; earlier > -1; --earlier) {
                        final ColumnInfo3 earlierEntry = columnStore.entryAt(earlier);
                        prefixSums[earlierEntry.firstColumn] = (earlierEntry.isHidden() ? 0 : widthResolver.resolve(earlierEntry.width));
                    }
                    // Turns per-column widths into running totals. Example: unitWidth 20,
                    // columnLimit 10, no head, one entry at column 3 of width 50: widths [20, 20,
                    // 20, 50] become [20, 40, 60, 110], count is 11 and extraWidth is (11 - 4) *
                    // 20 = 140.
                    for (int column = 1; column < length; ++column) {
                        prefixSums[column] += prefixSums[column - 1];
                    }
                    array = prefixSums;
                    break;
                }
                if (--i >= 0) {
                    continue;
                }
                array = null;
                break;
            }
        }
        else {
            array = null;
        }
        this.prefixSums = array;
        this.count = count;
        if (this.prefixSums != null && this.count > this.prefixSums.length) {
            this.extraWidth = (this.count - this.prefixSums.length) * this.unitWidth;
        }
        else {
            this.extraWidth = 0;
        }
    }

    /**
     * Inside the array a column's width is the difference of neighbouring totals; outside it,
     * unitWidth below count and tailWidth from count on.
     */
    public final int widthAt(final int column) {
        if (this.prefixSums == null || column >= this.prefixSums.length) {
            return (column < this.count) ? this.unitWidth : this.tailWidth;
        }
        if (column == 0) {
            return this.prefixSums[0];
        }
        return this.prefixSums[column] - this.prefixSums[column - 1];
    }

    /**
     * Total width of columns first..last inclusive; with the example array, rangeWidth(2, 5) is
     * 110 - 40 + 20 * 2 = 110, that is 20 + 50 + 20 + 20.
     */
    public final int rangeWidth(final int first, final int last) {
        final int count = this.count;
        final int unitWidth = this.unitWidth;
        final int tailWidth = this.tailWidth;
        final int[] prefixSums = this.prefixSums;
        if (prefixSums == null || first >= prefixSums.length) {
            if (first < count) {
                if (last < count) {
                    return (last - first + 1) * unitWidth;
                }
                return (last - count + 1) * tailWidth + unitWidth * (count - first);
            }
            else {
                return (last - first + 1) * tailWidth;
            }
        }
        else {
            if (last < prefixSums.length) {
                if (first == 0) {
                    return prefixSums[last];
                }
                return prefixSums[last] - prefixSums[first - 1];
            }
            else {
                // The range runs past the array: add everything after first up to the array's end,
                // then unitWidth columns up to last or, once last reaches count, the whole gap
                // plus tailWidth columns.
                final int extraWidth = this.extraWidth;
                if (first == 0) {
                    final int lastIndex = prefixSums.length - 1;
                    if (last < count) {
                        return prefixSums[lastIndex] + unitWidth * (last - prefixSums.length + 1);
                    }
                    return (last - count + 1) * tailWidth + (prefixSums[lastIndex] + extraWidth);
                }
                else {
                    if (last < count) {
                        return prefixSums[prefixSums.length - 1] - prefixSums[first - 1] + unitWidth * (last - prefixSums.length + 1);
                    }
                    return (last - count + 1) * tailWidth + (prefixSums[prefixSums.length - 1] - prefixSums[first - 1] + extraWidth);
                }
            }
        }
    }

    // position holds {column, offset into the column, distance}; moves by the distance and stores
    // the resulting column with its offsets before and after the target.
    public final void seek(final int[] position) {
        int index = position[0];
        final int delta = position[2];
        final int extraWidth = this.extraWidth;
        final int tailWidth = this.tailWidth;
        int count = this.count;
        final int unitWidth = this.unitWidth;
        final int[] prefixSums = this.prefixSums;
        if (delta < 0) {
            // Distance still to cover after reaching the current column's left edge.
            int remaining = -delta - position[1];
            // The target is still inside the current column, so the move is redone forwards from
            // its left edge. Example with totals [20, 40, 60, 110]: {2, 15, -10} becomes {2, 0,
            // 5}, which lands at {2, 5, 15}.
            if (remaining <= 0) {
                position[2] = -remaining;
                position[1] = 0;
                this.seek(position);
                return;
            }
            int previous = index - 1;
            // Already in column 0 and moving left: clamp to the start of column 0, with
            // position[2] its full width.
            if (previous < 0) {
                position[1] = 0;
                position[2] = (prefixSums != null) ? prefixSums[0] : unitWidth;
                return;
            }
            // Walks back (remaining - 1) / tailWidth columns through the tail run; the -1 makes an
            // exact multiple land on a column's left edge with offset 0 instead of one column
            // further. If the walk would leave the run, its whole width is spent and the search
            // goes on from column count - 1.
            if (previous >= count) {
                if (tailWidth > 0) {
                    final int steps = (remaining - 1) / tailWidth;
                    final int target = previous - steps;
                    if (target >= count) {
                        final int rest = remaining - steps * tailWidth;
                        position[0] = target;
                        position[1] = tailWidth - rest;
                        position[2] = rest;
                        return;
                    }
                    remaining -= (previous - count + 1) * tailWidth;
                }
                previous = count - 1;
            }
            // With no array, columns below count share unitWidth and walking past column 0 clamps
            // to its start; a zero unitWidth keeps the column and passes the remaining distance on
            // as position[2].
            if (prefixSums == null) {
                if (unitWidth > 0) {
                    final int steps = (remaining - 1) / unitWidth;
                    if (previous < steps) {
                        position[0] = 0;
                        position[1] = 0;
                        position[2] = unitWidth;
                        return;
                    }
                    final int rest = remaining - steps * unitWidth;
                    position[0] = previous - steps;
                    position[1] = unitWidth - rest;
                    position[2] = rest;
                }
                else {
                    position[0] = previous;
                    position[1] = 0;
                    position[2] = remaining;
                }
            }
            else {
                // Crosses the unitWidth gap after the array first, stepping as in the tail run,
                // before falling back into the cumulative totals.
                if (previous >= prefixSums.length) {
                    if (remaining <= extraWidth) {
                        final int steps = (remaining - 1) / unitWidth;
                        final int rest = remaining - steps * unitWidth;
                        position[0] = previous - steps;
                        position[1] = unitWidth - rest;
                        position[2] = rest;
                        return;
                    }
                    remaining -= extraWidth;
                    previous = prefixSums.length - 1;
                }
                // Goal measured from the left edge of column 0, since prefixSums[previous] is
                // where the current column begins.
                final int offset = prefixSums[previous] - remaining;
                if (offset > 0) {
                    // The first total not above the goal, scanning down, marks the column just
                    // before the goal's column, so a goal exactly on a boundary lands at offset 0
                    // of the later column. Example: {3, 10, -35} gives remaining 25 and goal 60 -
                    // 25 = 35; prefixSums[0] = 20 is the first total not above 35, so the result
                    // is {1, 15, 5}.
                    for (int column = previous - 1; column > -1; --column) {
                        if (prefixSums[column] <= offset) {
                            final int found = position[0] = column + 1;
                            position[1] = offset - prefixSums[column];
                            position[2] = prefixSums[found] - offset;
                            return;
                        }
                    }
                }
                // A goal inside column 0, or at or before its start, clamps into column 0 with a
                // non-negative offset.
                position[0] = 0;
                position[1] = Math.max(offset, 0);
                position[2] = prefixSums[0] - position[1];
            }
        }
        else {
            // Forward: target is the distance from the left edge of column index to the goal.
            int target = position[1] + delta;
            // Inside the array the target is made absolute and the first column whose running
            // total reaches it is taken, so a goal exactly on a boundary stays at the right edge
            // of the earlier column. Example: totals [20, 40, 60, 110] and {1, 5, 30} give target
            // 55 and result {2, 15, 5}.
            if (prefixSums != null && index < prefixSums.length) {
                if (index > 0) {
                    target += prefixSums[index - 1];
                }
                for (; index < prefixSums.length; ++index) {
                    if (target <= prefixSums[index]) {
                        position[0] = index;
                        position[1] = (index > 0) ? target - prefixSums[index - 1] : target;
                        position[2] = prefixSums[index] - target;
                        return;
                    }
                }
                // Past the array, the distance into the unitWidth gap picks the column; (beyond -
                // 1) again keeps exact multiples at a right edge.
                final int beyond = target - prefixSums[prefixSums.length - 1];
                if (beyond < extraWidth) {
                    final int steps = (beyond - 1) / unitWidth;
                    final int rest = beyond - steps * unitWidth;
                    position[0] = prefixSums.length + steps;
                    position[1] = rest;
                    position[2] = unitWidth - rest;
                    return;
                }
                if (beyond == extraWidth) {
                    position[0] = count - 1;
                    position[1] = unitWidth;
                    position[2] = 0;
                    return;
                }
                // Beyond the gap, the tail run starts at count with the distance left over.
                target = beyond - extraWidth;
                index = count;
            }
            if (index < count) {
                if (unitWidth > 0) {
                    final int steps = (target - 1) / unitWidth;
                    final int next = index + steps;
                    if (next < count) {
                        final int rest = target - steps * unitWidth;
                        position[0] = next;
                        position[1] = rest;
                        position[2] = unitWidth - rest;
                        return;
                    }
                    target -= (count - index) * unitWidth;
                }
            }
            else {
                // Starting inside the tail run, columns are counted from index itself.
                count = index;
            }
            if (tailWidth > 0) {
                final int steps = (target - 1) / tailWidth;
                final int rest = target - steps * tailWidth;
                position[0] = count + steps;
                position[1] = rest;
                position[2] = tailWidth - rest;
            }
            else {
                // With zero tail width the column stays at count, the whole target goes into the
                // offset and its negation into position[2].
                position[0] = count;
                position[1] = target;
                position[2] = -target;
            }
        }
    }
}
