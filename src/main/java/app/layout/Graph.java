package app.layout;

import java.util.ArrayList;

/**
 * The cell formats of a workbook, by index (cells, rows and columns refer to them so; index 15 is
 * the default cell format), and its named styles. A format asked for by value is found among the
 * equal ones or added.
 */
public final class Graph implements SlotTable {
    public final Workbook2 workbook;
    public final ArrayList<CellFormat2> items = new ArrayList<>();
    public final ArrayList styles = new ArrayList();
    public boolean dirty;

    public Graph(Workbook2 workbook) {
        this.workbook = workbook;
    }

    /** The formats of a new workbook: the Normal style, the fourteen outline style formats and the default cell format. */
    @SuppressWarnings("unchecked")
    public void initDefaults() {
        this.items.clear();
        this.styles.clear();
        CellFormat2 normal = new CellFormat2(this.workbook);
        normal.name = "Normal";
        normal.type = 0;
        this.workbook.cellStyles.addStyle(normal.getBaseStyle());
        this.items.add(normal);
        this.styles.add(normal);
        for (int i = 1; i < 15; i++) {
            CellFormat2 outline = new CellFormat2(this.workbook);
            outline.copyFrom(normal, null);
            outline.name = "";
            outline.type = i <= 7 ? 1 : 2;
            this.items.add(outline);
        }
        CellFormat2 cell = new CellFormat2(this.workbook);
        cell.copyFrom(normal, null);
        cell.name = null;
        cell.parentId = 0;
        this.items.add(cell);
        this.dirty = false;
    }

    public CellFormat2 getSlot(int pos) {
        return this.items.get(pos);
    }

    public CellFormat2 getSlotAt(int pos) {
        return getSlot(pos);
    }

    public CellFormat2 getFormat(int pos) {
        return getSlot(pos);
    }

    public void setSlot(int pos, CellFormat2 slot) {
        while (this.items.size() <= pos) {
            this.items.add(new CellFormat2(this.workbook));
        }
        this.items.set(pos, slot);
        this.dirty = true;
    }

    /** The named style. */
    public CellFormat2 findSlot(String uniqueName) {
        for (Object style : this.styles) {
            if (style != null && uniqueName.equalsIgnoreCase(((CellFormat2) style).name)) {
                return (CellFormat2) style;
            }
        }
        return null;
    }

    /** Puts a named style into a free slot, or after the others when pos is -1. */
    @SuppressWarnings("unchecked")
    public void insertAt(int pos, CellFormat2 style) {
        if (pos < 0) {
            this.styles.add(style);
        } else {
            this.styles.set(pos, style);
        }
    }

    /** The index of this format object or of one with the same settings, -1 when there is none. */
    public int indexOfSlot(CellFormat2 slot) {
        int same = this.items.indexOf(slot);
        if (same >= 0) {
            return same;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (slot.sameAs(this.items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public int lastIndexOfSlot(CellFormat2 slot) {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (this.items.get(i) == slot || slot.sameAs(this.items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public int countSlot(CellFormat2 slot) {
        int count = 0;
        for (CellFormat2 item : this.items) {
            if (item == slot || slot.sameAs(item)) {
                count++;
            }
        }
        return count;
    }

    /** The index of an equal format, the format (a copy bound to this workbook) added when there is none. */
    @Override
    public int indexOf(CellFormat2 format) {
        int index = indexOfSlot(format);
        if (index >= 0) {
            return index;
        }
        CellFormat2 copy = format;
        if (format.workbook != this.workbook) {
            copy = new CellFormat2(this.workbook);
            copy.copyFrom(format, null);
        }
        this.items.add(copy);
        this.dirty = true;
        return this.items.size() - 1;
    }

    public int intern(CellFormat2 format) {
        return indexOf(format);
    }

    public int size() {
        return this.items.size();
    }

    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * For each format, the index of the first format equal to it: the index its cells keep once
     * equal formats are merged.
     */
    public int[] getIndexMap() {
        int[] map = new int[this.items.size()];
        for (int i = 0; i < map.length; i++) {
            map[i] = i;
            for (int j = 0; j < i; j++) {
                if (this.items.get(j).sameAs(this.items.get(i))) {
                    map[i] = j;
                    break;
                }
            }
        }
        return map;
    }
}
