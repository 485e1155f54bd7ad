/*
 * Keeps an ordered list of AxisLevel entries for one axis of a SheetModel; hasGrandTotal treats
 * depth 1 as rows and 2 as columns. The list is built empty or from a record's non-hidden columns,
 * and addChild appends to it and clears the model's cached layout. The lookups and aliases all
 * read this same list. reset clears each entry's flag, and adjustAnchors sets the flags again
 * according to the model's axis type.
 */
package app.layout;

import app.chart3.ChartHelper;
import app.util.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeNodeList {
    public final ArrayList children;
    /** the children, as the save's number format pass reads them */
    public final ArrayList levels;
    public final SheetModel context;
    public final SheetModel owner;
    public final int depth;
    public int selectedIndex;

    public ShapeNodeList(SheetModel context, int level) {
        this.context = context;
        this.owner = context;
        // Both fields refer to one ArrayList, so a change made through either one is seen through
        // the other.
        this.children = this.levels = new ArrayList();
        this.depth = level;
    }

    public ShapeNodeList(SheetModel context, EncodedRecord info) {
        this.context = context;
        this.owner = context;
        this.children = this.levels = new ArrayList();
        this.depth = 0;
        // A record without children gives an empty list.
        int size = info.children != null ? info.children.size() : 0;
        for (int i = 0; i < size; i++) {
            if (!((Column) info.children.get(i)).hidden) {
                AxisLevel level = new AxisLevel(this);
                level.column = (Column) info.children.get(i);
                // position keeps the column's index in the record, so hidden columns leave gaps:
                // visible, hidden, visible gives positions 0 and 2.
                level.position = i;
                ListUtil.addTo(level, this.children);
            }
        }
    }

    /**
     * For the first group of axis types only the first level ends up flagged: pass 0 sets child 0
     * and clears child 1, and later passes clear child i. For the second group every level but the
     * last ends up flagged: with three levels, passes 0 and 1 set their child, and the last pass
     * clears child 2 and sets child 1 again. Other axis types, and lists with one level or none,
     * are left unchanged.
     */
    public final void adjustAnchors() {
        int n = this.size();
        if (n <= 1) {
            return;
        }
        for (int i = 0; i < n; ++i) {
            if (this.size() <= 1) continue;
            int axisType = this.context.rowInfo.axisType;
            switch (axisType) {
                case 2: 
                case 3: 
                case 4: 
                case 9: 
                case 10: 
                case 12: 
                case 13: 
                case 14: 
                case 15: 
                case 16: 
                case 18: {
                    AxisLevel level;
                    if (i == 0) {
                        this.getChild(0).setFlagged(true);
                        level = this.getChild(1);
                    } else {
                        level = this.getChild(i);
                    }
                    level.setFlagged(false);
                    break;
                }
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                case 11: {
                    int index;
                    if (i == this.size() - 1) {
                        this.getChild(i).setFlagged(false);
                        index = i - 1;
                    } else {
                        index = i;
                    }
                    this.getChild(index).setFlagged(true);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final void addChild(AxisLevel level) {
        // Every add clears the model's cached layout.
        this.context.cachedLayout = null;
        ListUtil.addTo(level, this.children);
    }

    public final AxisLevel findChildByName(String name) {
        if (name == null) {
            return null;
        }
        Iterator<AxisLevel> i = this.children.iterator();
        while (i.hasNext()) {
            AxisLevel level = i.next();
            // Levels with no name are skipped and the first match in list order wins, so duplicate
            // names return the earliest level.
            if (level.getName() == null || !ChartHelper.equalsIgnoreCaseStr(level.getName(), name)) continue;
            return level;
        }
        return null;
    }

    public final AxisLevel findChildIgnoreCase(String name) {
        if (name == null) {
            return null;
        }
        // Both sides are upper-cased with the default locale before an exact comparison.
        name = name.toUpperCase();
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            AxisLevel level = (AxisLevel) i.next();
            if (level.getName() == null || !level.getName().toUpperCase().equals(name)) continue;
            return level;
        }
        return null;
    }

    public final AxisLevel getChild(int i) {
        return (AxisLevel) this.children.get(i);
    }

    public final AxisLevel get(int i) {
        return getChild(i);
    }

    public final boolean hasCollapsible() {
        // The loop stops before the last child, so only earlier levels that are collapsible and
        // not expanded count.
        for (int i = 0; i < this.children.size() - 1; ++i) {
            AxisLevel child = (AxisLevel) this.children.get(i);
            if (!child.isCollapsible() || child.isExpanded()) continue;
            return true;
        }
        return false;
    }

    public final int countFlagged() {
        int ret = 0;
        for (int i = 0; i < this.children.size(); ++i) {
            AxisLevel level = (AxisLevel) this.children.get(i);
            if (!level.flagged) continue;
            ++ret;
        }
        return ret;
    }

    /** Clears the anchor flags of the levels and sets them again for the table's axis type. */
    public final void reset() {
        for (int i = 0; i < this.children.size(); i++) {
            getChild(i).setFlagged(false);
        }
        adjustAnchors();
    }

    /** Whether the axis of this list (1 rows, 2 columns) shows a grand total. */
    public final boolean hasGrandTotal() {
        // Any depth other than 1 or 2, including the 0 that the record constructor sets, gives
        // false.
        if (this.depth == 1) {
            return this.context.showRowGrandTotals();
        }
        return this.depth == 2 && this.context.showColumnGrandTotals();
    }

    public final int getCount() {
        return size();
    }

    public final int size() {
        return this.children.size();
    }

    public final int levelCount() {
        return this.size();
    }

    /** The field at index i (getChild), as a record entry with its item count. */
    public final AxisLevel lookup(int i) {
        return getChild(i);
    }

    /** addChild, as the .xls pivot table reader adds a field to a list. */
    public final void add(AxisLevel level) {
        addChild(level);
    }

    /** findChildByName, as the .xls pivot table reader finds a field by its name. */
    public final AxisLevel find(String name) {
        return findChildByName(name);
    }

    /** size(), as the .xls pivot view writer counts a list. */
    public final int count() {
        return size();
    }

    /** The id of the drop-down object of the first page field; the others follow it. */
    public int startIndex;
}
