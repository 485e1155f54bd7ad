package app.layout;

public final class ListReader extends ItemList5<EncodedRecord> {
    public Object source;
    public int state;
    /** The workbook a workbook-backed reader reads for (source). */
    public Object workbook;

    public ListReader() {
        // The no-argument reader holds a fixed string source with state -1; a workbook-backed
        // reader has state 0.
        source = "f0ee3e2c-6582-4549-9afa-575e8dac0aa5";
        state = -1;
    }

    public ListReader(Workbook2 b) {
        source = b;
        workbook = b;
        state = 0;
    }

    public final EncodedRecord getItem(int idx) {
        return items.get(idx);
    }

    /** The cache at idx (getItem), as the .xls pivot table reader finds a table's cache. */
    public final EncodedRecord itemAt(int idx) {
        return getItem(idx);
    }
}
