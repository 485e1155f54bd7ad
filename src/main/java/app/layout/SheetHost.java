package app.layout;

/** The notes of a sheet, each at a row (index) and column (level). */
public final class SheetHost extends ItemList5<LayerRef> {
    public final Worksheet sheet;

    public SheetHost(Worksheet sheet) {
        this.sheet = sheet;
    }

    public LayerRef layerAt(int index) {
        return items.get(index);
    }

    /** The position of the note at the row and column, made and added when there is none. */
    public int findOrCreate(int row, int column) {
        for (int i = 0; i < items.size(); i++) {
            LayerRef note = items.get(i);
            if (note.index == row && note.level == (short) column) {
                return i;
            }
        }
        items.add(new LayerRef(this, row, column));
        return items.size() - 1;
    }

    public LayerRef get(int index) {
        return layerAt(index);
    }
}
