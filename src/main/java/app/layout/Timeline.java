/*
 * Holds the owner's timeline entries in the inherited items list and builds ordered views of them.
 * getItem creates and appends items, while collectByKind and orderedItems filter and arrange them
 * by group and secondary flag. copyRange clones shape states with defaults on a given row into
 * this list, shifting rows and rewriting formulas. The owner is read as a ShapeNode for item
 * creation and ordering.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import app.util.ListUtil;

public final class Timeline extends ItemList5 implements EntryFactory {
    public final Object owner;
    // the sheet the list belongs to (its owner), as the table cells read it
    public final Object sheet;
    // the owner once more, as the chart selection reads the workbook of a slicer's cache
    public final Object defaultColumnWidth;

    public Timeline(int kind, Object owner) {
        this.owner = owner;
        this.sheet = owner;
        this.defaultColumnWidth = owner;
    }

    @Override
    public final Entry getItem(int index) {
        // Every call appends a new item, so calling it twice for one index adds two items.
        TimelineItem item = new TimelineItem((ShapeNode) owner, ((ShapeNode) owner).eventHandler, index);
        ListUtil.append(item, items);
        return item;
    }

    /**
     * Splits the list into runs of consecutive items sharing element.groupId, reverses each run
     * and joins the runs in their original order. For example, groupIds 1,1,2,2,2 on a,b,c,d,e
     * give b,a,e,d,c. A group id that recurs after a different one starts a new run, and an empty
     * list is returned as the same instance.
     */
    public static ArrayList reorderByGroup(ArrayList items) {
        ArrayList groups = new ArrayList();
        if (items.size() > 0) {
            Element reference = ((TimelineItem) items.get(0)).element;
            ArrayList currentGroup = new ArrayList();
            ListUtil.append(items.get(0), currentGroup);
            ListUtil.append(currentGroup, groups);
            for (int i = 1; i < items.size(); i++) {
                Element current = ((TimelineItem) items.get(i)).element;
                if (current.groupId == reference.groupId) {
                    ArrayList group = (ArrayList) androidx.fragment.app.a_2.fromEnd(groups, 1);
                    ListUtil.append(items.get(i), group);
                    continue;
                }
                reference = current;
                currentGroup = new ArrayList();
                ListUtil.append(items.get(i), currentGroup);
                ListUtil.append(currentGroup, groups);
            }
            ArrayList result = new ArrayList();
            for (int i = 0; i < groups.size(); i++) {
                ArrayList group = (ArrayList) groups.get(i);
                Collections.reverse(group);
                result.addAll(group);
            }
            return result;
        }
        return items;
    }

    public final int countUnmuted() {
        // Counts entries whose muted flag is false; every entry must be a TimelineItem.
        int count = 0;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            TimelineItem current = (TimelineItem) iterator.next();
            if (current.muted) continue;
            count += 1;
        }
        return count;
    }

    public final void copyRange(Timeline source, int start, int target, SheetCopier context) {
        // The count is read once, so when source is this timeline, the states appended below are
        // not revisited.
        int count = source.size();
        for (int i = 0; i < count; i += 1) {
            ShapeState other = source.getSegment(i);
            boolean overlaps = false;
            for (int slot = 0; slot < other.defaults.size(); slot += 1) {
                CellValue3 entry = other.defaults.getValue(slot);
                // Since start + 1 - 1 equals start, only values on row start qualify.
                if (entry.row < start || entry.row > start + 1 - 1) continue;
                overlaps = true;
                break;
            }
            if (!overlaps) continue;
            // The clone is appended before its fields are copied. Border and padding styles go
            // through copyStyle with the copier, while text, ratio, weight and sizes are copied
            // directly.
            ShapeState newState = new ShapeState(this);
            ListUtil.append(newState, items);
            size();
            newState.flags = other.flags;
            newState.rightBorder = newState.copyStyle(other.rightBorder, context);
            newState.topBorder = newState.copyStyle(other.topBorder, context);
            newState.rightPadding = newState.copyStyle(other.rightPadding, context);
            newState.text = other.text;
            newState.topPadding = newState.copyStyle(other.topPadding, context);
            newState.ratio = other.ratio;
            newState.bottomBorder = newState.copyStyle(other.bottomBorder, context);
            newState.bottomPadding = newState.copyStyle(other.bottomPadding, context);
            newState.leftBorder = newState.copyStyle(other.leftBorder, context);
            newState.leftPadding = newState.copyStyle(other.leftPadding, context);
            newState.weight = other.weight;
            newState.width = other.width;
            newState.height = other.height;
            for (int slot = 0; slot < other.defaults.size(); slot += 1) {
                final CellValue3 entry = other.defaults.getValue(slot);
                if (entry.row < start || entry.row > start + 1 - 1) continue;
                CellValue3 value = new CellValue3(newState.defaults);
                ListUtil.append(value, newState.defaults.items);
                value.col = entry.col;
                value.row = entry.row;
                // Rows move by target - start; for example, start 4 and target 10 move row 4 to
                // row 10.
                int shift = target - start;
                value.row = entry.row + shift;
                if (entry.formula != null) {
                    // The formula is rewritten through CodeRewriter2 and then registered with the
                    // workbook's print-area values. The workbook is reached through the new
                    // state's timeline owner, read as a Worksheet.
                    value.formula = CodeRewriter2.rewriteCode(entry.formula, -1, 0, 0, context);
                    Worksheet worksheet = (Worksheet) ((ShapeState) newState.defaults.parent).timeline.owner;
                    ListUtil.setCellData(worksheet.workbook.printAreas.values, shift, entry.row, 0, 0, 0, value.formula);
                }
            }
        }
    }

    public final ArrayList collectByKind(int kind, boolean flag) {
        // Keeps list order and picks items whose group equals kind and whose element's secondary
        // flag equals flag.
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.size(); i += 1) {
            TimelineItem item = getTimelineItem(i);
            if (item.group != kind || item.element.secondary != flag) continue;
            ListUtil.append(item, arrayList);
        }
        return arrayList;
    }

    public final ArrayList orderedItems(boolean orderByGroup, boolean flipGroups) {
        // Only groups 1 and 2 are collected, so items in any other group are left out of the
        // result.
        ArrayList normalText = collectByKind(1, false);
        ArrayList emphasisText = collectByKind(1, true);
        ArrayList normalTail = collectByKind(2, false);
        ArrayList emphasisTail = collectByKind(2, true);
        boolean swapH = ((ShapeNode) owner).leftNode.reversed;
        boolean swapV = ((ShapeNode) owner).centerNode.reversed;
        ArrayList elements = ((ShapeNode) owner).children.getElements();
        // reverseOuter is true when the owner has no child elements or the first one is not
        // secondary, and it places non-secondary buckets before secondary ones.
        boolean reverseOuter = elements.size() <= 0 || !((Element) elements.get(0)).secondary;
        boolean reverseText = false;
        if (normalText.size() > 0) {
            Element textElement = ((TimelineItem) normalText.get(0)).element;
            reverseText = textElement.isReversed() || textElement.isInverted();
        }
        boolean reverseEmphasis = false;
        if (emphasisText.size() > 0) {
            Element emphasisElement = ((TimelineItem) emphasisText.get(0)).element;
            reverseEmphasis = emphasisElement.isReversed() || emphasisElement.isInverted();
        }
        boolean reversed = reverseText || reverseEmphasis;
        // Reordering needs orderByGroup. Without flipGroups, it also needs a reversed or inverted
        // first text item; with flipGroups, it needs swapV when such an item exists and otherwise
        // a non-reversed left node. Text buckets are then regrouped with reorderByGroup, and tail
        // buckets are reversed whole.
        if (flipGroups ? (reversed ? swapV && orderByGroup : !swapH && orderByGroup) : reversed && orderByGroup) {
            normalText = Timeline.reorderByGroup(normalText);
            emphasisText = Timeline.reorderByGroup(emphasisText);
            Collections.reverse(normalTail);
            Collections.reverse(emphasisTail);
        }
        ArrayList ordered = new ArrayList();
        if (reverseOuter) {
            ordered.addAll(normalText);
            ordered.addAll(emphasisText);
            ordered.addAll(normalTail);
            ordered.addAll(emphasisTail);
        } else {
            ordered.addAll(emphasisText);
            ordered.addAll(normalText);
            ordered.addAll(emphasisTail);
            ordered.addAll(normalTail);
        }
        return ordered;
    }

    public final ShapeState getSegment(int index) {
        return (ShapeState) items.get(index);
    }

    public final TimelineItem findById(int id) {
        // Returns the first item with a matching id, or null when none matches.
        for (Object entry : items) {
            TimelineItem slot = (TimelineItem) entry;
            if (slot.id != id) continue;
            return slot;
        }
        return null;
    }

    public final SheetLayout getEntry(int index) {
        return (SheetLayout) items.get(index);
    }

    /** getEntry, as the pivot cache's refresh walks the slicer caches. */
    public final SheetLayout getLayout(int index) {
        return getEntry(index);
    }

    public final TimelineItem getTimelineItem(int index) {
        return (TimelineItem) items.get(index);
    }

    public final void addItem(TimelineItem item) {
        ArrayList list = items;
        ListUtil.append(item, list);
        list.size();
    }

    /** The pivot table layout at index (getEntry), as the binary workbook writer reads it. */
    public final SheetLayout entryAt(int index) {
        return getEntry(index);
    }
}
