/*
 * Holds a named list of entries for a parent StyleCollection. addEntry wraps a CellFormat2 in a
 * FontRef with weight 1, appends it to the list and then notifies the list that it changed.
 */
package app.layout;

import app.util.ListUtil;

public final class CollectionHolder {
    public DocumentList list;
    public String name;
    public final StyleCollection parent;
    public boolean visible = true;
    public boolean enabled = true;

    public final void addEntry(int i2, CellFormat2 cellFormat2) {
        // The constructor already creates the list, so this only matters if the public field has
        // since been set to null.
        if (this.list == null) {
            this.list = new DocumentList(1, this);
        }
        FontRef fontRef = new FontRef(this.list, i2);
        fontRef.weight = 1;
        fontRef.cachedFont = cellFormat2;
        // Stores where the format sits in the owning document's format list, found by equality
        // lookup.
        fontRef.fontIndex = fontRef.getDocument().formats.indexOf(cellFormat2);
        ItemList5 itemList5 = this.list;
        ListUtil.add(fontRef, itemList5.items);
        itemList5.notifyChanged();
    }

    public CollectionHolder(StyleCollection styleCollection, String str) {
        this.name = str;
        this.parent = styleCollection;
        this.list = new DocumentList(1, this);
    }
}
