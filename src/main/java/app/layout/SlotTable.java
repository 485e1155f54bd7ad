package app.layout;

public interface SlotTable {

    public CellFormat2 getSlot(int pos);

    public CellFormat2 getSlotAt(int pos);

    public void setSlot(int pos, CellFormat2 slot);

    public CellFormat2 findSlot(String uniqueName);

    public int indexOfSlot(CellFormat2 slot);

    public int countSlot(CellFormat2 uniqueName);

    public int lastIndexOfSlot(CellFormat2 slot);

    public int size();

    public boolean isReady();

    default CellFormat2 get(int pos) {
        return getSlot(pos);
    }

    default CellFormat2 getStyle(int pos) {
        return getSlot(pos);
    }

    default CellFormat2 getStyleAt(int pos) {
        return getSlot(pos);
    }

    default void setStyle(int pos, CellFormat2 slot) {
        setSlot(pos, slot);
    }

    default int styleCount() {
        return size();
    }

    default int getSlotCount() {
        return size();
    }

    /** The index of an equal format; a table that can grow adds it when there is none. */
    default int indexOf(CellFormat2 slot) {
        return indexOfSlot(slot);
    }

    default int indexOfStyle(CellFormat2 slot) {
        return indexOf(slot);
    }

    default CellFormat2 getOrCreate(String uniqueName) {
        return findSlot(uniqueName);
    }

    /** Whether formats were set since the table was read (a table that is never changed: no). */
    default boolean isDirty() {
        return false;
    }

    default boolean supportsHyperlinks() {
        return isReady();
    }

    /** The number of formats and the format at an index, as the ODF writer reads the table. */
    default int count() {
        return size();
    }

    default CellFormat2 formatAt(int pos) {
        return getSlot(pos);
    }

    /** The format at an index and the index of an equal format (added when the table grows), as the slicer style layers name them. */
    default CellFormat2 getFormat(int pos) {
        return getSlot(pos);
    }

    default int registerFormat(CellFormat2 format) {
        return indexOf(format);
    }
}
