/*
 * Resolves the font format for one slot of a document list: an explicitly cached format wins,
 * otherwise a fontIndex other than -1 is looked up in the owning workbook's row cache, reached
 * through the parent list's lookup holder.
 */
package app.layout;

public final class FontRef {
    public CellFormat2 cachedFont;
    public int fontIndex;
    public final DocumentList parent;
    public int slot;
    public int weight;

    public FontRef(DocumentList dataNode, int i) {
        this.weight = 1;
        this.fontIndex = -1;
        this.parent = dataNode;
        this.slot = i;
    }

    /**
     * Always returns a new format bound to the document; with neither a cached format nor an index
     * it stays as constructed.
     */
    public final CellFormat2 copyFont() {
        CellFormat2 cellFormat2 = new CellFormat2(getDocument());
        CellFormat2 cellFormat22 = this.cachedFont;
        if (cellFormat22 != null) {
            cellFormat2.copyFrom(cellFormat22, null);
        } else if (this.fontIndex != -1) {
            cellFormat2.copyFrom(getDocument().rowCache.getEntry(this.fontIndex), null);
        }
        return cellFormat2;
    }

    /**
     * Unlike copyFont, hands back the shared instance itself, or null when nothing is set.
     */
    public final CellFormat2 getFont() {
        CellFormat2 cellFormat2 = this.cachedFont;
        if (cellFormat2 == null) {
            if (this.fontIndex == -1) {
                return null;
            }
            cellFormat2 = getDocument().rowCache.getEntry(this.fontIndex);
        }
        return cellFormat2;
    }

    public final Workbook2 getDocument() {
        return ((CollectionHolder) this.parent.lookup).parent.workbook;
    }
}
