package app.layout;

/**
 * A sort state (of a sheet, of an autofilter or of a table): the range sorted, its sort
 * conditions in key order, and its options. The .xls sheet writer writes it as a SORTDATA record
 * with one sort condition record per entry, and the first three keys as a SORT record.
 */
public final class AutoFilter {
    /** The autofilter (CellRecord), table or sheet the sort belongs to. */
    public final Object owner;
    public final ItemList5<SortCondition> entries = new ItemList5<SortCondition>() {
    };
    public final CellRange2 range = new CellRange2();
    /** Sorts columns left to right instead of rows top to bottom. */
    public boolean rowMode;
    /** Upper and lower case sort apart. */
    public boolean extended;
    /** The sort method: 0 the default, any other an alternate (stroke or pinyin order). */
    public int mode;
    /** The table index bits of the SORT record. */
    public byte optionBits;

    public AutoFilter(Object owner) {
        this.owner = owner;
    }

    public CellRange2 getRange() {
        return this.range;
    }
}
