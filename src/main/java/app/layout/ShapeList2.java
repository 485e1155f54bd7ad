/*
 * Keeps a list of DefinedName ranges for a sheet host and finds them by cell, by position id and
 * by index. registerShape appends a range and, when it has a name, also files it under the
 * upper-cased name in the host worksheet's workbook. The backing object starts as the given
 * container or a CallbackAdapter. initItems swaps in a RequestExecutor and fills empty caches, and
 * getItemKind wraps the current backing in a new ListItem.
 */
package app.layout;

import app.util.ListUtil;
import app.drawing.RequestExecutor;
import app.engine.Engine;

public final class ShapeList2 extends ItemList5 implements ItemSource2 {
    public final Engine host;
    /** the sheet the tables belong to (host), as the tables' columns read it */
    public final Object lookup;
    public Object backing;

    public final void initItems() {
        // An empty list keeps its current backing and gets no caches.
        if (this.size() < 1) {
            return;
        }

        this.backing = new RequestExecutor(this);
        for (int i = this.size() - 1; i > -1; i--) {
            DefinedName shape = this.nameAt(i);
            if (shape.cache == null) {
                shape.cache = shape.new RangeState();
            }
        }
    }

    @Override
    public final int getItemKind(int pos) {
        ListItem item = new ListItem((ConstraintContainer) this.backing, this);
        item.index = pos;
        ListUtil.append(item, this.items);
        // Returns the new item's position: 3, for example, when the list held 3 entries before.
        return this.items.size() - 1;
    }

    public ShapeList2(ConstraintContainer constraintContainer, ShapeNode3 dg) {
        super();
        this.backing = constraintContainer;
        this.host = dg;
        this.lookup = dg;
    }

    public final int indexAt(int column, int row) {
        for (int i = this.size() - 1; i > -1; i--) {
            DefinedName shape = this.nameAt(i);
            // Bounds are inclusive. Searching from the end means the most recently added
            // overlapping range wins, and -1 means no range covers the cell.
            if (column >= shape.startCol && column <= shape.endCol && row >= shape.startRow && row <= shape.endRow) {
                return i;
            }
        }
        return -1;
    }

    public final DefinedName findById(int id) {
        for (int i = 0; i < this.size(); i++) {
            if (this.getShape(i).position == id) {
                return this.getShape(i);
            }
        }
        return null;
    }

    public final void registerShape(DefinedName shape) {
        if (shape.getName() != null) {
            Worksheet sh = (Worksheet) this.host;
            // Names are upper-cased, so two ranges differing only in case share one key and the
            // later one replaces the earlier; the cast requires host to be a Worksheet.
            sh.workbook.definedNames.put(shape.getName().toUpperCase(), shape);
        }

        ListUtil.append(shape, this.items);
        this.size();
    }

    public final void resetStore() {
        this.backing = new CallbackAdapter(2, this);
    }

    public final ListItem getNodeAt(int index) {
        return (ListItem) this.items.get(index);
    }

    @Override
    public final SettingsSink getItem(int index) {
        return (ListItem) this.items.get(index);
    }

    public final DefinedName getShape(int index) {
        return this.nameAt(index);
    }

    public ShapeList2(Worksheet worksheet) {
        super();
        this.host = worksheet;
        this.lookup = worksheet;
        this.backing = new CallbackAdapter(2, this);
    }

    public final DefinedName nameAt(int index) {
        return (DefinedName) this.items.get(index);
    }

    /** The table at an index (nameAt), as the column width pass reads the sheet's tables. */
    public final DefinedName get(int index) {
        return nameAt(index);
    }
}
