package app.layout;

/**
 * The workbook's pictures (its blip store) by 0-based index: the picture entries the store's
 * record table keeps (TextMeasurer.getRecordTable), under the names the fills and shapes use.
 */
public final class ImageStore {
    public final RecordTable table;

    public ImageStore(RecordTable table) {
        this.table = table;
    }

    public ByteStream getEntry(int index) {
        return this.table.getEntry(index);
    }

    public ByteStream get(int index) {
        return getEntry(index);
    }

    /** Adds the picture, or counts one more use of an equal one held already; gives its index. */
    public int add(ByteStream image, boolean retain) {
        return this.table.findOrAddEntry(image, retain);
    }

    public int addImage(ByteStream image, boolean retain) {
        return add(image, retain);
    }

    /** Adds a picture from its file bytes (insertEntry); gives its index, -1 when they can't be read. */
    public int addBytes(String name, byte[] data) {
        return this.table.insertEntry(name, data);
    }
}
