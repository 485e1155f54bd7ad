/*
 * A list whose items are read back by index as several types. When entries are added, its owner is
 * treated as a Worksheet.
 */
package app.layout;

import app.util.ListUtil;

public final class ElementList2 extends ItemList5 {
    public Object owner;

    public ElementList2() {
    }

    public ElementList2(int i, Object owner) {
        this.owner = owner;
    }

    public final void addEntry(BindingState bindingState) {
        Workbook2 workbook2 = ((Worksheet) this.owner).workbook;
        // Raises the owning workbook's selectionMode to the entry's index when it is lower, so
        // selectionMode ends at the largest index added.
        if (workbook2.selectionMode < bindingState.index) {
            workbook2.selectionMode = bindingState.index;
        }
        ListUtil.add(bindingState, this.items);
        this.items.size();
    }

    public final SlicerStyle getItemAt(int i) {
        return (SlicerStyle) this.items.get(i);
    }

    public final Presenter getNodeAt(int i) {
        return (Presenter) this.items.get(i);
    }

    /** A series' list: the label of one of its points. */
    public final PointLabel get(int i) {
        return (PointLabel) this.items.get(i);
    }
}
