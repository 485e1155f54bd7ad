/*
 * Holds a chart's series as ShapeNode3 items, together with their category and value label lists,
 * and answers lookups over them. Items enter through createChild or addItem. Most queries keep
 * only items whose type and getSpanCount match the arguments. The ordered queries first sort a
 * copy with ItemComparator(1), so the stored list is never reordered. Each label list and level
 * array is reachable under several field names that point to the same object. The setters keep
 * these aliases in step, so assign through setTags, setExtras, setRowLists and setColLists rather
 * than the fields.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ItemList6 extends ItemList5<ShapeNode3> implements ItemList6Api {
    /**
     * Both flag lists are built as DocumentList(2, null) in the constructor and are handed out as
     * StackSink by getFirstFlags and getSecondFlags.
     */
    public final DocumentList secondFlags;
    public boolean changed = false;
    public final DocumentList firstFlags;
    public boolean locked = false;
    public ArrayList tags;
    public final ConstraintContainer context;
    public ArrayList[] colLists;
    public ArrayList extras;
    public ArrayList[] rowLists;
    public final ArrayList entries = new ArrayList();
    /** The category labels and label levels as the axis code reads them: x (primary) are tags and
     * rowLists, y (secondary) are extras and colLists; set with them. */
    public ArrayList xCategories, primaryLabels, yCategories, secondaryLabels;
    /**
     * These level arrays stay null until setRowLists or setColLists runs, because the constructor
     * assigns none of them.
     */
    public ArrayList[] xCategoryLevels, primaryLevels, yCategoryLevels, secondaryLevels;
    /** The same, as the axis line and label code reads them: categories, primaryNodes, cells and
     * cellNodes are the x labels, secondaryNodes the y labels, cellGrid the x label levels. */
    public ArrayList categories, primaryNodes, cells, cellNodes, secondaryNodes;
    /**
     * Unlike xCategories and yCategories, the fields on these two lines are left null by the
     * constructor. They first point to the lists when setTags, setExtras or setRowLists is called.
     */
    public ArrayList[] cellGrid;
    /** The x (needsRecalc, categoryStacked) and y (labelSpan, valueStacked) labels are laid out
     * in levels stacked under each other. */
    public boolean needsRecalc, labelSpan, categoryStacked, valueStacked;

    /**
     * tags and extras start as new empty lists, and the x and y alias fields point at them. A
     * label added through getTags is therefore also seen through xCategories and primaryLabels.
     */
    public ItemList6(ConstraintContainer context) {
        this.context = context;
        this.firstFlags = new DocumentList(2, null);
        this.secondFlags = new DocumentList(2, null);
        this.tags = new ArrayList();
        this.extras = new ArrayList();
        this.xCategories = this.primaryLabels = this.tags;
        this.yCategories = this.secondaryLabels = this.extras;
    }

    /**
     * start, order and index are all read from size() before the node is added, so with three
     * items already present each becomes 3.
     */
    @Override
    public final Child createChild(int kind) {
        ShapeNode3 node = new ShapeNode3(this.context, this, kind);
        node.start = size();
        node.order = size();
        node.index = size();
        ListUtil.add(node, this.items);
        return node;
    }

    /**
     * countSlots and findSlot below apply this same test with the type fixed at 14; findMatch
     * returns the first node this test accepts.
     */
    public final int countMatching(int span, int type) {
        int count = 0;
        for (Child next : this) {
            if (((ShapeNode3) next).type == type && span == ((ShapeNode3) next).getSpanCount()) {
                count++;
            }
        }
        return count;
    }

    public final int countSlots(int span) {
        int count = 0;
        for (Child next : this) {
            if (((ShapeNode3) next).type == 14 && span == ((ShapeNode3) next).getSpanCount()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first match in stored order, not in comparator order, or null when nothing
     * matches.
     */
    public final ShapeNode3 findSlot(int span) {
        for (Child next : this) {
            if (((ShapeNode3) next).type == 14 && ((ShapeNode3) next).getSpanCount() == span) {
                return (ShapeNode3) next;
            }
        }
        return null;
    }

    /**
     * Unlike createChild, this leaves the node's start, order and index as they already are.
     */
    public final void addItem(ShapeNode3 node) {
        ListUtil.add(node, this.items);
    }

    /**
     * Sorts a new list, so the items list keeps its order. Collections.sort is stable, so items
     * the comparator ties keep their stored order.
     */
    public final ArrayList sortedCopy() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.items);
        Collections.sort(arrayList, new ItemComparator(1));
        return arrayList;
    }

    /**
     * Orders the sorted copy by getCategory ascending, using insertion. Because the test is a
     * strict less-than, equal categories stay in sortedCopy order. Example: categories 2a, 1, 2b
     * insert as [2a], then [1, 2a], then [1, 2a, 2b].
     */
    public final ArrayList sortedByHeight() {
        ArrayList sorted = sortedCopy();
        ArrayList result = new ArrayList();
        if (sorted.size() > 0) {
            ListUtil.add(sorted.get(0), result);
        }
        for (int i = 1; i < sorted.size(); i++) {
            ShapeNode3 node = (ShapeNode3) sorted.get(i);
            int j = 0;
            boolean inserted = false;
            while (true) {
                if (j >= result.size()) {
                    break;
                } else if (node.getCategory() < ((ShapeNode3) result.get(j)).getCategory()) {
                    result.add(j, node);
                    inserted = true;
                    break;
                } else {
                    j++;
                }
            }
            if (!inserted) {
                ListUtil.add(node, result);
            }
        }
        return result;
    }

    /**
     * Flattens the gridView children of every item whose expanded flag is false. collectPinned
     * takes the items where it is true, so each item's grid lands in exactly one of the two lists.
     */
    public final ArrayList collectUnpinned() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            ShapeNode3 item = getItem(i);
            if (!item.expanded) {
                for (int j = 0; j < item.gridView.size(); j++) {
                    ListUtil.add(item.gridView.getItem(j), arrayList);
                }
            }
        }
        return arrayList;
    }

    public final ArrayList collectPinned() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            ShapeNode3 item = getItem(i);
            if (item.expanded) {
                for (int j = 0; j < item.gridView.size(); j++) {
                    ListUtil.add(item.gridView.getItem(j), arrayList);
                }
            }
        }
        return arrayList;
    }

    public final ShapeNode3 findMatch(int span, int type) {
        for (Child next : this) {
            if (((ShapeNode3) next).type == type && span == ((ShapeNode3) next).getSpanCount()) {
                return (ShapeNode3) next;
            }
        }
        return null;
    }

    /**
     * Returns target's position among the matching items once they are sorted by
     * ItemComparator(1). Returns -1 when nothing matches or target is not among them.
     */
    public final int indexOfMatching(ShapeNode3 target, int span, int[] types) {
        ArrayList arrayList = new ArrayList();
        for (Child child : this) {
            for (int type : types) {
                if (((ShapeNode3) child).type == type && ((ShapeNode3) child).getSpanCount() == span) {
                    ListUtil.add(child, arrayList);
                    // Stops after the first matching type, so a child is added once even if types
                    // lists the same value twice.
                    break;
                }
            }
        }
        if (arrayList.size() > 0) {
            Collections.sort(arrayList, new ItemComparator(1));
            for (int i = 0; i < arrayList.size(); i++) {
                if (target.equals((ShapeNode3) arrayList.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null when index is at or past the match count. A negative index passes the size
     * test, and get then throws.
     */
    public final ShapeNode3 getByIndex(int index, int span, int[] types) {
        ArrayList matching = collectMatching(types, span);
        if (matching.size() > index) {
            return (ShapeNode3) matching.get(index);
        }
        return null;
    }

    /**
     * Filters after sorting, so the result is in ItemComparator(1) order.
     */
    public final ArrayList collectMatching(int[] types, int span) {
        ArrayList sorted = sortedCopy();
        ArrayList arrayList = new ArrayList();
        Iterator it = sorted.iterator();
        while (it.hasNext()) {
            ShapeNode3 node = (ShapeNode3) it.next();
            if (node.isOneOf(types) && node.getSpanCount() == span) {
                ListUtil.add(node, arrayList);
            }
        }
        return arrayList;
    }

    /**
     * Returns the largest content size among the children. Example: sizes 4, 2, 7 sort to 2, 4, 7,
     * and the last, 7, is returned. With no children, get(-1) throws. Each child's content must be
     * an ItemList5, or the cast fails.
     */
    public final int maxValue() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < size(); i++) {
            ListUtil.add(((ItemList5) getChild(i).getContent()).size(), arrayList);
        }
        Collections.sort(arrayList);
        return ((Integer) arrayList.get(arrayList.size() - 1)).intValue();
    }

    public final ArrayList getTags() {
        return this.tags;
    }

    /**
     * Points all six x label fields at the same list, so the axis code and the label code read one
     * object.
     */
    public final void setTags(ArrayList arrayList) {
        this.tags = arrayList;
        this.xCategories = this.primaryLabels = this.categories = this.primaryNodes = this.cells = this.cellNodes = arrayList;
    }

    /**
     * Points the three y label fields at the given list.
     */
    public final void setExtras(ArrayList arrayList) {
        this.extras = arrayList;
        this.yCategories = this.secondaryLabels = this.secondaryNodes = arrayList;
    }

    public final ArrayList getExtras() {
        return this.extras;
    }

    /**
     * rowLists also becomes the x level arrays and cellGrid.
     */
    public final void setRowLists(ArrayList[] arrayListArr) {
        this.rowLists = arrayListArr;
        this.xCategoryLevels = this.primaryLevels = this.cellGrid = arrayListArr;
    }

    public final ArrayList[] getRowLists() {
        return this.rowLists;
    }

    /**
     * colLists also becomes the y level arrays.
     */
    public final void setColLists(ArrayList[] arrayListArr) {
        this.colLists = arrayListArr;
        this.yCategoryLevels = this.secondaryLevels = arrayListArr;
    }

    public final ArrayList[] getColLists() {
        return this.colLists;
    }

    public final ShapeNode3 getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Returns the live list, not a copy; changes to it change this container.
     */
    public final ArrayList getItems() {
        return this.items;
    }

    @Override
    public final Child getChild(int i) {
        return (Child) this.items.get(i);
    }

    @Override
    public final StackSink getFirstFlags() {
        return this.firstFlags;
    }

    @Override
    public final StackSink getSecondFlags() {
        return this.secondFlags;
    }

    /** The series at that position, as the chart reads them when it releases them. */
    public final ShapeNode3 get(int i) {
        return this.items.get(i);
    }

    public final ShapeNode3 getSeries(int i) {
        return get(i);
    }

    /**
     * These read the base fields. After the setters run, they return the same objects as every
     * alias.
     */
    public final ArrayList getCategoryLabels() {
        return tags;
    }

    public final ArrayList[] getCategoryGroups() {
        return rowLists;
    }

    public final ArrayList getValueLabels() {
        return extras;
    }

    public final ArrayList[] getValueGroups() {
        return colLists;
    }

    /** A copy of the nodes, in order. */
    public final java.util.ArrayList toList() {
        return new java.util.ArrayList(this.items);
    }
}
